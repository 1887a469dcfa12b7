/*
 * Binds the views of the annotation screen to fields of OnlineTestPostilActivity and wires the
 * save button's click, then clears those fields on unbind. bind resolves each id in the inflated
 * layout with findRequiredView, casts it to the field's type and stores it on the target, reusing
 * one local view variable for every lookup. Only tvSavePic gets a listener here; the activity sets
 * the other click handlers itself in onCreate. After unbind every bound field is null, so the
 * activity must not touch them after that point.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.view.postil.DrawLayout;

public class OnlineTestPostilActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.teach.OnlineTestPostilActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field being filled, so a missing id or a view of the wrong
   * type fails with a message pointing at that field instead of leaving it null. The lookups are
   * independent of one another, so their order does not matter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_tools, "field 'layoutTools'");
    target.layoutTools = (RelativeLayout) finder.castView(view, R.id.layout_tools, "field 'layoutTools'");
    view = finder.findRequiredView(source, R.id.layout_postil, "field 'layoutPostil'");
    target.layoutPostil = (RelativeLayout) finder.castView(view, R.id.layout_postil, "field 'layoutPostil'");
    view = finder.findRequiredView(source, R.id.layout_eraser, "field 'layoutEraser'");
    target.layoutEraser = (RelativeLayout) finder.castView(view, R.id.layout_eraser, "field 'layoutEraser'");
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
    target.layoutClear = (RelativeLayout) finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
    view = finder.findRequiredView(source, R.id.draw_layout, "field 'drawLayout'");
    target.drawLayout = (DrawLayout) finder.castView(view, R.id.draw_layout, "field 'drawLayout'");
    // The description names both the field and clickSavePic because one view serves both. The
    // listener is attached to the found view, which is the same object as the cast field.
    view = finder.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic' and method 'clickSavePic'");
    target.tvSavePic = (TextView) finder.castView(view, R.id.tv_save_pic, "field 'tvSavePic'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself. Together with
    // the activity making tvSavePic unclickable during an upload, this keeps a double tap from
    // starting two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSavePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_popup, "field 'layoutPopup'");
    target.layoutPopup = (ScrollView) finder.castView(view, R.id.layout_popup, "field 'layoutPopup'");
    view = finder.findRequiredView(source, R.id.img_stroke_small, "field 'imgStrokeSmall'");
    target.imgStrokeSmall = (ImageView) finder.castView(view, R.id.img_stroke_small, "field 'imgStrokeSmall'");
    view = finder.findRequiredView(source, R.id.img_stroke_medium, "field 'imgStrokeMedium'");
    target.imgStrokeMedium = (ImageView) finder.castView(view, R.id.img_stroke_medium, "field 'imgStrokeMedium'");
    view = finder.findRequiredView(source, R.id.img_stroke_large, "field 'imgStrokeLarge'");
    target.imgStrokeLarge = (ImageView) finder.castView(view, R.id.img_stroke_large, "field 'imgStrokeLarge'");
    view = finder.findRequiredView(source, R.id.img_red_color, "field 'imgRedColor'");
    target.imgRedColor = (ImageView) finder.castView(view, R.id.img_red_color, "field 'imgRedColor'");
    view = finder.findRequiredView(source, R.id.img_blue_color, "field 'imgBlueColor'");
    target.imgBlueColor = (ImageView) finder.castView(view, R.id.img_blue_color, "field 'imgBlueColor'");
    view = finder.findRequiredView(source, R.id.img_green_color, "field 'imgGreenColor'");
    target.imgGreenColor = (ImageView) finder.castView(view, R.id.img_green_color, "field 'imgGreenColor'");
    view = finder.findRequiredView(source, R.id.img_black_color, "field 'imgBlackColor'");
    target.imgBlackColor = (ImageView) finder.castView(view, R.id.img_black_color, "field 'imgBlackColor'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.layoutTools = null;
    target.layoutPostil = null;
    target.layoutEraser = null;
    target.layoutClear = null;
    target.drawLayout = null;
    target.tvSavePic = null;
    target.layoutPopup = null;
    target.imgStrokeSmall = null;
    target.imgStrokeMedium = null;
    target.imgStrokeLarge = null;
    target.imgRedColor = null;
    target.imgBlueColor = null;
    target.imgGreenColor = null;
    target.imgBlackColor = null;
  }
}
