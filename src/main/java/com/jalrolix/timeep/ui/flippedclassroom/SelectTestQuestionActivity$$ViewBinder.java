/*
 * Attaches the activity's views and the preview button's click handler by resource id, and sets
 * those view fields back to null on unbind. bind must run before the activity reads any of these
 * fields.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class SelectTestQuestionActivity$$ViewBinder<T extends SelectTestQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reused for each required view: it is looked up by id and then cast
    // to the target field's type. The quoted name is used in the error if the id is missing from
    // the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    target.iv_shaixuan = finder.castView(view, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_per_view, "field 'layoutPreview'");
    target.layoutPreview = finder.castView(view, R.id.layout_per_view, "field 'layoutPreview'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.btn_preview, "method 'clickPreView'");
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks reaches clickPreView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPreView(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared. The click listener set in bind stays on the button.
   */
  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.iv_shaixuan = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.layoutPreview = null;
    target.tvSelectCount = null;
  }
}
