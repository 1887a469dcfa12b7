/*
 * Shows a fixed alert with a title, the unbound-phone message and one confirm button that only
 * dismisses it; nothing is reported back to the caller.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * @purpose 手机号未绑定账号时的提示（平板）
 */
public class ShowMessageDialog extends DialogFragment {

    public static ShowMessageDialog newInstance(Context context) {
        return new ShowMessageDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The alert is built on the host activity, so the fragment must be attached when
        // onCreateDialog runs.
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("该手机号尚未绑定账号，请尝试其他手机号或者咨询客服人员，客服电话：0000-00000000")
                .setPositiveButton("确认", (dialog, which) -> dismiss())
                .create();
    }
}
