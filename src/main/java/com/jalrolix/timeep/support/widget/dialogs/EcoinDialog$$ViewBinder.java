/*
 * Fills the six @Bind fields of an EcoinDialog from its inflated layout and clears them again.
 * bind finds each id in the source view through the Finder and casts it to the field's type. If an
 * id is missing, binding fails with the quoted field description. unbind sets all six fields back
 * to null. tvEcoinNumber is not among them, because the dialog looks it up itself.
 */
package com.jalrolix.timeep.support.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class EcoinDialog$$ViewBinder<T extends EcoinDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only used to name the field in the error raised when this id is absent.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_title_line, "field 'dialogTitleLine'");
    target.dialogTitleLine = finder.castView(view, R.id.dialog_title_line, "field 'dialogTitleLine'");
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
   * ButterKnife.unbind in the dialog's onDestroyView reaches this method, so the dialog keeps no
   * views once its view is gone.
   */
  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.dialogTitleLine = null;
    target.dialogNegativeButton = null;
    target.dialogPositiveButton = null;
    target.dialogMain = null;
    target.dialogRoot = null;
  }
}
