/*
 * Attaches ExamAdapter.ViewHolder's view fields to the views in a row layout by id, and releases
 * them again. bind finds each id in source and casts it to the field's type. unbind sets every one
 * of the nine fields back to null.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ExamAdapter$ViewHolder$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.adapters.ExamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, and puts the quoted field name in
    // that error message. castView fails the same way when the found view is not of the requested
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.et_my_answer, "field 'etAnswer'");
    target.etAnswer = finder.<EditText>castView(view, R.id.et_my_answer, "field 'etAnswer'");
    // img_upload_photo is held as a TextView, so the layout's view with that id must be a TextView
    // or a subclass of it.
    view = finder.findRequiredView(source, R.id.img_upload_photo, "field 'imgUpload'");
    target.imgUpload = finder.<TextView>castView(view, R.id.img_upload_photo, "field 'imgUpload'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'imgDelete'");
    target.imgDelete = finder.<ImageView>castView(view, R.id.iv_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.img_display, "field 'imgDisplay'");
    target.imgDisplay = finder.<ImageView>castView(view, R.id.img_display, "field 'imgDisplay'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.<TextView>castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.layout_answer, "field 'layoutAnswer'");
    target.layoutAnswer = finder.<LinearLayout>castView(view, R.id.layout_answer, "field 'layoutAnswer'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.<TextView>castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_solve, "field 'tvSolve'");
    target.tvSolve = finder.<TextView>castView(view, R.id.tv_solve, "field 'tvSolve'");
    view = finder.findRequiredView(source, R.id.tv_most_one, "field 'tvMostOne'");
    target.tvMostOne = finder.<TextView>castView(view, R.id.tv_most_one, "field 'tvMostOne'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.etAnswer = null;
    target.imgUpload = null;
    target.imgDelete = null;
    target.imgDisplay = null;
    target.tvCount = null;
    target.layoutAnswer = null;
    target.tvMsg = null;
    target.tvSolve = null;
    target.tvMostOne = null;
  }
}
