/*
 * Connects the register activity's annotated fields and click handlers to the views in its
 * inflated layout, and is called through ButterKnife's ViewBinder interface. bind looks up twelve
 * views by id and assigns them to the activity's fields. It also attaches debounced click
 * listeners that forward to four activity methods. unbind later clears the same twelve fields, so
 * bind must run after the layout is set, when every required id can be found.
 */
package com.jalrolix.timeep.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

/**
 * T is bounded to the activity type so this binder can write the activity's package-visible fields
 * and call its handler methods directly.
 */
public class RegisterPadActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.register.RegisterPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // the layout must contain every id listed here. castView then casts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.et_true_name, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, R.id.et_true_name, "field 'etTrueName'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_sms, "field 'etSms'");
    target.etSms = finder.castView(view, R.id.et_sms, "field 'etSms'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    // smsText and tv_clause are both fields and click targets, so the same looked-up view is first
    // assigned and then given a listener.
    view = finder.findRequiredView(source, R.id.smsText, "field 'smsText' and method 'sendSMS'");
    target.smsText = finder.castView(view, R.id.smsText, "field 'smsText'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. This adds to the smsFlag guard inside sendSMS.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.sendSMS(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvLicences' and method 'clause'");
    target.tvLicences = finder.castView(view, R.id.tv_clause, "field 'tvLicences'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clause(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    // The register button and the school layout are bound only for clicks. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'clickBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickBtnRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolLayout, "method 'clickSchoolLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickSchoolLayout(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops referencing its views. The listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etCount = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etTrueName = null;
    target.etNickName = null;
    target.tvSex = null;
    target.etPhoneNumber = null;
    target.etSms = null;
    target.tvSchoolName = null;
    target.smsText = null;
    target.tvLicences = null;
    target.tv_action_title = null;
  }
}
