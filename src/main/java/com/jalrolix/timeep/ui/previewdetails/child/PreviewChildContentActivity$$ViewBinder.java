/*
 * Finds the five views that PreviewChildContentActivity declares with @Bind in its inflated layout
 * and stores them in the activity's fields. unbind clears them again, so bind must run first;
 * ButterKnife.bind(this) in onCreate starts it.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PreviewChildContentActivity$$ViewBinder<T extends PreviewChildContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView raises an error that names the quoted field. castView
    // then turns the plain View into the field's declared type, such as TextView or TabLayout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.tb_top, "field 'tbTop'");
    target.tbTop = finder.castView(view, R.id.tb_top, "field 'tbTop'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the activity no longer holds these views, and any later use of these fields
    // meets null.
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.tbTop = null;
  }
}
