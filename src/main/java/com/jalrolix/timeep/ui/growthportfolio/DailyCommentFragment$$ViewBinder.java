/*
 * Looks up the ll_root, mSwipeRefreshLayout and mRecyclerView views of a DailyCommentFragment by
 * id and assigns them to its matching fields. unbind sets the same three fields back to null.
 */
package com.jalrolix.timeep.ui.growthportfolio;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class DailyCommentFragment$$ViewBinder<T extends DailyCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field name labels the view in any failure. The
    // single view variable is reused for all three lookups.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.llRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
