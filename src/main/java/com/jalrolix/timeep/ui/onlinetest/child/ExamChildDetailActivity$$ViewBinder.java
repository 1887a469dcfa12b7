/*
 * Wires the activity's six view fields to views looked up by id in the given source, and clears
 * them again. bind finds each view and casts it to its field's type, and unbind sets the same six
 * fields back to null so the activity no longer holds the views.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ExamChildDetailActivity$$ViewBinder<T extends ExamChildDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here, naming
   * the quoted field, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.srlRefreshLayout = null;
  }
}
