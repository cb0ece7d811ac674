/* Stand-in for Google's native ad templates' NativeTemplateStyle: how a TemplateView styles its ad (not served here). */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
