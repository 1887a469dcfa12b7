/*
 * Connects PadStaleDatedActivity's ten view fields to its inflated layout, and releases them
 * again. bind finds each view by id in source through the finder and casts it to the declared
 * field type, so a layout view of a different type fails during binding. unbind sets all ten
 * fields back to null, after which the activity must not use them.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadStaleDatedActivity$$ViewBinder<T extends PadStaleDatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all ten
    // ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Field names do not always match ids: tvTitle is bound to tv_toolbar_title and tvKnowLedge to
    // tv_knowledge. Renaming a field in the activity means changing its assignment and its
    // null-out here too.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llcount'");
    target.llcount = finder.castView(view, R.id.ll_count, "field 'llcount'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowLedge'");
    target.tvKnowLedge = finder.castView(view, R.id.tv_knowledge, "field 'tvKnowLedge'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_nandian, "field 'tv_nandian'");
    target.tv_nandian = finder.castView(view, R.id.tv_nandian, "field 'tv_nandian'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.llcount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvTestDes = null;
    target.tvKnowLedge = null;
    target.viewPager = null;
    target.tv_nandian = null;
    target.tvNext = null;
  }
}
