package com.jalrolix.timeep.support.widget.ptr;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Drives a RecyclerView inside a SwipeRefreshLayout: pulling down asks for a refresh, reaching the
 * last item asks for the next page (per Mode); finishTFPTRRefresh ends either.
 */
public class TFPTRRecyclerViewHelper {
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private IPTRRecyclerListener listener;
    private boolean loadingMore;

    public TFPTRRecyclerViewHelper(Activity activity, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                                   boolean hasFixedSize) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        recyclerView.setHasFixedSize(hasFixedSize);
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null && mode != Mode.PULL_FROM_END) {
                listener.onTFPullDownToRefresh(refreshLayout);
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (dy < 0) {
                    listener.onScrollUp(manager.findFirstVisibleItemPosition());
                } else if (dy > 0) {
                    listener.onScrollDown(manager.findFirstVisibleItemPosition());
                }
                if (dy > 0 && !loadingMore && mode != Mode.PULL_FROM_START
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadingMore = true;
                    listener.onTFPullUpToRefresh(view);
                }
            }
        });
    }

    public TFPTRRecyclerViewHelper setTFPTRMode(Mode mode) {
        this.mode = mode;
        refreshLayout.setEnabled(mode != Mode.PULL_FROM_END);
        return this;
    }

    public TFPTRRecyclerViewHelper tfPtrListener(IPTRRecyclerListener listener) {
        this.listener = listener;
        return this;
    }

    public void finishTFPTRRefresh() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }
}
