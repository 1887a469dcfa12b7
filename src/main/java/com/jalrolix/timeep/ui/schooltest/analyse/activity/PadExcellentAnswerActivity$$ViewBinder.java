/*
 * Connects the root frame, the fragment container and the list of the excellent-answer activity to
 * their views when bound and sets them back to null when unbound, so bind follows setContentView
 * and unbind follows destruction.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadExcellentAnswerActivity$$ViewBinder<T extends PadExcellentAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup uses the quoted field name when the id is absent, and castView converts the found
    // view to the field's FrameLayout or RecyclerView type.
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the destroyed views from being held through the activity.
    target.flRootView = null;
    target.flContainer = null;
    target.recyclerView = null;
  }
}
