/*
 * Binds CurriculumSyncTopicFragment's content area, pager, save and right-hand labels, and the
 * previous and next arrows to its annotated fields. bind runs when the fragment inflates its
 * layout, and unbind runs in onDestroyView. Each view is required, so a missing id fails at bind
 * time.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CurriculumSyncTopicFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.CurriculumSyncTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each cast names the target type explicitly. rl_save and img_right are cast to TextView
    // because that is how the fragment declares them.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.<RelativeLayout>castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rl_save, "field 'rl_save'");
    target.rl_save = finder.<TextView>castView(view, R.id.rl_save, "field 'rl_save'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.img_right = finder.<TextView>castView(view, R.id.img_right, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.img_pre, "field 'img_pre'");
    target.img_pre = finder.<ImageView>castView(view, R.id.img_pre, "field 'img_pre'");
    view = finder.findRequiredView(source, R.id.img_next, "field 'img_next'");
    target.img_next = finder.<ImageView>castView(view, R.id.img_next, "field 'img_next'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment release the destroyed view tree.
    target.rlContent = null;
    target.mViewPager = null;
    target.rl_save = null;
    target.img_right = null;
    target.img_pre = null;
    target.img_next = null;
  }
}
