/*
 * Attaches the writings fragment's three view fields to views found in its inflated layout, and
 * clears them again on unbind.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadGrowthMyWritingsFragment$$ViewBinder<T extends PadGrowthMyWritingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required and then cast to the field's type. The quoted field name
    // only labels the error raised when an id is absent or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'rvAllAction'");
    target.rvAllAction = finder.castView(view, R.id.mRecyclerView, "field 'rvAllAction'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.ll_root, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rvAllAction = null;
    target.flRootView = null;
  }
}
