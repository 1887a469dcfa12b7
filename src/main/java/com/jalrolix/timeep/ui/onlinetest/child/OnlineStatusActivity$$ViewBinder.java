/*
 * Connects OnlineStatusActivity's eleven view fields to their layout views through ButterKnife:
 * bind looks each id up in the source and casts the view into the matching field, and unbind
 * clears the same eleven fields.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineStatusActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.child.OnlineStatusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding with the quoted field description when an id is absent from the
   * source, so the layout must hold all eleven ids. castView then converts each view to the
   * field's declared type, e.g. R.id.viewPager into a ViewPager.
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
    // The toolbar title view goes into tvTitle, a field not named after its id.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum'");
    target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    // The id tv_checkout_wrong_note feeds tvCheckWrongNote, the wrong-answer toggle the activity
    // shows only for state 2.
    view = finder.findRequiredView(source, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    target.tvCheckWrongNote = finder.castView(view, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Sets every field bound above back to null so the activity stops referring to the views; the
   * fields must not be read again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvPercentCorrect = null;
    target.tvState = null;
    target.tvTestDes = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.llNum = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvCheckWrongNote = null;
    target.viewPager = null;
  }
}
