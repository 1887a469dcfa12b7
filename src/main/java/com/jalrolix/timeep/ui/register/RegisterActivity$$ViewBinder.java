/*
 * Connects the register screen's layout to its Activity fields and click handlers. bind looks up
 * each required view by id in the source, casts it into the target's field, and for clickable
 * views attaches a listener that forwards the tap to the matching target method. unbind only
 * clears the field references and leaves the listeners on the views. The activity reaches these
 * through ButterKnife.bind(this) in onCreate and ButterKnife.unbind(this) in onDestroy, so field
 * access is only valid between those two calls.
 */
package com.jalrolix.timeep.ui.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

/**
 * Typed on T extends RegisterActivity so the casts and method calls below resolve against that
 * activity's package-visible fields and public click methods.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the given description when the id
   * is absent from the layout. The single local view is reused for every lookup, so each
   * setOnClickListener must come right after its own lookup, or the listener would land on the
   * wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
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
    view = finder.findRequiredView(source, R.id.tv_phase_name, "field 'tvPhaseName'");
    target.tvPhaseName = finder.castView(view, R.id.tv_phase_name, "field 'tvPhaseName'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
    target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.cb_read, "field 'cbRead'");
    target.cbRead = finder.castView(view, R.id.cb_read, "field 'cbRead'");
    // smsText is both a field and a click target, so its description names both. A missing view
    // then reports both uses in one message.
    view = finder.findRequiredView(source, R.id.smsText, "field 'smsText' and method 'sendSMS'");
    target.smsText = finder.castView(view, R.id.smsText, "field 'smsText'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession. This is a
    // second guard on top of the activity's own smsFlag and repeatFlag checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendSMS(view);
      }
    });
    // tv_clause gets a click listener here. The terms link inside it is handled separately by the
    // ClickableSpan and LinkMovementMethod set up in onCreate.
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvLicences' and method 'clause'");
    target.tvLicences = finder.castView(view, R.id.tv_clause, "field 'tvLicences'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clause(view);
      }
    });
    // The register button and the four selection layouts are only click targets, so no field is
    // assigned for them.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'clickBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBtnRegister(view);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolLayout, "method 'clickSchoolLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSchoolLayout(view);
      }
    });
    view = finder.findRequiredView(source, R.id.phaseLayout, "method 'clickPhaseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickPhaseLayout(view);
      }
    });
    view = finder.findRequiredView(source, R.id.gradeLayout, "method 'clickGradeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickGradeLayout(view);
      }
    });
    view = finder.findRequiredView(source, R.id.classLayout, "method 'clickClassLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickClassLayout(view);
      }
    });
  }

  /**
   * Nulls all sixteen fields assigned in bind so the activity no longer holds the views; the
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etCount = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etTrueName = null;
    target.etNickName = null;
    target.tvSex = null;
    target.etPhoneNumber = null;
    target.etSms = null;
    target.tvSchoolName = null;
    target.tvPhaseName = null;
    target.tvGradeName = null;
    target.tvClassName = null;
    target.cbRead = null;
    target.smsText = null;
    target.tvLicences = null;
  }
}
