/*
 * Connects the note fragment's container, edit box and save button to its fields by resource id,
 * and nulls them on unbind. bind finds each required view in source and casts it to the field's
 * type. unbind resets the same three fields.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadCurriculumNoteFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.PadCurriculumNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the lookup, so a layout without the id is reported against
    // that field.
    view = finder.findRequiredView(source, R.id.course_note, "field 'course_note'");
    target.course_note = finder.castView(view, R.id.course_note, "field 'course_note'");
    view = finder.findRequiredView(source, R.id.course_note_edit, "field 'course_note_edit'");
    target.course_note_edit = finder.castView(view, R.id.course_note_edit, "field 'course_note_edit'");
    view = finder.findRequiredView(source, R.id.rl_save, "field 'rl_save'");
    target.rl_save = finder.castView(view, R.id.rl_save, "field 'rl_save'");
  }

  @Override
  public void unbind(T target) {
    target.course_note = null;
    target.course_note_edit = null;
    target.rl_save = null;
  }
}
