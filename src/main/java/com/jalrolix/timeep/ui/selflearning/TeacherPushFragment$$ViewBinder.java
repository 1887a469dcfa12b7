/*
 * Binds TeacherPushFragment's root frame, swipe-refresh layout and recycler view from the layout
 * by id, and nulls them again in unbind; no click handlers are attached.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class TeacherPushFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.selflearning.TeacherPushFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
