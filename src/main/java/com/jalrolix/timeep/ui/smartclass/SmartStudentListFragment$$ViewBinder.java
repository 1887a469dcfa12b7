/*
 * Binds the content container, the swipe-refresh layout and the list of the inflated fragment view
 * into SmartStudentListFragment's fields. bind finds each id in source through the Finder, which
 * fails if the view is absent, and casts the view to the field's type. unbind nulls the same
 * fields.
 */
package com.jalrolix.timeep.ui.smartclass;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SmartStudentListFragment$$ViewBinder<T extends SmartStudentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'srlLayout'");
    target.srlLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'srlLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * SmartStudentListFragment calls this from onDestroyView, which is why its reply handlers check
   * srlLayout for null.
   */
  @Override public void unbind(T target) {
    target.rlContent = null;
    target.srlLayout = null;
    target.recyclerView = null;
  }
}
