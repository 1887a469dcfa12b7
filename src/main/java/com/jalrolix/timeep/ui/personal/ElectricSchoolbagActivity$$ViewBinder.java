/*
 * Connects the activity's six @Bind fields to views found in the given source by resource id. Each
 * lookup goes through findRequiredView, so a layout lacking any of these ids makes bind fail. That
 * means both the phone and tablet layouts chosen in onCreate must contain all six. castView
 * converts each view to its field's type, and unbind sets every field back to null, after which
 * the activity must not use them.
 */
package com.jalrolix.timeep.ui.personal;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.view.DecoratorViewPager;

public class ElectricSchoolbagActivity$$ViewBinder<T extends ElectricSchoolbagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_electric_frame, "field 'tvElectricFrame'");
    target.tvElectricFrame = finder.castView(view, R.id.tv_electric_frame, "field 'tvElectricFrame'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tv_frame, "field 'tvFrame'");
    target.tvFrame = finder.castView(view, R.id.tv_frame, "field 'tvFrame'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvElectricFrame = null;
    target.tvUserName = null;
    target.mTabs = null;
    target.mViewpager = null;
    target.tvFrame = null;
  }
}
