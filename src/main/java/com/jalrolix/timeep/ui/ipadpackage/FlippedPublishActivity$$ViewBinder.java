/*
 * Wires the activity's title text view from its layout after ButterKnife.bind and clears that
 * reference on unbind; a missing view makes findRequiredView fail instead of leaving the field
 * null.
 */
package com.jalrolix.timeep.ui.ipadpackage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class FlippedPublishActivity$$ViewBinder<T extends FlippedPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flippded_title, "field 'flippded_title'");
    target.flippded_title = finder.castView(view, R.id.flippded_title, "field 'flippded_title'");
  }

  @Override
  public void unbind(T target) {
    target.flippded_title = null;
  }
}
