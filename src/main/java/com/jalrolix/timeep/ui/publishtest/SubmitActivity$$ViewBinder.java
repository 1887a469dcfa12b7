/*
 * Connects a SubmitActivity to its inflated layout through ButterKnife. bind looks up five
 * required views by id and casts each into the matching field of the target. It also attaches a
 * debouncing click listener to the save button that forwards the click to clickSubmit. unbind
 * nulls the same five fields again.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class SubmitActivity$$ViewBinder<T extends SubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted description names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rc_className, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rc_className, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickSubmit'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has already
    // handled, so a quick double tap reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener set in bind stays on the save button.
    target.tvCancel = null;
    target.etTitle = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.recyclerView = null;
  }
}
