/*
 * Connects three views of the inflated layout to the matching fields of the publish-step-3
 * activity by resource id, and clears those fields again on unbind.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MFlippedPublishStep3Activity$$ViewBinder<T extends MFlippedPublishStep3Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's declared type. If the layout
   * lacks any of the three ids, the lookup fails and binding stops.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.rl_pre, "field 'rl_pre'");
    target.rl_pre = finder.castView(view, R.id.rl_pre, "field 'rl_pre'");
    view = finder.findRequiredView(source, R.id.rv_select_class, "field 'rv_select_class'");
    target.rv_select_class = finder.castView(view, R.id.rv_select_class, "field 'rv_select_class'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.tv_action_title = null;
    target.rl_pre = null;
    target.rv_select_class = null;
  }
}
