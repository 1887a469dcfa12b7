/*
 * Binds the views of a PadCurriculumResourceFragment to its fields, and unbinds them again. bind
 * looks up each required view by id in the source, casts it into the matching field, and wires one
 * click listener. unbind sets the same eight fields back to null, so bind must run again before
 * the fields are used.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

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

public class PadCurriculumResourceFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.PadCurriculumResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted description when the id is absent from
    // the source, so every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.course_res, "field 'mCurEpubWebView'");
    target.mCurEpubWebView = finder.castView(view, R.id.course_res, "field 'mCurEpubWebView'");
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    // This lookup serves both the field and the click handler, which is why its description names
    // both. The debouncing listener forwards each accepted click to operateClick with the clicked
    // view.
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.fl_preView, "field 'fl_preView'");
    target.fl_preView = finder.castView(view, R.id.fl_preView, "field 'fl_preView'");
  }

  @Override
  public void unbind(T target) {
    // These are the same eight fields that bind sets. The fragment's onDestroyView calls its views
    // before it unbinds, because after this point those fields are null.
    target.rlContent = null;
    target.mCurEpubWebView = null;
    target.ivOperate = null;
    target.tvOperateName = null;
    target.rlOperate = null;
    target.img = null;
    target.videoView = null;
    target.fl_preView = null;
  }
}
