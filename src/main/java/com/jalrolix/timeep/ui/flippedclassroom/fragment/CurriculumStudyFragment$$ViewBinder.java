/*
 * Binds the eight tab views of CurriculumStudyFragment, one label and one container per tab, to
 * the fragment's annotated fields. bind runs from ButterKnife.bind when the fragment inflates its
 * layout. unbind runs from ButterKnife.unbind in onDestroyView. Each lookup is required, so a
 * layout without one of these ids fails at bind time rather than leaving a null field.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumStudyFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.CurriculumStudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds the view by id and then casts it to the field's declared type. The
    // quoted field name only feeds the error message if the view is missing or has the wrong type.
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
    // Clearing every field lets the fragment drop its references to the destroyed view tree while
    // the fragment instance itself lives on.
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
