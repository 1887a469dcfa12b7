/*
 * A FrameLayout whose handling of touches is switched from outside. While the flag is false, which
 * is the default, gestures reach the children. After setInterceptTouchEvent(true), the container
 * takes every gesture for itself instead.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MiddleContainer extends FrameLayout {
    private boolean isInterceptTouchEvent = false;

    public MiddleContainer(Context context) {
        super(context);
    }

    public MiddleContainer(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public MiddleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event itself is never inspected; only the stored flag decides, so a change applies
        // from the next event that is dispatched.
        return isInterceptTouchEvent;
    }

    public boolean isInterceptTouchEvent() {
        return isInterceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean isInterceptTouchEvent) {
        this.isInterceptTouchEvent = isInterceptTouchEvent;
    }
}
