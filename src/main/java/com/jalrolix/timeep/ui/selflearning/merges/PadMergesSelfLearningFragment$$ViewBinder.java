/*
 * Wires the fragment's layout to its view fields. bind looks up each id in the source view, casts
 * the result to the field's declared type and stores it on the target; unbind clears those ten
 * fields again. bind must run after the layout is inflated, because every lookup is required.
 * searchLL also gets a click listener that forwards to the fragment's search method, so the
 * fragment registers no listener of its own for the search bar.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadMergesSelfLearningFragment$$ViewBinder<T extends PadMergesSelfLearningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not present in source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL' and method 'search'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    // A debouncing listener drops repeat clicks that arrive in quick succession, so a fast double
    // tap on the search bar calls search once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_learning, "field 'llLearning'");
    target.llLearning = finder.castView(view, R.id.ll_learning, "field 'llLearning'");
    view = finder.findRequiredView(source, R.id.ll_teacher_push, "field 'll_teacher_push'");
    target.ll_teacher_push = finder.castView(view, R.id.ll_teacher_push, "field 'll_teacher_push'");
    view = finder.findRequiredView(source, R.id.ll_province_resources, "field 'll_province_resources'");
    target.ll_province_resources = finder.castView(view, R.id.ll_province_resources, "field 'll_province_resources'");
    view = finder.findRequiredView(source, R.id.ll_country_resources, "field 'll_country_resources'");
    target.ll_country_resources = finder.castView(view, R.id.ll_country_resources, "field 'll_country_resources'");
    view = finder.findRequiredView(source, R.id.tv_learning, "field 'tvLearning'");
    target.tvLearning = finder.castView(view, R.id.tv_learning, "field 'tvLearning'");
    view = finder.findRequiredView(source, R.id.tv_teacher_push, "field 'tvTeacherPush'");
    target.tvTeacherPush = finder.castView(view, R.id.tv_teacher_push, "field 'tvTeacherPush'");
    view = finder.findRequiredView(source, R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, R.id.tv_province_resources, "field 'tvProvinceResources'");
    view = finder.findRequiredView(source, R.id.tv_country_resources, "field 'tvCountryResources'");
    target.tvCountryResources = finder.castView(view, R.id.tv_country_resources, "field 'tvCountryResources'");
  }

  /**
   * Nulls the same ten fields that bind set, so the fragment keeps no view references once its
   * view is released. The listener attached to searchLL stays on the view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.searchLL = null;
    target.llLearning = null;
    target.ll_teacher_push = null;
    target.ll_province_resources = null;
    target.ll_country_resources = null;
    target.tvLearning = null;
    target.tvTeacherPush = null;
    target.tvProvinceResources = null;
    target.tvCountryResources = null;
  }
}
