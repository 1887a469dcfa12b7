/*
 * Binds the level-selection activity's view fields to views in its inflated layout, and clears
 * them again. bind looks up each view by id through the Finder, casts it to the field's type and
 * assigns it on the target. unbind sets the same eight fields back to null. bind must run before
 * the target touches these fields, and unbind once it no longer needs them.
 */
package com.jalrolix.timeep.ui.register;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.xw.repo.XEditText;

/**
 * Generic on T so the binder accepts the activity or any subclass of it; the quoted field names
 * are used as the description in the error raised when a lookup or cast fails.
 */
public class RegisterSelectLevelActivity$$ViewBinder<T extends RegisterSelectLevelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a required view, then
        // casts it, so a view missing from the layout or of the wrong type stops binding at that
        // field with an error.
        View view;
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = (XEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
        target.flRoot = (FrameLayout) finder.castView(view, R.id.fl_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.recycler_phase, "field 'recycler_phase'");
        target.recycler_phase = (RecyclerView) finder.castView(view, R.id.recycler_phase, "field 'recycler_phase'");
        view = finder.findRequiredView(source, R.id.recycler_grade, "field 'recycler_grade'");
        target.recycler_grade = (RecyclerView) finder.castView(view, R.id.recycler_grade, "field 'recycler_grade'");
        view = finder.findRequiredView(source, R.id.recycler_class, "field 'recycler_class'");
        target.recycler_class = (RecyclerView) finder.castView(view, R.id.recycler_class, "field 'recycler_class'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bound above, in the same order, so the activity keeps no view
        // references after unbinding.
        target.tv_action_title = null;
        target.etSearch = null;
        target.mSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.flRoot = null;
        target.recycler_phase = null;
        target.recycler_grade = null;
        target.recycler_class = null;
    }
}
