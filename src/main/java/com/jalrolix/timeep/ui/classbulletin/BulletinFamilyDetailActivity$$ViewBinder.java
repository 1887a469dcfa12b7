/*
 * ButterKnife view binder for the bulletin detail screen. bind looks up each annotated view by its
 * layout id in the given source and assigns it to the matching field on the activity. unbind
 * clears those same fields again.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class BulletinFamilyDetailActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.classbulletin.BulletinFamilyDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails with an error naming the field if the inflated layout has no
   * view with that id. castView then converts the view to the field's declared type, such as
   * FrameLayout, Toolbar or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy. Nulling the six fields drops
   * the activity's references to the views it no longer shows.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.recyclerView = null;
  }
}
