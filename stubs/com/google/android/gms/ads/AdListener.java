/* Stand-in for the Google Mobile Ads SDK's AdListener: load events of banner and native ads (not served here). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
