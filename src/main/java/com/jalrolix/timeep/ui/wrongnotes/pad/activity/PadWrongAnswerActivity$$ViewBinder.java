/*
 * Connects the activity's view fields to the views in its inflated layout. bind looks up each of
 * the eight ids in source through the finder; findRequiredView fails with the given field
 * description if an id is missing, and castView converts the view to the field's type. unbind sets
 * the same eight fields back to null so the activity no longer holds its views.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadWrongAnswerActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.wrongnotes.pad.activity.PadWrongAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is assigned right after its own view is
    // found.
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.activity_test_detail, "field 'activityTestDetail'");
    target.activityTestDetail = finder.castView(view, R.id.activity_test_detail, "field 'activityTestDetail'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_unanswer, "field 'tvUnanswer'");
    target.tvUnanswer = finder.castView(view, R.id.tv_unanswer, "field 'tvUnanswer'");
    view = finder.findRequiredView(source, R.id.ic_close, "field 'icClose'");
    target.icClose = finder.castView(view, R.id.ic_close, "field 'icClose'");
    view = finder.findRequiredView(source, R.id.rl_unanser, "field 'rlUnanser'");
    target.rlUnanser = finder.castView(view, R.id.rl_unanser, "field 'rlUnanser'");
    view = finder.findRequiredView(source, R.id.ll_answersheet, "field 'llAnswersheet'");
    target.llAnswersheet = finder.castView(view, R.id.ll_answersheet, "field 'llAnswersheet'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, in the same order.
    target.mViewPager = null;
    target.layoutState = null;
    target.activityTestDetail = null;
    target.recyclerView = null;
    target.tvUnanswer = null;
    target.icClose = null;
    target.rlUnanser = null;
    target.llAnswersheet = null;
  }
}
