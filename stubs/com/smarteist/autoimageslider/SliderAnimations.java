/* Stand-in for the auto image slider library's SliderAnimations: how pages move when the slider turns (not served here). */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** Pages slide side by side, as ViewPager does by itself. */
    SIMPLETRANSFORMATION
}
