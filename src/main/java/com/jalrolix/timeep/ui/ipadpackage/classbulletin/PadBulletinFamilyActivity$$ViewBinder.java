/*
 * Binds the bulletin activity's container, tab strip and pager into its fields and clears them
 * again in unbind. bind must run before the activity reads any of them.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadBulletinFamilyActivity$$ViewBinder<T extends PadBulletinFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // The tab strip has the id tabs but is stored in the field tabLayout. The description string
    // uses the field name for the missing-view error.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
