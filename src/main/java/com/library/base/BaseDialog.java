/*
 * Builds the fragment's dialog from two subclass hooks: initDialog supplies the Dialog, then
 * initView its content. The content is set only when initView returns a view, so a subclass may
 * fill the dialog inside initDialog instead.
 */
package com.library.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A DialogFragment whose subclass builds the Dialog (initDialog) and its content (initView).
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract Dialog initDialog();

    protected abstract View initView();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = initDialog();
        View view = initView();
        if (view != null) {
            dialog.setContentView(view);
        }
        return dialog;
    }
}
