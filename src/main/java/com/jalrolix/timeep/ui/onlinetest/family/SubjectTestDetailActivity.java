/*
 * Has no layout of its own. onCreate asks FUNCM0055 for the user's tests, finds the one whose
 * testId matches the id passed in, and forwards its jobCode, classId and userJobId to
 * OnlineTestDetailActivity before finishing. When nothing matches or the request fails, it shows a
 * toast and finishes, so the screen never stays open. SubjectExamDetailActivity shares the static
 * intent builder and adds its own extra to the same intent.
 */
package com.jalrolix.timeep.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestDetailActivity;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a test of the child's list (by its id) for answering: finds the test among the
 * unfinished ones (FUNCM0055) and goes on to the answering screen with its paper and answer sheet.
 */
public class SubjectTestDetailActivity extends BaseActivity {

    public static void start(Context context, int unitId, int testId, String title, int jobType) {
        context.startActivity(intent(context, SubjectTestDetailActivity.class, unitId, testId, title, jobType));
    }

    /**
     * Package-private so subclasses here can build the same extras and add more before starting;
     * the screen argument decides which activity the intent opens.
     */
    static Intent intent(Context context, Class<?> screen, int unitId, int testId, String title, int jobType) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("unitId", unitId);
        intent.putExtra("testId", testId);
        intent.putExtra("title", title);
        intent.putExtra("jobType", jobType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compared as strings: testId 42 becomes "42" and must equal a listed test's testId text;
        // a missing extra gives "-1".
        String testId = String.valueOf(getIntent().getIntExtra("testId", -1));
        Map<String, Object> map = new HashMap<>();
        // The same user id fills both userId and childId; classId, subjectId and completeStatus
        // are fixed values for this query.
        map.put("userId", FastData.getUserId());
        map.put("childId", FastData.getUserId());
        map.put("classId", "");
        map.put("subjectId", -1);
        map.put("completeStatus", 0);
        showProgress("正在加载中...");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0055", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // The reply is read as raw JSON, not a typed bean; any exception thrown while
                    // reading it goes from RxJava to the error handler below, which shows 加载失败 and
                    // finishes.
                    JsonObject svcCont = new Gson().fromJson(s, JsonObject.class).getAsJsonObject("svcCont");
                    if (svcCont.has("data") && svcCont.get("data").isJsonArray()) {
                        for (JsonElement e : svcCont.getAsJsonArray("data")) {
                            JsonObject test = e.getAsJsonObject();
                            // The first match wins; its jobCode, classId and userJobId are read as
                            // strings, and the fixed 1 and 0 are passed on to the answering
                            // screen.
                            if (testId.equals(test.get("testId").getAsString())) {
                                OnlineTestDetailActivity.start(this, test.get("jobCode").getAsString(), test.get("classId").getAsString(),
                                        getIntent().getStringExtra("title"), test.get("userJobId").getAsString(), 1, 0);
                                // Finishing right after the start means going back from the
                                // answering screen skips this empty screen.
                                finish();
                                return;
                            }
                        }
                    }
                    // Reached when data is missing, is not an array or holds no match: the
                    // server's errorInfo is shown when it is non-empty, and otherwise 该测试不可作答.
                    showToast(svcCont.has("errorInfo") && !svcCont.get("errorInfo").getAsString().isEmpty()
                            ? svcCont.get("errorInfo").getAsString() : "该测试不可作答");
                    finish();
                }, throwable -> {
                    dismissProgress();
                    showToast("加载失败");
                    finish();
                });
        addSubscription(disposable);
    }
}
