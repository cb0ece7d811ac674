/* Stand-in for the Google Mobile Ads SDK's AdSize: the size of a banner ad in dp (not served here). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as asked, anchored to the screen edge: its height is 15% of the screen
     * height in the current orientation, kept between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = (int) (metrics.heightPixels / metrics.density);
        int height = Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f)));
        return new AdSize(Math.max(width, 0), height);
    }
}
