/*
 * Binds the fragment's swipe refresh layout, grid RecyclerView and content container by id into
 * its package-visible fields, and clears those fields again on unbind.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadBulletinStudentFragment$$ViewBinder<T extends PadBulletinStudentFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused: each id is first looked up as required, then cast to its
        // field's type, and the quoted string names the field in the finder's error messages.
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");

        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references; the fragment's onDestroyView reaches this
        // through ButterKnife.unbind.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.rlContent = null;
    }
}
