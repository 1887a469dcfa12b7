/*
 * Fills CurriculumLearnActivity's two bound text views from the view hierarchy in source when bind
 * runs, and nulls them again in unbind. Each lookup goes through findRequiredView, so a layout
 * lacking either id makes bind fail with the quoted field name as its description.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumLearnActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.CurriculumLearnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.study_commit, "field 'study_commit'");
    target.study_commit = finder.castView(view, R.id.study_commit, "field 'study_commit'");
  }

  @Override
  public void unbind(T target) {
    target.tvSelectMenu = null;
    target.study_commit = null;
  }
}
