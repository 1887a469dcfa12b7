/*
 * Connects TopicFragment's eight @Bind fields to views inside the inflated fragment layout. bind
 * finds each id under the given source view and casts it to the field's type, including the
 * MathView answer field, and unbind clears the same eight fields. The fragment's onCreateView
 * calls ButterKnife.bind(this, view), so the fields are set before onViewCreated runs setupView.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class TopicFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.teach.TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an absent id and names the quoted field in its error; castView
    // then fits the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.web_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_right_answer, "field 'webAnswer'");
    target.webAnswer = finder.castView(view, R.id.web_right_answer, "field 'webAnswer'");
    view = finder.findRequiredView(source, R.id.img_student_answer, "field 'imgStudentAnswer'");
    target.imgStudentAnswer = finder.castView(view, R.id.img_student_answer, "field 'imgStudentAnswer'");
    view = finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    target.tvStudentAnswer = finder.castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.img_half_right, "field 'imgHalfRight'");
    target.imgHalfRight = finder.castView(view, R.id.img_half_right, "field 'imgHalfRight'");
    view = finder.findRequiredView(source, R.id.img_wrong, "field 'imgWrong'");
    target.imgWrong = finder.castView(view, R.id.img_wrong, "field 'imgWrong'");
    view = finder.findRequiredView(source, R.id.tv_postil, "field 'tvPostil'");
    target.tvPostil = finder.castView(view, R.id.tv_postil, "field 'tvPostil'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the view tree once it is unbound.
    target.webView = null;
    target.webAnswer = null;
    target.imgStudentAnswer = null;
    target.tvStudentAnswer = null;
    target.imgRight = null;
    target.imgHalfRight = null;
    target.imgWrong = null;
    target.tvPostil = null;
  }
}
