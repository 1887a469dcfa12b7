/*
 * Binds the six views of IpadMainActivity's layout to its package-visible fields, and clears them
 * again. bind looks up each view by id in the source, failing with the quoted field description if
 * a required view is absent, then casts it to the field's type. unbind sets the same six fields
 * back to null.
 */
package com.jalrolix.timeep.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class IpadMainActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.IpadMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup; each findRequiredView and castView pair passes the
    // same id, so the cast applies to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
    target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
    view = finder.findRequiredView(source, R.id.teacher_img, "field 'teacher_img'");
    target.teacher_img = finder.castView(view, R.id.teacher_img, "field 'teacher_img'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpager_left, "field 'viewpager_left'");
    target.viewpager_left = finder.castView(view, R.id.viewpager_left, "field 'viewpager_left'");
    view = finder.findRequiredView(source, R.id.viewpager_right, "field 'viewpager_right'");
    target.viewpager_right = finder.castView(view, R.id.viewpager_right, "field 'viewpager_right'");
    view = finder.findRequiredView(source, R.id.ll_personal, "field 'll_personal'");
    target.ll_personal = finder.castView(view, R.id.ll_personal, "field 'll_personal'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references means the target no longer holds the views after unbind; any later
    // access to the fields sees null.
    target.teacher_name = null;
    target.teacher_img = null;
    target.viewPager = null;
    target.viewpager_left = null;
    target.viewpager_right = null;
    target.ll_personal = null;
  }
}
