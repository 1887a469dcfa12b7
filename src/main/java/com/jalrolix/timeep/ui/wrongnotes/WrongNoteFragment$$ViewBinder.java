/*
 * Assigns the fragment's rvView and rlContent from views found by id, and unbind sets both back to
 * null. findRequiredView fails with the quoted field name if a view is missing from the layout.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class WrongNoteFragment$$ViewBinder<T extends WrongNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override public void unbind(T target) {
    target.rvView = null;
    target.rlContent = null;
  }
}
