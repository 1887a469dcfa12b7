/*
 * Connects the item-selection screen's views to its fields. bind looks up each required view by
 * resource id in the given source and casts it into the matching field on the target. It also
 * gives the preview button a debounced click listener that forwards to chapterPointClick. unbind
 * sets the same six fields back to null.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class SelectItemBankActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.selflearning.SelectItemBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The R.id.title view goes into the field named ll_title, which the activity declares as a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbar_layout'");
    target.appbar_layout = finder.castView(view, R.id.appbar_layout, "field 'appbar_layout'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    // The preview view is looked up only to attach the listener and is not stored in any field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_preview, "method 'chapterPointClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chapterPointClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared, and the click listener already set on the preview view
    // stays attached.
    target.toolbar = null;
    target.ll_title = null;
    target.appbar_layout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvSelectCount = null;
  }
}
