/*
 * Binds the views of TopicDetailActivity by id into its fields when bind runs, and nulls those
 * fields again in unbind. Each lookup is a required one, so the layout must contain every listed
 * id. The preview button is wired here to clickPreView.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_per_view, "field 'layoutPreview'");
    target.layoutPreview = finder.castView(view, R.id.layout_per_view, "field 'layoutPreview'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    // Only the click listener is kept for this view, with no field. DebouncingOnClickListener
    // passes the click through doClick to clickPreView.
    view = finder.findRequiredView(source, R.id.btn_preview, "method 'clickPreView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPreView(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields set in bind, so the target keeps no view references after
    // unbind.
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.layoutPreview = null;
    target.tvSelectCount = null;
  }
}
