/* Stand-in for the auto image slider library's SliderView: a ViewPager of pages with a row of indicator dots that can turn by itself (not served here). */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * Shows each page from the adapter in a ViewPager, with a row of dots recoloured whenever a page
 * is selected. Automatic turning runs only after both setAutoCycle(true) and startAutoCycle().
 * Each turn and each page change posts the cycle runnable again, and detaching from the window
 * cancels it. Unlike the library's view, which animates its dots by the chosen indicator animation
 * type, setIndicatorAnimation here has an empty body and ignores its argument, so the dots switch
 * colour at once.
 */
public class SliderView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = this::turnPage;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int direction;
    private boolean forward = true;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean started;
    private DrawController.ClickListener indicatorClickListener;
    private OnSliderPageListener pageListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(12);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paintDots();
                schedule();
                if (pageListener != null) {
                    pageListener.onSliderPageChanged(position);
                }
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.createPage(container, position);
                container.addView(page, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            int position = i;
            dot.setOnClickListener(v -> {
                if (indicatorClickListener != null) {
                    indicatorClickListener.onIndicatorClicked(position);
                }
            });
            dots.addView(dot, params);
        }
        paintDots();
    }

    /** The dots switch colours without animation. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /** SIMPLETRANSFORMATION, the only kind, is ViewPager's own side-by-side slide. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        pager.setPageTransformer(false, null);
    }

    /** 0: towards the next page, 1: towards the previous page (both wrap round), 2: back and forth. */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        paintDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        paintDots();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        schedule();
    }

    /** Turns one page every scrollTimeInSec seconds while auto-cycle is on. */
    public void startAutoCycle() {
        started = true;
        schedule();
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        pageListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /** Restarts the wait for the next automatic turn, or stops it when auto-cycle is off. */
    private void schedule() {
        handler.removeCallbacks(cycle);
        if (autoCycle && started) {
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    private void turnPage() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int current = pager.getCurrentItem();
        if (count > 1) {
            int next;
            if (direction == 0) {
                next = (current + 1) % count;
            } else if (direction == 1) {
                next = (current - 1 + count) % count;
            } else {
                if (current == count - 1) {
                    forward = false;
                } else if (current == 0) {
                    forward = true;
                }
                next = forward ? current + 1 : current - 1;
            }
            pager.setCurrentItem(next, true);
        }
        schedule();
    }

    private void paintDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).getBackground();
            dot.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnSliderPageListener {
        void onSliderPageChanged(int position);
    }
}
