// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleClickListener: a RecyclerView touch listener
// that turns taps and long presses on an item (or on its registered child views) into callbacks.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new ItemTouchGestureListener());
        }
        baseQuickAdapter = rv.getAdapter() instanceof BaseQuickAdapter ? (BaseQuickAdapter) rv.getAdapter() : null;
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Taps and long presses here only fire the callbacks. BRVAH's SimpleClickListener also shows
     * the pressed state on the touched item or child view, but this stub never calls setPressed,
     * so there is no press feedback.
     */
    private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            BaseViewHolder holder = holderUnder(e);
            if (holder == null) {
                return false;
            }
            int position = holder.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            View child = findChild(holder, holder.getChildClickViewIds(), e);
            if (child != null) {
                onItemChildClick(baseQuickAdapter, child, position);
            } else {
                onItemClick(baseQuickAdapter, holder.itemView, position);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            BaseViewHolder holder = holderUnder(e);
            if (holder == null) {
                return;
            }
            int position = holder.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            View child = findChild(holder, holder.getItemChildLongClickViewIds(), e);
            if (child != null) {
                onItemChildLongClick(baseQuickAdapter, child, position);
            } else {
                onItemLongClick(baseQuickAdapter, holder.itemView, position);
            }
        }
    }

    /** The holder of the data item under the touch; null over a header, footer, empty or load-more view. */
    private BaseViewHolder holderUnder(MotionEvent e) {
        if (baseQuickAdapter == null) {
            return null;
        }
        View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return null;
        }
        return (BaseViewHolder) holder;
    }

    private View findChild(BaseViewHolder holder, Set<Integer> ids, MotionEvent e) {
        for (Integer id : ids) {
            View child = holder.itemView.findViewById(id);
            if (child != null && child.isShown() && child.isEnabled() && inRangeOfView(child, holder.itemView, e)) {
                return child;
            }
        }
        return null;
    }

    /** Whether the touch falls on the view, measured inside the item view that holds it. */
    private boolean inRangeOfView(View view, View itemView, MotionEvent ev) {
        float x = ev.getX() - itemView.getLeft() - itemView.getTranslationX();
        float y = ev.getY() - itemView.getTop() - itemView.getTranslationY();
        float left = 0, top = 0;
        View v = view;
        while (v != itemView) {
            left += v.getLeft() + v.getTranslationX();
            top += v.getTop() + v.getTranslationY();
            if (!(v.getParent() instanceof View)) {
                return false;
            }
            v = (View) v.getParent();
            left -= v.getScrollX();
            top -= v.getScrollY();
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
