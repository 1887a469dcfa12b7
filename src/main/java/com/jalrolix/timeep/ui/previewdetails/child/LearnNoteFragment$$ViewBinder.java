/*
 * Connects LearnNoteFragment's five view fields to its layout for ButterKnife. bind finds each
 * view by id, casts it and assigns it. It also gives the edit and submit buttons click listeners
 * that pass the clicked view to onClickFragment, which tells them apart by id. unbind clears the
 * five fields.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class LearnNoteFragment$$ViewBinder<T extends LearnNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClickFragment'");
    target.btnEdit = (Button) finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // ButterKnife's debouncing listener ignores a click that comes before the previous one has
    // finished being handled, so a quick double tap reaches onClickFragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onClickFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_note_content, "field 'etNoteContent'");
    target.etNoteContent = (EditText) finder.castView(view, R.id.et_note_content, "field 'etNoteContent'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickFragment'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onClickFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_note_content, "field 'tvNoteContent'");
    target.tvNoteContent = (TextView) finder.castView(view, R.id.tv_note_content, "field 'tvNoteContent'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'");
    target.tvTextCount = (TextView) finder.castView(view, R.id.tv_text_count, "field 'tvTextCount'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView; the button listeners set in
   * bind are not removed here.
   */
  @Override
  public void unbind(final T target) {
    target.btnEdit = null;
    target.etNoteContent = null;
    target.btnSubmit = null;
    target.tvNoteContent = null;
    target.tvTextCount = null;
  }
}
