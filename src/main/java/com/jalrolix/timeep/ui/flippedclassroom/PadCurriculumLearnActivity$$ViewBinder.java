/*
 * Binds the activity's title and submit text views: bind looks each one up in the source by id,
 * casts it and stores it in the activity's field, with the quoted field name in the failure
 * message, and unbind sets both fields back to null.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadCurriculumLearnActivity$$ViewBinder<T extends PadCurriculumLearnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
  }

  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.tv_learning_record = null;
  }
}
