/*
 * Connects the activity's four annotated view fields to views found by id in a source, and later
 * clears them. bind must run before the fields are read, and unbind sets each of them back to
 * null.
 */
package com.jalrolix.timeep.ui.contact.family;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ContactStudentActivity$$ViewBinder<T extends ContactStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: if the id is missing, ButterKnife fails with the quoted field
    // description rather than leaving the field null.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rc_contact_family, "field 'rcContactFamily'");
    target.rcContactFamily = finder.castView(view, R.id.rc_contact_family, "field 'rcContactFamily'");
    view = finder.findRequiredView(source, R.id.swl_family_contact, "field 'swlFamilyContact'");
    target.swlFamilyContact = finder.castView(view, R.id.swl_family_contact, "field 'swlFamilyContact'");
    view = finder.findRequiredView(source, R.id.activity_contact_student, "field 'activityContactStudent'");
    target.activityContactStudent = finder.castView(view, R.id.activity_contact_student, "field 'activityContactStudent'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rcContactFamily = null;
    target.swlFamilyContact = null;
    target.activityContactStudent = null;
  }
}
