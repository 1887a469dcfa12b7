/*
 * Binds the activity's view fields to its layout and connects its two click handlers. bind looks
 * up each required view by id and casts it into the matching field of the target. For the count
 * row and the export text it also attaches a debouncing listener that forwards taps to
 * switchToAnswerCard or export. unbind sets every field back to null.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class WrongNotesActivity$$ViewBinder<T extends WrongNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for every id, so each listener below must be attached right
    // after its own lookup, before the next id overwrites the variable.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tab_content, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'switchToAnswerCard'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.switchToAnswerCard(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_export, "field 'tvExport' and method 'export'");
    target.tvExport = finder.castView(view, R.id.tv_export, "field 'tvExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.export(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.toolbar = null;
    target.tabs = null;
    target.flContainer = null;
    target.llCount = null;
    target.tvIndex = null;
    target.tvSum = null;
    target.tvExport = null;
  }
}
