/*
 * Fills the fragment's four view fields from its layout in bind and clears them in unbind, so bind
 * must run before any of these fields are used.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CorrectStudentFragment$$ViewBinder<T extends CorrectStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, so a layout
    // lacking any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    target.btnNoticeSubmit = finder.castView(view, R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to views that no longer belong to a live
    // layout.
    target.rlContainer = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnNoticeSubmit = null;
  }
}
