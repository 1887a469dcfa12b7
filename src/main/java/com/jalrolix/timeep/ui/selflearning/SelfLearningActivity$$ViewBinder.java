/*
 * Connects the self-learning screen's views to its fields. bind fills five fields: title, toolbar,
 * searchLL, tabLayout and viewPager. It also attaches debounced click listeners that call search
 * for the search row and learningRecord for the learning-record text. unbind sets the five fields
 * back to null.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;

public class SelfLearningActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.selflearning.SelfLearningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The search row is both stored in searchLL and given a click listener, so the same view is
    // passed to castView and then to setOnClickListener.
    view = finder.findRequiredView(source, R.id.searchLL, "field 'searchLL' and method 'search'");
    target.searchLL = finder.castView(view, R.id.searchLL, "field 'searchLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The learning-record view is only given a listener and is not stored, which is why unbind
    // does not clear it.
    view = finder.findRequiredView(source, R.id.tv_learning_record, "method 'learningRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.learningRecord();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared, and the listeners stay on their views.
    target.title = null;
    target.toolbar = null;
    target.searchLL = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
