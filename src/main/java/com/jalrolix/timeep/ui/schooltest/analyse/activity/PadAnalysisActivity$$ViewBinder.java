/*
 * Connects PadAnalysisActivity's seven view fields to their layout views and later clears them;
 * bind looks up each id in source and casts the view to the field's type, and unbind sets the same
 * seven fields back to null.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadAnalysisActivity$$ViewBinder<T extends PadAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id absent from the inflated layout, so every id listed here
   * must exist in the layout; the quoted field names only label such failures.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.txt_size, "field 'txtSize'");
    target.txtSize = finder.castView(view, R.id.txt_size, "field 'txtSize'");
  }

  /**
   * After this runs, every bound field on the activity is null, so nothing may touch those views
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.videoRecyclerView = null;
    target.ivImg = null;
    target.ivPlayAudio = null;
    target.videoView = null;
    target.webWiewJiexi = null;
    target.llJiexi = null;
    target.txtSize = null;
  }
}
