/*
 * Connects the view fields of TestDetailFragment to views of its inflated layout, looked up by
 * resource id. bind assigns all thirteen fields from the given source, each through
 * findRequiredView followed by castView, and unbind sets the same thirteen fields back to null so
 * the fragment stops holding the views. ButterKnife.bind(this, view) in the fragment reaches this
 * binder, so the fields are usable only after that call.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

public class TestDetailFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.child.TestDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the layout: findRequiredView fails with an error carrying the quoted
   * field description when it is missing, and castView turns the found View into the field's
   * declared type, e.g. R.id.tv_analyze into the MathView htmlTextView.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each lookup; the pairs are independent, so adding a field
    // means adding a pair here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView_html_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    target.tvKnowledgePoint = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.iv_pizhu_img, "field 'pizhuImg'");
    target.pizhuImg = finder.castView(view, R.id.iv_pizhu_img, "field 'pizhuImg'");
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
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_check_video, "field 'tvCheckVideo'");
    target.tvCheckVideo = finder.castView(view, R.id.tv_check_video, "field 'tvCheckVideo'");
  }

  /**
   * After this runs, fragment code reading any of these fields, including click listeners set in
   * setupView, sees null.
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
    target.recyclerView = null;
    target.tvCheckVideo = null;
  }
}
