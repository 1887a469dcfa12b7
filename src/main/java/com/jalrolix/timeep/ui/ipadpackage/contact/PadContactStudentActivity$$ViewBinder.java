/*
 * Binds the three view fields of PadContactStudentActivity to their layout views by id, and clears
 * those fields again when unbinding.
 */
package com.jalrolix.timeep.ui.ipadpackage.contact;

import android.view.View;

import com.jalrolix.timeep.R;

public class PadContactStudentActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.ipadpackage.contact.PadContactStudentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the quoted field description if the
   * id is absent from the source. castView then casts it to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_contact_family, "field 'rcContactFamily'");
    target.rcContactFamily = finder.castView(view, R.id.rc_contact_family, "field 'rcContactFamily'");
    view = finder.findRequiredView(source, R.id.swl_family_contact, "field 'swlFamilyContact'");
    target.swlFamilyContact = finder.castView(view, R.id.swl_family_contact, "field 'swlFamilyContact'");
    view = finder.findRequiredView(source, R.id.activity_contact_student, "field 'activityContactStudent'");
    target.activityContactStudent = finder.castView(view, R.id.activity_contact_student, "field 'activityContactStudent'");
  }

  /**
   * After this, the activity holds no references to these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rcContactFamily = null;
    target.swlFamilyContact = null;
    target.activityContactStudent = null;
  }
}
