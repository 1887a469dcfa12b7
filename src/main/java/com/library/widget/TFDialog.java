/*
 * Builds an AlertDialog from fields that the caller fills through the setters after getInstance
 * and before the fragment is shown, since onCreateDialog reads them when it builds the dialog. A
 * button appears only when its text is non-null, and its click is handled by bind instead of the
 * builder. With a listener, the click runs it and the dialog stays open; without one, the click
 * dismisses the dialog.
 */
package com.library.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * A title, a message and up to two buttons; each button runs the caller's listener (which
 * dismisses the dialog when it wants to).
 */
public class TFDialog extends DialogFragment {
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public static TFDialog getInstance() {
        return new TFDialog();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same effect as setMessage: both write the one message field.
     */
    public void setMessageThree(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (positiveText != null) {
            // The null handler is replaced in the show listener, because a builder handler would
            // close the dialog on every click.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog dialog = builder.create();
        // AlertDialog creates its buttons only when shown, so getButton is called here; a button
        // that was never set comes back null and bind skips it.
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), positiveListener);
            bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), negativeListener);
        });
        return dialog;
    }

    private void bind(Button button, View.OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            });
        }
    }
}
