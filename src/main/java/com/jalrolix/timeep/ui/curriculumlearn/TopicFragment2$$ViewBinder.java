/*
 * Binds the topic fragment's view fields from its inflated layout. It looks up the question number
 * label, the option row and the WebView, and gathers the four option labels into one array. Each
 * lookup uses findRequiredView, so a layout missing one of these ids fails at bind time with the
 * field name in the message. unbind clears every field it set.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class TopicFragment2$$ViewBinder<T extends TopicFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_topic_index, "field 'tv_topic_index'");
    target.tv_topic_index = finder.castView(view, R.id.tv_topic_index, "field 'tv_topic_index'");
    view = finder.findRequiredView(source, R.id.layout_option1, "field 'layoutOption'");
    target.layoutOption = finder.castView(view, R.id.layout_option1, "field 'layoutOption'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The array order is A, B, C, D. The fragment's loops rely on this order when they select or
    // read an option.
    target.textViews = ButterKnife.Finder.arrayOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_A, "field 'textViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_B, "field 'textViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_C, "field 'textViews'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_D, "field 'textViews'"));
  }

  /**
   * Clears the references so the fragment stops holding views from a destroyed layout. After this,
   * every bound field is null until the next bind.
   */
  @Override public void unbind(T target) {
    target.tv_topic_index = null;
    target.layoutOption = null;
    target.webView = null;
    target.textViews = null;
  }
}
