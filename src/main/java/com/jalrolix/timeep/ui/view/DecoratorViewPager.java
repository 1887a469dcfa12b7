package com.jalrolix.timeep.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A ViewPager inside a scrolling parent: while intercepted, a touch on it keeps the nested parent
 * from taking the gesture, so horizontal swipes reach the pager.
 */
public class DecoratorViewPager extends ViewPager {
    private ViewGroup nestedParent;
    private boolean intercepted;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(intercepted);
        }
        return super.dispatchTouchEvent(ev);
    }
}
