/*
 * Connects the fields of PadOnlineTestCorrectSubscribedFragment to views in its inflated layout
 * and later releases them. bind looks up fifteen view ids through the given Finder, casts each
 * view to its field's declared type and stores it on the target. unbind sets the same fifteen
 * fields back to null. bind must run before the fragment reads any of these fields, and after
 * unbind any code that uses them sees null.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

public class PadOnlineTestCorrectSubscribedFragment$$ViewBinder<T extends PadOnlineTestCorrectSubscribedFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes a pair of calls: findRequiredView locates the view under source by id, and
   * castView converts it to the field's type. The quoted string names the field and appears only
   * in the error raised when a required view is missing, so a layout lacking any of these ids
   * makes bind fail rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_textAnswer, "field 'tvCorrectAnswer'");
    target.tvCorrectAnswer = finder.castView(view, R.id.tv_textAnswer, "field 'tvCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.tv_answerTime, "field 'tvCorrectAnswerDate'");
    target.tvCorrectAnswerDate = finder.castView(view, R.id.tv_answerTime, "field 'tvCorrectAnswerDate'");
    view = finder.findRequiredView(source, R.id.ll_textAnswer, "field 'rlCorrectAnswer'");
    target.rlCorrectAnswer = finder.castView(view, R.id.ll_textAnswer, "field 'rlCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.iv_imgAnswer, "field 'ivCorrectPizhuImg'");
    target.ivCorrectPizhuImg = finder.castView(view, R.id.iv_imgAnswer, "field 'ivCorrectPizhuImg'");
    view = finder.findRequiredView(source, R.id.iv_lookimgAnswer, "field 'ivLookimgAnswer'");
    target.ivLookimgAnswer = finder.castView(view, R.id.iv_lookimgAnswer, "field 'ivLookimgAnswer'");
    view = finder.findRequiredView(source, R.id.iv_judge, "field 'ivCorrectAnswerIsCorrect'");
    target.ivCorrectAnswerIsCorrect = finder.castView(view, R.id.iv_judge, "field 'ivCorrectAnswerIsCorrect'");
    view = finder.findRequiredView(source, R.id.tv_studentTextAnswer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_studentTextAnswer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_studentAnswerTime, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, R.id.tv_studentAnswerTime, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, R.id.iv_studentImgAnswer, "field 'ivPizhuImg'");
    target.ivPizhuImg = finder.castView(view, R.id.iv_studentImgAnswer, "field 'ivPizhuImg'");
    view = finder.findRequiredView(source, R.id.tv_lookPizhuBigPic, "field 'ivLookPizhuBigPic'");
    target.ivLookPizhuBigPic = finder.castView(view, R.id.tv_lookPizhuBigPic, "field 'ivLookPizhuBigPic'");
    view = finder.findRequiredView(source, R.id.iv_studentJudge, "field 'ivAnswerIsCorrect'");
    target.ivAnswerIsCorrect = finder.castView(view, R.id.iv_studentJudge, "field 'ivAnswerIsCorrect'");
    // The id wb_analyze is stored in tvRightAnswer, whose declared type is MathView, so the layout
    // must hold a MathView under this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.wb_analyze, "field 'tvRightAnswer'");
    target.tvRightAnswer = finder.castView(view, R.id.wb_analyze, "field 'tvRightAnswer'");
    view = finder.findRequiredView(source, R.id.check_analyze, "field 'tvCheckAnalyze'");
    target.tvCheckAnalyze = finder.castView(view, R.id.check_analyze, "field 'tvCheckAnalyze'");
    view = finder.findRequiredView(source, R.id.check_goodAnswer, "field 'tvGoodAnswer'");
    target.tvGoodAnswer = finder.castView(view, R.id.check_goodAnswer, "field 'tvGoodAnswer'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment stops holding the views
   * once its view is gone; listeners and other state already set on those views are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.tvCorrectAnswer = null;
    target.tvCorrectAnswerDate = null;
    target.rlCorrectAnswer = null;
    target.ivCorrectPizhuImg = null;
    target.ivLookimgAnswer = null;
    target.ivCorrectAnswerIsCorrect = null;
    target.tvAnswer = null;
    target.tvAnswerDate = null;
    target.ivPizhuImg = null;
    target.ivLookPizhuBigPic = null;
    target.ivAnswerIsCorrect = null;
    target.tvRightAnswer = null;
    target.tvCheckAnalyze = null;
    target.tvGoodAnswer = null;
  }
}
