/*
 * Copies four views of the difficulty dialog's layout into the dialog's fields on bind, and clears
 * those fields on unbind. ButterKnife.bind in the dialog's onCreateView runs bind.
 * findRequiredView throws if an id is absent from the layout, and castView throws if a view is not
 * of the field's type, so a layout mismatch shows up at bind time.
 */
package com.jalrolix.timeep.ui.publishtest.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PickDifficultyDialog$$ViewBinder<T extends PickDifficultyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_difficulty, "field 'rvDifficulty'");
    target.rvDifficulty = (RecyclerView) finder.castView(view, R.id.recycler_difficulty, "field 'rvDifficulty'");
    view = (View) finder.findRequiredView(source, R.id.recycler_type, "field 'rvType'");
    target.rvType = (RecyclerView) finder.castView(view, R.id.recycler_type, "field 'rvType'");
    view = (View) finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = (View) finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
  }

  /**
   * Only the field references are cleared; the views themselves and any listeners set on them stay
   * as they are.
   */
  @Override public void unbind(T target) {
    target.rvDifficulty = null;
    target.rvType = null;
    target.btnReset = null;
    target.btnFinish = null;
  }
}
