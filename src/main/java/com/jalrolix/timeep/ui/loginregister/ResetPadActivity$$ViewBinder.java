/*
 * Connects ResetPadActivity's annotated fields to its tablet layout. bind finds each view by id
 * and casts it to the field's type, including the action-bar title text view, and unbind clears
 * all five fields again.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ResetPadActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.loginregister.ResetPadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so every one
   * of these five views must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_resetpassword, "field 'etResetpassword'");
    target.etResetpassword = finder.castView(view, R.id.et_resetpassword, "field 'etResetpassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.activity_reset, "field 'activityReset'");
    target.activityReset = finder.castView(view, R.id.activity_reset, "field 'activityReset'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Clearing the same fields bind assigned leaves the activity with no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etPassword = null;
    target.etResetpassword = null;
    target.btnNext = null;
    target.activityReset = null;
    target.tv_action_title = null;
  }
}
