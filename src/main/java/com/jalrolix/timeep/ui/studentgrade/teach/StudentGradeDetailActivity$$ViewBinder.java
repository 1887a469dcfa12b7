/*
 * Connects StudentGradeDetailActivity's annotated view fields to the views in its inflated layout,
 * and releases them again. ButterKnife.bind calls bind, which looks each field's view up by
 * resource ID as a required view and casts it to the field's declared type. unbind clears the same
 * fields. Both method lists must stay in step with the activity's @Bind fields: a field added to
 * one and not the others is left unset or never released.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class StudentGradeDetailActivity$$ViewBinder<T extends StudentGradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks any of these IDs, binding fails with the quoted
   * field description in its message rather than leaving a null field. castView infers its target
   * type from the assigned field, so an ID that points at a view of the wrong class also fails
   * here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // The ID and the field name differ here, so the description string names the field,
    // recyclerView, not the ID.
    view = finder.findRequiredView(source, R.id.rv_student_grade_tail, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_student_grade_tail, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activity_student_grade_detail, "field 'activityStudentGradeDetail'");
    target.activityStudentGradeDetail = finder.castView(view, R.id.activity_student_grade_detail, "field 'activityStudentGradeDetail'");
    view = finder.findRequiredView(source, R.id.tv_grade_title, "field 'tvGradeTitle'");
    target.tvGradeTitle = finder.castView(view, R.id.tv_grade_title, "field 'tvGradeTitle'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_average, "field 'tvAverage'");
    target.tvAverage = finder.castView(view, R.id.tv_average, "field 'tvAverage'");
    view = finder.findRequiredView(source, R.id.tv_grade_time, "field 'tvGradeTime'");
    target.tvGradeTime = finder.castView(view, R.id.tv_grade_time, "field 'tvGradeTime'");
    view = finder.findRequiredView(source, R.id.tv_rankName, "field 'tvRankName'");
    target.tvRankName = finder.castView(view, R.id.tv_rankName, "field 'tvRankName'");
    view = finder.findRequiredView(source, R.id.tv_average_name, "field 'tvAverageName'");
    target.tvAverageName = finder.castView(view, R.id.tv_average_name, "field 'tvAverageName'");
    view = finder.findRequiredView(source, R.id.tv_average_name_teacher, "field 'tvAverageNameTeacher'");
    target.tvAverageNameTeacher = finder.castView(view, R.id.tv_average_name_teacher, "field 'tvAverageNameTeacher'");
    view = finder.findRequiredView(source, R.id.tv_average_teacher, "field 'tvAverageTeacher'");
    target.tvAverageTeacher = finder.castView(view, R.id.tv_average_teacher, "field 'tvAverageTeacher'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_count_teacher, "field 'tvCountTeacher'");
    target.tvCountTeacher = finder.castView(view, R.id.tv_count_teacher, "field 'tvCountTeacher'");
  }

  /**
   * Sets every bound field back to null so the target keeps no references to the views; the fields
   * stay unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.appbar = null;
    target.recyclerView = null;
    target.activityStudentGradeDetail = null;
    target.tvGradeTitle = null;
    target.tvRank = null;
    target.tvAverage = null;
    target.tvGradeTime = null;
    target.tvRankName = null;
    target.tvAverageName = null;
    target.tvAverageNameTeacher = null;
    target.tvAverageTeacher = null;
    target.tvCount = null;
    target.tvCountTeacher = null;
  }
}
