/*
 * Fills the six view fields of a ViewHolderThree from the notice row layout. bind finds each
 * required view by id, casts it to the field's declared type and stores it on the holder. The
 * quoted field text appears in ButterKnife's error when an id is absent. unbind clears the same
 * six fields to null.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadHomeWorkNoticeFamilyAdapter$ViewHolderThree$$ViewBinder<T extends PadHomeWorkNoticeFamilyAdapter.ViewHolderThree> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvFamilyNoticeName'");
    target.tvFamilyNoticeName = (TextView) finder.castView(view, R.id.tv_subject, "field 'tvFamilyNoticeName'");
    view = finder.findRequiredView(source, R.id.tv_subjectName, "field 'tvFamilyNoticeUnitName'");
    target.tvFamilyNoticeUnitName = (TextView) finder.castView(view, R.id.tv_subjectName, "field 'tvFamilyNoticeUnitName'");
    view = finder.findRequiredView(source, R.id.iv_red_circle, "field 'ivRedCircle'");
    target.ivRedCircle = (ImageView) finder.castView(view, R.id.iv_red_circle, "field 'ivRedCircle'");
    view = finder.findRequiredView(source, R.id.tv_answerTime_frame, "field 'tvFamilyHomeworkFrame'");
    target.tvFamilyHomeworkFrame = (TextView) finder.castView(view, R.id.tv_answerTime_frame, "field 'tvFamilyHomeworkFrame'");
    // ll_family_notice must be a FrameLayout in the layout for this cast to pass, despite the
    // field name; the adapter later puts the notice tag and click listener on this view.
    view = finder.findRequiredView(source, R.id.ll_family_notice, "field 'llFamilyNotice'");
    target.llFamilyNotice = (FrameLayout) finder.castView(view, R.id.ll_family_notice, "field 'llFamilyNotice'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * unbind clears exactly the fields that bind set, so the holder no longer points at the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvFamilyNoticeName = null;
    target.tvFamilyNoticeUnitName = null;
    target.ivRedCircle = null;
    target.tvFamilyHomeworkFrame = null;
    target.llFamilyNotice = null;
    target.tvContent = null;
  }
}
