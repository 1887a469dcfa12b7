/*
 * Binds ten views of the training layout to the matching fields of the fragment by id, casting
 * each to the field's type; unbind sets those fields back to null. Every lookup is required, so a
 * layout missing any of these ids fails at bind time. No click handling is attached here, and the
 * fragment registers its own listeners after binding.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadMergesSelfXlFragment$$ViewBinder<T extends PadMergesSelfXlFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view or throws with the quoted field name, then casts it. A type
    // mismatch between the layout and the field also fails here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_learning_record, "field 'tv_learning_record'");
    target.tv_learning_record = finder.castView(view, R.id.tv_learning_record, "field 'tv_learning_record'");
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'llPoint'");
    target.llPoint = finder.castView(view, R.id.ll_point, "field 'llPoint'");
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
  }

  /**
   * Clears exactly the fields that bind assigned, dropping the fragment's references to the old
   * view hierarchy.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.tv_action_title = null;
    target.tv_learning_record = null;
    target.searchLL = null;
    target.llChapter = null;
    target.llPoint = null;
    target.tvChapter = null;
    target.tvPoint = null;
    target.tvBook = null;
  }
}
