/*
 * Binds the fragment's three view fields to views found by id in the given source, and clears them
 * again on unbind.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadHomeWorkStudentFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.ipadpackage.homeworknotice.PadHomeWorkStudentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted field text when the
   * id is absent, then cast to the field's declared type, so a layout missing any of these ids
   * stops binding.
   */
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
   * Nulls the same three fields so the fragment keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rcFamilyNotice = null;
    target.swlFamilyNotice = null;
    target.fl_rootView = null;
  }
}
