/*
 * Binds the activity's annotated view fields to views in its inflated layout and clears them
 * again. bind looks up each of the five ids as a required view and casts it to the field's type.
 * unbind sets the same five fields back to null. Any field added to the activity with @Bind needs
 * a matching step in both methods.
 */
package com.jalrolix.timeep.ui.studentgrade.family;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class StudentGradeFamilyActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.studentgrade.family.StudentGradeFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the field in its message, if the id is absent from
   * source. The cast then fails if the view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
  }

  /**
   * Nulling the fields lets the activity stop holding on to the views after they are released.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.tvNull = null;
  }
}
