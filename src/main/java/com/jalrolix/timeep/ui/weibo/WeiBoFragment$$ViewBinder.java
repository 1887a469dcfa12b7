/*
 * Connects a WeiBoFragment to its inflated layout. bind looks up five views by id in the given
 * source, casts each one to its field's type and stores it on the target. unbind clears the same
 * five fields. The fast-menu view also gets a debouncing click listener that calls goSendWeiBo.
 */
package com.jalrolix.timeep.ui.weibo;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.library.widget.NoScrollViewPager;

public class WeiBoFragment$$ViewBinder<T extends WeiBoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method that depend on this view. The finder
    // puts it in its error when the id is missing, so a layout without this view fails here at
    // bind time.
    view = finder.findRequiredView(source, R.id.iv_fast_menu, "field 'ivFastMenu' and method 'goSendWeiBo'");
    target.ivFastMenu = finder.castView(view, R.id.iv_fast_menu, "field 'ivFastMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSendWeiBo();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override public void unbind(T target) {
    target.ivFastMenu = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mainContent = null;
  }
}
