/*
 * Tablet version of the reset-password screen. It validates two matching password entries and
 * sends them with the phone number to the server, then clears the task and opens LoginActivity on
 * success. The phone number sits in a static field that start sets directly and onCreate
 * overwrites only when the intent carries the extra. Instead of a toolbar, it calls initHead and
 * sets its own header text.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码界面（平板）
 */
public class ResetPadActivity extends BaseActivity {
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_resetpassword)
    EditText etResetpassword;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.activity_reset)
    LinearLayout activityReset;
    /**
     * Being static, this value is shared by all instances and outlives any one activity. It keeps
     * the last number given to start even if a later intent has no extra.
     */
    private static String phoneNumber;

    /**
     * Sets the static number before launching and also passes it as the extra, so onCreate can get
     * it either way.
     */
    public static void start(Context context, String number) {
        Log.e("@@##", "+++++666");
        Intent intent = new Intent(context, ResetPadActivity.class);
        Log.e("@@##", "+++++888");
        phoneNumber = number;
        intent.putExtra("phoneNumber", number);
        Log.e("@@##", "+++++999");
        context.startActivity(intent);
        Log.e("@@##", "+++++11");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("@@##", "+++++777");
        // A null extra leaves the earlier static value in place instead of clearing it.
        if (getIntent().getStringExtra("phoneNumber") != null) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        }
        setContentView(R.layout.activity_reset_pad);
        // Views must be bound before tv_action_title is used on the next lines, otherwise the
        // field is still null.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("密码重置");
    }

    /**
     * 完成
     */
    public void clickFinish(View view) {
        // The first field is the new password and the second is its confirmation.
        String oldPwd = etPassword.getText().toString();
        String newPwd = etResetpassword.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both entries must be equal. For example, "pw1" and "pw2" show the mismatch toast and
        // send nothing.
        if (!(newPwd.equals(oldPwd))) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNum", phoneNumber);
        params.put("newPwd", newPwd);
        // Same request code and params shape as the phone screen, with the number taken from the
        // static field.
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0003", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // The TypeToken subclass keeps the generic response type, so Gson can build a
                    // BaseHttpResponse that holds a BaseResponse.
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> ymkHttpResponse = GsonUtils.jsonTobean(s, type);
                    if (ymkHttpResponse.getSvcCont().success()) {
                        showToast("更改成功");
                        Intent intent = new Intent(this, LoginActivity.class);
                        // Clearing the task removes this screen and anything under it before login
                        // opens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        showToast("重置密码失败");
                    }
                }, throwable -> {
                    // Request or parse errors share the rejected-reset message.
                    showToast("重置密码失败");
                });
        // Keeps the disposable with the base activity instead of discarding it.
        addSubscription(subscribe);
    }
}
