/*
 * Connects the activity's view fields to views in its layout through ButterKnife. bind looks up
 * each id in the source and casts the view to the field's type, and unbind clears the same six
 * fields. bind must run before the activity touches any of these fields.
 */
package com.jalrolix.timeep.ui.onlinetest.family;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ExamDetailFamilyActivity$$ViewBinder<T extends ExamDetailFamilyActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // findRequiredView fails when the id is absent from the source, and its message reports
        // the quoted field name. castView then checks the found view against the field's declared
        // type.
        View view1 = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view1, R.id.toolbar, "field 'toolbar'");
        View view2 = (View) finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
        target.appbarLayout = (AppBarLayout) finder.castView(view2, R.id.appbar_layout, "field 'appbarLayout'");
        View view3 = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view3, R.id.recyclerView, "field 'recyclerView'");
        View view4 = (View) finder.findRequiredView(source, R.id.activity_exam_detail_family, "field 'activityExamDetailFamily'");
        target.activityExamDetailFamily = (LinearLayout) finder.castView(view4, R.id.activity_exam_detail_family, "field 'activityExamDetailFamily'");
        View view5 = (View) finder.findRequiredView(source, R.id.srl_Layout, "field 'srlLayout'");
        target.srlLayout = (SwipeRefreshLayout) finder.castView(view5, R.id.srl_Layout, "field 'srlLayout'");
        View view6 = (View) finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = (FrameLayout) finder.castView(view6, R.id.fl_container, "field 'flContainer'");
    }

    /**
     * Sets every field that bind assigned back to null, so the target stops holding references to
     * those views.
     */
    public void unbind(T target) {
        target.toolbar = null;
        target.appbarLayout = null;
        target.recyclerView = null;
        target.activityExamDetailFamily = null;
        target.srlLayout = null;
        target.flContainer = null;
    }
}
