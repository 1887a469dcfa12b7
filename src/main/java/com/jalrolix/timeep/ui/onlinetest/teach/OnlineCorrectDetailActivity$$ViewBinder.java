/*
 * Connects the detail screen's views to its fields and its top-content click handler, and detaches
 * those fields again. bind finds each view by id in the source, casts it to the field's type and
 * stores it on the target, then sets a click listener that forwards to clickTopContent. unbind
 * nulls the same thirteen fields. bind has to run before the activity reads any of these fields,
 * so onCreate calls ButterKnife.bind right after setContentView.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class OnlineCorrectDetailActivity$$ViewBinder<T extends OnlineCorrectDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks one of these ids, findRequiredView throws and
   * names the field in its message, so adding or renaming a view id means changing both the layout
   * and this list.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_examUnitName, "field 'tvExamUnitName'");
    target.tvExamUnitName = finder.castView(view, R.id.tv_examUnitName, "field 'tvExamUnitName'");
    view = finder.findRequiredView(source, R.id.tv_className, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_className, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_createDate, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_createDate, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_answerDate, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, R.id.tv_answerDate, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, R.id.tv_studentCount, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_studentCount, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.ll_not_correct, "field 'llNotCorrect'");
    target.llNotCorrect = finder.castView(view, R.id.ll_not_correct, "field 'llNotCorrect'");
    view = finder.findRequiredView(source, R.id.tv_not_correct, "field 'tvNotCorrect'");
    target.tvNotCorrect = finder.castView(view, R.id.tv_not_correct, "field 'tvNotCorrect'");
    view = finder.findRequiredView(source, R.id.ll_correct, "field 'llCorrect'");
    target.llCorrect = finder.castView(view, R.id.ll_correct, "field 'llCorrect'");
    view = finder.findRequiredView(source, R.id.tv_correct, "field 'tvCorrect'");
    target.tvCorrect = finder.castView(view, R.id.tv_correct, "field 'tvCorrect'");
    view = finder.findRequiredView(source, R.id.ll_not_submit, "field 'llNotSubmit'");
    target.llNotSubmit = finder.castView(view, R.id.ll_not_submit, "field 'llNotSubmit'");
    view = finder.findRequiredView(source, R.id.tv_not_submit, "field 'tvNotSubmit'");
    target.tvNotSubmit = finder.castView(view, R.id.tv_not_submit, "field 'tvNotSubmit'");
    view = finder.findRequiredView(source, R.id.tv_test_state, "field 'tvTestState'");
    target.tvTestState = finder.castView(view, R.id.tv_test_state, "field 'tvTestState'");
    // This view is found only for its click handler and is not stored on a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_top_content, "method 'clickTopContent'");
    // DebouncingOnClickListener drops a second tap that arrives before it re-enables itself, so a
    // quick double tap opens the content screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTopContent(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listener set on the top-content view
   * stays on that view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvExamUnitName = null;
    target.tvClassName = null;
    target.tvCreateDate = null;
    target.tvAnswerDate = null;
    target.tvStudentCount = null;
    target.llNotCorrect = null;
    target.tvNotCorrect = null;
    target.llCorrect = null;
    target.tvCorrect = null;
    target.llNotSubmit = null;
    target.tvNotSubmit = null;
    target.tvTestState = null;
  }
}
