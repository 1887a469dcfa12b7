/*
 * Connects SelectPhotoIpadActivity's title text view and photo grid fields to their views: bind
 * finds each required id in the source and casts it into the matching target field, and unbind
 * sets both back to null so the target stops holding them.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SelectPhotoIpadActivity$$ViewBinder<T extends SelectPhotoIpadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'mPhotoGrid'");
    target.mPhotoGrid = finder.castView(view, R.id.gv_photos, "field 'mPhotoGrid'");
  }

  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.mPhotoGrid = null;
  }
}
