/*
 * Checks the typed account and password, sends them with the device id to the login service and,
 * on a usable reply, stores the user in FastData before choosing the next screen. After the user
 * is saved, registerDevice binds the push device id in the background. A user of type 3 whose
 * schoolbag date has passed then goes to the renewal screen, and everyone else goes to the pad or
 * phone main screen. Subclasses override the layoutId hook to change only the layout; the register
 * and forgot-password actions also pick pad or phone screens.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.DeviceUuidFactory;
import com.jalrolix.timeep.ui.IpadMainActivity;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.personal.ElectricSchoolbagActivity;
import com.jalrolix.timeep.ui.register.RegisterActivity;
import com.jalrolix.timeep.ui.register.RegisterPadActivity;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * @purpose 登录（手机）：FUNCM0001 登录，保存用户后进入主页
 */
public class LoginActivity extends BaseActivity {

    EditText etUsername;
    EditText etPassword;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starts login in a fresh task, dropping every activity already on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from layoutId so a subclass can swap it; the layout must contain
        // et_username and et_password, or the next lines fail.
        setContentView(layoutId());
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Prefills the account held in FastData; the password field stays empty.
        etUsername.setText(FastData.getUserAccount());
    }

    protected int layoutId() {
        return R.layout.activity_login;
    }

    public void clickLogin(View view) {
        // The account is trimmed, but the password is sent exactly as typed, so spaces in it
        // count.
        String userName = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        showProgress("正在登录");
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("deviceType", "0");
        params.put("deviceId", DeviceUuidFactory.getDeviceUuid().toString());
        params.put("version", "");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams(ApiConstants.LOGIN, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<UserResponse>>() {
                    }.getType();
                    BaseHttpResponse<UserResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    // A reply that cannot be parsed, or that has no svcCont, gets the same generic
                    // server message as a network error.
                    if (httpResponse == null || httpResponse.getSvcCont() == null) {
                        showToast("服务器异常，请稍后重试");
                        return;
                    }
                    UserObj userObj = httpResponse.getSvcCont().getData();
                    // Success also needs a user with a non-empty userId; otherwise the server's
                    // errorInfo is shown, or 登录失败 when that is empty.
                    if (!httpResponse.getSvcCont().success() || userObj == null || TextUtils.isEmpty(userObj.getUserId())) {
                        showToast(TextUtils.isEmpty(httpResponse.getSvcCont().getErrorInfo()) ? "登录失败" : httpResponse.getSvcCont().getErrorInfo());
                        return;
                    }
                    // When the reply leaves userName empty, the typed name is stored instead.
                    if (TextUtils.isEmpty(userObj.getUserName())) {
                        userObj.setUserName(userName);
                    }
                    // The password is set on the user object before saving, so FastData keeps it
                    // with the rest of the login.
                    userObj.setPassword(password);
                    FastData.putUserInfo(userObj);
                    // registerDevice reads the user id back from FastData, so it runs only after
                    // the user has been saved.
                    registerDevice();
                    // Only user type 3 is checked for expiry; because the return skips finish,
                    // this login screen stays under the renewal screen.
                    if (userObj.getUserType() == 3 && DateUtil.exceedDate(userObj.getBagExpiredDate())) {
                        // 电子书包到期：进入续费页面
                        showToast("电子书包已到期，请续费");
                        ElectricSchoolbagActivity.start(this, true);
                        return;
                    }
                    // Utils.isPad2 picks the main screen; login then finishes, so going back does
                    // not return to it.
                    if (Utils.isPad2(activity)) {
                        IpadMainActivity.start(activity);
                    } else {
                        MainActivity.start(activity);
                    }
                    finish();
                }, e -> {
                    dismissProgress();
                    showToast("服务器异常，请稍后重试");
                });
        addSubscription(disposable);
    }

    /**
     * 登录后绑定推送设备
     */
    private void registerDevice() {
        // The push device id is empty when the push service is unavailable; the reply and any
        // error are ignored, so a failed binding never holds up login.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("deciveId", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        addSubscription(RequestCompat.getInstance().setupParams(ApiConstants.DEVICE_REGISTER, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                }, e -> {
                }));
    }

    public void clickRegister(View view) {
        // The same pad check as after login picks between the pad and phone register screens.
        if (Utils.isPad2(activity)) {
            RegisterPadActivity.start(this);
        } else {
            RegisterActivity.start(this);
        }
    }

    public void clickForget(View view) {
        // Forgot-password starts with message verification, again in a pad or phone version.
        if (Utils.isPad2(activity)) {
            MsgVerfyPadActivity.start(this);
        } else {
            MsgVerfyActivity.start(this);
        }
    }
}
