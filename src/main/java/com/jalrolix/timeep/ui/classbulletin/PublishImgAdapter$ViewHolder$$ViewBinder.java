/*
 * Attaches each grid cell's photo view, add-photo label and delete icon to the view holder's
 * fields by layout id, naming the field in the error when an id is missing, and sets all three
 * fields back to null on unbind.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PublishImgAdapter$ViewHolder$$ViewBinder<T extends com.jalrolix.timeep.ui.classbulletin.PublishImgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ratioIvPhoto'");
    target.ratioIvPhoto = finder.castView(view, R.id.iv_photo, "field 'ratioIvPhoto'");
    view = finder.findRequiredView(source, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    target.ivPhotoLabel = finder.castView(view, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDeleteLabel'");
    target.ivDeleteLabel = finder.castView(view, R.id.iv_delete, "field 'ivDeleteLabel'");
  }

  @Override public void unbind(T target) {
    target.ratioIvPhoto = null;
    target.ivPhotoLabel = null;
    target.ivDeleteLabel = null;
  }
}
