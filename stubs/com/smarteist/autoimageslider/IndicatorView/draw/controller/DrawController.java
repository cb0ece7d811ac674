/* Stand-in for the auto image slider library's DrawController: here only its indicator click callback (not served here). */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public final class DrawController {
    private DrawController() {
    }

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
