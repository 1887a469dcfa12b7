package com.jalrolix.timeep.support.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space (in pixels) below and to the right of each item.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;
    private final int right;

    public VerticalSpaceItemDecoration(int bottom, int right) {
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, right, bottom);
    }
}
