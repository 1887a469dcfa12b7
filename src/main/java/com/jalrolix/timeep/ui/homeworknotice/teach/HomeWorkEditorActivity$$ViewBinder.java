/*
 * Binds nine view fields of HomeWorkEditorActivity to views in its layout and clears them again.
 * bind looks up each id through the ButterKnife finder and casts the view to the field's type.
 * unbind sets the same nine fields back to null, so the activity must not touch them after it.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class HomeWorkEditorActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.homeworknotice.teach.HomeWorkEditorActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is found with findRequiredView, so a layout missing any of these ids fails here with
   * the quoted field name. castView then assigns the view to the field of the matching type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_topic, "field 'etTopic'");
    target.etTopic = finder.castView(view, R.id.et_topic, "field 'etTopic'");
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    view = finder.findRequiredView(source, R.id.rc_className, "field 'rcClassName'");
    target.rcClassName = finder.castView(view, R.id.rc_className, "field 'rcClassName'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.tv_classStartTime, "field 'tvClassStartTime'");
    target.tvClassStartTime = finder.castView(view, R.id.tv_classStartTime, "field 'tvClassStartTime'");
    view = finder.findRequiredView(source, R.id.tv_classEndTime, "field 'tvClassEndTime'");
    target.tvClassEndTime = finder.castView(view, R.id.tv_classEndTime, "field 'tvClassEndTime'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the fields that bind set, which drops the activity's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.etTitle = null;
    target.etTopic = null;
    target.rcPhoto = null;
    target.rcClassName = null;
    target.btnSave = null;
    target.tvClassStartTime = null;
    target.tvClassEndTime = null;
    target.tvCancle = null;
    target.tvTitle = null;
  }
}
