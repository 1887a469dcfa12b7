/*
 * Shows a centered dialog holding one image, loaded by Glide from the URL handed to newInstance,
 * with a close button that dismisses it. The URL is read from a static field when the view is
 * built, not when the dialog is created.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.library.base.BaseDialog;

public class WrongNotDialogPad extends BaseDialog {

    private ImageView img_answer_pic, img_close;
    private static String urlStr = "";

    /**
     * Only the URL is stored, statically, so the most recent call decides what any instance loads.
     * context is not used.
     */
    public static WrongNotDialogPad newInstance(Context context, String string) {
        WrongNotDialogPad genderDialog = new WrongNotDialogPad();
        urlStr = string;
        return genderDialog;
    }


    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        // Centered, unlike the top-anchored answer sheet, while it reuses the same window
        // animation style.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.wrongnot_dialog_layout_pad, null);
        // ButterKnife.findById returns the view already cast to the assigned type, so no explicit
        // cast is needed.
        img_answer_pic = ButterKnife.findById(mView, R.id.img_answer_pic);
        img_close = ButterKnife.findById(mView, R.id.img_close);
        // The load starts during initView, so it uses whatever URL the most recent newInstance
        // call stored.
        Glide.with(getActivity()).load(urlStr).into(img_answer_pic);
        img_close.setOnClickListener(view -> dismiss());
        return mView;
    }


}
