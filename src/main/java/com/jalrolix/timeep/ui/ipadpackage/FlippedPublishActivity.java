/*
 * PAD screen for publishing a flipped-classroom course: start records the course type in a static
 * field, onCreate picks the title from it and then asks the server for the teacher's classes. The
 * class response is merged into the cached user object kept by FastData, so later screens read the
 * classes from that cache rather than from this activity. The publish button hands off to
 * PopDialog.selectPublish.
 */
package com.jalrolix.timeep.ui.ipadpackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.base.PopDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PAD发布翻转课堂
 */

public class FlippedPublishActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.flippded_title)
    TextView flippded_title;
    /**
     * Last user JSON written to FastData by reqTeacherClass; stays null until a non-empty class
     * list arrives.
     */
    public String userObjJson;

    /**
     * Static, so it outlives the instance and is shared by every FlippedPublishActivity; onCreate
     * reads whatever the most recent start call stored.
     */
    public static String publishType;

    public static void start(Context context, String pushType) {
        Intent intent = new Intent(context, FlippedPublishActivity.class);
        context.startActivity(intent);
        // Assigned after startActivity, but launching an activity is asynchronous, so when start
        // runs on the main thread this value is set before onCreate reads it.
        publishType = pushType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipad_activity_publish);
        ButterKnife.bind(this);

        // Values other than "1" or "2", null included, leave the layout's default title text.
        if ("1".equals(publishType)) {
            flippded_title.setText("发布同步课程");
        } else if ("2".equals(publishType)) {
            flippded_title.setText("发布专题课程");
        }
        reqTeacherClass();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_btn:
                PopDialog.selectPublish(this);
                break;

        }
    }

    /**
     * 请求班级信息
     */
    private void reqTeacherClass() {
        Log.e("@@##", "+++++++requestTeacherClass");
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("userId", FastData.getUserId());
        // Fetches the classes for the stored user id on an IO scheduler; the disposable is handed
        // to addSubscription so it is tracked with the activity, and the empty error handler means
        // a failed call leaves the cached user untouched.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0146", fieldMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        response -> {
                            // The anonymous TypeToken subclass keeps the generic type arguments,
                            // so Gson builds BaseHttpResponse<ClassObjResponse> rather than a raw
                            // type.
                            Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                            }.getType();
                            BaseHttpResponse<ClassObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                            Log.e("@@##", "++++++++httpResponse" + httpResponse);
                            List<ClassObj> classObjList = httpResponse.getSvcCont().getData();
                            Log.e("@@##", "+++++classObjList" + classObjList);
                            // A null or empty class list leaves the cached user object as it was
                            // instead of wiping its classes.
                            if (classObjList != null && classObjList.size() > 0) {
                                String userObjStr = FastData.getUserObj();
                                Log.e("@@##", "++++++++userOBjStr" + userObjStr);
                                // Read-modify-write: the stored user is parsed, its classes
                                // replaced wholesale by the fresh list, then reserialized and
                                // saved back.
                                UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                                Log.d("@@##", "++++++++userObj" + userObj);
                                userObj.setClasses(classObjList);
                                userObjJson = new Gson().toJson(userObj);
                                Log.e("@@##", "++++++userObjJson" + userObjJson);
                                FastData.putUserObj(userObjJson);
                            }
                        },
                        throwable -> {
                        }
                );
        addSubscription(disposable);
    }
}
