/*
 * Posts a text entry to one class. start passes the class id and name as extras, the screen shows
 * the name, and the publish button sends the user id, class id and trimmed text to the server. The
 * request runs on IO schedulers and its subscription is handed to the base activity. The JSON
 * answer is read into a response whose service content decides between closing the screen and
 * showing the error.
 */
package timeep.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes a post (说说) to one class's circle; a blank post is refused before sending.
 */
public class PhonePublishWeiBoActivity extends BaseActivity {

    /**
     * The class id is what gets sent; the name is only displayed.
     */
    public static void start(Context context, String classId, String className) {
        Intent intent = new Intent(context, PhonePublishWeiBoActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_weibo);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.tv_class_name)).setText(getIntent().getStringExtra("className"));
        final EditText etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_publish).setOnClickListener(v -> {
            // The text is trimmed first, so text of only spaces counts as empty and nothing is
            // sent.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("内容不能为空");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            // Read from the intent at click time, so it is the id that was passed to start.
            params.put("classId", getIntent().getStringExtra("classId"));
            params.put("content", content);
            addSubscription(RequestCompat.getInstance().setupParams(ApiConstants.PUBLISH_SHUOSHUO, params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s,
                                new com.google.gson.reflect.TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType());
                        // Success needs a parsed response whose service content reports success;
                        // only then does the screen close.
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            showToast("发表成功");
                            finish();
                        } else {
                            // A parsed error shows the server's error text, while an unreadable
                            // answer shows the generic failure text, as does a request error.
                            showToast(response == null || response.getSvcCont() == null ? "发表失败" : response.getSvcCont().getErrorInfo());
                        }
                    }, throwable -> showToast("发表失败")));
        });
    }
}
