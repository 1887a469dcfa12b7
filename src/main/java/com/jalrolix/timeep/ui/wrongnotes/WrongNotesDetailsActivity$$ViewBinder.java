/*
 * Connects the views of a WrongNotesDetailsActivity to its fields by resource id, and disconnects
 * them again. bind looks up each id under the given source and casts the view to the field's
 * declared type. unbind sets the same five fields back to null, so the activity no longer holds
 * the views.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.AdvancedWebView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class WrongNotesDetailsActivity$$ViewBinder<T extends WrongNotesDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_wrong_count, "field 'mTvWrongCount'");
    target.mTvWrongCount = finder.castView(view, R.id.tv_wrong_count, "field 'mTvWrongCount'");
    view = finder.findRequiredView(source, R.id.webView_html_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_html_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'mRightAnswer'");
    target.mRightAnswer = finder.castView(view, R.id.tv_right_answer, "field 'mRightAnswer'");
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mTvWrongCount = null;
    target.mWebView = null;
    target.mRightAnswer = null;
    target.rvView = null;
  }
}
