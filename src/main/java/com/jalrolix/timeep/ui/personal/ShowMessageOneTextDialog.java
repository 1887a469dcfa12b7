/*
 * Builds an AlertDialog from the arguments that newInstance stores, so the texts come back when
 * the fragment is recreated. The listener is a plain field set separately and is not kept with the
 * arguments.
 */
package com.jalrolix.timeep.ui.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A title, one message and a confirm button (its text given, "确定" by default); with showLeft a
 * "取消" button on the left too. The buttons report to the OnSelectClickListener.
 */
public class ShowMessageOneTextDialog extends DialogFragment {

    public interface OnSelectClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * May be null; both button handlers check it first, so without a listener a click only closes
     * the dialog.
     */
    private OnSelectClickListener onSelectClickListener;

    public static ShowMessageOneTextDialog newInstance(Context context, String title, String msg, boolean showLeft) {
        return newInstance(context, title, msg, "确定", showLeft);
    }

    /**
     * Everything goes into the arguments Bundle, which Android keeps across recreation;
     * onCreateDialog reads the values back by the same keys.
     */
    public static ShowMessageOneTextDialog newInstance(Context context, String title, String msg, String rightText, boolean showLeft) {
        ShowMessageOneTextDialog dialog = new ShowMessageOneTextDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("rightText", rightText);
        args.putBoolean("showLeft", showLeft);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is non-null only when the dialog was made through newInstance.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("msg"))
                .setPositiveButton(args.getString("rightText"), (d, which) -> {
                    if (onSelectClickListener != null) {
                        onSelectClickListener.onRightClick();
                    }
                });
        // Without showLeft the dialog has only the confirm button, and onLeftClick is never
        // called.
        if (args.getBoolean("showLeft")) {
            builder.setNegativeButton("取消", (d, which) -> {
                if (onSelectClickListener != null) {
                    onSelectClickListener.onLeftClick();
                }
            });
        }
        return builder.create();
    }
}
