/*
 * Connects the fragment's sixteen view fields to views in an inflated hierarchy, and later clears
 * them. The bind method looks up each id in source through the finder, passing a field
 * description, then casts the view to the field's declared type. The unbind method sets the same
 * fields back to null, so the fragment keeps no views once its view is gone. Both lists must match
 * the fragment's @Bind fields in ids, names and count.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

/**
 * T may be the fragment or a subclass of it. The fields are package-private, so this binder can
 * assign them directly because it sits in the same package.
 */
public class PadNoCorrectFragment$$ViewBinder<T extends PadNoCorrectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is only held long enough to be cast and
    // stored.
    View view;
    // A required lookup fails, with the field description in its message, when the id is absent
    // from the inflated layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'webView'");
    // The target type of the cast comes from the field's declared type. A view of some other class
    // fails with the same description.
    target.webView = finder.castView(view, R.id.webView_html_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    target.tvKnowledgePoint = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.iv_pizhu_img, "field 'pizhuImg'");
    target.pizhuImg = finder.castView(view, R.id.iv_pizhu_img, "field 'pizhuImg'");
    // The id tv_analyze is cast to a MathView, not a TextView, because the cast follows the
    // field's type.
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
    // The id tv_correct_answer is also a MathView. The next id, correct_answer, is a plain
    // TextView.
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    target.tvCorrectAnswer = finder.castView(view, R.id.tv_correct_answer, "field 'tvCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.correct_answer, "field 'correctAnswer'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_check_video, "field 'tvCheckVideo'");
    target.tvCheckVideo = finder.castView(view, R.id.tv_check_video, "field 'tvCheckVideo'");
    // rl1 and rl2 are the two layouts that the fragment shows or hides together, depending on
    // isOpenAnswer.
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl_1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl_2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.tv_good_answer, "field 'tvGoodAnswer'");
    target.tvGoodAnswer = finder.castView(view, R.id.tv_good_answer, "field 'tvGoodAnswer'");
  }

  @Override
  public void unbind(T target) {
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
    target.rl1 = null;
    target.rl2 = null;
    target.tvGoodAnswer = null;
  }
}
