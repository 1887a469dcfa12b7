/*
 * Binds the title TextView, the container RelativeLayout and the RecyclerView to the activity's
 * fields, and routes clicks on btn_pre and btn_next to clickPre and clickNext. Every view is
 * required, so a missing id fails during bind.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class SelectSectionActivity$$ViewBinder<T extends SelectSectionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_pre, "method 'clickPre'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPre(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNext(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.container = null;
    target.recyclerView = null;
  }
}
