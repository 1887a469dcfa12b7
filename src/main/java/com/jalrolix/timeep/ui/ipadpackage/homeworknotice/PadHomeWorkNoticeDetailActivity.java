/*
 * Shows one homework notice on the iPad layout: its title, topic text, answer period, publish time
 * and a vertical list of image URLs. onCreate reads noticeId, classId and userType from the
 * intent. Each onResume or HomeworkEvent calls reqNoticeDetail, whose success handler stores the
 * notice and calls setUpView to fill the views. canShow records that content has been shown, so a
 * later failed reload keeps it on screen instead of showing the empty state. When the screen is
 * opened with the notification flag, reqIsRead also reports the notice as read and lowers the app
 * badge count, and teachers get an edit menu that hands the loaded notice to
 * HomeWorkEditorActivity.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.HomeworkEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.classbulletin.ImageAdapter;
import com.jalrolix.timeep.ui.homeworknotice.teach.HomeWorkEditorActivity;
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
import com.library.model.entity.NoticeDetailObj;
import com.library.model.response.NoticeDetailResponse;
import com.library.okhttp.request.RequestCompat;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/*********************************************************
 * 文件描述： iPad作业通知详情界面
 *********************************************************/
public class PadHomeWorkNoticeDetailActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_startTime)
    TextView tvStartTime;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.tv_createTime)
    TextView tvCreateTime;

    @Bind(R.id.leftView)
    View leftView;

    @Bind(R.id.icon_close)
    ImageView icon_close;

    /**
     * Image URLs split from the notice's images field; this list is rebuilt on each setUpView
     * call.
     */
    ArrayList<String> arrayListPhotos;
    ImageAdapter noticeDetailPhotoAdapter;

    /**
     * Last notice returned by a successful detail request; it is null until the first one arrives
     * and is passed as-is to the editor.
     */
    NoticeDetailObj noticeDetailObj;

    //主题中的关闭动画资源
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    //StateView
    private StateView stateView;

    String noticeId;
    private String classId;

    /**
     * Becomes true once a notice has been displayed, including through the raw-text fallbacks; the
     * error handler of reqNoticeDetail reads it to choose between the content and empty states.
     */
    private boolean canShow;

    /**
     * Intent extra that is 0 when absent; it is compared with TypeConstants.USERTYPE_TEACH to
     * decide whether the edit menu appears and whether childId is sent empty.
     */
    int userType;

    /**
     * Starts the screen without the notification flag, so reqIsRead is not called.
     */
    public static void start(Context context, String noticeId, String classId, int role) {
        start(context, noticeId, classId, role, false);
    }

    /**
     * The four extras written here are the ones onCreate reads back; notice=true makes onCreate
     * send the read request when noticeId is non-empty.
     */
    public static void start(Context context, String noticeId, String classId, int role, boolean notice) {
        Intent starter = new Intent(context, PadHomeWorkNoticeDetailActivity.class);
        starter.putExtra("noticeId", noticeId);
        starter.putExtra("classId", classId);
        starter.putExtra("userType", role);
        starter.putExtra("notification", notice);
        context.startActivity(starter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only teachers get the edit action; the menu is built after onCreate has read userType.
        if (userType == TypeConstants.USERTYPE_TEACH) {
            getMenuInflater().inflate(R.menu.menu_homework_editor, menu);//加载一个包含这个修改按钮到menu里面
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_homework_editor:
                // Passes the currently loaded notice, which is still null if no detail request has
                // succeeded yet.
                HomeWorkEditorActivity.start(this, noticeId, noticeDetailObj, 4);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Android O 上半透明Activity固定方向会崩溃，先重置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Runs before super.onCreate, so the activity's orientation is already unspecified
            // when the base setup runs.
            fixOrientation();
        }

        // Two-step theme lookup: first the windowAnimationStyle resource, then the two
        // close-animation attributes inside that style; any missing value reads as 0.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        // Each TypedArray is recycled right after use, before the variable is reused for the
        // second lookup.
        activityStyle.recycle();

        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});

        //读取主题中的关闭动画
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        //应用关闭动画
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_detail_pad);
        ButterKnife.bind(this);

        Utils.setBarBackground(activity);
        //设置沉浸式状态栏（true-黑色图标，false-白色图标）
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        // The StateView is switched between the loading, content and empty states by the request
        // handlers below.
        stateView = StateView.inject(this, true);
        // The photo list neither takes focus when it is filled nor takes part in nested scrolling.
        rcPhoto.setFocusable(false);
        rcPhoto.setNestedScrollingEnabled(false);

        userType = getIntent().getIntExtra("userType", 0);
        classId = getIntent().getStringExtra("classId");
        noticeId = getIntent().getStringExtra("noticeId");

        // The read receipt is sent only when the screen was started with notification=true and has
        // a non-empty notice id.
        if (!TextUtils.isEmpty(noticeId) && getIntent().getBooleanExtra("notification", false)) {
            reqIsRead(noticeId);
        }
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the details and shows the
        // loading state again.
        reqNoticeDetail();
    }

    private void setUpView() {
        // Server times are parsed as yyyy-MM-dd HH:mm:ss; the answer period is shown without year
        // and seconds, and the publish time keeps both.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
        try {
            String startTime = noticeDetailObj.getStartTime();
            String endTime = noticeDetailObj.getEndTime();
            String publishTime = noticeDetailObj.getPublishTime();

            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            Date pub = sdf.parse(publishTime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            String s = sdf1.format(start);
            String e = sdf1.format(end);
            String p = sdf2.format(pub);

            tvStartTime.setText("作答时间: " + s + " - " + e);
            tvCreateTime.setText("发布时间: " + p);
            //解码 title content
            String title = URLDecoder.decode(noticeDetailObj.getTitle(), "utf-8");
            tvTitle.setText(title);
            // Four tab characters indent the topic's first line; both fallbacks below use the same
            // prefix.
            String content = "\t\t\t\t" + URLDecoder.decode(noticeDetailObj.getTopic(), "utf-8");
            tvContent.setText(content);

        } catch (UnsupportedEncodingException e) {
            // Falls back to the undecoded title and topic exactly as received.
            tvTitle.setText(noticeDetailObj.getTitle());
            tvContent.setText("\t\t\t\t" + noticeDetailObj.getTopic());
            // Also set when raw text was shown. A later failed request then keeps the content
            // visible instead of showing the empty state.
            canShow = true;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Reached, for example, when URLDecoder meets an incomplete escape such as a trailing
            // %, so the raw text is shown instead.
            tvTitle.setText(noticeDetailObj.getTitle());
            tvContent.setText("\t\t\t\t" + noticeDetailObj.getTopic());
            canShow = true;
        }
        // Images arrive as a comma-separated string with empty pieces skipped, so "a,,b" gives two
        // entries and a blank field gives an empty list.
        arrayListPhotos = new ArrayList<>();
        //补充多张图片显示
        if (!TextUtils.isEmpty(noticeDetailObj.getImages())) {
            String[] imgs = noticeDetailObj.getImages().split(",");
            for (String img : imgs) {
                if (!TextUtils.isEmpty(img)) {
                    arrayListPhotos.add(img);
                    Log.e("!!!", img);
                }
            }
        }
        // A new adapter and layout manager are set on every call, replacing whatever the previous
        // load displayed.
        noticeDetailPhotoAdapter = new ImageAdapter(arrayListPhotos);
        rcPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcPhoto.setAdapter(noticeDetailPhotoAdapter);
    }

    private void reqNoticeDetail() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        String childId = FastData.getUserId();
        // Missing ids are sent as empty strings rather than null.
        params.put("userId", TextUtils.isEmpty(childId) ? "" : childId);
        params.put("noticeId", noticeId);//任务id
        params.put("realclassId", TextUtils.isEmpty(classId) ? "" : classId);
        // Teachers send an empty childId; all other roles send the user id again.
        params.put("childId", userType == TypeConstants.USERTYPE_TEACH ? "" : (TextUtils.isEmpty(childId) ? "" : childId));

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0041", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson can
                        // build BaseHttpResponse<NoticeDetailResponse>.
                        Type responseType = new TypeToken<BaseHttpResponse<NoticeDetailResponse>>() {
                        }.getType();
                        BaseHttpResponse<NoticeDetailResponse> httpResponse = GsonUtils.jsonTobean(s,
                                responseType);
                        // Content is shown only when every level down to the data is non-null; a
                        // missing level shows the empty state even if earlier content was on
                        // screen.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().getData() != null) {
                            stateView.showContent();
                            noticeDetailObj=httpResponse.getSvcCont().getData();
                            setUpView();
                            // Set after setUpView, so the error handler below treats this screen
                            // as having content.
                            canShow = true;
                        } else {
                            stateView.showEmpty();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a request error, the previous content stays visible only if
                        // canShow was set by an earlier load.
                        if (canShow) {
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Marks the notice as read; the module type and user type values sent here are fixed for this
     * screen.
     */
    private void reqIsRead(String noticeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "10");
        params.put("taskId", noticeId);
        params.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                            Type responseType = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response,
                                    responseType);
                            // The badge is lowered only on a success reply, using the count
                            // returned by FastData.putUnreadCountAndReduce; request failures are
                            // ignored and leave the badge unchanged.
                            if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                                AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                            }
                        },
                        throwable -> {
                        });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(HomeworkEvent event) {
        // Any HomeworkEvent delivered to this activity triggers a full reload of the details.
        reqNoticeDetail();
    }

    //判断当前Acivity是否为半透明
    private boolean isTranslucentOrFloating() {
        // Starts false, so any reflection failure below reports the activity as opaque.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window styleable array and asks
            // ActivityInfo.isTranslucentOrFloating about this theme; both are non-public, so they
            // are reached by reflection.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                        TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally, so the TypedArray is released even if the method lookup or
                // invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    //将当前Activity的屏幕方向重置为未指定
    private boolean fixOrientation() {
        // Returns false when mActivityInfo cannot be read or written.
        boolean result = true;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // Changes the ActivityInfo object held by this activity, so later orientation checks
            // see no fixed orientation.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    //Android O 上半透明时忽略设置屏幕方向
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android O, a translucent activity ignores every orientation request, matching the
        // reset done in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) return;
        super.setRequestedOrientation(requestedOrientation);
    }

    //重写退出动画效果
    @Override
    protected void onPause() {
        // Applied again when leaving, so the theme's close animation also plays on exit.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When Utils.isPad2 returns true, destroying this screen also finishes the static
        // MainActivity instance if one exists.
        if (Utils.isPad2(this) && MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
        }
    }
}
