/*
 * Binds five required views of an OnlineAnalyzeActivity by id: each one is found in the source,
 * cast to its field's type and stored on the target. unbind clears the same five fields, so the
 * views are no longer held through the activity after unbinding.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.github.mikephil.charting.charts.LineChart;

public class OnlineAnalyzeActivity$$ViewBinder<T extends OnlineAnalyzeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup, and the quoted field name is what the finder reports if
        // an id is absent or a cast fails.
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.chart, "field 'chart'");
        target.chart = (LineChart) finder.castView(view, R.id.chart, "field 'chart'");
        view = (View) finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
        target.llQuestion = (LinearLayout) finder.castView(view, R.id.ll_question, "field 'llQuestion'");
        view = (View) finder.findRequiredView(source, R.id.ll_student, "field 'llStudent'");
        target.llStudent = (LinearLayout) finder.castView(view, R.id.ll_student, "field 'llStudent'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // The fields stay null until bind runs again.
        target.toolbar = null;
        target.chart = null;
        target.llQuestion = null;
        target.llStudent = null;
        target.recyclerView = null;
    }
}
