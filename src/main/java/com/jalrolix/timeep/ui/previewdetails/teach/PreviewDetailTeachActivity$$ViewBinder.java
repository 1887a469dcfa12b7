/*
 * Attaches the class-tabs screen's toolbar, tab strip, app bar and pager to the activity's fields
 * by id. findRequiredView fails with the quoted description when an id is absent from the layout,
 * and unbind clears the same four fields.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PreviewDetailTeachActivity$$ViewBinder<T extends PreviewDetailTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // The pager field is bound to the view whose id is container.
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
  }
}
