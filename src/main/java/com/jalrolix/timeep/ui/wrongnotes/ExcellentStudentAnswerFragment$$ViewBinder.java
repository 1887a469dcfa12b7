/*
 * Connects ExcellentStudentAnswerFragment's single recyclerView field to the view with that id in
 * the source. bind fails if the view is absent, and unbind sets the field back to null.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ExcellentStudentAnswerFragment$$ViewBinder<T extends ExcellentStudentAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
