/*
 * Connects AnalysisActivity's annotated view fields to its inflated layout. bind looks up each of
 * the seven views by resource id in source and casts it into the matching field of target. unbind
 * sets those same seven fields back to null so the activity stops holding its views. bind must run
 * before any of these fields is read, and the two methods must cover the same fields.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class AnalysisActivity$$ViewBinder<T extends AnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent, so every id used
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.videoRecyclerView, "field 'videoRecyclerView'");
    target.videoRecyclerView = finder.castView(view, R.id.videoRecyclerView, "field 'videoRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_play_audio, "field 'ivPlayAudio'");
    target.ivPlayAudio = finder.castView(view, R.id.iv_play_audio, "field 'ivPlayAudio'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.web_view_jiexi, "field 'webWiewJiexi'");
    target.webWiewJiexi = finder.castView(view, R.id.web_view_jiexi, "field 'webWiewJiexi'");
    view = finder.findRequiredView(source, R.id.ll_jiexi, "field 'llJiexi'");
    target.llJiexi = finder.castView(view, R.id.ll_jiexi, "field 'llJiexi'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.videoRecyclerView = null;
    target.ivImg = null;
    target.ivPlayAudio = null;
    target.videoView = null;
    target.webWiewJiexi = null;
    target.llJiexi = null;
  }
}
