/*
 * Connects SmartParentDetailActivity's toolbar, its two tab text views and its fragment container
 * by id during ButterKnife.bind, and nulls them on unbind.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SmartParentDetailActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.smartclass.parent.SmartParentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Field names differ from the ids: tv_class_report goes into tvReport and tv_class_practice
    // into tvPractice. The quoted strings name the field in the error raised when a required view
    // is missing.
    view = finder.findRequiredView(source, R.id.tv_class_report, "field 'tvReport'");
    target.tvReport = finder.castView(view, R.id.tv_class_report, "field 'tvReport'");
    view = finder.findRequiredView(source, R.id.tv_class_practice, "field 'tvPractice'");
    target.tvPractice = finder.castView(view, R.id.tv_class_practice, "field 'tvPractice'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(final T target) {
    target.toolbar = null;
    target.tvReport = null;
    target.tvPractice = null;
    target.container = null;
  }
}
