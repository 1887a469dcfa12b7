package com.jalrolix.timeep.support.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Confirms a submission: the message, the submit button (text given) and, when asked, a cancel
 * button.
 */
public class SubmitDialog extends DialogFragment {
    private boolean showCancel;
    private String content;
    private String submitText;
    private OnClickListener onClickListener;
    private OnCancelClickListener cancelListener;

    public interface OnClickListener {
        void onClickSubmit();
    }

    public interface OnCancelClickListener {
        void onClickCancel();
    }

    public static SubmitDialog getInstance(boolean showCancel, String content, String submitText) {
        SubmitDialog dialog = new SubmitDialog();
        Bundle args = new Bundle();
        args.putBoolean("showCancel", showCancel);
        args.putString("content", content);
        args.putString("submitText", submitText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setCancelListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            showCancel = args.getBoolean("showCancel");
            content = args.getString("content");
            submitText = args.getString("submitText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(content)
                .setPositiveButton(submitText, (dialog, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onClickSubmit();
                    }
                });
        if (showCancel) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (cancelListener != null) {
                    cancelListener.onClickCancel();
                }
            });
        }
        return builder.create();
    }
}
