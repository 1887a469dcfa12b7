/*
 * Collects feedback text, posts it together with the user id as two plain multipart form fields,
 * and reads resultCode and errorInfo from the JSON reply. On success it shows a toast and
 * finishes. On failure the screen and the typed text stay, so the user can submit again.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.ApiRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;

/**
 * Sends the user's feedback text to the complaint upload (ApiInterface.feedBack; its answer is the
 * upload answer: resultCode and errorInfo at the top) and closes on success.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText etContent;

    public static void open(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("意见反馈");
        root.addView(toolbar);
        etContent = new EditText(this);
        etContent.setHint("请输入您的意见");
        root.addView(etContent);
        Button btnSubmit = new Button(this);
        btnSubmit.setText("提交");
        btnSubmit.setOnClickListener(v -> submit());
        root.addView(btnSubmit);
        setContentView(root);
        setupToolbar(toolbar);
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // The text is trimmed first, so input that is only whitespace is rejected like empty
        // input.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的意见");
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        // createFormData with a name and a value adds a plain text field, with no file attached.
        parts.add(MultipartBody.Part.createFormData("userId", FastData.getUserId()));
        parts.add(MultipartBody.Part.createFormData("content", content));
        // The progress dialog appears only after validation, so rejected input never shows it.
        showProgress("正在提交...");
        Disposable disposable = ApiRequest.getInstance().getApiService().feedBack(parts)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // A reply that is not JSON makes the JSONObject constructor throw. RxJava then
                    // routes that to the error handler below, which dismisses the progress dialog
                    // and shows the generic failure toast.
                    JSONObject answer = new JSONObject(s);
                    if ("0".equals(answer.optString("resultCode"))) {
                        showToast("提交成功");
                        finish();
                    } else {
                        // The server's errorInfo is shown when present. Otherwise the generic
                        // failure text is shown.
                        showToast(TextUtils.isEmpty(answer.optString("errorInfo")) ? "提交失败" : answer.optString("errorInfo"));
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("提交失败");
                });
        addSubscription(disposable);
    }
}
