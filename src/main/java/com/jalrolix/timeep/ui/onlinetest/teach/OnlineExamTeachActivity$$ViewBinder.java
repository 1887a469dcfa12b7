/*
 * Connects the teaching test screen's toolbar, tabs, app bar, pager and two action texts to
 * fields. It also sends the publish text's clicks to clickPublish, and unbind nulls those six
 * fields.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class OnlineExamTeachActivity$$ViewBinder<T extends OnlineExamTeachActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids fails here, and the message names
   * the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    // The publish text is both stored and wired, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.tv_publish_test, "field 'tvPublishTest' and method 'clickPublish'");
    target.tvPublishTest = finder.castView(view, R.id.tv_publish_test, "field 'tvPublishTest'");
    // Debounced, so a fast double tap opens the publish dialog once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickPublish(p0);
        }
      });
  }

  /**
   * The click listener on the publish text is not removed here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.tvSelect = null;
    target.tvPublishTest = null;
  }
}
