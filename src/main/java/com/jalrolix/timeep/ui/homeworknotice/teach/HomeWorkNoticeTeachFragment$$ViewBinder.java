/*
 * Connects the fragment's three view fields to their views. bind looks up each id in the source,
 * requires the view to be present and casts it to the field's type, naming the quoted field in the
 * error if it is missing. unbind clears the same fields.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class HomeWorkNoticeTeachFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.homeworknotice.teach.HomeWorkNoticeTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl_Layout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srl_Layout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.flRootView = null;
  }
}
