/*
 * Connects the test detail screen's view fields to the views in its layout by id, and clears them
 * again. bind looks up each required view through the Finder, casts it to the field's type and
 * stores it on the target. One view, tv_answer_card, also gets a debounced click listener that
 * calls the activity's switchAnswerCard. unbind sets to null every field that bind filled, so bind
 * has to run before the activity reads any of these fields.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

/**
 * T is bounded by the activity type, so the same binder also serves subclasses of
 * OnlineTestDetailActivity.
 */
public class OnlineTestDetailActivity$$ViewBinder<T extends OnlineTestDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each description string names the field,
    // and the Finder uses it in the error it raises when the id is missing from the layout or the
    // view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_answer_sheet, "field 'tvAnswerSheet'");
    target.tvAnswerSheet = finder.castView(view, R.id.tv_answer_sheet, "field 'tvAnswerSheet'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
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
    // The description names both the field and the method because this single view fills
    // tvAnswerCard and also drives switchAnswerCard.
    view = finder.findRequiredView(source, R.id.tv_answer_card, "field 'tvAnswerCard' and method 'switchAnswerCard'");
    target.tvAnswerCard = finder.castView(view, R.id.tv_answer_card, "field 'tvAnswerCard'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so switchAnswerCard is not entered twice from one burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The click's view is passed through unchanged; switchAnswerCard does its own checks on
          // mode, job type and remaining time.
          target.switchAnswerCard(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_left, "field 'img_left'");
    target.img_left = finder.castView(view, R.id.img_left, "field 'img_left'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.img_right, "field 'img_right'");
  }

  @Override
  public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.tvIndex = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.tvAnswerSheet = null;
    target.tvSubmit = null;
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
    target.img_left = null;
    target.img_right = null;
  }
}
