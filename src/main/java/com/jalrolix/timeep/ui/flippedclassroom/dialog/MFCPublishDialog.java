/*
 * A bottom-anchored dialog with two publish options. newInstance writes the layout type into a
 * static field, so the most recent call decides what every later initView inflates. initView picks
 * the layout for "1" or "2" and wires three tap targets. publish_1 and publish_2 each open
 * MFlippedPublishStep1Activity with their own code and then close the dialog. A tap on
 * dialog_radioGroup only closes it. initDialog sets a custom style, bottom gravity and a slide
 * animation.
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
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishStep1Activity;
import com.library.base.BaseDialog;

public class MFCPublishDialog extends BaseDialog {
    private LinearLayout publish_1, publish_2, publish_3;
    private RelativeLayout dialog_radioGroup;
    private static Context mContext;
    private static String type = "1";

    /**
     * Both fields are static, so they are shared by every MFCPublishDialog instance rather than
     * belonging to the one returned.
     */
    public static MFCPublishDialog newInstance(Context context, String dialogType) {
        MFCPublishDialog dialog = new MFCPublishDialog();
        mContext = context.getApplicationContext();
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
        // "1" selects dialog_mfc_publish and "2" the iPad variant. Both layouts must contain
        // publish_1, publish_2 and dialog_radioGroup, because the lookups below use those ids
        // unconditionally.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mfc_publish, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ipad_mfc_publish, null);
        }
        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);
        // The activity is started from getActivity(), the screen that currently hosts this
        // dialog.
        publish_1.setOnClickListener((view) -> {
            // The second argument tells the step-one screen which option was picked: "1" here and
            // "2" for publish_2.
            MFlippedPublishStep1Activity.start(getActivity(), "1");
            MFCPublishDialog.this.dismiss();

        });
        publish_2.setOnClickListener((view) -> {
            MFlippedPublishStep1Activity.start(getActivity(), "2");
            MFCPublishDialog.this.dismiss();
        });

        // The listener is on dialog_radioGroup itself, so taps that land on it rather than on an
        // option close the sheet.
        dialog_radioGroup.setOnClickListener((view) -> MFCPublishDialog.this.dismiss());
        return mView;
    }


}
