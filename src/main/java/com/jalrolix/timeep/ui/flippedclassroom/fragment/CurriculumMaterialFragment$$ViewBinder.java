/*
 * Binds the three views of the course-material layout to fields of the fragment and clears them
 * again. bind finds each id in the source, casts the view to the field's type and stores it,
 * passing the field name along so a missing or mistyped view can be reported by name.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumMaterialFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.CurriculumMaterialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.curriculum_material_root, "field 'flRoot'");
    target.flRoot = (FrameLayout) finder.castView(view, R.id.curriculum_material_root, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rc_curriculum_material, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rc_curriculum_material, "field 'mRecyclerView'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView; nulling the fields drops the fragment's
   * references to the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
