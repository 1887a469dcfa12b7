/*
 * Fills the view fields of PadHomeWorkNoticeDetailActivity from a layout source and clears them
 * again. bind looks up each of seven ids with findRequiredView and casts the view to the field's
 * type. unbind then sets the same seven fields to null, so the activity holds no views after
 * teardown. The fields it writes are package-private in the activity, which is why this class sits
 * in the same package.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadHomeWorkNoticeDetailActivity$$ViewBinder<T extends PadHomeWorkNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and names the field in its message, so a
        // layout missing any of these ids stops binding at that id.
        view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
        target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
        target.tvStartTime = finder.castView(view, R.id.tv_startTime, "field 'tvStartTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
        view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
        // leftView is declared as a plain View, so it is assigned without a cast.
        target.leftView = view;
        view = finder.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
        target.icon_close = finder.castView(view, R.id.icon_close, "field 'icon_close'");
    }

    @Override
    public void unbind(T target) {
        target.rcPhoto = null;
        target.tvTitle = null;
        target.tvStartTime = null;
        target.tvContent = null;
        target.tvCreateTime = null;
        target.leftView = null;
        target.icon_close = null;
    }
}
