/*
 * Connects the activity's view fields to views in an inflated layout by id, and detaches them
 * again. bind looks up each view in source through the ButterKnife Finder, casts it to the field's
 * type and assigns it. The answer-card view also gets a click listener that calls
 * switchAnswerCard. unbind nulls the same fields, so the views can be used only between the two
 * calls.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadOnlineTestDetailActivity$$ViewBinder<T extends PadOnlineTestDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description when the id is
   * missing from source. The layout set before binding must therefore contain every one of these
   * ids. For tv_answer_card the description names both the field and the click method, so the
   * error message covers both.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field goes through the same two steps: a required lookup by id, then a cast to the
    // field's declared view type.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_submit2, "field 'tvSubmit2'");
    target.tvSubmit2 = finder.castView(view, R.id.tv_submit2, "field 'tvSubmit2'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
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
    view = finder.findRequiredView(source, R.id.ll_count_down_timer, "field 'llCountDownTimer'");
    target.llCountDownTimer = finder.castView(view, R.id.ll_count_down_timer, "field 'llCountDownTimer'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_answer_card, "field 'tvAnswerCard' and method 'switchAnswerCard'");
    target.tvAnswerCard = finder.castView(view, R.id.tv_answer_card, "field 'tvAnswerCard'");
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so
    // rapid taps on the answer card call switchAnswerCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchAnswerCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_count_down_timer2, "field 'llCountDownTimer2'");
    target.llCountDownTimer2 = finder.castView(view, R.id.ll_count_down_timer2, "field 'llCountDownTimer2'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.img_right, "field 'img_right'");
  }

  /**
   * Clears every field that bind assigned, so the activity keeps no references to views after it.
   * The click listener that bind set on tv_answer_card is not removed here.
   */
  @Override public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.tvIndex = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.tvSubmit = null;
    target.tvSubmit2 = null;
    target.layoutState = null;
    target.tvSum = null;
    target.llCount = null;
    target.llMenu = null;
    target.recyclerView = null;
    target.tvUnanswer = null;
    target.icClose = null;
    target.rlUnanser = null;
    target.llAnswersheet = null;
    target.llCountDownTimer = null;
    target.tvTime = null;
    target.tvAnswerCard = null;
    target.llCountDownTimer2 = null;
    target.tvTime2 = null;
    target.img_right = null;
  }
}
