/*
 * Shows a one-item list dialog; picking the item calls the listener set through
 * setOnItemClickListener, and AlertDialog closes itself when a list item is chosen.
 */
package com.jalrolix.timeep.ui.onlinetest.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Asks the teacher what to publish; the one choice, a new online test, goes to the listener.
 */
public class PublishTestDialog extends DialogFragment {
    /**
     * Optional: when it is unset, picking the item only closes the dialog. It is called with a
     * null View, so it must not use its argument.
     */
    private View.OnClickListener onItemClickListener;

    public static PublishTestDialog newInstance() {
        return new PublishTestDialog();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"发布测试"}, (dialog, which) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(null);
                    }
                })
                .create();
    }
}
