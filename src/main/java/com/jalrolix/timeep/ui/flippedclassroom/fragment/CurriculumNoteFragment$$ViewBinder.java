/*
 * Binds the note layout's frame, edit box and two text views to fields of the fragment and clears
 * them again. bind finds each id in the source, casts the view to the field's declared type and
 * stores it, passing the field name so a missing or mistyped view can be reported by name.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumNoteFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.CurriculumNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_note, "field 'course_note'");
    target.course_note = (FrameLayout) finder.castView(view, R.id.course_note, "field 'course_note'");
    view = finder.findRequiredView(source, R.id.course_note_edit, "field 'course_note_edit'");
    target.course_note_edit = (EditText) finder.castView(view, R.id.course_note_edit, "field 'course_note_edit'");
    view = finder.findRequiredView(source, R.id.rl_save, "field 'rl_save'");
    target.rl_save = (TextView) finder.castView(view, R.id.rl_save, "field 'rl_save'");
    view = finder.findRequiredView(source, R.id.reWrite, "field 'reWrite'");
    target.reWrite = (TextView) finder.castView(view, R.id.reWrite, "field 'reWrite'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView, so the fragment no longer references the edit
   * box or the save and rewrite views.
   */
  @Override public void unbind(T target) {
    target.course_note = null;
    target.course_note_edit = null;
    target.rl_save = null;
    target.reWrite = null;
  }
}
