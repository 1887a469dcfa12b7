/*
 * Connects the writings activity to its layout: bind looks up eight required view ids in the
 * source, casts each view to its field's type and stores it on the target, and unbind sets the
 * same eight fields back to null.
 */
package com.jalrolix.timeep.ui.shcoolculture;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class AcWritingsActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.shcoolculture.AcWritingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present: findRequiredView reports a missing one using the quoted field
   * description, and castView uses that description again if the view has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = finder.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'");
    target.emptyIcon = finder.castView(view, R.id.empty_icon, "field 'emptyIcon'");
    view = finder.findRequiredView(source, R.id.tv_msg_empty, "field 'tvMsgEmpty'");
    target.tvMsgEmpty = finder.castView(view, R.id.tv_msg_empty, "field 'tvMsgEmpty'");
    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'llNoContact'");
    target.llNoContact = finder.castView(view, R.id.ll_no_contact, "field 'llNoContact'");
  }

  /**
   * Clearing the fields drops the target's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.tvActionTitle = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.emptyIcon = null;
    target.tvMsgEmpty = null;
    target.llNoContact = null;
  }
}
