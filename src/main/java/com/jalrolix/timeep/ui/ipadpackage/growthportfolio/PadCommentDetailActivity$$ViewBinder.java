/*
 * Binds the comment detail screen's seven view fields to views found by id, casting each one to
 * its field's type, and nulls them all on unbind. Every lookup is required, so a layout missing
 * any of these ids fails binding with that field's name in the message.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadCommentDetailActivity$$ViewBinder<T extends PadCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_comment_title, "field \'tvTitle\'");
        target.tvTitle = finder.castView(view, R.id.tv_comment_title, "field \'tvTitle\'");
        view = finder.findRequiredView(source, R.id.tv_comment_teacher, "field \'tvTeacher\'");
        target.tvTeacher = finder.castView(view, R.id.tv_comment_teacher, "field \'tvTeacher\'");
        view = finder.findRequiredView(source, R.id.tv_comment_time, "field \'tvTime\'");
        target.tvTime = finder.castView(view, R.id.tv_comment_time, "field \'tvTime\'");
        view = finder.findRequiredView(source, R.id.tv_content, "field \'tvContent\'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field \'tvContent\'");
        view = finder.findRequiredView(source, R.id.fl_root, "field \'flRoot\'");
        target.flRoot = finder.castView(view, R.id.fl_root, "field \'flRoot\'");
        view = finder.findRequiredView(source, R.id.leftView, "field \'leftView\'");
        // leftView is declared as a plain View, so the found view is stored without a cast.
        target.leftView = view;
        view = finder.findRequiredView(source, R.id.icon_close, "field \'icon_close\'");
        target.icon_close = finder.castView(view, R.id.icon_close, "field \'icon_close\'");
    }

    /**
     * Clearing the fields drops the view references; the activity calls this from onDestroy.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvTeacher = null;
        target.tvTime = null;
        target.tvContent = null;
        target.flRoot = null;
        target.leftView = null;
        target.icon_close = null;
    }
}
