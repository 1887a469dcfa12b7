/*
 * Looks up each view the fragment uses by id and stores it in the fragment's matching field, then
 * clears those fields again on unbind. bind does every lookup through the Finder with the same
 * pattern: find the required view, then cast it to the field's declared type. The fragment calls
 * bind right after inflating either of its two layouts and calls unbind from onDestroyView. Every
 * id below must therefore exist in both layouts.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import io.github.kexanie.library.MathView;

/**
 * The generic bound lets one binder serve PadSyncTopicDetailFragment and any subclass, so it can
 * write the fragment's package-private fields directly.
 */
public class PadSyncTopicDetailFragment$$ViewBinder<T extends PadSyncTopicDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent instead of returning
   * null, so the fragment can use any bound field without null checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and only appears in the message raised when the view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.et_my_answer, "field 'etAnswer'");
    target.etAnswer = finder.castView(view, R.id.et_my_answer, "field 'etAnswer'");
    view = finder.findRequiredView(source, R.id.layout_answer, "field 'layoutAnswer'");
    target.layoutAnswer = finder.castView(view, R.id.layout_answer, "field 'layoutAnswer'");
    view = finder.findRequiredView(source, R.id.tv_solve, "field 'tvSolve'");
    target.tvSolve = finder.castView(view, R.id.tv_solve, "field 'tvSolve'");
    view = finder.findRequiredView(source, R.id.img_upload_photo, "field 'imgUploadPhoto'");
    target.imgUploadPhoto = finder.castView(view, R.id.img_upload_photo, "field 'imgUploadPhoto'");
    view = finder.findRequiredView(source, R.id.img_display, "field 'imgDisplay'");
    target.imgDisplay = finder.castView(view, R.id.img_display, "field 'imgDisplay'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.iv_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload'");
    target.layoutUpload = finder.castView(view, R.id.layout_upload, "field 'layoutUpload'");
    // The field name and the id differ here: layout_option1 fills layoutOption, the panel holding
    // the four choice views.
    view = finder.findRequiredView(source, R.id.layout_option1, "field 'layoutOption'");
    target.layoutOption = finder.castView(view, R.id.layout_option1, "field 'layoutOption'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_most_one, "field 'tvMostOne'");
    target.tvMostOne = finder.castView(view, R.id.tv_most_one, "field 'tvMostOne'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
    target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    // courseType and ll_count are both required, even though each one is only made visible in one
    // of the two layouts the fragment can inflate.
    view = finder.findRequiredView(source, R.id.courseType, "field 'courseType'");
    target.courseType = finder.castView(view, R.id.courseType, "field 'courseType'");
    view = finder.findRequiredView(source, R.id.ll_answer_correct, "field 'll_answer_correct'");
    target.ll_answer_correct = finder.castView(view, R.id.ll_answer_correct, "field 'll_answer_correct'");
    view = finder.findRequiredView(source, R.id.tv_yes_answer, "field 'tv_yes_answer'");
    target.tv_yes_answer = finder.castView(view, R.id.tv_yes_answer, "field 'tv_yes_answer'");
    view = finder.findRequiredView(source, R.id.tv_my_answer, "field 'tv_my_answer'");
    target.tv_my_answer = finder.castView(view, R.id.tv_my_answer, "field 'tv_my_answer'");
    view = finder.findRequiredView(source, R.id.correct, "field 'correct'");
    target.correct = finder.castView(view, R.id.correct, "field 'correct'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'll_count'");
    target.ll_count = finder.castView(view, R.id.ll_count, "field 'll_count'");
    view = finder.findRequiredView(source, R.id.tv_test_num, "field 'tv_test_num'");
    target.tv_test_num = finder.castView(view, R.id.tv_test_num, "field 'tv_test_num'");
    view = finder.findRequiredView(source, R.id.tv_already_select, "field 'tv_already_select'");
    target.tv_already_select = finder.castView(view, R.id.tv_already_select, "field 'tv_already_select'");
    // tv_already_select is cast to whatever type the field declares, which is a MathView in the
    // fragment, not a TextView.
    view = finder.findRequiredView(source, R.id.knowledgePointName, "field 'knowledgePointName'");
    target.knowledgePointName = finder.castView(view, R.id.knowledgePointName, "field 'knowledgePointName'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'll_desc'");
    target.ll_desc = finder.castView(view, R.id.ll_desc, "field 'll_desc'");
    // The array order is fixed as tv_A, tv_B, tv_C, tv_D. Index 0 is therefore option A, and the
    // fragment's loops visit the options in that order.
    target.textViews = ButterKnife.Finder.arrayOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_A, "field 'textViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_B, "field 'textViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_C, "field 'textViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_D, "field 'textViews'"));
  }

  /**
   * unbind nulls every field bind set, the textViews array included, so the fragment holds no view
   * references after its view is destroyed. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.etAnswer = null;
    target.layoutAnswer = null;
    target.tvSolve = null;
    target.imgUploadPhoto = null;
    target.imgDisplay = null;
    target.delete = null;
    target.layoutUpload = null;
    target.layoutOption = null;
    target.webView = null;
    target.tvMsg = null;
    target.tvMostOne = null;
    target.tvSubmit = null;
    target.tv_index = null;
    target.tv_sum = null;
    target.courseType = null;
    target.ll_answer_correct = null;
    target.tv_yes_answer = null;
    target.tv_my_answer = null;
    target.correct = null;
    target.ll_count = null;
    target.tv_test_num = null;
    target.tv_already_select = null;
    target.knowledgePointName = null;
    target.ll_desc = null;
    target.textViews = null;
  }
}
