/*
 * Fills EarnIntegralPadActivity's two scroll panels and its title text view from the pad layout,
 * and clears the same three fields on unbind.
 */
package com.jalrolix.timeep.ui.personal;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class EarnIntegralPadActivity$$ViewBinder<T extends EarnIntegralPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scl_family, "field 'sclFamily'");
    target.sclFamily = finder.castView(view, R.id.scl_family, "field 'sclFamily'");
    view = finder.findRequiredView(source, R.id.scl_teach, "field 'sclTeach'");
    target.sclTeach = finder.castView(view, R.id.scl_teach, "field 'sclTeach'");
    // The title field keeps its underscore name, so the lookup description names it as written,
    // and a layout without this id fails at bind.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Clears each bound field so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.sclFamily = null;
    target.sclTeach = null;
    target.tv_action_title = null;
  }
}
