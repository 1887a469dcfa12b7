/*
 * getInstance stores the caller's context in a static WeakReference before the dialog is shown.
 * Each publish button starts FlippedPublishActivity with its course-type string and then dismisses
 * the dialog. publishContext falls back to the dialog's host activity when the stored context was
 * never set, has been collected, or belongs to an activity that is finishing, so a stale reference
 * never launches the screen.
 */
package com.jalrolix.timeep.ui.ipadpackage.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.FlippedPublishActivity;

import java.lang.ref.WeakReference;

/**
 * Asks which kind of course to publish: publish_1 a synchronous course ("1"), publish_2 a topic
 * course ("2").
 */
public class SelectPublishDialog extends DialogFragment {

    /**
     * Static and weak: all instances share it, and it does not keep a closed activity from being
     * collected.
     */
    private static WeakReference<Context> mContext;

    /**
     * Sets the context the chosen publish screen starts from.
     */
    public static void getInstance(Context context) {
        // Passing null clears the stored context, so the next publish starts from the host
        // activity.
        mContext = context == null ? null : new WeakReference<>(context);
    }

    private Context publishContext() {
        Context context = mContext == null ? null : mContext.get();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return getActivity();
        }
        return context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so that the dialog is built without a title bar.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ipad_dialog_select_publish, container, false);
        view.findViewById(R.id.publish_1).setOnClickListener(v -> {
            FlippedPublishActivity.start(publishContext(), "1");
            dismiss();
        });
        view.findViewById(R.id.publish_2).setOnClickListener(v -> {
            FlippedPublishActivity.start(publishContext(), "2");
            dismiss();
        });
        return view;
    }
}
