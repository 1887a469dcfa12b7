/*
 * Wires the exam-training fragment's views from its layout. bind looks up each required view by
 * id, stores it in the matching fragment field, and attaches debounced click listeners that call
 * the fragment's two tab handlers. unbind clears the same fields once the fragment's view is
 * destroyed.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ExamTrainingFragment$$ViewBinder<T extends ExamTrainingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The chapter row gets both its field and its click handler from this one lookup.
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter' and method 'chapterClick'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
    // The point row only gets a click handler, because the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.ll_point, "method 'pointClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pointClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields set in bind are cleared here.
    target.llChapter = null;
    target.tvChapter = null;
    target.tvPoint = null;
    target.tvBook = null;
  }
}
