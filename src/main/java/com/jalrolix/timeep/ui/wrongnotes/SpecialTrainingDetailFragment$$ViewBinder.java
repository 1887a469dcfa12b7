/*
 * Connects the fragment's eleven view fields to the views in its inflated layout and later
 * releases them. bind looks up each id in source through the Finder, and castView converts the
 * found view to the field's declared type. The quoted field description is the name given in the
 * error if the id is absent or the type does not match. unbind sets every field back to null so
 * the fragment keeps no references to a destroyed view hierarchy.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

/**
 * The bound type T may be the fragment or a subclass of it, since only its package-visible fields
 * are written.
 */
public class SpecialTrainingDetailFragment$$ViewBinder<T extends SpecialTrainingDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is not found, so every field
    // is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView_html_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    target.tvKnowledgePoint = (TextView) finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = (TextView) finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.iv_pizhu_img, "field 'pizhuImg'");
    target.pizhuImg = (ImageView) finder.castView(view, R.id.iv_pizhu_img, "field 'pizhuImg'");
    view = finder.findRequiredView(source, R.id.tv_analyze, "field 'htmlTextView'");
    // The view with id tv_analyze must be a MathView in the layout, or castView fails.
    target.htmlTextView = (MathView) finder.castView(view, R.id.tv_analyze, "field 'htmlTextView'");
    view = finder.findRequiredView(source, R.id.rl_analyze, "field 'layoutAnalyze'");
    target.layoutAnalyze = (RelativeLayout) finder.castView(view, R.id.rl_analyze, "field 'layoutAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_check_analyze, "field 'tvCheckAnalyze'");
    target.tvCheckAnalyze = (TextView) finder.castView(view, R.id.tv_check_analyze, "field 'tvCheckAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = (TextView) finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.iv_is_correct, "field 'imgIsCorrect'");
    target.imgIsCorrect = (ImageView) finder.castView(view, R.id.iv_is_correct, "field 'imgIsCorrect'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    target.tvCorrectAnswer = (MathView) finder.castView(view, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.correct_answer, "field 'correctAnswer'");
    target.correctAnswer = (TextView) finder.castView(view, R.id.correct_answer, "field 'correctAnswer'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields stay null until bind runs again, so code that touches them in
    // between would throw.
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
