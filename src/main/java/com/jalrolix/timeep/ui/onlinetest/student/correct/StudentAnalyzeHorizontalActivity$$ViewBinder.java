/*
 * Binds the views of the analysis activity's layout to its fields and wires two click handlers.
 * bind looks up each id in the given source and casts it to the field's type. It stores the view
 * on the target and, for the two clickable views, attaches debounced listeners that call
 * switchToAnswerCard and switchTest on the target. unbind clears the same fields, so the activity
 * keeps no view references after the layout is gone.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * T is the activity type being bound, so the finder can cast each view to that type's declared
 * field types.
 */
public class StudentAnalyzeHorizontalActivity$$ViewBinder<T extends StudentAnalyzeHorizontalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is cast and
    // stored or given a listener.
    View view;
    // findRequiredView fails on a missing id rather than returning null, and the quoted
    // description names the field in that error; castView applies the field's type.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.tv_right_ratio, "field 'tvRightRatio'");
    target.tvRightRatio = finder.castView(view, R.id.tv_right_ratio, "field 'tvRightRatio'");
    view = finder.findRequiredView(source, R.id.tv_des_title, "field 'tvDesTitle'");
    target.tvDesTitle = finder.castView(view, R.id.tv_des_title, "field 'tvDesTitle'");
    view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    // The description names both the field and the handler because this single view supplies the
    // llCount field and triggers switchToAnswerCard.
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'switchToAnswerCard'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    // The listener is set on the found view and captures the final target, so a click on the count
    // bar goes straight to the activity's switchToAnswerCard with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToAnswerCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_chart_label1, "field 'tvChartLabel1'");
    target.tvChartLabel1 = finder.castView(view, R.id.tv_chart_label1, "field 'tvChartLabel1'");
    view = finder.findRequiredView(source, R.id.tv_chart_label2, "field 'tvChartLabel2'");
    target.tvChartLabel2 = finder.castView(view, R.id.tv_chart_label2, "field 'tvChartLabel2'");
    view = finder.findRequiredView(source, R.id.tv_test_analyze, "field 'tvTestAnalyze'");
    target.tvTestAnalyze = finder.castView(view, R.id.tv_test_analyze, "field 'tvTestAnalyze'");
    // Same pattern as the count bar: this view is stored in mTvSwitchTest and its clicks are
    // forwarded to switchTest.
    view = finder.findRequiredView(source, R.id.mTvSwitchTest, "field 'mTvSwitchTest' and method 'switchTest'");
    target.mTvSwitchTest = finder.castView(view, R.id.mTvSwitchTest, "field 'mTvSwitchTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTest(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gradle, "field 'tvGradle'");
    target.tvGradle = finder.castView(view, R.id.tv_gradle, "field 'tvGradle'");
    view = finder.findRequiredView(source, R.id.tv_correctComment, "field 'tvCorrectComment'");
    target.tvCorrectComment = finder.castView(view, R.id.tv_correctComment, "field 'tvCorrectComment'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned; the click listeners set in bind stay attached to the
    // views themselves.
    target.chart = null;
    target.imgHeader = null;
    target.tvStudentName = null;
    target.tvRightRatio = null;
    target.tvDesTitle = null;
    target.tvTestDes = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.viewPager = null;
    target.tvChartLabel1 = null;
    target.tvChartLabel2 = null;
    target.tvTestAnalyze = null;
    target.mTvSwitchTest = null;
    target.tvGradle = null;
    target.tvCorrectComment = null;
  }
}
