package com.drabetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that, on every touch it dispatches, intercepts or handles, asks the
 * paired ViewPager and its parents not to intercept. Horizontal drags then scroll this view
 * instead of turning pages.
 */
public class HorizontalGridView extends HorizontalScrollView {

    private ViewPager viewPager;

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // setViewPager must be called before any touch arrives, since each handler dereferences
        // viewPager without a null check.
        viewPager.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        viewPager.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewPager.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
    public void setViewPager(ViewPager mobile_slider_viewpager) {
        this.viewPager = mobile_slider_viewpager;
    }

}
