/*
 * Wires the detail screen's six views into their fields. bind finds each id in the source and
 * casts the view to the field's type, and every lookup is required, so any absent or wrongly typed
 * view fails the bind. unbind sets all six fields back to null. ButterKnife.bind and
 * ButterKnife.unbind in the activity reach these two methods.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SpecialTrainingDetailActivity$$ViewBinder<T extends SpecialTrainingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tvTitle is looked up by the toolbar title id, so the layout must contain that view for the
    // bind to succeed.
    view = (View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = (LinearLayout) finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = (TextView) finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.viewPager = null;
  }
}
