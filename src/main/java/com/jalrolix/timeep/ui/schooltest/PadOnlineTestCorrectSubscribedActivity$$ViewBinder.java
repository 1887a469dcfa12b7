/*
 * Binds the nine view fields of PadOnlineTestCorrectSubscribedActivity to their layout views and
 * clears them again. bind looks up each view by resource ID through the Finder from the given
 * source and casts it to the field's declared type. unbind nulls the same fields. bind can only
 * succeed once the layout holding these IDs has been set.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadOnlineTestCorrectSubscribedActivity$$ViewBinder<T extends PadOnlineTestCorrectSubscribedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these IDs stops binding with an error
   * instead of leaving the field null. The quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.tv_checkout_wrong_note, "field 'tvCheckoutWrongNote'");
    target.tvCheckoutWrongNote = finder.castView(view, R.id.tv_checkout_wrong_note, "field 'tvCheckoutWrongNote'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so each binding added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvNext = null;
    target.tvCheckoutWrongNote = null;
    target.llCount = null;
    target.toolbar = null;
    target.appbar = null;
    target.viewPager = null;
  }
}
