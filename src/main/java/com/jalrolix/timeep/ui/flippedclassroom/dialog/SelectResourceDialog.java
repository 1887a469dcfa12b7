/*
 * A bottom sheet that offers two ways to add a resource. publish_1 opens
 * PublishStep2ResouceActivity, and publish_2 opens PhotoAlbumIpadActivity through open4Result with
 * request code CROP_IMG_AVATAR_CODE. Both pass the tag "SelectResourceDialog" and then dismiss.
 * Unlike its siblings, this dialog keeps the caller's Context on the instance rather than in a
 * static field. That context is the one used to launch, falling back to getActivity() when it is
 * null. A tap on dialog_radioGroup simply dismisses.
 */
package com.jalrolix.timeep.ui.flippedclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.PublishStep2ResouceActivity;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumIpadActivity;
import com.library.base.BaseDialog;

import java.util.ArrayList;

public class SelectResourceDialog extends BaseDialog {
    private LinearLayout publish_1, publish_2, publish_3;
    private RelativeLayout dialog_radioGroup;
    private Context mContext;
    private static String type = "1";
    /**
     * This value (100) is the request code handed to open4Result below. It is public, so code
     * outside the dialog can read the same constant.
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;

    /**
     * Type is static and shared, so the latest newInstance call wins. Only "1" and
     * "2" inflate a layout.
     */
    public static SelectResourceDialog newInstance(Context context, String dialogType) {
        SelectResourceDialog dialog = new SelectResourceDialog();
        // The context passed in is stored as given, not converted to the application context as in
        // the sibling dialogs. Launches therefore start from the caller's context.
        dialog.mContext = context;
        type = dialogType;
        return dialog;
    }

    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = null;
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mfc_publish, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_resource, null);
        }
        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        publish_1.setOnClickListener((view) -> {
            // Using mContext rather than getActivity() lets the caller's context act as the
            // launcher, with the hosting activity used only when no context was stored.
            PublishStep2ResouceActivity.start(mContext != null ? mContext : getActivity(), "SelectResourceDialog");
            SelectResourceDialog.this.dismiss();
        });
        publish_2.setOnClickListener((view) -> {
            // Requests go through open4Result with CROP_IMG_AVATAR_CODE, so the caller's context
            // is the one the album is started from.
            PhotoAlbumIpadActivity.open4Result(mContext != null ? mContext : getActivity(), new ArrayList<>(), 1, CROP_IMG_AVATAR_CODE, "SelectResourceDialog");
            SelectResourceDialog.this.dismiss();
        });

        dialog_radioGroup.setOnClickListener((view) -> SelectResourceDialog.this.dismiss());
        return mView;
    }


}
