/*
 * Connects the comment detail layout's views to the fields of a CommentDetailActivity and releases
 * them again. bind looks up each of six view ids in the given source and casts the view into the
 * matching field, and unbind sets the same six fields back to null.
 */
package com.jalrolix.timeep.ui.studentcomment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
   /**
    * Each id must be present in the inflated layout with a compatible view type; the quoted field
    * name is what the error message names when a lookup or cast fails.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
     target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
     view = finder.findRequiredView(source, R.id.tv_comment_title, "field 'tvTitle'");
     target.tvTitle = finder.castView(view, R.id.tv_comment_title, "field 'tvTitle'");
     view = finder.findRequiredView(source, R.id.tv_comment_teacher, "field 'tvTeacher'");
     target.tvTeacher = finder.castView(view, R.id.tv_comment_teacher, "field 'tvTeacher'");
     view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvTime'");
     target.tvTime = finder.castView(view, R.id.tv_comment_time, "field 'tvTime'");
     view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
     target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
     view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
     target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
   }

   @Override public void unbind(T target) {
     target.mToolbar = null;
     target.tvTitle = null;
     target.tvTeacher = null;
     target.tvTime = null;
     target.tvContent = null;
     target.flRoot = null;
   }
}
