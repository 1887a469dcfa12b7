/*
 * Fills the three view fields of a PadLibraryCloudFragment from an inflated view and clears them
 * again. bind looks up each id in source, casts the view to the field's type and assigns it, and
 * unbind sets the same fields to null.
 */
package com.jalrolix.timeep.ui.library.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLibraryCloudFragment$$ViewBinder<T extends PadLibraryCloudFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the quoted field in its message, so
    // the layout must contain rl_content, tabs and view_pager.
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.rlContent = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
