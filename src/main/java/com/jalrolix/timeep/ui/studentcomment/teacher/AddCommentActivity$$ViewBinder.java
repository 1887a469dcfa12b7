/*
 * Attaches AddCommentActivity's six view fields to views found by id in a source, and clears them
 * again. bind looks up each id with findRequiredView and casts it to the field's type with
 * castView. The quoted field description is the text those calls carry for the error when a view
 * is absent or of another type. unbind sets the same six fields back to null, so the activity must
 * not touch them after that.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.flowlayout.TagFlowLayout;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.et_comment_topic, "field 'etCommentTopic'");
    target.etCommentTopic = (EditText) finder.castView(view, R.id.et_comment_topic, "field 'etCommentTopic'");
    view = (View) finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = (EditText) finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment_submit, "field 'commentSubmit'");
    target.commentSubmit = (TextView) finder.castView(view, R.id.tv_comment_submit, "field 'commentSubmit'");
    view = (View) finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = (TagFlowLayout) finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
  }

  /**
   * Each field set in bind has a matching null here, so a field added to one method needs the
   * other too.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etCommentTopic = null;
    target.etCommentContent = null;
    target.commentSubmit = null;
    target.flowLayout = null;
    target.tvCancel = null;
  }
}
