/* Stand-in for the Google Mobile Ads SDK's NativeAd: a loaded native ad (not served here). */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
