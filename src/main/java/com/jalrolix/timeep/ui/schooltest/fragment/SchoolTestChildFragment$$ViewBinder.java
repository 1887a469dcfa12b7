/*
 * Finds the fragment's list, refresh layout and content container by id in the given source, casts
 * each one and assigns it to the fragment's field, then clears those three fields again on unbind.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestChildFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.schooltest.fragment.SchoolTestChildFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws if an id is absent from the inflated layout, naming the
   * field in its message, so each of these three views must exist there.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = (RecyclerView) finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = (View) finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (FrameLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    target.rvView = null;
    target.srlRefreshLayout = null;
    target.rlContent = null;
  }
}
