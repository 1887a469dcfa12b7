/*
 * A share dialog with two targets, a market checkbox and a school checkbox, each tracked as a 0/1
 * flag, plus a price field. setShareWay hides each target already marked 1 and records the
 * starting flags and price. Ticking the market box shows the price field and clears it. Confirm
 * checks that at least one target is set, works out the price and reports both flags and the price
 * to OnShareListener.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrolix.timeep.R;

/**
 * @description 分享弹出框;
 */
public class ShareDialog extends Dialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    private OnShareListener listener;
    private CheckBox marketBox, schoolBox;
    private EditText resPriceEdit;
    private Button confirmButton;
    private Button cancelButton;
    private LinearLayout priceLayout;
    private int marketFlag;

    private int shcoolFlag;
    private float resPrice = 0.0f;// 价格
    private boolean isMarket = false;

    public ShareDialog(Context context) {
        super(context, R.style.MicroShareDialog);
        super.setContentView(R.layout.micro_share_dialog);

        mContext = context;

        confirmButton = (Button) super.findViewById(R.id.confirm_button);
        cancelButton = (Button) super.findViewById(R.id.cancel_button);
        resPriceEdit = (EditText) super.findViewById(R.id.res_price_edit);
        marketBox = (CheckBox) super.findViewById(R.id.share_resmarket_cbox);
        schoolBox = (CheckBox) super.findViewById(R.id.share_school_cbox);
        priceLayout = (LinearLayout) super
                .findViewById(R.id.res_price_layout);
        // The price row stays hidden until the market box is ticked.
        priceLayout.setVisibility(View.INVISIBLE);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        marketBox.setOnCheckedChangeListener(this);
        schoolBox.setOnCheckedChangeListener(this);
        //初始化对话框wh
        Window dialogWindow = this.getWindow();
        // The context is cast to Activity to reach its display, so any other context throws here.
        // The window is then sized to 30% of the screen width and 40% of its height; for example,
        // 1280x800 gives 384x320.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.3);
        lp.height = (int) (d.getHeight() * 0.4);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置分享方式
     */
    public void setShareWay(int market, int school, double price) {
        // A value of 1 hides that box. For market, isMarket also becomes true, so confirm then
        // keeps the price given here rather than reading the field.
        marketBox.setVisibility(market == 1 ? View.INVISIBLE : View.VISIBLE);
        schoolBox.setVisibility(school == 1 ? View.INVISIBLE : View.VISIBLE);

        marketFlag = market;
        shcoolFlag = school;
        resPrice = (float) price;
        isMarket = market == 1 ? true : false;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.share_resmarket_cbox:
                marketFlag = isChecked ? 1 : 0;
                // Unticking hides the price row, and because the field is cleared on every toggle,
                // an old price never carries over.
                int visible = isChecked ? View.VISIBLE : View.INVISIBLE;
                // 每次切换时清空原来输入的数据
                resPriceEdit.setText("");
                priceLayout.setVisibility(visible);
                break;
            case R.id.share_school_cbox:
                shcoolFlag = isChecked ? 1 : 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                this.dismiss();
                break;

            case R.id.confirm_button:
                // Without a listener, or with both flags at 0, only the toast is shown and the
                // dialog stays open.
                if (listener != null && (marketFlag != 0 || shcoolFlag != 0)) {
                    if (marketFlag == 0) {//没有勾选到“资源超市”时
                        // Without the market target the price is always sent as 0.
                        resPrice = 0.0f;
                    } else if (!isMarket) {
                        // 价格不能为空，否则无法分享出去;
                        String resPriceStr = resPriceEdit.getText().toString();
                        if (TextUtils.isEmpty(resPriceStr)) {
                            Toast.makeText(mContext, "请填写资源价格", Toast.LENGTH_SHORT)
                                    .show();
                            // break leaves the switch without dismissing, so the user can type a
                            // price and confirm again.
                            break;
                        }
                        try {
                            // The text is parsed as a float, so "12.5" gives 12.5f. Text that
                            // cannot be parsed shows the same toast as an empty field.
                            resPrice = Float.parseFloat(resPriceStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "请填写资源价格", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        }
                    }
                    // Both flags and the price are reported first, and the dialog is dismissed
                    // only after the listener returns.
                    listener.share(marketFlag, shcoolFlag, resPrice);
                    this.dismiss();
                } else
                    Toast.makeText(mContext, "请选择分享或填写价格", Toast.LENGTH_SHORT)
                            .show();
                break;
        }
    }

    public interface OnShareListener {
        void share(int market, int school, float resPrice);
    }

}
