/*
 * Binds the chapter screen's toolbar, container and recycler view to the target's fields and
 * routes taps on the previous and next buttons to clickPre and clickNext; unbind clears only the
 * three fields.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ChapterDetailActivity$$ViewBinder<T extends ChapterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The button views are not stored. Each one only gets a DebouncingOnClickListener whose
    // doClick forwards the view to the target and which drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btn_pre, "method 'clickPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPre(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickNext(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners stay on the buttons after unbind, since only fields are reset here.
    target.toolbar = null;
    target.container = null;
    target.recyclerView = null;
  }
}
