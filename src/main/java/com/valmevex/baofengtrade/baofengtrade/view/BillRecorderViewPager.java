package com.valmevex.baofengtrade.baofengtrade.view;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class BillRecorderViewPager extends ViewPager {

    protected BillRecorderViewPager() {
        super(null);
    }

    /**
     * Drops ACTION_BUTTON_PRESS events; every other touch goes to the ViewPager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_BUTTON_PRESS:

                return false;
        }
        return super.onTouchEvent(ev);
    }
}
