/*
 * Connects SelectPhotoActivity's toolbar and photo grid fields to their views: bind looks up each
 * required id in the source and casts it into the target's field, and unbind sets both fields back
 * to null so the target stops holding the views.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SelectPhotoActivity$$ViewBinder<T extends SelectPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'mPhotoGrid'");
    target.mPhotoGrid = finder.castView(view, R.id.gv_photos, "field 'mPhotoGrid'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mPhotoGrid = null;
  }
}
