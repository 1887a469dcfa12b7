/*
 * Connects the self-learning fragment's layout to its fields and tap handlers. bind looks up each
 * required view by id in source and casts it into the matching field on target. It also attaches
 * debouncing click listeners that call search or onClickChild. unbind clears the same eight
 * fields. bind must run before the fragment touches any of these fields. The fragment's setUpView
 * clicks llLearning programmatically, so it depends on the listener attached here already being in
 * place.
 */
package com.jalrolix.timeep.ui.ipadpackage.autolearn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadSelftLearnFragment$$ViewBinder<T extends PadSelftLearnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the binding in the error that findRequiredView raises when the id
    // is absent from source, so a layout without this view fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL' and method 'search'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    // The debouncing listener drops a second tap that arrives while the first is still being
    // dispatched, so a quick double tap on the search bar calls search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.search();
      }
    });
    // ll_learning and the other tabs route their clicks to the fragment's onClickChild.
    view = finder.findRequiredView(source, R.id.ll_learning, "field 'llLearning' and method 'onClickChild'");
    target.llLearning = finder.castView(view, R.id.ll_learning, "field 'llLearning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickChild(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_learning, "field 'tvLearning'");
    target.tvLearning = finder.castView(view, R.id.tv_learning, "field 'tvLearning'");
    // The teacher-push, province and country containers are bound only for their click handler and
    // get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_teacher_push, "method 'onClickChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickChild(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_province_resources, "method 'onClickChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickChild(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_country_resources, "method 'onClickChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickChild(view);
      }
    });
    // These tab labels are kept as fields because onClickChild toggles their selected state on
    // every tab change.
    view = finder.findRequiredView(source, R.id.tv_teacher_push, "field 'tvTeacherPush'");
    target.tvTeacherPush = finder.castView(view, R.id.tv_teacher_push, "field 'tvTeacherPush'");
    view = finder.findRequiredView(source, R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, R.id.tv_province_resources, "field 'tvProvinceResources'");
    view = finder.findRequiredView(source, R.id.tv_country_resources, "field 'tvCountryResources'");
    target.tvCountryResources = finder.castView(view, R.id.tv_country_resources, "field 'tvCountryResources'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.tv_action_title = null;
    target.tv_learning_record = null;
    target.searchLL = null;
    target.llLearning = null;
    target.tvLearning = null;
    target.tvTeacherPush = null;
    target.tvProvinceResources = null;
    target.tvCountryResources = null;
  }
}
