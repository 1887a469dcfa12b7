/*
 * Builds a form in code and drives two request chains from it. sendCode asks for an SMS code. bind
 * checks the entered code and, only when the check passes, chains the save request; on success it
 * stores the number locally and closes the screen. Both chains check that the phone has exactly 11
 * characters before sending anything, and both hand their disposable to addSubscription.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.timeep.base.response.VerifyResponse;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Binds a phone number to the signed-in user: the SMS code is asked for (FUNCM0004, type "1") and
 * checked (FUNCM0005); when it passes, the number is saved with the user's info (FUNCM0025).
 */
public class PhoneBindActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;

    public static void open(Context context) {
        context.startActivity(new Intent(context, PhoneBindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("绑定手机号");
        root.addView(toolbar);
        etPhone = new EditText(this);
        etPhone.setHint("请输入手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefills the field with the number FastData holds, which the user may edit before
        // requesting a code.
        etPhone.setText(FastData.getUserPhone());
        root.addView(etPhone);
        Button btnCode = new Button(this);
        btnCode.setText("获取验证码");
        btnCode.setOnClickListener(v -> sendCode());
        root.addView(btnCode);
        etCode = new EditText(this);
        etCode.setHint("请输入验证码");
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(etCode);
        Button btnBind = new Button(this);
        btnBind.setText("绑定");
        btnBind.setOnClickListener(v -> bind());
        root.addView(btnBind);
        setContentView(root);
        setupToolbar(toolbar);
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass; a 10-digit entry stops here with
        // a toast and no request.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phone);
        // type and appType go as the fixed value "1"; bind sends the same type "1" with the code
        // check.
        param.put("type", "1");
        param.put("appType", "1");
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0004", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // The reply is parsed by hand into BaseHttpResponse<PhoneBindCodeResponse>; a
                    // failed reply with empty errorInfo shows no toast at all.
                    Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhoneBindCodeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    PhoneBindCodeResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        showToast("获取验证码成功");
                    } else if (!TextUtils.isEmpty(response.errorInfo)) {
                        showToast(response.errorInfo);
                    }
                }, throwable -> showToast("获取验证码失败"));
        addSubscription(subscribe);
    }

    private void bind() {
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // The code-check body uses the same phone and type values that sendCode used to request
        // the code.
        Map<String, Object> verify = new HashMap<>();
        verify.put("phoneNum", phone);
        verify.put("verificationCode", code);
        verify.put("type", "1");
        // Built before the chain starts so the flatMap lambda can capture it; the user id is read
        // now, not when the save runs.
        final Map<String, String> save = new HashMap<>();
        save.put("userId", FastData.getUserId());
        save.put("telNum", phone);
        // Both the success and the error handler call dismissProgress, so the progress dialog
        // closes however the chain ends.
        showProgress("正在绑定...");
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0005", verify)
                .flatMap(s -> {
                    Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                    }.getType();
                    BaseHttpResponse<VerifyResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    if (!httpResponse.getSvcCont().success()) {
                        // The server's errorInfo becomes the exception message, which the error
                        // handler shows.
                        return Observable.<String>error(new RuntimeException(httpResponse.getSvcCont().errorInfo));
                    }
                    return httpResponse.getSvcCont().getData().getPass() == 1
                            ? RequestCompat.getInstance().setupParams("FUNCM0025", save)
                            : Observable.<String>error(new RuntimeException("验证码错误，请重新验证"));
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // Only the save reply reaches here, because every failed check was turned into
                    // an error; it is parsed as ApiResponse<BaseResponse>, a different wrapper
                    // from the one used for the check.
                    ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, new TypeToken<ApiResponse<BaseResponse>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        // The local phone is updated only after the server reports that the save
                        // succeeded.
                        FastData.setUserTel(phone);
                        showToast("绑定成功");
                        finish();
                    } else {
                        showToast(response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().errorInfo)
                                ? response.getSvcCont().errorInfo : "绑定失败");
                    }
                }, throwable -> {
                    dismissProgress();
                    // The message is either the server text or the wrong-code text from flatMap;
                    // an error without a message shows "绑定失败".
                    showToast(TextUtils.isEmpty(throwable.getMessage()) ? "绑定失败" : throwable.getMessage());
                });
        addSubscription(subscribe);
    }
}
