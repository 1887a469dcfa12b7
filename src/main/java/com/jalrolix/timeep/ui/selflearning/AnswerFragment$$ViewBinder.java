/*
 * Binds the answer screen's views onto an AnswerFragment by resource id and releases them again.
 * bind looks up each required view in source through the Finder and casts it into the matching
 * target field, and unbind nulls the same thirteen fields. bind must run before the fragment reads
 * any of these fields. The quoted string passed with each id names the field in the error
 * ButterKnife raises when a required view is missing.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AnswerFragment$$ViewBinder<T extends AnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused, so each lookup result is cast into its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.html_view, "field 'htmlView'");
    target.htmlView = finder.castView(view, R.id.html_view, "field 'htmlView'");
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
    view = finder.findRequiredView(source, R.id.layout_option1, "field 'layoutOption'");
    target.layoutOption = finder.castView(view, R.id.layout_option1, "field 'layoutOption'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_most_one, "field 'tvMostOne'");
    target.tvMostOne = finder.castView(view, R.id.tv_most_one, "field 'tvMostOne'");
    // The four option views are gathered in the fixed order A, B, C, D. AnswerFragment walks this
    // array to mark a saved answer, to keep one option selected and to read the chosen label.
    target.textViews = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.tv_A, "field 'textViews'"), finder.<TextView>findRequiredView(source, R.id.tv_B, "field 'textViews'"), finder.<TextView>findRequiredView(source, R.id.tv_C, "field 'textViews'"), finder.<TextView>findRequiredView(source, R.id.tv_D, "field 'textViews'"));
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the order bind filled them, and textViews is dropped as a whole array.
    target.htmlView = null;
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
    target.textViews = null;
  }
}
