package com.jalrolix.timeep.support.widget.ptr;

import android.view.View;

/**
 * Pull to refresh, load more at the end, and scrolling of a list driven by TFPTRRecyclerViewHelper.
 */
public interface IPTRRecyclerListener {
    void onTFPullDownToRefresh(View refreshView);

    void onTFPullUpToRefresh(View refreshView);

    void onScrollUp(int firstVisibleItem);

    void onScrollDown(int firstVisibleItem);
}
