/*
 * Fills the eight @Bind view fields of MFlippedClassroomActivity from a view tree and clears them
 * again. bind looks up each id through the Finder against the given source, casts the view to the
 * field's type and assigns it. unbind sets the same eight fields to null, so the activity no
 * longer holds its views. ButterKnife.bind(this) in the activity drives bind, so it has to run
 * after setContentView.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MFlippedClassroomActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.MFlippedClassroomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source.
    // Every id here must therefore exist in both the pad and the phone layouts that the activity
    // may inflate.
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    target.iv_shaixuan = finder.castView(view, R.id.iv_shaixuan, "field 'iv_shaixuan'");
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
    view = finder.findRequiredView(source, R.id.select_publish, "field 'select_publish'");
    target.select_publish = finder.castView(view, R.id.select_publish, "field 'select_publish'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned, so any view added to bind needs a matching line
    // here.
    target.iv_shaixuan = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.emptyIcon = null;
    target.tvMsgEmpty = null;
    target.llNoContact = null;
    target.select_publish = null;
    target.flRoot = null;
  }
}
