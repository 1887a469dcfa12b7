/*
 * Binds the views of PadMergesSelfLearningActivity for ButterKnife and wires tv_learning_record to
 * the activity's learningRecord method. unbind clears the six view fields.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadMergesSelfLearningActivity$$ViewBinder<T extends PadMergesSelfLearningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_self_study, "field 'llLearning'");
    // Names and ids differ: llLearning holds ll_self_study, and tvTeacherPush below holds
    // tv_self_practice.
    target.llLearning = finder.castView(view, R.id.ll_self_study, "field 'llLearning'");
    view = finder.findRequiredView(source, R.id.ll_self_practice, "field 'llPractice'");
    target.llPractice = finder.castView(view, R.id.ll_self_practice, "field 'llPractice'");
    view = finder.findRequiredView(source, R.id.tv_self_study, "field 'tvLearning'");
    target.tvLearning = finder.castView(view, R.id.tv_self_study, "field 'tvLearning'");
    view = finder.findRequiredView(source, R.id.tv_self_practice, "field 'tvTeacherPush'");
    target.tvTeacherPush = finder.castView(view, R.id.tv_self_practice, "field 'tvTeacherPush'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    // One lookup serves both the field and the click binding, so the error text names both.
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record' and method 'learningRecord'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it. A
    // rapid double tap therefore calls learningRecord only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.learningRecord();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared. The click listener set on tv_learning_record stays attached to the
    // view.
    target.llLearning = null;
    target.llPractice = null;
    target.tvLearning = null;
    target.tvTeacherPush = null;
    target.tv_action_title = null;
    target.tv_learning_record = null;
  }
}
