/*
 * Binds the fragment's annotated view fields to views found in an inflated layout, and clears them
 * again. bind looks up each ID in the source, casts the view to the field's declared type and
 * assigns it. unbind nulls the same fields, so the fragment no longer holds these views once its
 * layout is gone.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.DrawableTextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

@SuppressWarnings("uncheck")
public class PadWrongAnswerFragment$$ViewBinder<T extends PadWrongAnswerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A required lookup fails with an error naming the quoted field if the ID is absent from the
   * source, and castView reports the same name if the view found has the wrong type. A layout that
   * drops or retypes any of these IDs therefore breaks binding for the whole fragment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused between the lookup and the cast for each single-view field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.html_view, "field 'htmlView'");
    target.htmlView = (HtmlTextView) finder.castView(view, R.id.html_view, "field 'htmlView'");
    view = (View) finder.findRequiredView(source, R.id.et_my_answer, "field 'etAnswer'");
    target.etAnswer = (EditText) finder.castView(view, R.id.et_my_answer, "field 'etAnswer'");
    view = (View) finder.findRequiredView(source, R.id.layout_answer, "field 'layoutAnswer'");
    target.layoutAnswer = (LinearLayout) finder.castView(view, R.id.layout_answer, "field 'layoutAnswer'");
    view = (View) finder.findRequiredView(source, R.id.tv_solve, "field 'tvSolve'");
    target.tvSolve = (TextView) finder.castView(view, R.id.tv_solve, "field 'tvSolve'");
    view = (View) finder.findRequiredView(source, R.id.img_upload_photo, "field 'imgUploadPhoto'");
    // The field type decides the cast, so the view with this ID must be a TextView or a subclass
    // of it.
    target.imgUploadPhoto = (TextView) finder.castView(view, R.id.img_upload_photo, "field 'imgUploadPhoto'");
    view = (View) finder.findRequiredView(source, R.id.txt_send, "field 'txt_send'");
    target.txt_send = (TextView) finder.castView(view, R.id.txt_send, "field 'txt_send'");
    view = (View) finder.findRequiredView(source, R.id.img_display, "field 'imgDisplay'");
    target.imgDisplay = (ImageView) finder.castView(view, R.id.img_display, "field 'imgDisplay'");
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'delete'");
    view = (View) finder.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload'");
    target.layoutUpload = (RelativeLayout) finder.castView(view, R.id.layout_upload, "field 'layoutUpload'");
    view = (View) finder.findRequiredView(source, R.id.layout_option1, "field 'layoutOption'");
    target.layoutOption = (LinearLayout) finder.castView(view, R.id.layout_option1, "field 'layoutOption'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = (View) finder.findRequiredView(source, R.id.tv_most_one, "field 'tvMostOne'");
    target.tvMostOne = (TextView) finder.castView(view, R.id.tv_most_one, "field 'tvMostOne'");
    view = (View) finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    target.tvKnowledgePoint = (DrawableTextView) finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view = (View) finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
    target.tvDifficulty = (TextView) finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
    // The four option views are collected in tv_A, tv_B, tv_C, tv_D order into one array. The
    // fragment iterates this array to clear, set and read the selected option.
    target.textViews = ButterKnife.Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_A, "field 'textViews'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_B, "field 'textViews'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_C, "field 'textViews'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_D, "field 'textViews'"));
  }

  /**
   * Must null every field that bind assigns, including the option array, so any new binding needs
   * a matching line here. The fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.htmlView = null;
    target.etAnswer = null;
    target.layoutAnswer = null;
    target.tvSolve = null;
    target.imgUploadPhoto = null;
    target.txt_send = null;
    target.imgDisplay = null;
    target.delete = null;
    target.layoutUpload = null;
    target.layoutOption = null;
    target.webView = null;
    target.tvMsg = null;
    target.tvMostOne = null;
    target.tvKnowledgePoint = null;
    target.tvDifficulty = null;
    target.textViews = null;
  }
}
