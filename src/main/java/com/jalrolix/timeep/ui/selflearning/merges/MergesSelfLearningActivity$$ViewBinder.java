/*
 * Binds the views of MergesSelfLearningActivity for ButterKnife. bind looks up each view by id in
 * source, casts it to the target field's type and stores it. unbind clears the same nine fields so
 * the activity drops its view references.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MergesSelfLearningActivity$$ViewBinder<T extends MergesSelfLearningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with a message naming the field, if the layout lacks the id. So
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbar_layout'");
    target.appbar_layout = finder.castView(view, R.id.appbar_layout, "field 'appbar_layout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Field names differ from ids here: llLearning holds ll_self_study, and tvTeacherPush below
    // holds tv_self_practice. The quoted text only labels error messages.
    view = finder.findRequiredView(source, R.id.ll_self_study, "field 'llLearning'");
    target.llLearning = finder.castView(view, R.id.ll_self_study, "field 'llLearning'");
    view = finder.findRequiredView(source, R.id.ll_self_practice, "field 'llPractice'");
    target.llPractice = finder.castView(view, R.id.ll_self_practice, "field 'llPractice'");
    view = finder.findRequiredView(source, R.id.tv_self_study, "field 'tvLearning'");
    target.tvLearning = finder.castView(view, R.id.tv_self_study, "field 'tvLearning'");
    view = finder.findRequiredView(source, R.id.tv_self_practice, "field 'tvTeacherPush'");
    target.tvTeacherPush = finder.castView(view, R.id.tv_self_practice, "field 'tvTeacherPush'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, so none of these views can be used after unbind.
    target.appbar_layout = null;
    target.toolbar = null;
    target.title = null;
    target.llLearning = null;
    target.llPractice = null;
    target.tvLearning = null;
    target.tvTeacherPush = null;
    target.tv_action_title = null;
    target.tv_record = null;
  }
}
