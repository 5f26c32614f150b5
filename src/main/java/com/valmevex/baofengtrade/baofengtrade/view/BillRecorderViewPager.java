/*
 * Behaves as a standard ViewPager, except that touch events with action ACTION_BUTTON_PRESS are
 * reported as not consumed instead of being passed to the pager.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BillRecorderViewPager extends ViewPager {

    public BillRecorderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_BUTTON_PRESS:

                return false;
        }
        return super.onTouchEvent(ev);
    }
}
