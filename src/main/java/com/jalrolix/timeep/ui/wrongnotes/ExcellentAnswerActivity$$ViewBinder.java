/*
 * Connects an ExcellentAnswerActivity to its layout. bind finds each of the four required views by
 * id in the source, casts it to the field's type and assigns it. unbind sets all four fields back
 * to null. A missing id makes the finder fail during bind, and the error names the field using the
 * description string.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ExcellentAnswerActivity$$ViewBinder<T extends ExcellentAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.flRootView = null;
    target.flContainer = null;
    target.recyclerView = null;
  }
}
