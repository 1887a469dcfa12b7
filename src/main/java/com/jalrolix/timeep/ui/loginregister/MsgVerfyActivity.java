/*
 * Phone password-reset screen that requests an SMS code, runs a 60-second resend countdown and
 * checks the entered code before opening ResetActivity. reqVerfyNumber validates the number and
 * posts FUNCM0004. A reply carrying data stores the returned code and starts countTimes. clickNext
 * posts FUNCM0005 with the number and the typed code, and moves on only when the service reports
 * success and pass equals 1. Each subscription is handed to addSubscription, and both handlers
 * re-read contactPhone from the input field first.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @purpose 验证短信验证码和密码处理 （手机）
 */

public class MsgVerfyActivity extends BaseActivity {

    @Bind(R.id.iv_finish) ImageView ivFinish;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.et_phoneNumber) EditText etPhoneNumber;
    @Bind(R.id.et_verfy) EditText etVerfy;
    @Bind(R.id.tv_getverfy) TextView tvGetverfy;
    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.activity_msg_verfy) LinearLayout activityMsgVerfy;
    /**
     * Refreshed from etPhoneNumber by both handlers; clickNext's response lambda reads this field
     * when passing the number to ResetActivity.
     */
    String contactPhone;
    /**
     * Holds the verify code carried in the FUNCM0004 reply data.
     */
    String msgVerfy;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgVerfyActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_verfy);
        // Must run after setContentView so the bound ids exist in the inflated layout, and before
        // setUpView, which dereferences ivFinish.
        ButterKnife.bind(this);
        setUpView();
    }

    private void setUpView() {
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取短信验证码
     * @param view
     */
    public void reqVerfyNumber(View view) {
        // Empty input is rejected first, then CheckedUtil.isMobileNum; either failure shows a
        // toast and returns before any progress dialog or request.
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
        // FUNCM0004 body: the phone number plus fixed type and appType values.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", contactPhone);
        paramsMap.put("type", "2");
        paramsMap.put("appType", "1");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0004", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseHttpResponse<MsgResponse> so Gson can parse the nested data object.
                    Type type = new TypeToken<BaseHttpResponse<MsgResponse>>() {
                    }.getType();
                    BaseHttpResponse<MsgResponse> msgResponseBaseHttpResponse = GsonUtils.jsonTobean(response, type);
                    // Success needs all three levels present: response, svcCont and data. Any null
                    // in that chain goes to the dialog branch.
                    if (msgResponseBaseHttpResponse != null && msgResponseBaseHttpResponse.getSvcCont()
                            != null && msgResponseBaseHttpResponse.getSvcCont().getData() != null) {
                        showToast("验证码已经发送");
                        dismissProgress();
                        // countTimes starts only after a reply with data, so the resend view is
                        // never disabled when sending fails.
                        msgVerfy = msgResponseBaseHttpResponse.getSvcCont().getData().getVerifyCode();
                        countTimes();
                    } else {
                        dismissProgress();
                        // Progress is dismissed on every path: in the success branch, here, and in
                        // the error handler. The dialog's positive button only closes it.
                        TFDialog smileDialog = TFDialog.getInstance();
                        smileDialog.setTitle("提示");
                        smileDialog.setMessageThree("该手机号尚未绑定账号，请尝试其他手机号或者咨询客服人员，客服电话：0000-00000000");
                        smileDialog.setPositiveButton("确认", v -> {
                            smileDialog.dismiss();
                        });
                        smileDialog.show(getSupportFragmentManager(), "");
                    }
                }, (e) -> {
                    // Network errors and exceptions thrown in the success lambda land here:
                    // progress closed, message logged, generic server-error toast.
                    dismissProgress();
                    Logger.e(e.getMessage());
                    showToast("服务器异常，请稍后重试");
                });
        addSubscription(disposable);
    }

    /**
     * 请求完成验证码后，设置按钮状态
     */
    private void countTimes() {
        // interval emits 0, 1, 2, ... once per second, and take(60) stops after s = 59. So i = 59
        // - s counts 59 down to 0, and the first tick, one second in, shows 59.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60) //设置总的发送时间
                .compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(s -> {
                    int i = (int) (59L - s);
                    // Only the last tick (s = 59, i = 0) restores the label and re-enables the
                    // view. Every earlier tick shows R.string.resend formatted with i and keeps
                    // the view disabled.
                    if (i == 0) {
                        tvGetverfy.setText("获取验证码");
                        tvGetverfy.setClickable(true);
                        tvGetverfy.setEnabled(true);
                    } else {
                        tvGetverfy.setText(getString(R.string.resend, i));
                        tvGetverfy.setClickable(false);
                        tvGetverfy.setEnabled(false);
                    }
                }, (e) -> {
                    // Errors are only logged, so a countdown that fails midway leaves the view
                    // disabled.
                    Log.i("main", "error", e);
                });
        addSubscription(disposable);
    }

    /**
     * 短信验证码输入完毕执行
     * @param view
     */
    public void clickNext(View view) {
        // The code is checked only for emptiness, and the phone number is not run through
        // isMobileNum here.
        String verfy = etVerfy.getText().toString();
        contactPhone = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verfy)) {
            showToast("请输入验证码");
        } else {
            // FUNCM0005 body: the number now in the input and the typed code. The code is judged
            // by the service, not compared with msgVerfy.
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNum", contactPhone);
            params.put("verificationCode", verfy);
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM0005", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> {
                        Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                        }.getType();
                        BaseHttpResponse<VerifyResponse> verifyResponseBaseHttpResponse = GsonUtils.jsonTobean(response, type);
                        //请求成功
                        if (verifyResponseBaseHttpResponse.getSvcCont().success()) {
                            Integer pass = verifyResponseBaseHttpResponse.getSvcCont().getData().getPass();
                            if (pass == 1) {
                                ResetActivity.start(this, contactPhone);
                            } else {
                                showToast("验证码错误，请重新验证");
                            }
                        } else {
                            showToast(verifyResponseBaseHttpResponse.getSvcCont().errorInfo);
                        }
                    }, (e) -> {
                        // No progress dialog is shown for this request, so the error path only
                        // toasts.
                        showToast("服务器异常，请稍后重试");
                    });
            addSubscription(disposable);
        }
    }
}
