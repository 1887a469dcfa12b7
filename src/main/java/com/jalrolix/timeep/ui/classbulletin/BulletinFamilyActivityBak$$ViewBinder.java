/*
 * Wires the views of BulletinFamilyActivityBak for ButterKnife. bind finds each view in the source
 * by its resource id, casts it to the field's type and assigns it to the matching field of the
 * target. unbind sets the same seven fields back to null. Each description string names the target
 * field, so a missing or wrongly typed view is reported by that field's name. bind has to run
 * before the activity reads these fields, and after unbind they read null.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;

public class BulletinFamilyActivityBak$$ViewBinder<T extends BulletinFamilyActivityBak> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy. Clearing the fields drops the
   * activity's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.flContent = null;
  }
}
