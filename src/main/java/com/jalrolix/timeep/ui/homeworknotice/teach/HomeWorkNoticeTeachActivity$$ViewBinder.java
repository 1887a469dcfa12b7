/*
 * Connects the teaching screen's toolbar, tab strip and pager to the activity's fields for
 * ButterKnife, and nulls them in unbind. Each view is found as a required view and cast to its
 * field type, so a layout lacking any id makes bind fail with the named field.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;

public class HomeWorkNoticeTeachActivity$$ViewBinder<T extends HomeWorkNoticeTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Must clear the same three fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tabs = null;
    target.viewpager = null;
  }
}
