/*
 * Fills all seven @Bind fields of a MyIntegralDialog from its inflated layout, including
 * tvEcoinNumber, and nulls them on unbind. Each lookup goes through the Finder's findRequiredView,
 * which fails with the quoted field description if the id is absent. castView then gives the view
 * the field's type. ButterKnife.unbind in the dialog's onDestroyView reaches unbind, so the dialog
 * keeps no views past its view's lifetime.
 */
package com.jalrolix.timeep.support.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MyIntegralDialog$$ViewBinder<T extends MyIntegralDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_title_line, "field 'dialogTitleLine'");
    target.dialogTitleLine = finder.castView(view, R.id.dialog_title_line, "field 'dialogTitleLine'");
    // The count view is bound here as well. This replaces, with the same view, the findViewById
    // result the dialog stored just before binding.
    view = finder.findRequiredView(source, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    target.tvEcoinNumber = finder.castView(view, R.id.tv_ecoin_number, "field 'tvEcoinNumber'");
    view = finder.findRequiredView(source, R.id.dialog_negative_button, "field 'dialogNegativeButton'");
    target.dialogNegativeButton = finder.castView(view, R.id.dialog_negative_button, "field 'dialogNegativeButton'");
    view = finder.findRequiredView(source, R.id.dialog_positive_button, "field 'dialogPositiveButton'");
    target.dialogPositiveButton = finder.castView(view, R.id.dialog_positive_button, "field 'dialogPositiveButton'");
    view = finder.findRequiredView(source, R.id.dialog_main, "field 'dialogMain'");
    target.dialogMain = finder.castView(view, R.id.dialog_main, "field 'dialogMain'");
    view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
    target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
  }

  /**
   * Clears the fields in the same order bind set them.
   */
  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.dialogTitleLine = null;
    target.tvEcoinNumber = null;
    target.dialogNegativeButton = null;
    target.dialogPositiveButton = null;
    target.dialogMain = null;
    target.dialogRoot = null;
  }
}
