/*
 * Looks up the four views that StudentCommentActivity uses by id and stores them in its fields,
 * then clears those fields on unbind. ButterKnife.bind in the activity's onCreate drives bind, and
 * ButterKnife.unbind in its onDestroy drives unbind.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class StudentCommentActivity$$ViewBinder<T extends StudentCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife puts in its error when the id is missing from
    // the layout or the view has another type, so a layout change that breaks a field fails here.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.container, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAddComment'");
    target.tvAddComment = (TextView) finder.castView(view, R.id.tv_add, "field 'tvAddComment'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the destroyed views.
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvAddComment = null;
  }
}
