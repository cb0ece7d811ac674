/* Stand-in for the auto image slider library's IndicatorAnimationType: how the page indicator animates (not served here). */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
