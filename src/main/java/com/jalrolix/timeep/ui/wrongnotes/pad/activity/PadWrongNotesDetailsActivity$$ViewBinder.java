/*
 * Connects the activity's four bound fields to views from its layout and lets go of them again.
 * bind looks up each id in source with findRequiredView, which fails with the given field
 * description if the view is absent, then casts the view to the field's type. unbind sets the same
 * four fields back to null so the activity stops referencing those views.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.AdvancedWebView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PadWrongNotesDetailsActivity$$ViewBinder<T extends PadWrongNotesDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wrong_count, "field 'mTvWrongCount'");
    target.mTvWrongCount = finder.castView(view, R.id.tv_wrong_count, "field 'mTvWrongCount'");
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_html_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'mRightAnswer'");
    target.mRightAnswer = finder.castView(view, R.id.tv_right_answer, "field 'mRightAnswer'");
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
  }

  /**
   * Must clear exactly the fields that bind sets, so a field added to bind needs a matching null
   * here.
   */
  @Override
  public void unbind(T target) {
    target.mTvWrongCount = null;
    target.mWebView = null;
    target.mRightAnswer = null;
    target.rvView = null;
  }
}
