/*
 * Binds the six views of the tablet MsgVerfyPadActivity layout into its fields and releases them.
 * bind resolves each id through the Finder and casts it to the field type, and unbind nulls the
 * same six fields. Unlike the phone binder it has no ivFinish or tvTitle and binds tv_action_title
 * instead.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MsgVerfyPadActivity$$ViewBinder<T extends MsgVerfyPadActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when its id is missing, so the layout the activity inflates,
        // activity_msg_verfy_pad, must contain all six ids.
        View view;
        view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'etPhoneNumber'");
        target.etPhoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'etPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_verfy, "field 'etVerfy'");
        target.etVerfy = finder.castView(view, R.id.et_verfy, "field 'etVerfy'");
        view = finder.findRequiredView(source, R.id.tv_getverfy, "field 'tvGetverfy'");
        target.tvGetverfy = finder.castView(view, R.id.tv_getverfy, "field 'tvGetverfy'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.activity_msg_verfy, "field 'activityMsgVerfy'");
        target.activityMsgVerfy = finder.castView(view, R.id.activity_msg_verfy, "field 'activityMsgVerfy'");
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");

    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so a field added to one method must be added to the other.
        target.etPhoneNumber = null;
        target.etVerfy = null;
        target.tvGetverfy = null;
        target.btnNext = null;
        target.activityMsgVerfy = null;
        target.tv_action_title = null;
    }

}
