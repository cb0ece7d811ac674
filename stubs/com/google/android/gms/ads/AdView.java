/* Stand-in for the Google Mobile Ads SDK's AdView: a banner ad view (not served here). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * There is no ad network, so the answer is always no fill (code 3), posted to the main
     * thread. It goes to the listener set when it arrives, so a listener set just after this
     * call still hears it. No ad is ever shown.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }
}
