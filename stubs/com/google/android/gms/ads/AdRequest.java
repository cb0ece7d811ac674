/* Stand-in for the Google Mobile Ads SDK's AdRequest: the targeting data sent with one ad load (not served here). */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
