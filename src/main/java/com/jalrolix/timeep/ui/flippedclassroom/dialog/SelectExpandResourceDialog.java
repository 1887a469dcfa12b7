/*
 * A bottom-anchored dialog that shares its construction and styling with the publish dialog but
 * uses dialog_select_resource for type "2". newInstance stores the context and type in static
 * fields, so the latest call applies to whichever instance builds its view next. In initView, the
 * only listener attached is on dialog_radioGroup, and it closes the dialog.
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
import com.library.base.BaseDialog;

public class SelectExpandResourceDialog extends BaseDialog {
    private LinearLayout publish_1, publish_2, publish_3;
    private RelativeLayout dialog_radioGroup;
    private static Context mContext;
    private static String type = "1";
    public static final int CROP_IMG_AVATAR_CODE = 100;

    /**
     * Type is static: creating a second instance before the first one builds its view changes the
     * first one's layout as well.
     */
    public static SelectExpandResourceDialog newInstance(Context context, String dialogType) {
        SelectExpandResourceDialog dialog = new SelectExpandResourceDialog();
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
        // "1" reuses the publish layout and "2" inflates the resource-selection layout. Whichever
        // is chosen must supply the three ids looked up below.
        if ("1".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mfc_publish, null);
        } else if ("2".equals(type)) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_resource, null);
        }
        publish_1 = ButterKnife.findById(mView, R.id.publish_1);
        publish_2 = ButterKnife.findById(mView, R.id.publish_2);
        dialog_radioGroup = ButterKnife.findById(mView, R.id.dialog_radioGroup);

        // Tapping the dialog_radioGroup area dismisses the dialog.
        dialog_radioGroup.setOnClickListener((view) -> SelectExpandResourceDialog.this.dismiss());
        return mView;
    }


}
