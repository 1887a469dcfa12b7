/*
 * Looks up the four header and navigation views of MFlippedPublishStep2Activity by resource ID and
 * assigns them to its fields. unbind clears those same fields again. The activity's
 * ButterKnife.bind(this) call drives the bind step.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MFlippedPublishStep2Activity$$ViewBinder<T extends MFlippedPublishStep2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to the field's declared type. The quoted field
   * name is passed along for error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
    target.iv_left_return = finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
    view = finder.findRequiredView(source, R.id.rl_pre, "field 'rl_pre'");
    target.rl_pre = finder.castView(view, R.id.rl_pre, "field 'rl_pre'");
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rl_next'");
    target.rl_next = finder.castView(view, R.id.rl_next, "field 'rl_next'");
  }

  /**
   * Nulls the same four fields, so the activity no longer holds these view references.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.iv_left_return = null;
    target.rl_pre = null;
    target.rl_next = null;
  }
}
