/*
 * Shows a bottom sheet offering two ways to add a resource. The first option starts
 * SelectResourceActivity with "radio", and the second opens PhotoAlbumIpadActivity through
 * open4Result with an empty starting list and this class's request constant. Either option
 * dismisses the dialog right after starting its screen. A tap on the dialog_radioGroup view only
 * dismisses. The static type picks the layout: "1" gets the phone layout and any other value the
 * pad one.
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

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.SelectResourceActivity;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumIpadActivity;
import com.library.base.BaseDialog;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * Asks where a lesson's resource comes from: publish_1 picks from the resource library, publish_2
 * uploads a local picture. Type "1" is the phone sheet, "2" the pad one.
 */
public class PublishSelectResouceDialog extends BaseDialog {
    /**
     * Passed to open4Result when the photo album is opened, so the code that handles the album's
     * result can match it against this constant.
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;
    private static Context mContext;
    /**
     * Static, so it is set by the most recent newInstance call and read when the view is built.
     */
    private static String type = "1";
    private String classId = "";

    public static PublishSelectResouceDialog newInstance(Context context, String dialogType) {
        mContext = context.getApplicationContext();
        type = dialogType;
        return new PublishSelectResouceDialog();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    protected Dialog initDialog() {
        // The window is given bottom gravity and the bottom animation style whatever the type, so
        // both layouts slide in from the bottom.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = LayoutInflater.from(getActivity()).inflate("1".equals(type) ? R.layout.dialog_mfc_publish : R.layout.dialog_select_resource, null);
        LinearLayout publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        LinearLayout publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        RelativeLayout dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        publish_1.setOnClickListener((view) -> {
            SelectResourceActivity.start(getActivity(), "radio");
            // Dismissing right after the start call closes the sheet while the next screen opens.
            dismiss();
        });
        publish_2.setOnClickListener((view) -> {
            PhotoAlbumIpadActivity.open4Result(getActivity(), new ArrayList<>(), 1, CROP_IMG_AVATAR_CODE, "PublishSelectResouceDialog");
            dismiss();
        });
        dialog_radioGroup.setOnClickListener((view) -> dismiss());
        return mView;
    }
}
