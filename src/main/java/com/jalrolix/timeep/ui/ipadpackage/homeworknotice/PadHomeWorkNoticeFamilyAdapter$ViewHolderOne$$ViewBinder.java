/*
 * Fills the two view fields of a ViewHolderOne. bind finds each required view by id in the source,
 * casts it to the field's type and stores it. The quoted text names the field in ButterKnife's
 * error when a view is missing. unbind sets both fields back to null.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadHomeWorkNoticeFamilyAdapter$ViewHolderOne$$ViewBinder<T extends PadHomeWorkNoticeFamilyAdapter.ViewHolderOne> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvNoticeTitle'");
    // ViewHolderTwo reads the same tv_header id into its own tvPreviewTime field, so one header
    // layout can serve either holder.
    target.tvNoticeTitle = (TextView) finder.castView(view, R.id.tv_header, "field 'tvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.rl_work_family, "field 'rlWorkFamily'");
    target.rlWorkFamily = (RelativeLayout) finder.castView(view, R.id.rl_work_family, "field 'rlWorkFamily'");
  }

  @Override
  public void unbind(T target) {
    target.tvNoticeTitle = null;
    target.rlWorkFamily = null;
  }
}
