/*
 * Connects the analysis screen's layout to its activity. bind finds each view in source by
 * resource id, casts it to the field's declared type and stores it on the target. Three of those
 * views (ll_count, mTvSwitchTest and iv_left_return) also get click listeners that forward to
 * methods on the target. unbind sets the same fifteen fields back to null. bind needs the layout
 * already in place, because every lookup is required.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.github.mikephil.charting.charts.LineChart;

public class PadStudentAnalyzeHorizontalActivity$$ViewBinder<T extends PadStudentAnalyzeHorizontalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and the cast or listener that follows always
    // reads the view found just before it.
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that error; castView uses the same text when the view is of another type.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    // The description names both the field and the click method, because this single view serves
    // both.
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'switchToAnswerCard'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the first one has been
    // handled, so a quick double tap opens the answer card only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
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
    view = finder.findRequiredView(source, R.id.img_wrong, "field 'imgWrong'");
    target.imgWrong = finder.castView(view, R.id.img_wrong, "field 'imgWrong'");
    view = finder.findRequiredView(source, R.id.tv_test_analyze, "field 'tvTestAnalyze'");
    target.tvTestAnalyze = finder.castView(view, R.id.tv_test_analyze, "field 'tvTestAnalyze'");
    view = finder.findRequiredView(source, R.id.mTvSwitchTest, "field 'mTvSwitchTest' and method 'switchTest'");
    target.mTvSwitchTest = finder.castView(view, R.id.mTvSwitchTest, "field 'mTvSwitchTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.switchTest(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gradle, "field 'tvGradle'");
    target.tvGradle = finder.castView(view, R.id.tv_gradle, "field 'tvGradle'");
    view = finder.findRequiredView(source, R.id.iv_left_return, "field 'ivLeftReturn' and method 'getBack'");
    target.ivLeftReturn = finder.castView(view, R.id.iv_left_return, "field 'ivLeftReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.getBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_correctComment, "field 'tvCorrectComment'");
    target.tvCorrectComment = finder.castView(view, R.id.tv_correctComment, "field 'tvCorrectComment'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.chart = null;
    target.tvTestDes = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.viewPager = null;
    target.tvChartLabel1 = null;
    target.tvChartLabel2 = null;
    target.imgWrong = null;
    target.tvTestAnalyze = null;
    target.mTvSwitchTest = null;
    target.tvGradle = null;
    target.ivLeftReturn = null;
    target.tvCorrectComment = null;
  }
}
