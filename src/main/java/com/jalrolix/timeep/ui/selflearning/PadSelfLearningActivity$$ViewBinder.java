/*
 * Wires PadSelfLearningActivity's annotated fields to views for ButterKnife. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * also attaches a debounced click listener to searchLL that calls the activity's search(). unbind
 * nulls the same fields so the activity stops holding the views. bind must run before any field is
 * read, which the activity's onCreate does through ButterKnife.bind(this).
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

/**
 * Generic over T so one binder serves the activity or any subclass of it; the fields are assigned
 * directly, so they must stay non-private in the activity.
 */
public class PadSelfLearningActivity$$ViewBinder<T extends PadSelfLearningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source
    // view tree, so every id here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
    // The description names both the field and the search method because this single lookup serves
    // both the @Bind and the @OnClick binding.
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL' and method 'search'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    // DebouncingOnClickListener drops further taps that arrive before the first one has been
    // handled, so a quick double tap cannot call search() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_learning, "field 'llLearning'");
    target.llLearning = finder.castView(view, R.id.ll_learning, "field 'llLearning'");
    view = finder.findRequiredView(source, R.id.ll_training, "field 'llTraining'");
    target.llTraining = finder.castView(view, R.id.ll_training, "field 'llTraining'");
    view = finder.findRequiredView(source, R.id.ll_province_resources, "field 'llProvince'");
    target.llProvince = finder.castView(view, R.id.ll_province_resources, "field 'llProvince'");
    view = finder.findRequiredView(source, R.id.ll_country_resources, "field 'llCountry'");
    target.llCountry = finder.castView(view, R.id.ll_country_resources, "field 'llCountry'");
    view = finder.findRequiredView(source, R.id.ll_teacher_push, "field 'llTeacher'");
    target.llTeacher = finder.castView(view, R.id.ll_teacher_push, "field 'llTeacher'");
    view = finder.findRequiredView(source, R.id.tv_learning, "field 'tvLearning'");
    target.tvLearning = finder.castView(view, R.id.tv_learning, "field 'tvLearning'");
    view = finder.findRequiredView(source, R.id.tv_training, "field 'tvTraining'");
    target.tvTraining = finder.castView(view, R.id.tv_training, "field 'tvTraining'");
    view = finder.findRequiredView(source, R.id.tv_teacher_push, "field 'tvTeacherPush'");
    target.tvTeacherPush = finder.castView(view, R.id.tv_teacher_push, "field 'tvTeacherPush'");
    view = finder.findRequiredView(source, R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, R.id.tv_province_resources, "field 'tvProvinceResources'");
    view = finder.findRequiredView(source, R.id.tv_country_resources, "field 'tvCountryResources'");
    target.tvCountryResources = finder.castView(view, R.id.tv_country_resources, "field 'tvCountryResources'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same set of fields that bind filled; any field added to bind needs a matching
    // null here.
    target.tv_action_title = null;
    target.tv_learning_record = null;
    target.searchLL = null;
    target.llLearning = null;
    target.llTraining = null;
    target.llProvince = null;
    target.llCountry = null;
    target.llTeacher = null;
    target.tvLearning = null;
    target.tvTraining = null;
    target.tvTeacherPush = null;
    target.tvProvinceResources = null;
    target.tvCountryResources = null;
  }
}
