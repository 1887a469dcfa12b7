/*
 * Looks up the notice list, the swipe-refresh layout and the root frame of HomeWorkStudentFragment
 * by resource id and assigns each to its field, failing with the quoted field name if a view is
 * missing; unbind sets the same three fields back to null.
 */
package com.jalrolix.timeep.ui.homeworknotice.family;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class HomeWorkStudentFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.homeworknotice.family.HomeWorkStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_family_notice, "field 'rcFamilyNotice'");
    target.rcFamilyNotice = finder.castView(view, R.id.rc_family_notice, "field 'rcFamilyNotice'");
    view = finder.findRequiredView(source, R.id.swl_family_notice, "field 'swlFamilyNotice'");
    target.swlFamilyNotice = finder.castView(view, R.id.swl_family_notice, "field 'swlFamilyNotice'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'fl_rootView'");
    target.fl_rootView = finder.castView(view, R.id.fl_rootView, "field 'fl_rootView'");
  }

  /**
   * Clearing the fields drops the fragment's references to views of a discarded layout, so bind
   * must run again before any of them is used.
   */
  @Override
  public void unbind(T target) {
    target.rcFamilyNotice = null;
    target.swlFamilyNotice = null;
    target.fl_rootView = null;
  }
}
