/*
 * Binds the self-training fragment's title, record link, search row, chapter and point rows and
 * their labels, and connects clicks: the search row to search and both rows to onClickChild.
 */
package com.jalrolix.timeep.ui.ipadpackage.autolearn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadSelfTrainingFragment$$ViewBinder<T extends PadSelfTrainingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL' and method 'search'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so a
    // quick double tap calls search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // onCreateView calls llChapter.performClick right after binding, so this listener must be
    // attached here for the chapter list to appear at start.
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    // The chapter and point rows go to the fragment's handler, not to the hosting screen.
    view.setOnClickListener(target::onClickChild);
    // ll_point has no field; its view is found only to attach the listener, which is why the
    // message names the method.
    view = finder.findRequiredView(source, R.id.ll_point, "method 'onClickChild'");
    view.setOnClickListener(target::onClickChild);
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
  }

  @Override
  public void unbind(T target) {
    // Listeners stay on the views; only the field references are cleared.
    target.tv_action_title = null;
    target.tv_learning_record = null;
    target.searchLL = null;
    target.llChapter = null;
    target.tvChapter = null;
    target.tvPoint = null;
    target.tvBook = null;
  }
}
