/*
 * Shows one picture, given as a path or address in the arguments, as the dialog's only view, sized
 * to keep its aspect ratio. Tapping the picture closes the dialog.
 */
package com.jalrolix.timeep.ui.smartclass.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one answer or question picture full size; a tap closes it.
 */
public class ReportImageDialog extends DialogFragment {

    /**
     * The path is kept in the arguments so it survives recreation; onCreateView reads it back each
     * time.
     */
    public static ReportImageDialog getInstance(String imgPath) {
        ReportImageDialog dialog = new ReportImageDialog();
        Bundle args = new Bundle();
        args.putString("imgPath", imgPath);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // With adjustViewBounds, the view resizes to the picture's aspect ratio instead of
        // stretching it.
        imageView.setAdjustViewBounds(true);
        // Glide.with(this) ties the load to this dialog's lifecycle, so it stops when the dialog
        // goes away.
        Glide.with(this).load(getArguments().getString("imgPath")).into(imageView);
        imageView.setOnClickListener(v -> dismiss());
        return imageView;
    }
}
