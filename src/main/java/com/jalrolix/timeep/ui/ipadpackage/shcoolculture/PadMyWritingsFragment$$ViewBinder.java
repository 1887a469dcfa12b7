/*
 * Looks up the swipe-refresh layout, the recycler view and the root frame layout of
 * PadMyWritingsFragment by resource id and assigns each to its field; unbind clears the same three
 * fields.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadMyWritingsFragment$$ViewBinder<T extends PadMyWritingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails during bind with an
    // error naming the quoted field.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.rl_content, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'rvAllAction'");
    target.rvAllAction = finder.castView(view, R.id.recyclerView, "field 'rvAllAction'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  /**
   * Runs when the fragment unbinds in onDestroyView, so these fields are null afterwards.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rvAllAction = null;
    target.flRootView = null;
  }
}
