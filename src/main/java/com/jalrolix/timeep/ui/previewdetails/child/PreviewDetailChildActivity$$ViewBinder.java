/*
 * Finds the ten views that PreviewDetailChildActivity declares with @Bind in its layout and stores
 * them in its fields. unbind sets every one back to null.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PreviewDetailChildActivity$$ViewBinder<T extends PreviewDetailChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from activity_preview_child, findRequiredView fails and names the field;
    // castView gives the field's type, for example FrameLayout for flContainer.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    // The no-preview and preview rows and their labels bound here have the ids that onClickChild
    // switches on. tvNoPreview and tvPreview are the views whose selected state it toggles.
    view = finder.findRequiredView(source, R.id.tv_no_preview, "field 'tvNoPreview'");
    target.tvNoPreview = finder.castView(view, R.id.tv_no_preview, "field 'tvNoPreview'");
    view = finder.findRequiredView(source, R.id.iv_no_preview_msg, "field 'ivNoPreviewMsg'");
    target.ivNoPreviewMsg = finder.castView(view, R.id.iv_no_preview_msg, "field 'ivNoPreviewMsg'");
    view = finder.findRequiredView(source, R.id.ll_no_preview, "field 'llNoPreview'");
    target.llNoPreview = finder.castView(view, R.id.ll_no_preview, "field 'llNoPreview'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview'");
    target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
    view = finder.findRequiredView(source, R.id.iv_preview_msg, "field 'ivPreviewMsg'");
    target.ivPreviewMsg = finder.castView(view, R.id.iv_preview_msg, "field 'ivPreviewMsg'");
    view = finder.findRequiredView(source, R.id.ll_preview, "field 'llPreview'");
    target.llPreview = finder.castView(view, R.id.ll_preview, "field 'llPreview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity holds no views once unbound; any code touching them
    // afterwards meets null.
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.flContainer = null;
    target.tvNoPreview = null;
    target.ivNoPreviewMsg = null;
    target.llNoPreview = null;
    target.tvPreview = null;
    target.ivPreviewMsg = null;
    target.llPreview = null;
  }
}
