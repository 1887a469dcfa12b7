/*
 * Displays one teacher comment, fetched by the id passed to start, and tells the server the
 * comment has been read. onCreate sets the close animations, binds views and wraps the content
 * area in a StateView, then starts both requests at once. reqData loads the comment and either
 * fills the text views through initData or switches the StateView to empty or retry; reqIsRead
 * only reports the read state. On Android 8.0, a translucent or floating theme has its orientation
 * cleared by reflection and later orientation requests are ignored. Leaving on a pad also finishes
 * MainActivity.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadCommentDetailActivity extends BaseActivity {

    @Bind(R.id.tv_comment_title)
    TextView tvTitle;
    @Bind(R.id.tv_comment_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_comment_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.leftView)
    View leftView;
    @Bind(R.id.icon_close)
    ImageView icon_close;

    private String commentId;
    private StudentComment obj;
    private StateView stateView;

    /**
     * The id travels as the "commentId" extra, which onCreate reads back and both requests send.
     */
    public static void start(Context context, String commentId) {
        Intent intent = new Intent(context, PadCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 crashes when a translucent or floating activity has a fixed orientation
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        // Reads the theme's window animation style, then the close enter and exit animations
        // inside it. A missing attribute yields 0, which overridePendingTransition treats as no
        // animation. Each TypedArray is recycled before the next one is obtained.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        });
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail_pad);
        ButterKnife.bind(this);

        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        commentId = getIntent().getStringExtra("commentId");
        // The StateView covers flRoot and switches it between loading, content, empty and retry
        // states; its retry button reruns reqData.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // Both requests start together, so the read mark does not wait for the comment to load.
        reqData();
        reqIsRead();
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> param = new HashMap<>(5);
        param.put("commentId", commentId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0187", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response counts only when it parses, has a service body with data
                        // and reports success; otherwise, or on any thrown error, the retry state
                        // is shown.
                        ApiResponse<ChildCommentData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ChildCommentData>>() {
                        }.getType());
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().success()) {
                                List<StudentComments> data = response.getSvcCont().getData();
                                // Only the first comment of the first entry is shown; an empty
                                // list, or an entry with no comments, shows the empty state.
                                if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).getStudentComments() != null && data.get(0).getStudentComments().size() > 0) {
                                    obj = data.get(0).getStudentComments().get(0);
                                    stateView.showContent();
                                    initData();
                                } else {
                                    stateView.showEmpty();
                                }
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }


    private void initData() {
        // The teacher line joins the subject name, a fixed label and the teacher's real name.
        tvTeacher.setText(obj.getTeacherInfo().getSubject().getSubjectName() + "老师：" + obj.getTeacherInfo().getTrueName());
        String commentTime = obj.getDetailTime();
        // Dashes in the detail time become dots, e.g. "a-b-c" turns into "a.b.c".
        tvTime.setText("点评时间：" + commentTime.replace("-", "."));
        try {
            // Title and body arrive URL-encoded and are decoded as UTF-8, e.g. "a+b%21" becomes "a
            // b!". Java always supports UTF-8, so the catch exists only because the exception is
            // checked.
            tvTitle.setText(URLDecoder.decode(obj.getCommentTitle(), "UTF-8"));
            tvContent.setText(URLDecoder.decode(obj.getCommentContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改评论已读
     */
    private void reqIsRead() {
        Map<String, String> param = new HashMap<>();
        // A null or empty user id is sent as an empty string.
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("moudleType", "18");
        param.put("taskId", commentId);
        param.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()) {

                    }
                }, throwable -> {

                });
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a pad device, the main activity is also finished when this screen goes away, provided
        // its static reference is still set.
        if (Utils.isPad2(this) && MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Reads the platform's internal Window styleable array, resolves it against this activity's
     * theme and calls the hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure is
     * logged and reported as false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the orientation held in the private mActivityInfo field to -1, ActivityInfo's
     * unspecified value. Returns false, after logging, if the field cannot be reached.
     */
    private boolean fixOrientation() {
        boolean fixed = true;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            fixed = false;
            e.printStackTrace();
        }
        return fixed;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme, the request is dropped, which keeps the
        // orientation cleared by fixOrientation; every other case goes to the normal handler.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Close animation resource ids read from the theme in onCreate, or 0 when the theme defines
     * none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onPause() {
        // Reapplies the same close animation pair as the activity leaves the foreground.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }
}
