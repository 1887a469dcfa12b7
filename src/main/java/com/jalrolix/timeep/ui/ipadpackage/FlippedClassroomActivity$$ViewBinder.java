/*
 * Fills the activity's four view fields. bind finds each required view by id in the source and
 * casts it to the field's type, failing with the quoted field name if the view is absent. unbind
 * sets all four back to null.
 */
package com.jalrolix.timeep.ui.ipadpackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class FlippedClassroomActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.ipadpackage.FlippedClassroomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flipped_classroom, "field 'flipped_classroom'");
    target.flipped_classroom = finder.castView(view, R.id.flipped_classroom, "field 'flipped_classroom'");
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn'");
    target.publish_btn = finder.castView(view, R.id.publish_btn, "field 'publish_btn'");
    view = finder.findRequiredView(source, R.id.flippded_title, "field 'flippded_title'");
    target.flippded_title = finder.castView(view, R.id.flippded_title, "field 'flippded_title'");
    view = finder.findRequiredView(source, R.id.icon_shaixuan, "field 'icon_shaixuan'");
    target.icon_shaixuan = finder.castView(view, R.id.icon_shaixuan, "field 'icon_shaixuan'");
  }

  @Override
  public void unbind(T target) {
    target.flipped_classroom = null;
    target.publish_btn = null;
    target.flippded_title = null;
    target.icon_shaixuan = null;
  }
}
