/*
 * Connects three views from the inflated layout to the activity's fields. bind looks up each
 * required view by id through the finder, casts it to the field's type and stores it. unbind
 * clears the same three fields to null.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestChildNewActivity$$ViewBinder<T extends SchoolTestChildNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn; the text passed with each id names the target field
    // in the error raised when that view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");

    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");

    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds those views.
   */
  @Override
  public void unbind(T target) {
    target.flContainer = null;
    target.ll_no_contact = null;

    target.tv_action_title = null;
  }
}
