/*
 * Copies the views of one inflated question page into AnswerAlreadyDetailFragment's eleven bound
 * fields, and clears them again. bind looks each view up by resource id in the given source view
 * and casts it to the field's declared type. So tv_analyze and tv_correct_answer must hold
 * MathView instances, and webView_html_content a WebView. The quoted field names only feed the
 * finder's error message. unbind nulls all eleven fields.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

public class AnswerAlreadyDetailFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.selflearning.AnswerAlreadyDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails during bind rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView_html_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    target.tvKnowledgePoint = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.iv_pizhu_img, "field 'pizhuImg'");
    target.pizhuImg = finder.castView(view, R.id.iv_pizhu_img, "field 'pizhuImg'");
    // Ids and field names do not line up one-to-one: tv_analyze binds htmlTextView, and
    // correct_answer and tv_correct_answer bind two different fields.
    view = finder.findRequiredView(source, R.id.tv_analyze, "field 'htmlTextView'");
    target.htmlTextView = finder.castView(view, R.id.tv_analyze, "field 'htmlTextView'");
    view = finder.findRequiredView(source, R.id.rl_analyze, "field 'layoutAnalyze'");
    target.layoutAnalyze = finder.castView(view, R.id.rl_analyze, "field 'layoutAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_check_analyze, "field 'tvCheckAnalyze'");
    target.tvCheckAnalyze = finder.castView(view, R.id.tv_check_analyze, "field 'tvCheckAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.iv_is_correct, "field 'imgIsCorrect'");
    target.imgIsCorrect = finder.castView(view, R.id.iv_is_correct, "field 'imgIsCorrect'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    target.tvCorrectAnswer = finder.castView(view, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.correct_answer, "field 'correctAnswer'");
  }

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.unbind, after the fragment has
   * already destroyed its web-based views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.tvKnowledgePoint = null;
    target.tvDifficulty = null;
    target.pizhuImg = null;
    target.htmlTextView = null;
    target.layoutAnalyze = null;
    target.tvCheckAnalyze = null;
    target.tvAnswer = null;
    target.imgIsCorrect = null;
    target.tvCorrectAnswer = null;
    target.correctAnswer = null;
  }
}
