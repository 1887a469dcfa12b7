/*
 * Copies three views from the fragment's inflated layout into its fields, finding each by resource
 * id and casting it to the field's type. Unbind clears the same fields again.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineExamTechFragment$$ViewBinder<T extends OnlineExamTechFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so the bound
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flContentView'");
    target.flContentView = finder.castView(view, R.id.fl_rootView, "field 'flContentView'");
  }

  /**
   * Nulls exactly the three fields that bind sets, so the fragment holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.flContentView = null;
  }
}
