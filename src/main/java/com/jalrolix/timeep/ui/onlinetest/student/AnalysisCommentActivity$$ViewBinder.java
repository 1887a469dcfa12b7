/*
 * Connects AnalysisCommentActivity's four annotated view fields to the layout. bind finds each
 * view by resource id and stores it in target, and unbind sets the same four fields back to null.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class AnalysisCommentActivity$$ViewBinder<T extends AnalysisCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and fails with the quoted field name when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarlayout'");
    target.appbarlayout = finder.castView(view, R.id.appbar_layout, "field 'appbarlayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.padTitle, "field 'padTitle'");
    // padTitle is declared as a plain View, so it is stored without a cast.
    target.padTitle = view;
    view = finder.findRequiredView(source, R.id.analyze_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.analyze_comment, "field 'tv_comment'");
  }

  @Override
  public void unbind(T target) {
    target.appbarlayout = null;
    target.toolbar = null;
    target.padTitle = null;
    target.tv_comment = null;
  }
}
