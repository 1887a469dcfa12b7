/*
 * Binds the activity's mRecyclerView field to the recyclerView view in bind, failing with the
 * field name if it is missing, and sets it back to null in unbind.
 */
package com.jalrolix.timeep.ui.ipadpackage.classschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadScheduleActivity$$ViewBinder<T extends PadScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
