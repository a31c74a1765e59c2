/*
 * Touch input is kept away from paging: both hooks report events as unhandled, so the pager never
 * starts a drag.
 */
package co.fenvonix.consumer.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes, so pages change only through setCurrentItem.
 */
public class UnSwipeViewPager extends ViewPager {

    public UnSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets the current page's own views still receive their taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
