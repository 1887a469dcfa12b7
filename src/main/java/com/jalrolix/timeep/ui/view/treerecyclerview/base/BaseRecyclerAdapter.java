/*
 * Base for tree adapters whose rows use the shared ViewHolder; one optional listener, set by
 * setOnItemClickListener, receives row taps with their position.
 */
package com.jalrolix.timeep.ui.view.treerecyclerview.base;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter that reports row taps.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Null until a listener is set, so subclasses must check it before calling.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }
}
