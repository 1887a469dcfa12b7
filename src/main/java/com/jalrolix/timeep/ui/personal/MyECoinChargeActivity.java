/*
 * Builds a toolbar, an amount field and a pay button in code. The button checks only that an
 * amount was entered and then shows the pay_fail string; no request is made.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;

/**
 * E-coin recharge: the amount to buy and the pay button. No payment channel is available in this
 * build, so paying always reports the payment as failed.
 */
public class MyECoinChargeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyECoinChargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.account_ecoin_rechange);
        root.addView(toolbar);
        final EditText etAmount = new EditText(this);
        etAmount.setHint("请输入充值金额");
        // The number input type limits the keyboard to digits. No upper or lower bound is checked
        // on the amount.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(etAmount);
        Button btnPay = new Button(this);
        btnPay.setText("立即支付");
        btnPay.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etAmount.getText().toString().trim())) {
                showToast("请输入充值金额");
                return;
            }
            // Apart from the emptiness check above, the entered amount is not read or passed on.
            showToast(getString(R.string.pay_fail));
        });
        root.addView(btnPay);
        setContentView(root);
        // The toolbar is set up after setContentView, once it is attached to the window.
        setupToolbar(toolbar);
    }
}
