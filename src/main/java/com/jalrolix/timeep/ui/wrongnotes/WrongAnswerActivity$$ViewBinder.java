/*
 * Wires the wrong-answer screen's views into a WrongAnswerActivity instance, in the form
 * ButterKnife uses for each class with @Bind fields. bind runs a lookup and a cast for each of the
 * nineteen bound ids, then hooks the history button's click to the activity's handler. unbind
 * nulls those nineteen fields again, so bind has to run first for the fields to be set.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class WrongAnswerActivity$$ViewBinder<T extends WrongAnswerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found in source and then cast before being stored. If an id is missing from the
   * inflated layout, binding stops with an error, and the quoted text in that error names the
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each found view is stored in its
    // field straight away.
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    // castView converts the found View to the declared field type, so a layout view of a different
    // class fails here rather than at a later use.
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.img_disable, "field 'imgDisable'");
    target.imgDisable = finder.castView(view, R.id.img_disable, "field 'imgDisable'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.activity_test_detail, "field 'activityTestDetail'");
    target.activityTestDetail = finder.castView(view, R.id.activity_test_detail, "field 'activityTestDetail'");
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
    // The history button has no field on the activity. It gets only a click listener, and the
    // quoted text in a missing-view error names the handler method.
    view = finder.findRequiredView(source, R.id.tv_history_special_training, "method 'onClickHistorySpecialTraining'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one's
    // handling is released, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view itself is passed through as the handler's argument.
        target.onClickHistorySpecialTraining(p0);
      }
    });
  }

  /**
   * unbind clears exactly the fields set in bind. The history button's listener is left as it is,
   * because that view has no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.tvIndex = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.mViewPager = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvSubmit = null;
    target.imgDisable = null;
    target.layoutState = null;
    target.activityTestDetail = null;
    target.tvSum = null;
    target.llCount = null;
    target.llMenu = null;
    target.recyclerView = null;
    target.tvUnanswer = null;
    target.icClose = null;
    target.rlUnanser = null;
    target.llAnswersheet = null;
  }
}
