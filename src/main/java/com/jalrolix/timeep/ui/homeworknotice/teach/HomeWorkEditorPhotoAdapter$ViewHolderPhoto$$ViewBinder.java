/*
 * Binds and releases the three views of one photo cell for ButterKnife. bind looks up each id in
 * the given source view, fails if the view is absent, and casts it to the field's type. unbind
 * nulls the same fields so the holder drops its view references.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.github.rayboot.widget.ratioview.RatioImageView;

public class HomeWorkEditorPhotoAdapter$ViewHolderPhoto$$ViewBinder<T extends HomeWorkEditorPhotoAdapter.ViewHolderPhoto> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = (RatioImageView) finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    target.ivPhotoLabel = (ImageView) finder.castView(view, R.id.ivPhotoLabel, "field 'ivPhotoLabel'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  /**
   * Clears exactly the fields that bind assigned, so both methods must change together when a view
   * is added.
   */
  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.ivPhotoLabel = null;
    target.ivDelete = null;
  }
}
