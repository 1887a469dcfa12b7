/*
 * Wires the chapter fragment's layout to the fragment. Four views are stored in its fields, and
 * four clickable views forward their clicks to clickBook, clickChapter, clickTopic and
 * clickPreview. ButterKnife.bind in the fragment's onCreateView runs bind, and a missing id or
 * wrong view type throws there.
 */
package com.jalrolix.timeep.ui.publishtest.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ChapterFragment$$ViewBinder<T extends ChapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_per_view, "field 'previewLayout'");
    target.previewLayout = (RelativeLayout) finder.castView(view, R.id.layout_per_view, "field 'previewLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = (TextView) finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view = (View) finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter'");
    target.tvChapter = (TextView) finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view = (View) finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = (TextView) finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    // The click views are not kept in fields. Each one gets a DebouncingOnClickListener, which
    // ignores further clicks on any debounced view until the main thread has run the pending
    // re-enable, so a quick double tap does not start two activities.
    view = (View) finder.findRequiredView(source, R.id.layout_book, "method 'clickBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as the method's only argument.
        target.clickBook(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_chapter, "method 'clickChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChapter(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_topic, "method 'clickTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopic(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_preview, "method 'clickPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreview(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled. The four click listeners stay on their views and keep
   * referencing the fragment until those views are discarded.
   */
  @Override
  public void unbind(T target) {
    target.previewLayout = null;
    target.tvBook = null;
    target.tvChapter = null;
    target.tvSelectCount = null;
  }
}
