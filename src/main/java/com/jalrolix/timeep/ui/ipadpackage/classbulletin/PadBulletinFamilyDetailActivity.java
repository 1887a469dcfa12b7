/*
 * Shows one class notice in a tablet-style detail screen, with its title, content, publish time
 * and an image list. The screen is started with class and notice ids as intent extras. onCreate
 * reads the ids, sends a read-receipt request when the screen was opened from a notification, and
 * then loads the notice. The loaded notice is kept in a field and rendered by initData, while a
 * StateView switches between loading, empty, retry and content. On API 26 it uses reflection to
 * detect translucent or floating themes and to clear the requested orientation.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.UpDataBulletinEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.classbulletin.ImageAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.entity.ClassNoticeResponse;
import com.library.okhttp.model.ClassNotice;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadBulletinFamilyDetailActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_startTime)
    TextView tvStartTime;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.tv_createTime)
    TextView tvCreateTime;
    /**
     * Read from the extras in onCreate; it keys both the detail request and the read receipt.
     */
    private String noticeId;
    private ClassNotice notice;
    private String classId;
    private StateView stateView;
    /**
     * Becomes true only when URL-decoding fails and the raw text is shown instead. From then on, a
     * failed load keeps the content visible rather than offering a retry.
     */
    private boolean canShow;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_fabu)
    TextView tv_fabu;
    @Bind(R.id.leftView)
    View leftView;
    /**
     * 关闭指定Activity动画的进入
     * activityCloseEnterAnimation
     */
    protected int activityCloseEnterAnimation;
    /**
     * 关闭指定Activity动画的退出
     */
    protected int activityCloseExitAnimation;
    @Bind(R.id.icon_close)
    ImageView icon_close;
    /**
     * Delegates with isNotification set to false, so no read receipt is sent.
     */
    public static void start(Context context, String classId,
                                    String noticeId) {
        start(context, classId, noticeId,false);
    }
    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void start(Context context, String classId,
                                    String noticeId,boolean isNotification) {
        Intent starter = new Intent(context, PadBulletinFamilyDetailActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("noticeId", noticeId);
        starter.putExtra("notification",isNotification);
        context.startActivity(starter);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android 8.0 the platform rejects a fixed orientation for translucent or floating
        // activities. The orientation is therefore cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            fixOrientation();
        }

        // Two-step lookup: first the theme's window animation style, then the close animations
        // inside that style. If an attribute is missing, it falls back to 0.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();

        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();
        // Applies the theme's close animations to this transition. onPause applies the same pair
        // again.
        overridePendingTransition(activityCloseEnterAnimation,
                activityCloseExitAnimation);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_detail_pad);
        ButterKnife.bind(this);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        // The state view has to exist before reqData runs, because reqData calls showLoading on it
        // right away.
        stateView = StateView.inject(this, true);
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            noticeId = getIntent().getStringExtra("noticeId");
            // A read receipt is sent only when the screen was opened from a notification. The
            // detail load below happens in every case.
            if (getIntent().getBooleanExtra("notification",false)){
                reqIsRead();
            }

            reqData();

        }
        // Retry simply runs the same request again, which shows the loading state first.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("公告详情");
        tv_fabu.setText("公告内容：");
        tv_fabu.setTextColor(getResources().getColor(R.color.text_color9));
    }

    /**
     * Requests the notice by id and parses the reply into ApiResponse<ClassNoticeResponse>. A
     * missing or unsuccessful service body shows the empty state; otherwise the notice is stored
     * and rendered. The disposable is handed to addSubscription.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> param = new HashMap<>(5);
        param.put("noticeId", noticeId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0183", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ClassNoticeResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ClassNoticeResponse>>() {
                        }.getType());
                        if (response.getSvcCont() == null || !response.getSvcCont().success()){
                            stateView.showEmpty();
                        }else {
                            stateView.showContent();
                            notice = response.getSvcCont().getData();
                            initData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // In RxJava 2, an exception thrown by the success consumer is also routed
                        // here, along with network failures.
                        if (canShow) {
                            stateView.showContent();
                        } else
                            stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Fills the views from the stored notice and does nothing when the notice is null. The
     * start-time view is hidden in every case.
     */
    private void initData() {
        tvStartTime.setVisibility(View.GONE);
        if (notice != null) {
            // URLDecoder turns '+' into a space, so "a+b" shows as "a b". A malformed escape such
            // as "50%" throws IllegalArgumentException, and then the raw text is shown instead.
            try {
                tvTitle.setText(URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
                tvContent.setText(URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                tvTitle.setText(notice.getNoticeTitle());
                tvContent.setText(notice.getNoticeContent());
                canShow = true;
            }

            // Reformats "yyyy-MM-dd HH:mm:ss" into dotted date parts followed by two spaces before
            // the time. If parsing fails, pub stays null and the publish-time view keeps its
            // previous text.
            if (!TextUtils.isEmpty(notice.getNoticeDate())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String publishTime = notice.getNoticeDate();
                Date pub = null;
                try {
                    pub = sdf.parse(publishTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (pub != null) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
                    String p = sdf2.format(pub);
                    tvCreateTime.setText("发布时间：" + p);
                }
            }
            if (notice.getNoticeContent() != null) {
                rcPhoto.setLayoutManager(new LinearLayoutManager(this));
            }
            // Attached whatever the content holds; the image list is handed to the adapter as it
            // is.
            rcPhoto.setAdapter(new ImageAdapter(notice.getImages()));
            rcPhoto.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Reports this notice as read for the current user. Failures are ignored silently.
     */
    private void reqIsRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", noticeId);
        params.put("userType", "1");
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOft);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // Only a successful reply updates the app badge, using the value that
                    // FastData.putUnreadCountAndReduce returns.
                    if (baseResponse.success()) {
                        AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {
                });
        addSubscription(subscribe);
    }

    /**
     * Any UpDataBulletinEvent closes this screen.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On devices where Utils.isPad2 is true, closing this screen also finishes the static
        // MainActivity instance, if one is set.
        if (Utils.isPad2(this) && MainActivity.mainActivity!=null) {
            MainActivity.mainActivity.finish();
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        // Reapplies the close animations each time the activity pauses, including when it
        // finishes.
        overridePendingTransition(activityCloseEnterAnimation,
                activityCloseExitAnimation);
        super.onPause();
    }
    /**
     * Android 8.0 上持有透明主题时忽略方向设置
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignores orientation requests under the same API 26 translucent condition that onCreate
        // checks.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
    /**
     * 当前activity是否持有透明主题（反射AOSP源码获取）
     */
    private boolean isTranslucentOrFloating() {
        // Reads the internal Window styleable array and calls the hidden ActivityInfo check on it.
        // Any reflection failure is caught and leaves the result false.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally, so the TypedArray is released even when the method lookup
                // or call throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    /**
     * Sets the private ActivityInfo orientation to unspecified through reflection. It returns true
     * on success and false if the field cannot be reached.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
