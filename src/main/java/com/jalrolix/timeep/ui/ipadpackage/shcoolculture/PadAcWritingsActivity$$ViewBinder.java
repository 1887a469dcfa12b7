/*
 * Binds five views of PadAcWritingsActivity's layout to its fields by resource id, and clears
 * those fields again in unbind.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadAcWritingsActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.ipadpackage.shcoolculture.PadAcWritingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; findRequiredView fails with the quoted field description if an id is
    // missing from the layout, and castView converts the view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the target's references to the views, so they can no longer
    // be reached through it.
    target.tvActionTitle = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.flRootView = null;
    target.ll_no_contact = null;
  }
}
