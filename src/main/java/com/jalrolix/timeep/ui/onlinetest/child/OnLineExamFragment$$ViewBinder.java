/*
 * Looks up the three views the exam list fragment needs in its layout and stores them on the
 * fragment's fields. unbind clears those fields again. bind must run before any of the fields are
 * read, and ButterKnife.unbind in the fragment's onDestroyView reaches unbind.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnLineExamFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.child.OnLineExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent. castView fails
    // the same way if the view has the wrong type, so a layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = (RecyclerView) finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (FrameLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    target.rvView = null;
    target.srlRefreshLayout = null;
    target.rlContent = null;
  }
}
