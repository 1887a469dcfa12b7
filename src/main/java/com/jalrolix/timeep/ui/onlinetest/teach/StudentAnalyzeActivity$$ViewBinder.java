/*
 * Connects StudentAnalyzeActivity's three @Bind fields to their views: bind looks up each id in
 * the source and casts it to the field's type, and unbind clears the same fields.
 * ButterKnife.bind(this) in the activity's onCreate calls bind, so the fields are set before
 * setupView uses them.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class StudentAnalyzeActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.teach.StudentAnalyzeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error that findRequiredView raises when a required id is
    // absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
