/*
 * Binds the filter dialog's list and its two buttons from the inflated layout. Each view is
 * required, so a missing id fails at bind time. unbind sets all three fields to null.
 */
package com.jalrolix.timeep.ui.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class FilterDialog$$ViewBinder<T extends FilterDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
  }

  /**
   * Drops view references once the dialog's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
