/*
 * Wires the views of WithCorrectActivity's layout into its annotated fields and clears them again,
 * following the ButterKnife ViewBinder contract. bind looks up each id in the source through the
 * Finder and casts the view to the field's declared type, and unbind sets the same ten fields back
 * to null. ButterKnife.bind on the activity is what reaches bind.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class WithCorrectActivity$$ViewBinder<T extends WithCorrectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so findRequiredView fails with the quoted field description when
   * an id such as tv_sum is absent from the inflated layout; binding stops at that step instead of
   * leaving the field null. castView then checks the found view against the field's type, such as
   * TextView for tvIndex or ViewPager for viewPager.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
    target.tvPercentCorrect = finder.castView(view, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    target.tvCheckWrongNote = finder.castView(view, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clearing the fields lets the activity drop its references to the view hierarchy; any use of
   * these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tvPercentCorrect = null;
    target.tvState = null;
    target.tvTestDes = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvCheckWrongNote = null;
    target.viewPager = null;
  }
}
