/*
 * Connects SchoolTestActivity's widget fields to the views in its inflated layout, and releases
 * them again. bind takes each view id in turn. It looks the view up in source through the finder,
 * casts it to the field's declared type and stores it on target. unbind sets the same eleven
 * fields back to null. bind must run before the activity touches any of these fields, and once
 * unbind runs they are null again.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.schooltest.SchoolTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source. A layout missing any of these ids therefore stops binding at that point, and
        // fields assigned before it stay set.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView checks the view against the field's declared type and reports the same field
        // name on a mismatch. For example, the view under R.id.title must be a TextView.
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
        target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
        target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
        view = finder.findRequiredView(source, R.id.tv_unfinished, "field 'tvUnfinished'");
        target.tvUnfinished = finder.castView(view, R.id.tv_unfinished, "field 'tvUnfinished'");
        view = finder.findRequiredView(source, R.id.iv_unfinished_msg, "field 'ivUnfinishedMsg'");
        target.ivUnfinishedMsg = finder.castView(view, R.id.iv_unfinished_msg, "field 'ivUnfinishedMsg'");
        view = finder.findRequiredView(source, R.id.ll_unfinished, "field 'llUnfinished'");
        target.llUnfinished = finder.castView(view, R.id.ll_unfinished, "field 'llUnfinished'");
        view = finder.findRequiredView(source, R.id.tv_finished, "field 'tvFinished'");
        target.tvFinished = finder.castView(view, R.id.tv_finished, "field 'tvFinished'");
        view = finder.findRequiredView(source, R.id.iv_finished_msg, "field 'ivFinishedMsg'");
        target.ivFinishedMsg = finder.castView(view, R.id.iv_finished_msg, "field 'ivFinishedMsg'");
        view = finder.findRequiredView(source, R.id.ll_finished, "field 'llFinished'");
        target.llFinished = finder.castView(view, R.id.ll_finished, "field 'llFinished'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    }

    /**
     * Drops every reference that bind stored, so the target no longer holds the views; the views
     * themselves are not touched.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.tvSelectMenu = null;
        target.toolbar = null;
        target.appbarLayout = null;
        target.tvUnfinished = null;
        target.ivUnfinishedMsg = null;
        target.llUnfinished = null;
        target.tvFinished = null;
        target.ivFinishedMsg = null;
        target.llFinished = null;
        target.flContainer = null;
    }
}
