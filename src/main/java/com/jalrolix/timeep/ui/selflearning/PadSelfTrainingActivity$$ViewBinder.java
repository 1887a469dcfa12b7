/*
 * Connects PadSelfTrainingActivity's annotated fields to views for ButterKnife. bind finds each
 * required view by id, casts it and stores it on the target, and gives searchLL a debounced
 * listener that calls search(). unbind nulls the same seven fields. Only searchLL gets a listener
 * in this binder, so it handles no clicks on the chapter or point rows.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadSelfTrainingActivity$$ViewBinder<T extends PadSelfTrainingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
    // One lookup serves both the searchLL field and the search click binding, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL' and method 'search'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.search();
      }
    });
    // Fails at bind time if ll_chapter is missing, since onCreate calls performClick on it right
    // after binding.
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
  }

  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.tv_learning_record = null;
    target.searchLL = null;
    target.llChapter = null;
    target.tvChapter = null;
    target.tvPoint = null;
    target.tvBook = null;
  }
}
