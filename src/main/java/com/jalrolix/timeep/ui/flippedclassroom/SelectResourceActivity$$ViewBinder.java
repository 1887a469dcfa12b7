/*
 * Binds the activity's title TextView: bind looks up R.id.tv_action_title in the source, fails if
 * it is absent, and stores it in target.tv_action_title. unbind clears that field again.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SelectResourceActivity$$ViewBinder<T extends SelectResourceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  @Override public void unbind(T target) {
    target.tv_action_title = null;
  }
}
