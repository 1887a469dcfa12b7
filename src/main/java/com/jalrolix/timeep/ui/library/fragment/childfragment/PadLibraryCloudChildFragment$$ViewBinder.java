/*
 * Fills the RecyclerView, SwipeRefreshLayout and FrameLayout fields of a
 * PadLibraryCloudChildFragment from an inflated view. bind looks up and casts each view, and
 * unbind nulls the same three fields.
 */
package com.jalrolix.timeep.ui.library.fragment.childfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLibraryCloudChildFragment$$ViewBinder<T extends PadLibraryCloudChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The id srl_Layout feeds the field srLayout. If the layout lacks it, findRequiredView throws
    // and quotes the field name in its message.
    view = (View) finder.findRequiredView(source, R.id.srl_Layout, "field 'srLayout'");
    target.srLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_Layout, "field 'srLayout'");
    view = (View) finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = (FrameLayout) finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references after the view is destroyed lets the old view tree be collected;
    // the fragment's fields stay null until bind runs again.
    target.recyclerView = null;
    target.srLayout = null;
    target.flRootView = null;
  }
}
