/*
 * A ViewPager whose swiping can be switched off, either through a layout attribute or at run time
 * with setSwipeEnabled.
 */
package com.talrovo.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeControlViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray swipe = context.getTheme().obtainStyledAttributes(attrs, com.talrovo.R.styleable.SwipeControlViewPager, 0, 0);
        try {
            // Index 0 of the SwipeControlViewPager styleable, defaulting to true when the
            // attribute is absent; recycle in finally frees the array even if the read throws.
            swipeEnabled = swipe.getBoolean(0, true);
        } finally {
            swipe.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is disabled, both touch methods return false, so the pager neither steals
        // touches from its pages nor handles drags itself.
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
