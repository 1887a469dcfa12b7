/*
 * Finds the eleven views of the online test activity's layout and stores each on the activity's
 * matching field. These run from the toolbar and title, through the unfinished and finished tab
 * rows, to the fragment container. Every lookup is required: a missing id or a view of the wrong
 * type makes bind fail with the quoted field name. unbind sets all eleven fields back to null.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineExamChildActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.child.OnlineExamChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = (TextView) finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    // Both the text and the row of each tab are bound, and the activity's click handler accepts
    // either id.
    view = finder.findRequiredView(source, R.id.tv_unfinished, "field 'tvUnfinished'");
    target.tvUnfinished = (TextView) finder.castView(view, R.id.tv_unfinished, "field 'tvUnfinished'");
    view = finder.findRequiredView(source, R.id.iv_unfinished_msg, "field 'ivUnfinishedMsg'");
    target.ivUnfinishedMsg = (ImageView) finder.castView(view, R.id.iv_unfinished_msg, "field 'ivUnfinishedMsg'");
    view = finder.findRequiredView(source, R.id.ll_unfinished, "field 'llUnfinished'");
    target.llUnfinished = (LinearLayout) finder.castView(view, R.id.ll_unfinished, "field 'llUnfinished'");
    view = finder.findRequiredView(source, R.id.tv_finished, "field 'tvFinished'");
    target.tvFinished = (TextView) finder.castView(view, R.id.tv_finished, "field 'tvFinished'");
    view = finder.findRequiredView(source, R.id.iv_finished_msg, "field 'ivFinishedMsg'");
    target.ivFinishedMsg = (ImageView) finder.castView(view, R.id.iv_finished_msg, "field 'ivFinishedMsg'");
    view = finder.findRequiredView(source, R.id.ll_finished, "field 'llFinished'");
    target.llFinished = (LinearLayout) finder.castView(view, R.id.ll_finished, "field 'llFinished'");
    // fl_container is the frame the activity adds its list fragments to by id, so this lookup and
    // the fragment transaction refer to the same view.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, none of these fields may be read until bind runs again.
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.tvUnfinished = null;
    target.ivUnfinishedMsg = null;
    target.llUnfinished = null;
    target.tvFinished = null;
    target.ivFinishedMsg = null;
    target.llFinished = null;
    target.flContainer = null;
  }
}
