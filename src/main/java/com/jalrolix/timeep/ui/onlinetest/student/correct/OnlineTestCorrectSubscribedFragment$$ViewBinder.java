/*
 * Connects the fragment's annotated view fields to the views of its inflated layout and later
 * clears them. bind looks up each id in the source with the finder, casts the result to the
 * field's declared type and stores it on the target; unbind sets the same fields back to null. The
 * two methods must stay in step with the fragment's @Bind fields: a field added to one list but
 * not the other is either never set or never released.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineTestCorrectSubscribedFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.student.correct.OnlineTestCorrectSubscribedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view, from ButterKnife.bind in the fragment's onCreateView. Every
   * lookup is required, so a layout lacking any of these ids, or holding a view of an incompatible
   * type, makes binding fail with an error whose text names the field given as the last argument,
   * and fields after the failing one stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is held only long enough to be cast and
    // stored.
    View view;
    // The id given to castView repeats the one used in the lookup, so an error from the cast
    // reports the same id and field description as the lookup would.
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView_html_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = finder.castView(view, R.id.v_line, "field 'vLine'");
    view = finder.findRequiredView(source, R.id.correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.correct_answer, "field 'correctAnswer'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    target.tvCorrectAnswer = finder.castView(view, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer_date, "field 'tvCorrectAnswerDate'");
    target.tvCorrectAnswerDate = finder.castView(view, R.id.tv_correct_answer_date, "field 'tvCorrectAnswerDate'");
    view = finder.findRequiredView(source, R.id.rl_correct_answer, "field 'rlCorrectAnswer'");
    target.rlCorrectAnswer = finder.castView(view, R.id.rl_correct_answer, "field 'rlCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.iv_correct_pizhu_img, "field 'ivCorrectPizhuImg'");
    target.ivCorrectPizhuImg = finder.castView(view, R.id.iv_correct_pizhu_img, "field 'ivCorrectPizhuImg'");
    view = finder.findRequiredView(source, R.id.iv_correct_answer_is_correct, "field 'ivCorrectAnswerIsCorrect'");
    target.ivCorrectAnswerIsCorrect = finder.castView(view, R.id.iv_correct_answer_is_correct, "field 'ivCorrectAnswerIsCorrect'");
    view = finder.findRequiredView(source, R.id.correct_answer_pizhu, "field 'correctAnswerPizhu'");
    target.correctAnswerPizhu = finder.castView(view, R.id.correct_answer_pizhu, "field 'correctAnswerPizhu'");
    view = finder.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.vLine2 = finder.castView(view, R.id.v_line2, "field 'vLine2'");
    view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
    target.answer = finder.castView(view, R.id.answer, "field 'answer'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_answer_date, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, R.id.tv_answer_date, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, R.id.rl_answer, "field 'rlAnswer'");
    target.rlAnswer = finder.castView(view, R.id.rl_answer, "field 'rlAnswer'");
    view = finder.findRequiredView(source, R.id.iv_pizhu_img, "field 'ivPizhuImg'");
    target.ivPizhuImg = finder.castView(view, R.id.iv_pizhu_img, "field 'ivPizhuImg'");
    view = finder.findRequiredView(source, R.id.iv_answer_is_correct, "field 'ivAnswerIsCorrect'");
    target.ivAnswerIsCorrect = finder.castView(view, R.id.iv_answer_is_correct, "field 'ivAnswerIsCorrect'");
    view = finder.findRequiredView(source, R.id.answer_pizhu, "field 'answerPizhu'");
    target.answerPizhu = finder.castView(view, R.id.answer_pizhu, "field 'answerPizhu'");
    view = finder.findRequiredView(source, R.id.right_answer, "field 'rightAnswer'");
    target.rightAnswer = finder.castView(view, R.id.right_answer, "field 'rightAnswer'");
    // The cast target comes from the field's declared type, so this same call yields a MathView
    // rather than a TextView; changing the field type in the fragment changes what this cast
    // checks.
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tvRightAnswer'");
    target.tvRightAnswer = finder.castView(view, R.id.tv_right_answer, "field 'tvRightAnswer'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl_1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.tv_check_analyze, "field 'tvCheckAnalyze'");
    target.tvCheckAnalyze = finder.castView(view, R.id.tv_check_analyze, "field 'tvCheckAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_good_answer, "field 'tvGoodAnswer'");
    target.tvGoodAnswer = finder.castView(view, R.id.tv_good_answer, "field 'tvGoodAnswer'");
    view = finder.findRequiredView(source, R.id.tv_check_video, "field 'tvCheckVideo'");
    target.tvCheckVideo = finder.castView(view, R.id.tv_check_video, "field 'tvCheckVideo'");
    view = finder.findRequiredView(source, R.id.rl_analyze_answer, "field 'rlAnalyzeAnswer'");
    target.rlAnalyzeAnswer = finder.castView(view, R.id.rl_analyze_answer, "field 'rlAnalyzeAnswer'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView. It clears each of the 24
   * fields set by bind, so the fragment stops referencing views of a destroyed layout. It does no
   * lookups, so it does not depend on the layout still being present.
   */
  @Override
  public void unbind(T target) {
    target.webView = null;
    target.vLine = null;
    target.correctAnswer = null;
    target.tvCorrectAnswer = null;
    target.tvCorrectAnswerDate = null;
    target.rlCorrectAnswer = null;
    target.ivCorrectPizhuImg = null;
    target.ivCorrectAnswerIsCorrect = null;
    target.correctAnswerPizhu = null;
    target.vLine2 = null;
    target.answer = null;
    target.tvAnswer = null;
    target.tvAnswerDate = null;
    target.rlAnswer = null;
    target.ivPizhuImg = null;
    target.ivAnswerIsCorrect = null;
    target.answerPizhu = null;
    target.rightAnswer = null;
    target.tvRightAnswer = null;
    target.rl1 = null;
    target.tvCheckAnalyze = null;
    target.tvGoodAnswer = null;
    target.tvCheckVideo = null;
    target.rlAnalyzeAnswer = null;
  }
}
