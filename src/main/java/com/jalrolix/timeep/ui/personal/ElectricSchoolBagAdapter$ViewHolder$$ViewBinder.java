/*
 * Binds the ViewHolder's btnNumber field to the btn_number view found in the given source, failing
 * when that view is absent. unbind clears the field again.
 */
package com.jalrolix.timeep.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ElectricSchoolBagAdapter$ViewHolder$$ViewBinder<T extends ElectricSchoolBagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_number, "field 'btnNumber'");
    target.btnNumber = finder.castView(view, R.id.btn_number, "field 'btnNumber'");
  }

  @Override public void unbind(T target) {
    target.btnNumber = null;
  }
}
