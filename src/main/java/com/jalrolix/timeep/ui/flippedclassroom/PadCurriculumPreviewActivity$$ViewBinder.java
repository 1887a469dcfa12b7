/*
 * ButterKnife binder that fills the activity's view fields by id and wires the operate panel's
 * click. In bind, each view is found with findRequiredView, which throws with the given
 * description if the id is missing from the inflated layout, then cast and assigned to the target
 * field. Every layout passed to ButterKnife.bind for this activity must therefore contain all
 * seven ids. unbind clears the same fields.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PadCurriculumPreviewActivity$$ViewBinder<T extends PadCurriculumPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    // The rl_operate view is looked up once and used both for the field and for the click
    // listener, so the description names both.
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so
    // operateClick is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.fl_preView, "field 'fl_preView'");
    target.fl_preView = finder.castView(view, R.id.fl_preView, "field 'fl_preView'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.course_res, "field 'mCurEpubWebView'");
    target.mCurEpubWebView = finder.castView(view, R.id.course_res, "field 'mCurEpubWebView'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listener stays attached to the view.
    target.ivOperate = null;
    target.tvOperateName = null;
    target.rlOperate = null;
    target.img = null;
    target.fl_preView = null;
    target.videoView = null;
    target.mCurEpubWebView = null;
  }
}
