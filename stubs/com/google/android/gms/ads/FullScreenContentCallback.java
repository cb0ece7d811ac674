/* Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: show events of full-screen ads (not served here). */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
