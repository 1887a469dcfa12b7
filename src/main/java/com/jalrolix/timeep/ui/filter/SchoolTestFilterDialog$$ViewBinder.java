/*
 * Connects the four views of the SchoolTestFilterDialog layout to its fields. bind looks up each
 * id in source and casts it into the matching field, and findRequiredView fails if an id is
 * absent. unbind nulls the same four fields. ButterKnife.bind and ButterKnife.unbind in the dialog
 * drive these two calls.
 */
package com.jalrolix.timeep.ui.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestFilterDialog$$ViewBinder<T extends SchoolTestFilterDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
