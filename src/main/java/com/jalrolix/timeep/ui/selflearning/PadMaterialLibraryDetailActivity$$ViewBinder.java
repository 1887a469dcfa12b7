/*
 * Connects the detail screen's views to the activity's fields, plus its one click handler. bind
 * looks up each of the 17 view ids in the source, casts each view to its field's type and stores
 * it on the target. It also attaches a debounced click listener to the operate row that forwards
 * to operateClick. unbind sets the same 17 fields back to null, so the activity must not use them
 * after that until bind runs again.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

// Generated code from Butter Knife. Do not modify!
public class PadMaterialLibraryDetailActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.selflearning.PadMaterialLibraryDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails, quoting its description, when the id is missing from the inflated
   * layout. So every id here must exist in the content view before ButterKnife.bind runs; the
   * single view local is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    // The description names both the field and the method because this one view is stored and also
    // gets the click listener below.
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so a quick double tap on the operate row calls operateClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.operateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.iv_res, "field 'ivRes'");
    target.ivRes = finder.castView(view, R.id.iv_res, "field 'ivRes'");
    view = finder.findRequiredView(source, R.id.tv_res_name, "field 'tvResName'");
    target.tvResName = finder.castView(view, R.id.tv_res_name, "field 'tvResName'");
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tvClsName'");
    target.tvClsName = finder.castView(view, R.id.tv_cls_name, "field 'tvClsName'");
    view = finder.findRequiredView(source, R.id.tv_sub_name, "field 'tvSubName'");
    target.tvSubName = finder.castView(view, R.id.tv_sub_name, "field 'tvSubName'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.tv_kind_name, "field 'tvKindName'");
    target.tvKindName = finder.castView(view, R.id.tv_kind_name, "field 'tvKindName'");
    view = finder.findRequiredView(source, R.id.tv_s_level, "field 'tvSLevel'");
    target.tvSLevel = finder.castView(view, R.id.tv_s_level, "field 'tvSLevel'");
    view = finder.findRequiredView(source, R.id.tv_app_kind, "field 'tvAppKind'");
    target.tvAppKind = finder.castView(view, R.id.tv_app_kind, "field 'tvAppKind'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_chapt_names, "field 'tvChaptNames'");
    target.tvChaptNames = finder.castView(view, R.id.tv_chapt_names, "field 'tvChaptNames'");
    view = finder.findRequiredView(source, R.id.tv_kp_names, "field 'tvKpNames'");
    target.tvKpNames = finder.castView(view, R.id.tv_kp_names, "field 'tvKpNames'");
    // The view is cast to the player class, so the layout's video_view must be that player type or
    // castView fails.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
  }

  /**
   * Clears every field set in bind so the activity keeps no view references once its views are
   * gone; the listener set on the operate row stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.rlOperate = null;
    target.ivOperate = null;
    target.tvOperateName = null;
    target.img = null;
    target.ivRes = null;
    target.tvResName = null;
    target.tvClsName = null;
    target.tvSubName = null;
    target.tvTypeName = null;
    target.tvKindName = null;
    target.tvSLevel = null;
    target.tvAppKind = null;
    target.tvBookName = null;
    target.tvChaptNames = null;
    target.tvKpNames = null;
    target.videoView = null;
  }
}
