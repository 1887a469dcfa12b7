/*
 * A centred modal dialog that shows a title and a styled message, with a cancel button and an
 * agree button whose handlers the caller supplies. All of it is built in the constructor. init
 * picks a layout, looks up the four views, and hands them to initListener for text and click
 * handlers. It then sets the window's gravity and animation. Back presses and outside taps do not
 * close it, so closing is left to the caller or its listeners.
 */
package com.jalrolix.timeep.support.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.register.LicencesActivity;
import com.library.common.utils.Utils;

public class AgreementDialog extends Dialog {

    private Context   context;
    private String    title;
    private SpannableStringBuilder content;
    private View.OnClickListener cancelClick;
    private View.OnClickListener agreeClick;

    private TextView tv_title;
    private TextView tv_message;
    private TextView btn_cancel;
    private TextView btn_finish;

    /**
     * The two listeners are attached exactly as given. The dialog adds no dismiss of its own to
     * either button, so a listener must call dismiss if the dialog should close.
     */
    public AgreementDialog(Context context, String title, SpannableStringBuilder content, View.OnClickListener cancelClick, View.OnClickListener agreeClick) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelClick = cancelClick;
        this.agreeClick = agreeClick;
        init();
    }

    private void init() {
        View mView;
        // Utils.isPad2 decides between the pad layout and the default layout. Both layouts must
        // contain the four view ids looked up below.
        if (Utils.isPad2(context)) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement_pad, null);
        } else {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, null);
        }
        setContentView(mView);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_message = (TextView) mView.findViewById(R.id.tv_message);
        btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
        btn_finish = (TextView) mView.findViewById(R.id.btn_finish);

        initListener();

        Window dialogWindow = getWindow();
        WindowManager manager = dialogWindow.getWindowManager();
        manager.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        // With both flags false, neither the back key nor a touch outside the window closes the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initListener() {
        btn_cancel.setOnClickListener(cancelClick);
        btn_finish.setOnClickListener(agreeClick);
        tv_title.setText(title);
        tv_message.setText(content);
        // A tap anywhere on the message view starts LicencesActivity, using the context the dialog
        // was built with.
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, LicencesActivity.class);
                context.startActivity(i);
            }
        });
    }
}
