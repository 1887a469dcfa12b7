// Stand-in for dialogui's DialogUIUtils: dismisses the dialogs it is given.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogUIUtils {

    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogInterface dialog : dialogs) {
            if (dialog instanceof Dialog ? ((Dialog) dialog).isShowing() : dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
