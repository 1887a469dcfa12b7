/*
 * Looks up the four views that StudentCommentDetailActivity uses by id and assigns them to its
 * fields, and clears the fields on unbind. The activity calls ButterKnife.bind in onCreate and
 * ButterKnife.unbind in onDestroy, which run these two methods.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class StudentCommentDetailActivity$$ViewBinder<T extends StudentCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // container is the view the activity injects its StateView into, so a missing or mistyped
    // container fails here, before any loading state is shown.
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views held by the finished activity.
    target.mToolbar = null;
    target.container = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
