/*
 * Connects SmartParentActivity's five view fields to layout views by id when ButterKnife.bind
 * runs, and clears them again on unbind.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SmartParentActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.smartclass.parent.SmartParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the bound layout, and the quoted string
    // names the field in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling the fields drops the activity's references to its views; SmartParentActivity
    // triggers this through ButterKnife.unbind in onDestroy.
    target.toolbar = null;
    target.tvSelectMenu = null;
    target.container = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
