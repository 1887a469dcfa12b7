/*
 * Binds ten view fields of PadOverdueActivity, including the RecyclerViewPager, to their layout
 * views and clears them again. Each view is found by resource ID through the Finder from the given
 * source and cast to the field's declared type. unbind nulls the same fields, so the activity no
 * longer holds the views through them.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.recyclerviewpager.RecyclerViewPager;

public class PadOverdueActivity$$ViewBinder<T extends PadOverdueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these IDs stops binding with an error
   * naming the field from the quoted string, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
    target.tvPercentCorrect = finder.castView(view, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
    view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The field here is tvTitle, although its ID, tv_toolbar_title, is the same one the other
    // activity binds as tvToolbarTitle.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    target.tvCheckWrongNote = finder.castView(view, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears exactly the ten fields bind set, so every binding added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvPercentCorrect = null;
    target.tvTestDes = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvNext = null;
    target.tvCheckWrongNote = null;
    target.recyclerView = null;
  }
}
