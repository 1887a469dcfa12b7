/*
 * Shows one homework notice fetched from the server and refreshes it each time the screen resumes
 * or a HomeworkEvent arrives. onCreate reads the notice id, class id and user type from the intent
 * and, for launches from a notification, reports the notice as read. reqNoticeDetail then requests
 * the detail, stores it in noticeDetailObj and hands it to setUpView, which fills the text views
 * and rebuilds the photo list. Teachers get an editor menu entry that forwards the loaded notice.
 * canShow, shared between setUpView and the request callbacks, decides whether a failed reload
 * keeps the old content on screen.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.HomeworkEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.support.widget.divider.HorizontalDividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.NoticeDetailObj;
import com.library.model.response.NoticeDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class HomeWorkNoticeDetailActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.rc_photo) RecyclerView     rcPhoto;
    @Bind(R.id.tv_title) TextView         tvTitle;
    @Bind(R.id.tv_startTime) TextView     tvStartTime;
    @Bind(R.id.tv_content) TextView       tvContent;
    @Bind(R.id.tv_createTime) TextView    tvCreateTime;
    /**
     * Rebuilt as a fresh list on each setUpView call, from the comma-separated images string.
     */
    ArrayList<String> arrayListPhotos;

    private StateView stateView;
    String            noticeId;
    /**
     * Null until the first successful response, and replaced by each later one.
     */
    NoticeDetailObj   noticeDetailObj;
    NoticeDetailPhotoAdapter noticeDetailPhotoAdapter;
    /**
     * Only ever set to true, either after a successful load or when setUpView falls back to the
     * raw title and topic.
     */
    private boolean canShow;//是否显示
    int   userType;
    private String classId;
    // setUpView runs on every reload, the divider must be added only once
    private boolean dividerAdded;

    /**
     * Same as the five-argument form with notification false, so the read report in onCreate is
     * skipped.
     */
    public static void start(Context context, String id, String classId, int userType) {
        start(context, id, classId, userType, false);
    }

    public static void start(Context context, String id, String classId, int userType, boolean notification) {
        Intent starter = new Intent(context, HomeWorkNoticeDetailActivity.class);
        starter.putExtra("noticeId", id);
        starter.putExtra("classId", classId);
        starter.putExtra("userType", userType);
        starter.putExtra("notification", notification);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);


        stateView = StateView.inject(this, true);
        rcPhoto.setFocusable(false);
        rcPhoto.setNestedScrollingEnabled(false);
        userType = getIntent().getIntExtra("userType", 0);
        classId = getIntent().getStringExtra("classId");
        noticeId = getIntent().getStringExtra("noticeId");
        // The read report is sent once per creation, and only when a notice id is present and the
        // launch came through start with notification true; a missing userType extra reads as 0.
        if (!TextUtils.isEmpty(noticeId) && getIntent().getBooleanExtra("notification", false)) {
            reqIsRead(noticeId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also refreshes the notice whenever the user comes
        // back to this screen, for example from the editor.
        reqNoticeDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only teachers inflate the editor menu, so the action in onOptionsItemSelected is
        // reachable only for them.
        if (userType == TypeConstants.USERTYPE_TEACH) {
            getMenuInflater().inflate(R.menu.menu_homework_editor, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_homework_editor:
                // Passes noticeDetailObj as last loaded; if the action is tapped before the first
                // response arrives, it is still null.
                HomeWorkEditorActivity.start(this,noticeId,noticeDetailObj,4);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpView() {
        // Server times are parsed with this pattern; start and end are shown as month-day
        // hour:minute and the publish time as month-day only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            final String startTime = noticeDetailObj.getStartTime();
            String endTime = noticeDetailObj.getEndTime();
            String publishTime = noticeDetailObj.getPublishTime();
            // A ParseException from any of these three parses also skips the title and content
            // assignments, so those views keep their earlier text and that catch leaves canShow as
            // it was.
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            Date pub = sdf.parse(publishTime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            String s = sdf1.format(start);
            String e = sdf1.format(end);
            String p = sdf2.format(pub);
            tvStartTime.setText("作答时间:" + s + "-" + e);
            tvCreateTime.setText("创建时间:" + p);
            // Title and topic arrive URL-encoded and are decoded as UTF-8; the topic gets four
            // leading tabs as an indent.
            String title = URLDecoder.decode(noticeDetailObj.getTitle(), "utf-8");
            tvTitle.setText(title);
            final String content = "\t\t\t\t" + URLDecoder.decode(noticeDetailObj.getTopic(), "utf-8");
            tvContent.setText(content);

        } catch (UnsupportedEncodingException e) {
            tvTitle.setText(noticeDetailObj.getTitle());
            tvContent.setText("\t\t\t\t" + noticeDetailObj.getTopic());
            canShow = true;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            tvTitle.setText(noticeDetailObj.getTitle());
            tvContent.setText("\t\t\t\t" + noticeDetailObj.getTopic());
            canShow = true;
        }
        // Runs after any of the three caught exceptions too. Splitting "a.jpg,,b.jpg" gives three
        // pieces; the empty one is skipped, leaving two photos.
        arrayListPhotos = new ArrayList<>();
        if (!TextUtils.isEmpty(noticeDetailObj.getImages())) {

            String[] imgs = noticeDetailObj.getImages().split(",");
            for (String img : imgs) {
                if (!TextUtils.isEmpty(img)) {
                    arrayListPhotos.add(img);
                }
            }
        }
        // A new adapter and layout manager are attached on every reload, so the list reflects the
        // latest response.
        noticeDetailPhotoAdapter = new NoticeDetailPhotoAdapter(this, arrayListPhotos);
        rcPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (!dividerAdded) {
            rcPhoto.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size(getResources().getDimensionPixelSize(R.dimen.y20)).colorResId(R.color.white).build());
            dividerAdded = true;
        }
        rcPhoto.setAdapter(noticeDetailPhotoAdapter);
    }

    private void reqNoticeDetail() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        String childId = FastData.getUserId();
        // userId is the stored user id, or blank; childId is blank for teachers and the same id
        // for everyone else.
        params.put("userId", TextUtils.isEmpty(childId) ? "" : childId);
        params.put("noticeId", noticeId);
        params.put("realclassId", TextUtils.isEmpty(classId)?"":classId);
        if (userType == TypeConstants.USERTYPE_TEACH) {
            childId = "";
        } else {
            childId = TextUtils.isEmpty(childId) ? "" : childId;
        }
        params.put("childId", childId);
        // The detail request goes out under the FUNCM0041 code with these parameters; its
        // disposable is handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0041", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<NoticeDetailResponse>>() {
                        }.getType();
                        BaseHttpResponse<NoticeDetailResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // Only a response with a non-null data object counts as loaded; a null
                        // parse result or a missing body calls showEmpty, even when older content
                        // was loaded.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().getData() != null) {
                            stateView.showContent();
                            noticeDetailObj = httpResponse.getSvcCont().getData();
                            setUpView();
                            // Set after setUpView, so a successful load marks the content as
                            // showable even if a date failed to parse.
                            canShow = true;
                        } else {
                            stateView.showEmpty();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error, content stays visible only if an earlier load
                        // set canShow.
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
     * Sends the read report under FUNCM0047 with the notice id as taskId and fixed moudleType and
     * userType values; errors are dropped by the empty handler.
     */
    private void reqIsRead(String noticeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "10");
        params.put("taskId", noticeId);
        params.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        // Only a response whose body reports success updates the app badge,
                        // setting it to the value returned by FastData.putUnreadCountAndReduce.
                        AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * Each HomeworkEvent delivered here triggers the same reload as onResume, loading state
     * included.
     */
    @Subscribe
    public void onEvent(HomeworkEvent event) {
        reqNoticeDetail();
    }
}
