/*
 * Binds eight views from the curriculum study fragment's layout to its fields, four tab labels and
 * the four containers that hold them, and clears those fields again. bind looks up each id in the
 * source with findRequiredView, which fails with the quoted field description if the layout lacks
 * that id, then castView casts the view to the field's declared type. unbind nulls all eight
 * fields, so the fragment keeps no view references once ButterKnife.unbind runs from its
 * onDestroyView.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadCurriculumStudyFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.PadCurriculumStudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only feeds the error message; the id alone decides which view is
    // found.
    view = finder.findRequiredView(source, R.id.tv_resource, "field 'tv_resource'");
    target.tv_resource = finder.castView(view, R.id.tv_resource, "field 'tv_resource'");
    view = finder.findRequiredView(source, R.id.ll_resource, "field 'll_resource'");
    target.ll_resource = finder.castView(view, R.id.ll_resource, "field 'll_resource'");
    view = finder.findRequiredView(source, R.id.tv_sync_topic, "field 'tv_sync_topic'");
    target.tv_sync_topic = finder.castView(view, R.id.tv_sync_topic, "field 'tv_sync_topic'");
    view = finder.findRequiredView(source, R.id.ll_sync_topic, "field 'll_sync_topic'");
    target.ll_sync_topic = finder.castView(view, R.id.ll_sync_topic, "field 'll_sync_topic'");
    view = finder.findRequiredView(source, R.id.tv_material, "field 'tv_material'");
    target.tv_material = finder.castView(view, R.id.tv_material, "field 'tv_material'");
    view = finder.findRequiredView(source, R.id.ll_material, "field 'll_material'");
    target.ll_material = finder.castView(view, R.id.ll_material, "field 'll_material'");
    view = finder.findRequiredView(source, R.id.tv_study_notes, "field 'tv_study_notes'");
    target.tv_study_notes = finder.castView(view, R.id.tv_study_notes, "field 'tv_study_notes'");
    view = finder.findRequiredView(source, R.id.ll_study_notes, "field 'll_study_notes'");
    target.ll_study_notes = finder.castView(view, R.id.ll_study_notes, "field 'll_study_notes'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field here mirrors bind one for one, so a field added to bind must also be
    // cleared here.
    target.tv_resource = null;
    target.ll_resource = null;
    target.tv_sync_topic = null;
    target.ll_sync_topic = null;
    target.tv_material = null;
    target.ll_material = null;
    target.tv_study_notes = null;
    target.ll_study_notes = null;
  }
}
