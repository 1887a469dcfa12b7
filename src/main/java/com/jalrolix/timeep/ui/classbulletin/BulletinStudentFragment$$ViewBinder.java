/*
 * ButterKnife view binder for the student bulletin list fragment. It assigns the swipe refresh
 * layout, recycler view and content container by layout id, and clears them on unbind.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class BulletinStudentFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.classbulletin.BulletinStudentFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the fragment's inflated root view. A missing id fails with an error naming the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView, so the fields are null once the view is
   * gone.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rlContent = null;
  }
}
