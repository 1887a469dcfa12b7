/*
 * Binds the toolbar and the chapter and point tab layouts of the publish screen by id to the
 * target's fields, and nulls them on unbind; taps on the tabs are wired by the activity itself,
 * not here.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PublishTestActivity$$ViewBinder<T extends PublishTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'llPoint'");
    target.llPoint = finder.castView(view, R.id.ll_point, "field 'llPoint'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.llChapter = null;
    target.llPoint = null;
  }
}
