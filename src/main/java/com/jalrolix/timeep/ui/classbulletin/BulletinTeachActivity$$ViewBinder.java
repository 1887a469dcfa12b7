/*
 * Connects the activity's six view fields to the views in its content layout, and later releases
 * them. bind looks up each id with findRequiredView, which in ButterKnife throws an error naming
 * the field when the view is missing, and then casts the view to the field's declared type. unbind
 * sets the same six fields back to null, so the target no longer references the view tree.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;

public class BulletinTeachActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.classbulletin.BulletinTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair reuses the single local view, so each lookup must come directly before its own
    // cast; the quoted text only labels the error for that field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, R.id.activity_tbulletin_detail, "field 'layout'");
    target.layout = finder.castView(view, R.id.activity_tbulletin_detail, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    // After this, each of the six fields reads as null, so code that touches them must run only
    // while the views are bound.
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.tvPublish = null;
    target.layout = null;
  }
}
