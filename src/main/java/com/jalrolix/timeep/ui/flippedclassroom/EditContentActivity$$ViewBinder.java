/*
 * Looks up four required views by id in source during bind, casts each to its field type and
 * stores it in EditContentActivity's fields; unbind sets the same four fields back to null.
 * Because every lookup uses findRequiredView, a layout missing any of these ids stops bind with an
 * error naming that field, so the activity's later setText and listener calls can count on
 * non-null views.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class EditContentActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.EditContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'edit_content'");
    target.edit_content = finder.castView(view, R.id.edit_content, "field 'edit_content'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
  }

  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.edit_content = null;
    target.tv_cancel = null;
    target.tv_submit = null;
  }
}
