/*
 * Shows one class notice in full, loaded by its id. onCreate reads the class and notice ids from
 * the launching intent and requests the notice. On success it fills the title, date, content and
 * image list. If the screen was opened with the notification flag set, it first reports the notice
 * as read and updates the app badge. A StateView injected into the root layout switches between
 * the loading, content, empty and retry states. Any UpDataBulletinEvent closes the screen.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.UpDataBulletinEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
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
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 家长通告详情页面
 */

public class BulletinFamilyDetailActivity extends BaseActivity implements IEventBus{
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    private StateView stateView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private String classId;
    private String noticeId;
    /**
     * Holds the notice from the latest successful load. initData reads it.
     */
    private ClassNotice notice;
    /**
     * Becomes true only when initData had to show undecoded text. After that, a failed reload
     * keeps the content visible instead of switching to the retry view.
     */
    private boolean canShow;

    /**
     * Opens the screen without the notification flag, so no read report is sent from here.
     */
    public static void start(Context context, String classId, String noticeId) {
        start(context, classId, noticeId, false);
    }

    /**
     * With notification true, onCreate calls reqIsRead before loading the notice.
     */
    public static void start(Context context, String classId, String noticeId, boolean notification) {
        Intent intent = new Intent(context, BulletinFamilyDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("notification", notification);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_famil_detail);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        // The state view must be injected after ButterKnife.bind, because llRoot is null until
        // then.
        stateView = StateView.inject(llRoot);
        // Data is requested only when an intent is present. classId is stored but is not used by
        // this screen's requests.
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            noticeId = getIntent().getStringExtra("noticeId");
            if (getIntent().getBooleanExtra("notification", false)) {
                reqIsRead();
            }
            reqData();
        }
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
    }

    /**
     * Shows the loading state and sends request FUNCM0183 with noticeId. The reply is handled on
     * the scheduler that applyIoSchedulers sets up. The disposable is handed to addSubscription.
     */
    private void reqData() {
        stateView.showLoading();

        Map<String, Object> param = new HashMap<>(5);
        param.put("noticeId", noticeId);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0183", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ClassNoticeResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ClassNoticeResponse>>() {
                        }.getType());
                        // A reply with no svcCont, or one whose success() is false, shows the
                        // empty view. Only a successful reply stores the notice and fills the
                        // views.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            stateView.showContent();
                            notice = response.getSvcCont().getData();
                            initData();
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error, canShow decides whether content that is
                        // already shown stays visible or the retry view appears.
                        if (canShow) {
                            stateView.showContent();
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * The title and content arrive URL-encoded and are decoded as UTF-8. The content is indented
     * with four tab characters.
     */
    private void initData() {
        if (notice == null) {
            return;
        }
        try {
            tvTitle.setText(URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
            tvContent.setText("\t\t\t\t" + URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            tvTitle.setText(notice.getNoticeTitle());
            tvContent.setText("\t\t\t\t" + notice.getNoticeContent());
            canShow = true;
        }
        // The date is shown only when it is non-empty. DateUtil.transformDate converts it for
        // display.
        if (!TextUtils.isEmpty(notice.getNoticeDate())) {
            tvDate.setText(DateUtil.transformDate(notice.getNoticeDate()));
        }
        if (notice.getNoticeContent() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // The image adapter is always set, but the layout manager is only added when the content
        // is non-null.
        recyclerView.setAdapter(new ImageAdapter(notice.getImages()));
        //当recyclerView里面嵌套ScrollView的时候,使其不能滚动
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Reports the notice as read with request FUNCM0047. It sends the user id, moudleType "0",
     * userType "1" and the notice id as taskId. The badge number is then set from
     * FastData.putUnreadCountAndReduce(). The error consumer does nothing.
     */
    private void reqIsRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", noticeId);
        params.put("userType", "1");

        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOft);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()){
                        AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {
                });
        addSubscription(subscribe);
    }

    /**
     * Any UpDataBulletinEvent finishes the activity, whatever the event holds.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
