/*
 * Binds the eight annotated view fields of OnlineTestCorrectSubscribedActivity to views in its
 * layout and releases them on unbind, following the ButterKnife ViewBinder contract. bind resolves
 * each id from the source through the Finder and casts the view to the field's type, and unbind
 * clears the same fields in the same order.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineTestCorrectSubscribedActivity$$ViewBinder<T extends OnlineTestCorrectSubscribedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: an id missing from the inflated layout makes findRequiredView fail
   * with the quoted field name, and castView fails the same way when a view has the wrong type,
   * for example a view under appbar that is not an AppBarLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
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
   * Afterwards the activity holds no view references through these fields, and any later use of
   * them finds null.
   */
  @Override public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvCheckoutWrongNote = null;
    target.llCount = null;
    target.toolbar = null;
    target.appbar = null;
    target.viewPager = null;
  }
}
