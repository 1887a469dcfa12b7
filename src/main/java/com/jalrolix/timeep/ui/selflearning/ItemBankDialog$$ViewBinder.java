/*
 * Connects ItemBankDialog to its inflated layout: bind looks up each required view by id, casts it
 * into the matching field of the target, and attaches click listeners that all forward to the
 * target's myOnClick, while unbind clears those fields again. The dialog binds after inflating or
 * reusing its root view and unbinds in onDestroyView, so the fields are non-null only between
 * those two calls.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ItemBankDialog$$ViewBinder<T extends ItemBankDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ns_view, "field 'nsView'");
    target.nsView = finder.castView(view, R.id.ns_view, "field 'nsView'");
    view = finder.findRequiredView(source, R.id.ll_book_list, "field 'llBookList'");
    target.llBookList = finder.castView(view, R.id.ll_book_list, "field 'llBookList'");
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    view = finder.findRequiredView(source, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    target.bookRecyclerView = finder.castView(view, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.ll_grade, "field 'llGrade'");
    view = finder.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'myOnClick'");
    target.llBook = finder.castView(view, R.id.ll_book, "field 'llBook'");
    // The debouncing listener ignores clicks that arrive before the previous debounced click has
    // been processed, so a quick double tap reaches myOnClick once; the reset, finish and
    // list-header views below use the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myOnClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myOnClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // The list header has no field; it is looked up only so its clicks go to myOnClick.
    view = finder.findRequiredView(source, R.id.ll_book_list_head, "method 'myOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nsView = null;
    target.llBookList = null;
    target.phaseRecyclerView = null;
    target.subjectRecyclerView = null;
    target.gradeRecyclerView = null;
    target.bookRecyclerView = null;
    target.llGrade = null;
    target.llBook = null;
    target.tvBook = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
