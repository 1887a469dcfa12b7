/*
 * Shows a dialog asking for a new name, using one layout for every type. Type "1" places it at the
 * bottom and any other type in the center. "OK" trims the input; if nothing is left, it shows a
 * short toast and stays open. Otherwise it hands the trimmed text to the listener, if one was set,
 * and dismisses.
 */
package com.jalrolix.timeep.ui.flippedclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.library.base.BaseDialog;

import butterknife.ButterKnife;

/**
 * Asks for a new name of a resource: "确定" needs a non-blank name and hands it to the listener,
 * "取消" closes.
 */
public class ResetNameDialog extends BaseDialog {
    private static Context mContext;
    /**
     * Static, so the gravity follows the type passed to the latest newInstance call.
     */
    private static String type = "1";
    private OnResetNameListener onResetNameListener;

    /** Told the new name of the resource the dialog was shown for. */
    public interface OnResetNameListener {
        void onResetName(String name);
    }

    public void setOnResetNameListener(OnResetNameListener listener) {
        onResetNameListener = listener;
    }

    public static ResetNameDialog newInstance(Context context, String dialogType) {
        mContext = context.getApplicationContext();
        type = dialogType;
        return new ResetNameDialog();
    }

    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity("1".equals(type) ? Gravity.BOTTOM : Gravity.CENTER);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reset_name, null);
        final EditText et_name = ButterKnife.findById(mView, R.id.et_name);
        TextView tv_cancel = ButterKnife.findById(mView, R.id.tv_cancel);
        TextView tv_ok = ButterKnife.findById(mView, R.id.tv_ok);
        tv_cancel.setOnClickListener((view) -> dismiss());
        tv_ok.setOnClickListener((view) -> {
            // The check runs on the trimmed text, so input of only spaces counts as empty and the
            // dialog stays open.
            if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                Toast.makeText(view.getContext(), "请输入名称", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a listener the name is dropped, but the dialog still closes.
            if (onResetNameListener != null) {
                onResetNameListener.onResetName(et_name.getText().toString().trim());
            }
            dismiss();
        });
        return mView;
    }
}
