/*
 * Connects the preview-content screen's fields to views in its inflated layout and wires three of
 * those views to click handlers. bind looks up each id with findRequiredView, which fails with the
 * quoted field description if the layout lacks that id. It then casts the view to the field's
 * declared type and stores it on the target. unbind nulls the same fifteen fields, so the activity
 * no longer holds its views. bind must run before any view field is used; the activity calls it
 * right after setContentView.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PreviewContentTeachActivity$$ViewBinder<T extends PreviewContentTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_previewUnitName, "field 'tvPreviewUnitName'");
    target.tvPreviewUnitName = finder.castView(view, R.id.tv_previewUnitName, "field 'tvPreviewUnitName'");
    view = finder.findRequiredView(source, R.id.tv_className, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_className, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_previewCount, "field 'tvPreviewCount'");
    target.tvPreviewCount = finder.castView(view, R.id.tv_previewCount, "field 'tvPreviewCount'");
    view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
    // tvSubmited is both a field and a click source. Its listener forwards the clicked view to
    // clickSubmit, and the activity's performClick in its data callback also reaches that handler
    // through this listener.
    view = finder.findRequiredView(source, R.id.tv_submited, "field 'tvSubmited' and method 'clickSubmit'");
    target.tvSubmited = finder.castView(view, R.id.tv_submited, "field 'tvSubmited'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_noSubmit, "field 'tvNoSubmit' and method 'clickNoSubmit'");
    target.tvNoSubmit = finder.castView(view, R.id.tv_noSubmit, "field 'tvNoSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    // Unlike the other two handlers, clickNoticeSubmit takes no argument, so the clicked view is
    // discarded here.
    view = finder.findRequiredView(source, R.id.btn_notice_submit, "field 'btnNoticeSubmit' and method 'clickNoticeSubmit'");
    target.btnNoticeSubmit = finder.castView(view, R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoticeSubmit();
      }
    });
    // The remaining views are bound only as fields, with no listeners. flRootView is the container
    // the activity injects its StateView into.
    view = finder.findRequiredView(source, R.id.activity_preview_content, "field 'activityPreviewContent'");
    target.activityPreviewContent = finder.castView(view, R.id.activity_preview_content, "field 'activityPreviewContent'");
    view = finder.findRequiredView(source, R.id.tv_previewCount_All, "field 'tvPreviewCountAll'");
    target.tvPreviewCountAll = finder.castView(view, R.id.tv_previewCount_All, "field 'tvPreviewCountAll'");
    view = finder.findRequiredView(source, R.id.tv_previewCount_divider, "field 'tvPreviewCountDivider'");
    target.tvPreviewCountDivider = finder.castView(view, R.id.tv_previewCount_divider, "field 'tvPreviewCountDivider'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    // This clears the same set of fields that bind assigned, so any new bound field needs its own
    // null-out here as well.
    target.toolbar = null;
    target.tvPreviewUnitName = null;
    target.tvClassName = null;
    target.tvPreviewCount = null;
    target.tvCreateTime = null;
    target.tvSubmited = null;
    target.tvNoSubmit = null;
    target.appbar = null;
    target.recyclerView = null;
    target.srLayout = null;
    target.btnNoticeSubmit = null;
    target.activityPreviewContent = null;
    target.tvPreviewCountAll = null;
    target.tvPreviewCountDivider = null;
    target.flRootView = null;
  }
}
