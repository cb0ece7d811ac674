/* Stand-in for Google's native ad templates' TemplateView: a view that shows a native ad (not served here). */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /** Keeps the ad and shows this view. */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setVisibility(VISIBLE);
    }
}
