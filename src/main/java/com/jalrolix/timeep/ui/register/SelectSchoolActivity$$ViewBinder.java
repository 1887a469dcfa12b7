/*
 * Connects the select-school activity's fields to views in its layout and wires the confirm button
 * to clickNext. bind looks up each required id, casts it to the field's type and assigns it.
 * unbind later clears those fields so the activity stops referencing its views.
 */
package com.jalrolix.timeep.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class SelectSchoolActivity$$ViewBinder<T extends SelectSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target in the error findRequiredView raises when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
    // The confirm button is not stored in a field; only its click listener links it to the target.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'clickNext'");
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // delivered, so a fast double tap calls clickNext once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickNext(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the five bound fields are cleared; the listener set in bind stays on the button.
    target.toolbar = null;
    target.etSearch = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.flRoot = null;
  }
}
