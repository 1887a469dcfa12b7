/*
 * Wires the detail screen's toolbar, photo list and four text views into the activity's fields for
 * ButterKnife, and clears them again on unbind. Each lookup goes through findRequiredView, so a
 * layout missing any of these ids fails at bind time with the quoted field name in the message
 * rather than leaving a null field.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class HomeWorkNoticeDetailActivity$$ViewBinder<T extends HomeWorkNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = (RecyclerView) finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_startTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
  }

  /**
   * Nulls the same six fields that bind filled, releasing the activity's hold on the views; the
   * two lists of ids must be kept in step.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rcPhoto = null;
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvContent = null;
    target.tvCreateTime = null;
  }
}
