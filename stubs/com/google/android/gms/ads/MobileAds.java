/* Stand-in for the Google Mobile Ads SDK's MobileAds: SDK start-up and global request settings (not served here). */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** There is no ad network to contact, so there is nothing to start. */
    public static void initialize(Context context) {
    }

    /** No request is ever sent, so the settings have nothing to apply to. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
