/*
 * Fills the three view fields of OnlineTestFragment from its inflated layout and clears them
 * again. bind looks up each required view by id and casts it to the field's type, and unbind sets
 * the same fields to null.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineTestFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.student.OnlineTestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted field name is only
    // used in that failure's message.
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView, so request callbacks
    // that finish later find these fields null.
    target.rvView = null;
    target.srlRefreshLayout = null;
    target.rlContent = null;
  }
}
