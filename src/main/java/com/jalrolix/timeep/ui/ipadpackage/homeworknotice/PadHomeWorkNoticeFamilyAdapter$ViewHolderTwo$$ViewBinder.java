/*
 * Fills the two view fields of a ViewHolderTwo. bind finds tv_header and rl_work_family by id,
 * casts them and stores them. The header text goes into tvPreviewTime here, where ViewHolderOne
 * stores the same id as tvNoticeTitle. unbind nulls both fields.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadHomeWorkNoticeFamilyAdapter$ViewHolderTwo$$ViewBinder<T extends PadHomeWorkNoticeFamilyAdapter.ViewHolderTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvPreviewTime'");
    target.tvPreviewTime = (TextView) finder.castView(view, R.id.tv_header, "field 'tvPreviewTime'");
    view = finder.findRequiredView(source, R.id.rl_work_family, "field 'rlWorkFamily'");
    target.rlWorkFamily = (RelativeLayout) finder.castView(view, R.id.rl_work_family, "field 'rlWorkFamily'");
  }

  @Override
  public void unbind(T target) {
    target.tvPreviewTime = null;
    target.rlWorkFamily = null;
  }
}
