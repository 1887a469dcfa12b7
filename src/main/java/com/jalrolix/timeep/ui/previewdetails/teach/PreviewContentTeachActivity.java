/*
 * Shows, for one preview exercise in one class, which students have and have not completed it, and
 * lets the teacher send a reminder to those who have not. start packs the exercise object and the
 * class id into the intent. onCreate fills the header from the exercise and calls setupView, which
 * builds the list and triggers reqData. reqData fetches the submitted and unsubmitted groups,
 * keeps them in submitInfo and unsubmitInfo, and selects the submitted tab. The two tab handlers
 * then swap the adapter's rows between the stored groups without fetching again, and noticeSubmit
 * sends the ids of whatever rows are showing.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.PreviewDetailTeachObj;
import com.library.model.entity.StudentPreviewObj;
import com.library.model.response.PreviewContentTeachData;
import com.library.model.response.PreviewContentTeachResponse;
import com.library.model.response.SubmitInfoPreview;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PreviewContentTeachActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    @Bind(R.id.tv_createTime)
    TextView tvCreateTime;
    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;
    @Bind(R.id.tv_previewCount)
    TextView tvPreviewCount;
    @Bind(R.id.tv_previewUnitName)
    TextView tvPreviewUnitName;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_submited)
    TextView tvSubmited;
    @Bind(R.id.tv_noSubmit)
    TextView tvNoSubmit;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.activity_preview_content)
    CoordinatorLayout activityPreviewContent;
    @Bind(R.id.tv_previewCount_All)
    TextView tvPreviewCountAll;
    @Bind(R.id.tv_previewCount_divider)
    TextView tvPreviewCountDivider;

    /**
     * Read from the intent in onCreate. Its exercise id is used in both requests, so reqData and
     * noticeSubmit assume it is non-null.
     */
    PreviewDetailTeachObj previewDetailTeachObj;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    private PreviewContentAdapter previewContentAdapter;
    /**
     * This is only the initial backing list handed to the adapter. Once the tab handlers call
     * setNewData, the adapter holds a member list instead, so clearing this list in reqData no
     * longer changes the rows on screen.
     */
    private List<StudentPreviewObj> stuStateObjs;
    private StateView stateView;
    /**
     * Both stay null until the first successful response, so a tab click before then returns
     * without doing anything.
     */
    private SubmitInfoPreview submitInfo;
    private SubmitInfoPreview unsubmitInfo;
    String classId;
    /**
     * onCreate reads both extras back by these exact keys; the exercise object is read with
     * getParcelableExtra.
     */
    public static void start(Context context, PreviewDetailTeachObj previewDetailTeachObj,String classId) {
        Intent starter = new Intent(context, PreviewContentTeachActivity.class);
        starter.putExtra("previewDetailTeachObj", previewDetailTeachObj);
        starter.putExtra("classId",classId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_content);

        // Binding has to come after setContentView, because it looks views up in the inflated
        // layout, and before any of the field accesses below.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        btnNoticeSubmit.setText("催收");
        // The StateView is injected into flRootView and starts in its loading state. Its retry
        // listener runs reqData again after a failed request.
        stateView= StateView.inject(flRootView);

        previewDetailTeachObj = getIntent().getParcelableExtra("previewDetailTeachObj");
         classId = getIntent().getStringExtra("classId");
        tvClassName.setText(previewDetailTeachObj.getClassName());
        tvCreateTime.setText("创建时间:"+previewDetailTeachObj.getPreviewCreateTime());
        tvPreviewUnitName.setText(previewDetailTeachObj.getExerciseTitle());

        // Concatenating an empty string turns each count into text, so setText shows the number
        // itself rather than treating an int as a string resource id. The finished count and the
        // class size go to two separate labels.
        tvPreviewCount.setText(previewDetailTeachObj.getFinishMemberNum()+"");
        tvPreviewCountAll.setText(previewDetailTeachObj.getClassMemberNum()+"");

        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            reqData();
        });
        setupView();
    }

    /**
     * The divider is 2 units thick with the small view-space margin. The adapter starts with an
     * empty list, and the first request is made only after the adapter is attached.
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#d7d7d7"))
                .size(2).marginResId(R.dimen.view_space_small).build());
        stuStateObjs = new ArrayList<>();
        previewContentAdapter = new PreviewContentAdapter(R.layout.item_preview_stu_state, stuStateObjs);
        recyclerView.setAdapter(previewContentAdapter);
        // The swipe spinner is stopped at once rather than when the response arrives, so after a
        // pull the only sign of progress is the rows changing or the retry view appearing.
        srLayout.setOnRefreshListener(()->{
            srLayout.setRefreshing(false);
            reqData();
        });
        reqData();
    }
    @OnClick(R.id.tv_submited)
    public void clickSubmit(View view){
        if(submitInfo == null){
            return;
        }
        tvSubmited.setSelected(true);
        tvNoSubmit.setSelected(false);
        btnNoticeSubmit.setVisibility(View.GONE);
        List<StudentPreviewObj> memberList = submitInfo.getMemberList();
        if(memberList.size()==0){
            stateView.showEmpty("暂无内容");
        }else{
            stateView.showContent();
        }
        previewContentAdapter.setNewData(memberList);
        previewContentAdapter.setType(1);
    }
    @OnClick(R.id.tv_noSubmit)
    public void clickNoSubmit(View view){
        if(unsubmitInfo == null){
            return;
        }
        tvSubmited.setSelected(false);
        tvNoSubmit.setSelected(true);
        List<StudentPreviewObj> memberList = unsubmitInfo.getMemberList();
        if(memberList.size()==0){
            btnNoticeSubmit.setVisibility(View.GONE);
            stateView.showEmpty("暂无内容");
        }else{
            btnNoticeSubmit.setVisibility(View.VISIBLE);
            stateView.showContent();
        }
        previewContentAdapter.setNewData(memberList);
        previewContentAdapter.setType(0);
    }
    /**
     * Integer.parseInt on the user id, exercise id and class id runs before the request is built,
     * so a non-numeric value throws here and never reaches the retry view.
     */
    private void reqData() {
        stuStateObjs.clear();


        Disposable subscribe = ApiNew.getPrepareInfo(Integer.parseInt(FastData.getUserId()),
                Integer.parseInt(previewDetailTeachObj.getExerciseId()),Integer.parseInt(classId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // An exception thrown inside this callback, for example by get(0) on an empty
                    // response array, is passed by RxJava to the error consumer below and so also
                    // ends in the retry view.
                    stateView.showContent();
                    // The response body is parsed as a JSON array, and only its first element is
                    // used.
                    List<PreviewContentTeachResponse> previewContentTeachResponses = GsonUtils.jsonToList(s, PreviewContentTeachResponse.class);
                    PreviewContentTeachResponse previewContentTeachResponse = previewContentTeachResponses.get(0);
                    PreviewContentTeachData teachData = previewContentTeachResponse.getData();
                    submitInfo = teachData.getSubmitInfo();
                    tvSubmited.setText(String.format(Locale.CHINA,"已预习：%d", submitInfo.getCount()));
                    unsubmitInfo = teachData.getUnsubmitInfo();
                    tvNoSubmit.setText(String.format(Locale.CHINA,"未预习：%d", unsubmitInfo.getCount()));
                    tvSubmited.setSelected(true);
                    // performClick goes through the listener bound to tvSubmited and runs
                    // clickSubmit, which shows the submitted members and hides the reminder
                    // button.
                    tvSubmited.performClick();
                    // Keeps the reminder button hidden when nobody is left to remind.
                    if(unsubmitInfo == null || unsubmitInfo.getCount() == 0){
                        btnNoticeSubmit.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    stateView.showRetry();
                });
        addSubscription(subscribe);
    }

    /**
     * 催收作业
     */
    @OnClick(R.id.btn_notice_submit)
    public void clickNoticeSubmit(){
        noticeSubmit();
    }
    /**
     * Builds the reminder request from the exercise id and the user id of every row the adapter
     * currently holds; the ids are serialized with GsonUtils.beanToJson into the stuArr parameter.
     * The button is visible only on a non-empty unsubmitted tab, so those rows are the unsubmitted
     * students.
     */
    private void noticeSubmit(){
        showProgress("加载中...");
        Map<String,String> param = new HashMap<>();
        param.put("exerciseId",previewDetailTeachObj.getExerciseId());
        List<String> studentIds = new ArrayList<>();
        // The null checks let a missing adapter or missing data produce an empty id list instead
        // of throwing.
        if(previewContentAdapter != null && previewContentAdapter.getData() != null){
            for(StudentPreviewObj student: previewContentAdapter.getData()){
                studentIds.add(student.getUserId()+"");
            }
        }
        param.put("stuArr", GsonUtils.beanToJson(studentIds));
        param.put("jobType","1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0134",param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // The anonymous TypeToken subclass keeps the generic
                    // BaseHttpResponse<BaseResponse> type at runtime, so Gson can build the nested
                    // response object.
                    Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    BaseResponse response = httpResponse.getSvcCont();
                    // Only a successful reply relabels the button and shows a toast. An
                    // unsuccessful one just closes the progress dialog, with no message.
                    if (response.success()) {
                        btnNoticeSubmit.setText("再次催收");
                        showToast("催收成功");
                    }
                },throwable -> {
                    // Any request or parsing failure closes the progress dialog and shows a
                    // network-error toast.
                    dismissProgress();
                    showToast("网络错误");
                });
        addSubscription(disposable);
    }
}
