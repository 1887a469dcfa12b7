/*
 * Connects ResetActivity's annotated view fields to the views in its layout. bind looks up each
 * field's view by id and casts it, and unbind clears those same six fields again.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ResetActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.loginregister.ResetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by the same two steps: findRequiredView fails with the quoted field
   * description if the id is absent from source, then castView converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_resetpassword, "field 'etResetpassword'");
    target.etResetpassword = finder.castView(view, R.id.et_resetpassword, "field 'etResetpassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.activity_reset, "field 'activityReset'");
    target.activityReset = finder.castView(view, R.id.activity_reset, "field 'activityReset'");
  }

  /**
   * Nulling every field that bind set means the activity no longer holds references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.etPassword = null;
    target.etResetpassword = null;
    target.btnNext = null;
    target.activityReset = null;
  }
}
