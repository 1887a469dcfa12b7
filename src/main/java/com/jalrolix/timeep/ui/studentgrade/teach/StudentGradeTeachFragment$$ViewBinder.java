/*
 * Connects the fragment's list, layout and empty-text fields to the views with the matching ids in
 * the bound source, and clears them again on unbind.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class StudentGradeTeachFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.studentgrade.teach.StudentGradeTeachFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView looks up one id, and its message names the field being filled; castView then
   * converts the view to that field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
  }

  /**
   * After this the fragment holds no bound views, so code that runs later must check these fields
   * for null.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.tvNull = null;
  }
}
