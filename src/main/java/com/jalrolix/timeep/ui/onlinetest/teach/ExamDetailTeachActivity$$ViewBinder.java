/*
 * Wires the teacher's exam-detail screen into ExamDetailTeachActivity, and ButterKnife.bind(this)
 * in the activity calls it. bind looks up fourteen views by resource id on the given source, casts
 * each one to its field's type and stores it on the target. It also attaches click handlers to the
 * submitted tab, the not-submitted tab and the notice button. unbind clears the same fourteen
 * fields. The activity must not touch any of these fields before bind runs, because they stay null
 * until then.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ExamDetailTeachActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.teach.ExamDetailTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the layout has no view
    // with this id, so every id bound here must exist in activity_exam_work_detail. castView then
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The id srLayout feeds the field refreshLayout. The quoted text names the field, not the id,
    // so error messages mention refreshLayout.
    view = finder.findRequiredView(source, R.id.srLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.srLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_examUnitName, "field 'tvExamUnitName'");
    target.tvExamUnitName = finder.castView(view, R.id.tv_examUnitName, "field 'tvExamUnitName'");
    view = finder.findRequiredView(source, R.id.tv_examState, "field 'tvExamState'");
    target.tvExamState = finder.castView(view, R.id.tv_examState, "field 'tvExamState'");
    view = finder.findRequiredView(source, R.id.tv_className, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_className, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_createDate, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_createDate, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_answerDate, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, R.id.tv_answerDate, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, R.id.tv_studentCount, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_studentCount, "field 'tvStudentCount'");
    // The description names both the field and clickSubmit because this one lookup serves both the
    // field assignment and the listener set just below.
    view = finder.findRequiredView(source, R.id.tv_submited, "field 'tvSubmitted' and method 'clickSubmit'");
    target.tvSubmitted = finder.castView(view, R.id.tv_submited, "field 'tvSubmitted'");
    // DebouncingOnClickListener ignores a tap that follows another too closely, so rapid taps lead
    // to a single doClick. doClick passes the tapped view on to clickSubmit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickSubmit(p0);
        }
      });
    // Same pattern as the submitted tab: one lookup serves both the tvNoSubmit field and the
    // clickNoSubmit handler.
    view = finder.findRequiredView(source, R.id.tv_noSubmit, "field 'tvNoSubmit' and method 'clickNoSubmit'");
    target.tvNoSubmit = finder.castView(view, R.id.tv_noSubmit, "field 'tvNoSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickNoSubmit(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.btn_notice_submit, "field 'btnNoticeSubmit' and method 'clickNoticeSubmit'");
    target.btnNoticeSubmit = finder.castView(view, R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // clickNoticeSubmit takes no argument, so the clicked view p0 is not passed on.
          target.clickNoticeSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity holds no more references to these views.
    // The click listeners are not removed and stay attached to the views.
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvExamUnitName = null;
    target.tvExamState = null;
    target.tvClassName = null;
    target.tvCreateDate = null;
    target.tvAnswerDate = null;
    target.tvStudentCount = null;
    target.tvSubmitted = null;
    target.tvNoSubmit = null;
    target.appbar = null;
    target.btnNoticeSubmit = null;
    target.flRootView = null;
  }
}
