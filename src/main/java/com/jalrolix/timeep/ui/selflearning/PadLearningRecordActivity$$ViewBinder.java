/*
 * Finds the activity's title text, root frame, swipe-refresh layout and list view by id and
 * assigns them to its fields. unbind sets all four back to null.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLearningRecordActivity$$ViewBinder<T extends PadLearningRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field name string labels the error raised if that id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the destroyed views, so code running after
    // unbind must not use them.
    target.tv_action_title = null;
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
