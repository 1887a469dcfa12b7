/*
 * Tablet password-reset screen that requests an SMS code, runs a 60-second resend countdown and
 * verifies the typed code before opening ResetPadActivity. reqVerfyNumber validates the number and
 * posts FUNCM0004 without an appType value. countTimes disables and greys the resend view.
 * clickNext posts FUNCM0005 and advances only on success with pass equal to 1. The failure dialog
 * is a single ShowMessageDialog kept in a field and reused across attempts.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.base.response.MsgResponse;
import com.jalrolix.timeep.base.response.VerifyResponse;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.CheckedUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @purpose 验证短信验证码和密码处理 （平板）
 */

public class MsgVerfyPadActivity extends BaseActivity {

    @Bind(R.id.tv_action_title) TextView tv_action_title;
    @Bind(R.id.et_phoneNumber) EditText etPhoneNumber;
    @Bind(R.id.et_verfy) EditText etVerfy;
    @Bind(R.id.tv_getverfy) TextView tvGetverfy;
    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.activity_msg_verfy) LinearLayout activityMsgVerfy;
    String contactPhone;
    String msgVerfy;
    /**
     * Null until the first failed send, then created once and reused.
     */
    private ShowMessageDialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgVerfyPadActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_verfy_pad);
        ButterKnife.bind(this);
        // initHead comes from BaseActivity; it runs after binding and before setUpView sets the
        // title text.
        initHead();
        setUpView();
    }

    private void setUpView() {
        tv_action_title.setText("重设密码");
    }

    /**
     * 获取短信验证码
     *
     * @param view
     */
    public void reqVerfyNumber(View view) {
        contactPhone = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckedUtil.isMobileNum(contactPhone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("正在发送验证码");
        // Unlike the phone screen, no appType entry is sent.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", contactPhone);
        paramsMap.put("type", "2");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0004", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<MsgResponse>>() {
                    }.getType();
                    BaseHttpResponse<MsgResponse> msgResponseBaseHttpResponse = GsonUtils.jsonTobean(response, type);
                    // Same null chain as the phone screen: data must be present for the code to
                    // count as sent.
                    if (msgResponseBaseHttpResponse != null && msgResponseBaseHttpResponse.getSvcCont()
                            != null && msgResponseBaseHttpResponse.getSvcCont().getData() != null) {
                        showToast("验证码已经发送");
                        dismissProgress();
                        msgVerfy = msgResponseBaseHttpResponse.getSvcCont().getData().getVerifyCode();
                        countTimes();
                    } else {
                        dismissProgress();
                        if (dialog == null) {
                            dialog = ShowMessageDialog.newInstance(mContext);
                        }
                        // DialogFragment.show on a fragment that is already added throws, so the
                        // reused dialog is shown only when it is not added, visible or being
                        // removed. A repeated failure while it is open shows nothing new.
                        if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()){
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    }
                }, (e) -> {
                    dismissProgress();
                    Logger.e(e.getMessage());
                    // This error toast reports a send failure rather than a server error.
                    showToast("验证码发送失败，请稍后重试");
                });
        addSubscription(disposable);
    }

    /**
     * 请求完成验证码后，设置按钮状态
     */
    private void countTimes() {
        // Captured before any tick changes the color, so the final tick can restore the original
        // colors, including their state variants.
        final ColorStateList enabledColors = tvGetverfy.getTextColors();
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60) //设置总的发送时间
                .compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(s -> {
                    // s runs 0 to 59 because of take(60), so i goes 59 down to 0, one second
                    // apart. For example, at s = 10 the view shows resend_pad formatted with 49,
                    // in #999999.
                    int i = (int) (59L - s);
                    // The last tick restores text, colors and clickability; every earlier tick
                    // keeps the view greyed and disabled.
                    if (i == 0) {
                        tvGetverfy.setText("获取验证码");
                        tvGetverfy.setTextColor(enabledColors);
                        tvGetverfy.setClickable(true);
                        tvGetverfy.setEnabled(true);
                    } else {
                        //非可用颜色 #999999
                        tvGetverfy.setText(getString(R.string.resend_pad, i));
                        tvGetverfy.setTextColor(Color.parseColor("#999999"));
                        tvGetverfy.setClickable(false);
                        tvGetverfy.setEnabled(false);
                    }
                }, (e) -> {
                    // Errors are only logged, leaving the view in whatever state the last tick
                    // set.
                    Log.i("main", "error", e);
                });
        addSubscription(disposable);
    }

    /**
     * 短信验证码输入完毕执行
     *
     * @param view
     */
    public void clickNext(View view) {
        // Only emptiness is checked here; the number is not revalidated with isMobileNum.
        String verfy = etVerfy.getText().toString();
        contactPhone = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verfy)) {
            showToast("请输入验证码");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNum", contactPhone);
            params.put("verificationCode", verfy);
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM0005", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> {
                        // The @@## log lines record how far the response handler got, starting
                        // with the raw response text.
                        Log.e("@@##", "+++++response"+response);
                        Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                        }.getType();
                        Log.e("@@##", "+++++111");
                        BaseHttpResponse<VerifyResponse> verifyResponseBaseHttpResponse = GsonUtils.jsonTobean(response, type);
                        Log.e("@@##", "+++++222");
                        //请求成功
                        if (verifyResponseBaseHttpResponse.getSvcCont().success()) {
                            Log.e("@@##", "+++++333");
                            Integer pass = verifyResponseBaseHttpResponse.getSvcCont().getData().getPass();
                            if (pass == 1) {
                                Log.e("@@##", "+++++444");
                                ResetPadActivity.start(this, contactPhone);
                                Log.e("@@##", "+++++000");
                            } else {
                                showToast("验证码错误，请重新验证");
                            }
                        } else {
                            showToast(verifyResponseBaseHttpResponse.getSvcCont().errorInfo);
                        }
                    }, (e) -> {
                        // Network errors and exceptions thrown in the success lambda end here with
                        // a generic server-error toast. No progress dialog is open for this
                        // request.
                        Log.e("@@##", "+++++555");
                        showToast("服务器异常，请稍后重试");
                    });
            addSubscription(disposable);
        }
    }
}
