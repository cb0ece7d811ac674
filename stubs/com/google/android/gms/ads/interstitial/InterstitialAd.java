/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: a full-screen ad (not served here). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    /**
     * There is no ad network, so the callback always hears no fill (code 3), posted to the main
     * thread so it arrives after this call returns.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }
}
