/*
 * Binds the toolbar, root frame, swipe-refresh layout and recycler view of
 * LearningRecordActivity's layout into its fields through ButterKnife. No click handlers are set,
 * and unbind clears the same four fields.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class LearningRecordActivity$$ViewBinder<T extends LearningRecordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id fails during binding with the quoted field name
     * instead of leaving the field null. Each cast expects the id's view to match the field's
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.flRoot, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    /**
     * Runs through ButterKnife.unbind from onDestroy, so the activity holds no view references
     * afterward.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.flRoot = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
