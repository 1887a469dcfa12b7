package com.jalrolix.timeep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView inside a ViewPager: while the page content can still scroll sideways, horizontal
 * drags scroll the content instead of switching pages.
 */
public class HorizontalScrollerWebView extends WebView {

    public HorizontalScrollerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(1) || canScrollHorizontally(-1));
        }
        return super.onTouchEvent(event);
    }
}
