/*
 * Connects the material fragment to its layout by looking up the root frame, the swipe-refresh
 * container and the list by id, casting each to its field type, and clearing those fields again on
 * unbind.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumMaterialFragment$$ViewBinder<T extends CurriculumMaterialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout lacking one of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.curriculum_material_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.curriculum_material_root, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rc_curriculum_material, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rc_curriculum_material, "field 'mRecyclerView'");
  }

  /**
   * After this runs, the three view fields stay null until the next bind, and the fragment's
   * response callbacks test for that.
   */
  @Override
  public void unbind(T target) {
    target.flRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
