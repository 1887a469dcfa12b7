/*
 * Binds the list, refresh layout and content frame of a SchoolTestCompleteFragment to its fields
 * by view id, and clears those fields on unbind.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestCompleteFragment$$ViewBinder<T extends SchoolTestCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails here if the id is missing from the inflated layout, naming the field
    // in the message; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views that have been torn down.
    target.rvView = null;
    target.srlRefreshLayout = null;
    target.rlContent = null;
  }
}
