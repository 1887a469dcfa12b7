/*
 * Looks up seven views of PadSchoolCultureActivity by resource id, covering the all-activities and
 * writing tabs, their red-circle indicators and the container frame, and stores each in its field.
 * unbind sets every one of them back to null.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadSchoolCultureActivity$$ViewBinder<T extends PadSchoolCultureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id stops binding with an error that names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.tv_ac_all, "field 'tvAcAll'");
    target.tvAcAll = finder.castView(view, R.id.tv_ac_all, "field 'tvAcAll'");
    view = finder.findRequiredView(source, R.id.iv_red_circle_action, "field 'ivRedCircleAction'");
    target.ivRedCircleAction = finder.castView(view, R.id.iv_red_circle_action, "field 'ivRedCircleAction'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
    target.tvProduct = finder.castView(view, R.id.tv_product, "field 'tvProduct'");
    view = finder.findRequiredView(source, R.id.iv_red_circle, "field 'ivRedCircle'");
    target.ivRedCircle = finder.castView(view, R.id.iv_red_circle, "field 'ivRedCircle'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_ac_all, "field 'llAcAll'");
    target.llAcAll = finder.castView(view, R.id.ll_ac_all, "field 'llAcAll'");
    view = finder.findRequiredView(source, R.id.ll_ac_writing, "field 'llAcWriting'");
    target.llAcWriting = finder.castView(view, R.id.ll_ac_writing, "field 'llAcWriting'");
  }

  /**
   * After this runs, all seven fields are null, so any code that uses them later has to bind again
   * or check for null first.
   */
  @Override public void unbind(T target) {
    target.tvAcAll = null;
    target.ivRedCircleAction = null;
    target.tvProduct = null;
    target.ivRedCircle = null;
    target.flContainer = null;
    target.llAcAll = null;
    target.llAcWriting = null;
  }
}
