/*
 * Binds the toolbar, tab strip and pager of the inflated layout into SmartTeacherActivity's
 * fields. bind finds each id in source through the Finder, which fails if the view is absent, then
 * casts the view to the field's type.
 */
package com.jalrolix.timeep.ui.smartclass;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SmartTeacherActivity$$ViewBinder<T extends SmartTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (android.support.design.widget.TabLayout) finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.container, "field 'viewPager'");
  }

  /**
   * Nulls the same three fields that bind sets, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
