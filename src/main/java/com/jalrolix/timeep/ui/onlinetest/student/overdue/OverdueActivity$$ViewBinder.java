/*
 * Binds the overdue-test screen's views into the activity's package-visible fields, and later
 * clears them. bind looks up each required view by id in the given source and casts it to the
 * field's type, storing the results in the target. unbind sets every one of those same nine fields
 * back to null. The string passed with each lookup names the field, and is used in the error
 * message when the view is missing or has the wrong type.
 */
package com.jalrolix.timeep.ui.onlinetest.student.overdue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Each bound field must be non-private in OverdueActivity, because it is assigned directly here.
 */
public class OverdueActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.student.overdue.OverdueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,
      final T target,
      Object source) {
    View view;
    // findRequiredView fails at bind time, not when the field is first used, if the layout lacks
    // this id.
    view = (View) finder.findRequiredView(source, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
    target.tvPercentCorrect = (TextView) finder.castView(view, R.id.tv_percent_correct, "field 'tvPercentCorrect'");

    view = (View) finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = (TextView) finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");

    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");

    view = (View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");

    view = (View) finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = (LinearLayout) finder.castView(view, R.id.ll_count, "field 'llCount'");

    view = (View) finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = (TextView) finder.castView(view, R.id.tv_index, "field 'tvIndex'");

    view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tvSum'");

    view = (View) finder.findRequiredView(source, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    target.tvCheckWrongNote = (TextView) finder.castView(view, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");

    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerViewPager) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls every view reference bound above so the target no longer holds views after unbinding.
   */
  @Override
  public void unbind(final T target) {
    target.tvPercentCorrect = null;
    target.tvTestDes = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvCheckWrongNote = null;
    target.recyclerView = null;
  }
}
