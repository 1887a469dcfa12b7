/*
 * Binds the fragment's container layout and recyclerView fields from the inflated view in bind,
 * failing with the field name if either id is missing. unbind sets both back to null so the
 * fragment drops them once its views are gone.
 */
package com.jalrolix.timeep.ui.ipadpackage.classschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadTeachPersonalFragment$$ViewBinder<T extends PadTeachPersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.recyclerView = null;
  }
}
