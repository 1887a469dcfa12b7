/*
 * Binds and unbinds PublishStep2ResouceFragment's grid list: bind looks up rv_ac_wrtings in the
 * source view and requires it to exist, while unbind clears the field.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PublishStep2ResouceFragment$$ViewBinder<T extends PublishStep2ResouceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
  }

  @Override
  public void unbind(T target) {
    target.rvAcWrtings = null;
  }
}
