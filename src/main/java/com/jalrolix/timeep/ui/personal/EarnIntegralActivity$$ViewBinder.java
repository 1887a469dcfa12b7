/*
 * Copies three views from a layout into EarnIntegralActivity's fields and clears them again, so
 * bind must run once the content view exists.
 */
package com.jalrolix.timeep.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class EarnIntegralActivity$$ViewBinder<T extends EarnIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id, then cast to the field's type, so a missing id or wrong widget
    // fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.scl_family, "field 'sclFamily'");
    target.sclFamily = finder.castView(view, R.id.scl_family, "field 'sclFamily'");
    view = finder.findRequiredView(source, R.id.scl_teach, "field 'sclTeach'");
    target.sclTeach = finder.castView(view, R.id.scl_teach, "field 'sclTeach'");
  }

  /**
   * Nulls exactly the fields bind filled.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.sclFamily = null;
    target.sclTeach = null;
  }
}
