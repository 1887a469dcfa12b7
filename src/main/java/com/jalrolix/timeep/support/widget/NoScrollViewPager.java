package com.jalrolix.timeep.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's ViewPager that pages only when told to, under this package.
 */
public class NoScrollViewPager extends com.library.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
