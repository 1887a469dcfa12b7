/*
 * Shows a modal choice between two publish options. Each option opens FlippedPublishActivity with
 * "1" or "2" and then dismisses the dialog. The dialog is returned already showing, or null is
 * returned when no context is given.
 */
package com.jalrolix.timeep.ui.ipadpackage.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.FlippedPublishActivity;

public class PopDialog {

    public static Dialog selectPublish(final Context context) {
        if (context == null) {
            return null;
        }
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when it is shown, which would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it. Only tapping one of the two options does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        dialog.show();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setContentView(R.layout.ipad_dialog_select_publish);

            // The casts assume the layout declares both ids as LinearLayouts. The lookups only run
            // when getWindow returned a window.
            LinearLayout publish_1 = (LinearLayout) window.findViewById(R.id.publish_1);
            LinearLayout publish_2 = (LinearLayout) window.findViewById(R.id.publish_2);

            publish_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("@@##", "++++++publish_1");
                    FlippedPublishActivity.start(context, "1");
                    dialog.dismiss();

                }
            });

            publish_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("@@##", "++++++publish_2");
                    FlippedPublishActivity.start(context, "2");
                    dialog.dismiss();
                }
            });
        }

        // The returned dialog is already on screen, so the caller can keep it in order to dismiss
        // it later.
        return dialog;
    }
}
