package com.jalrolix.timeep.support.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Choice of 男 (sex 0) or 女 (sex 1), the current one checked.
 */
public class SelectGenderDialog extends DialogFragment {
    private static final String SEX = "sex";
    private OnGenderClickListener onGenderClickListener;

    public interface OnGenderClickListener {
        void onMaleClick();

        void onFemaleClick();
    }

    public static SelectGenderDialog newInstance(int sex) {
        return withSex(new SelectGenderDialog(), sex);
    }

    static <T extends SelectGenderDialog> T withSex(T dialog, int sex) {
        Bundle args = new Bundle();
        args.putInt(SEX, sex);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnGenderClickListener(OnGenderClickListener listener) {
        this.onGenderClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int sex = getArguments() == null ? 0 : getArguments().getInt(SEX);
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择性别")
                .setSingleChoiceItems(new String[]{"男", "女"}, sex == 1 ? 1 : 0, (dialog, which) -> {
                    if (onGenderClickListener != null) {
                        if (which == 0) {
                            onGenderClickListener.onMaleClick();
                        } else {
                            onGenderClickListener.onFemaleClick();
                        }
                    }
                    dismiss();
                })
                .create();
    }
}
