/*
 * Binds the sync-question fragment's content container, view pager and save control from its
 * layout, failing through findRequiredView if an id is missing, and nulls all three in unbind.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadCurriculumSyncTopicFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.PadCurriculumSyncTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    // The view is cast to the field's TextView type, whatever its rl_ prefix suggests.
    view = finder.findRequiredView(source, R.id.rl_save, "field 'rl_save'");
    target.rl_save = finder.castView(view, R.id.rl_save, "field 'rl_save'");
  }

  @Override
  public void unbind(T target) {
    target.rlContent = null;
    target.mViewPager = null;
    target.rl_save = null;
  }
}
