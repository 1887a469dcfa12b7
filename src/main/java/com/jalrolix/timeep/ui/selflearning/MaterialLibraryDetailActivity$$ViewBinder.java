/*
 * Connects the views of MaterialLibraryDetailActivity's layout to its fields and sends clicks on
 * the operate row to its operateClick handler. bind looks up each view by id through the Finder,
 * casts it to the field's type and stores it on the target. unbind sets the same seventeen fields
 * back to null. The activity may only use these fields between the two calls.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Typed on T so the binder also serves subclasses of the activity; ButterKnife.bind(this) in the
 * activity's onCreate leads here.
 */
public class MaterialLibraryDetailActivity$$ViewBinder<T extends MaterialLibraryDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; the click listener is attached right
        // after the matching lookup, while view still holds that row.
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The description names both the field and the method, because this one view supplies the
        // field and the click target.
        view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
        target.rlOperate = (RelativeLayout) finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
        // The debouncing listener drops repeat clicks that arrive before the first one is handled,
        // so a double tap triggers operateClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The clicked row view is passed through unchanged.
                target.operateClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
        target.ivOperate = (ImageView) finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
        view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
        target.tvOperateName = (TextView) finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.iv_res, "field 'ivRes'");
        target.ivRes = (ImageView) finder.castView(view, R.id.iv_res, "field 'ivRes'");
        view = finder.findRequiredView(source, R.id.tv_res_name, "field 'tvResName'");
        target.tvResName = (TextView) finder.castView(view, R.id.tv_res_name, "field 'tvResName'");
        view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tvClsName'");
        target.tvClsName = (TextView) finder.castView(view, R.id.tv_cls_name, "field 'tvClsName'");
        view = finder.findRequiredView(source, R.id.tv_sub_name, "field 'tvSubName'");
        target.tvSubName = (TextView) finder.castView(view, R.id.tv_sub_name, "field 'tvSubName'");
        view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
        target.tvTypeName = (TextView) finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
        view = finder.findRequiredView(source, R.id.tv_kind_name, "field 'tvKindName'");
        target.tvKindName = (TextView) finder.castView(view, R.id.tv_kind_name, "field 'tvKindName'");
        view = finder.findRequiredView(source, R.id.tv_s_level, "field 'tvSLevel'");
        target.tvSLevel = (TextView) finder.castView(view, R.id.tv_s_level, "field 'tvSLevel'");
        view = finder.findRequiredView(source, R.id.tv_app_kind, "field 'tvAppKind'");
        target.tvAppKind = (TextView) finder.castView(view, R.id.tv_app_kind, "field 'tvAppKind'");
        view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
        target.tvBookName = (TextView) finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
        view = finder.findRequiredView(source, R.id.tv_chapt_names, "field 'tvChaptNames'");
        target.tvChaptNames = (TextView) finder.castView(view, R.id.tv_chapt_names, "field 'tvChaptNames'");
        view = finder.findRequiredView(source, R.id.tv_kp_names, "field 'tvKpNames'");
        target.tvKpNames = (TextView) finder.castView(view, R.id.tv_kp_names, "field 'tvKpNames'");
        // castView fails if the layout's video_view is not a StandardGSYVideoPlayer.
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = (StandardGSYVideoPlayer) finder.castView(view, R.id.video_view, "field 'videoView'");
    }

    @Override
    public void unbind(T target) {
        // Called from the activity's onDestroy through ButterKnife.unbind; after this any field
        // access yields null.
        target.toolbar = null;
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
