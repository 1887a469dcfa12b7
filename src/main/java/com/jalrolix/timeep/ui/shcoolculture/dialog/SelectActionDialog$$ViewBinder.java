/*
 * Connects SelectActionDialog's fields to views in an inflated layout and releases them later.
 * bind looks up each required view by id in the source, casts it and assigns it. The quoted field
 * name is used in the error raised when a view is absent. unbind sets every one of those fields
 * back to null. The dialog's ButterKnife.bind and ButterKnife.unbind calls reach these two
 * methods.
 */
package com.jalrolix.timeep.ui.shcoolculture.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SelectActionDialog$$ViewBinder<T extends com.jalrolix.timeep.ui.shcoolculture.dialog.SelectActionDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_read_state, "field 'tvHeaderReadState'");
    target.tvHeaderReadState = finder.<TextView>castView(view, R.id.tv_header_read_state, "field 'tvHeaderReadState'");
    view = finder.findRequiredView(source, R.id.ll_read_state, "field 'llReadState'");
    target.llReadState = finder.<LinearLayout>castView(view, R.id.ll_read_state, "field 'llReadState'");
    view = finder.findRequiredView(source, R.id.tv_book_return_date, "field 'tvBookReturnDate'");
    target.tvBookReturnDate = finder.<TextView>castView(view, R.id.tv_book_return_date, "field 'tvBookReturnDate'");
    view = finder.findRequiredView(source, R.id.ll_return_date, "field 'llReturnDate'");
    target.llReturnDate = finder.<LinearLayout>castView(view, R.id.ll_return_date, "field 'llReturnDate'");
    view = finder.findRequiredView(source, R.id.tv_header_book_type, "field 'tvHeaderBookType'");
    target.tvHeaderBookType = finder.<TextView>castView(view, R.id.tv_header_book_type, "field 'tvHeaderBookType'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.<Button>castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.<Button>castView(view, R.id.btn_finish, "field 'btnFinish'");
    // Array order follows the ids listed here: index 0 is tv_read_can, 1 is tv_read_out_date and 2
    // is tv_not_start. The dialog indexes state by these positions.
    target.state = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.tv_read_can, "field 'state'"), finder.<TextView>findRequiredView(source, R.id.tv_read_out_date, "field 'state'"), finder.<TextView>findRequiredView(source, R.id.tv_not_start, "field 'state'"));
    // Here index 0 is tv_return_date_1, index 1 is tv_return_date_2 and index 2 is
    // tv_return_date_0, so the number in an id does not match its index.
    target.host = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.tv_return_date_1, "field 'host'"), finder.<TextView>findRequiredView(source, R.id.tv_return_date_2, "field 'host'"), finder.<TextView>findRequiredView(source, R.id.tv_return_date_0, "field 'host'"));
    target.isJoin = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.tv_join, "field 'isJoin'"), finder.<TextView>findRequiredView(source, R.id.tv_no_join, "field 'isJoin'"));
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the destroyed view hierarchy.
    target.tvHeaderReadState = null;
    target.llReadState = null;
    target.tvBookReturnDate = null;
    target.llReturnDate = null;
    target.tvHeaderBookType = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.state = null;
    target.host = null;
    target.isJoin = null;
  }
}
