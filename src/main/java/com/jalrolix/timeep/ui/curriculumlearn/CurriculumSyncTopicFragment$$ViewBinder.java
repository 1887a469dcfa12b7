/*
 * Connects the sync-topic fragment to its layout by looking up the content frame and the pager by
 * id and casting each to its field type.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumSyncTopicFragment$$ViewBinder<T extends CurriculumSyncTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout without either id fails when binding.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets both view fields back to null.
    target.rlContent = null;
    target.viewPager = null;
  }
}
