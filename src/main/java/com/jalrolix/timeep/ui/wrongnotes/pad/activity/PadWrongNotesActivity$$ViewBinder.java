/*
 * Connects PadWrongNotesActivity to its layout: it fills the tabs and flContainer fields and
 * routes clicks on ll_count, iv_left_return and tv_export to switchToAnswerCard, getBack and
 * export through debouncing listeners. Each view is looked up as required, so a missing id fails
 * during bind and the quoted field or method name appears in the error. Only the two fields are
 * cleared on unbind.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadWrongNotesActivity$$ViewBinder<T extends PadWrongNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tab_content, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    // No field keeps this view; it is looked up only so the click listener can be attached.
    view = finder.findRequiredView(source, R.id.ll_count, "method 'switchToAnswerCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchToAnswerCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_return, "method 'getBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_export, "method 'export'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.export(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.flContainer = null;
  }
}
