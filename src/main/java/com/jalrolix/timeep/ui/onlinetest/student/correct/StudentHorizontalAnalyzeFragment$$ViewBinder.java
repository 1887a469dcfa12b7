/*
 * Copies each view the fragment needs out of its inflated layout into the fragment's fields by
 * resource id, and attaches click handlers for three of those views. bind must run before any of
 * the fields are read, and unbind clears them again afterwards. ButterKnife's findRequiredView
 * throws if an id is missing from the layout, so a missing id fails at bind time rather than later
 * as a null field.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

public class StudentHorizontalAnalyzeFragment$$ViewBinder<T extends StudentHorizontalAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'mathView'");
    target.mathView = finder.<MathView>castView(view, R.id.web_content, "field 'mathView'");
    view = finder.findRequiredView(source, R.id.img_judge, "field 'imgJudge'");
    target.imgJudge = finder.<ImageView>castView(view, R.id.img_judge, "field 'imgJudge'");
    view = finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    target.tvStudentAnswer = finder.<TextView>castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    view = finder.findRequiredView(source, R.id.img_student_pic, "field 'imgStudentPic'");
    target.imgStudentPic = finder.<ImageView>castView(view, R.id.img_student_pic, "field 'imgStudentPic'");
    view = finder.findRequiredView(source, R.id.wb_analyze, "field 'webAnalyze'");
    target.webAnalyze = finder.<MathView>castView(view, R.id.wb_analyze, "field 'webAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge'");
    target.tvKnowledge = finder.<TextView>castView(view, R.id.tv_knowledge, "field 'tvKnowledge'");
    view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = finder.<TextView>castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    view = finder.findRequiredView(source, R.id.tv_class_right_ratio, "field 'tvClassRightRatio'");
    target.tvClassRightRatio = finder.<TextView>castView(view, R.id.tv_class_right_ratio, "field 'tvClassRightRatio'");
    view = finder.findRequiredView(source, R.id.tv_class_right_ratio_label, "field 'tvClassRightRatioLabel'");
    target.tvClassRightRatioLabel = finder.<TextView>castView(view, R.id.tv_class_right_ratio_label, "field 'tvClassRightRatioLabel'");
    // check_analyze is both stored in a field and wired to the checkAnalyze handler, which is why
    // its description names both.
    view = finder.findRequiredView(source, R.id.check_analyze, "field 'checkAnalyze' and method 'checkAnalyze'");
    target.checkAnalyze = finder.<TextView>castView(view, R.id.check_analyze, "field 'checkAnalyze'");
    // A debouncing listener runs the handler once for a burst of rapid taps, so a double tap does
    // not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAnalyze(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_class_right_ratio, "field 'llClassRightRatio'");
    target.llClassRightRatio = finder.<LinearLayout>castView(view, R.id.ll_class_right_ratio, "field 'llClassRightRatio'");
    view = finder.findRequiredView(source, R.id.tv_good_answer, "field 'tvGoodAnswer' and method 'goodAnswer'");
    target.tvGoodAnswer = finder.<TextView>castView(view, R.id.tv_good_answer, "field 'tvGoodAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodAnswer(p0);
      }
    });
    // tv_correctComment only gets a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_correctComment, "method 'checkCorrectComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCorrectComment(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mathView = null;
    target.imgJudge = null;
    target.tvStudentAnswer = null;
    target.imgStudentPic = null;
    target.webAnalyze = null;
    target.tvKnowledge = null;
    target.tvDifficulty = null;
    target.tvClassRightRatio = null;
    target.tvClassRightRatioLabel = null;
    target.checkAnalyze = null;
    target.llClassRightRatio = null;
    target.tvGoodAnswer = null;
  }
}
