/*
 * Routes RecyclerView callbacks to abstract hooks: creation goes to getViewHolder, binding to
 * bindData, view types to getItemType, and the item count comes from the held list. The list is
 * kept by reference, so changes to it need the adapter's notify calls before RecyclerView shows
 * them.
 */
package com.jalrolix.timeep.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses make (getViewHolder) and fill (bindData) the rows
 * and give the animators run when a row is bound.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Raw List, so subclasses cast items themselves; a null list counts as empty.
     */
    protected List listData;

    public BaseRecyclerAdapter(Context context, List listData) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    protected abstract Animator[] getAnimators(View view);

    public abstract int getItemType(int position);

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract void bindData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData(holder, position);
        // Runs on every bind, including rebinding recycled rows, so the animators restart each
        // time a row scrolls back in; getAnimators must return an array, possibly empty, because a
        // null array throws NullPointerException here.
        for (Animator animator : getAnimators(holder.itemView)) {
            animator.start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }
}
