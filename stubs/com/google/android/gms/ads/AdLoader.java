/* Stand-in for the Google Mobile Ads SDK's AdLoader: loads native ads (not served here). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * There is no ad network, so no native ad is ever made: the AdListener hears no fill
     * (code 3), posted to the main thread so it arrives after this call returns.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** The listener would get each loaded ad; none is ever loaded here. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
