/*
 * Shows a teacher the detail of one online test for one class: a header with the test's name,
 * status, class, dates and class size, above a list of students split into submitted and
 * not-submitted tabs. start packs the class and test into an Intent, and onCreate reads them back,
 * fills the header and calls setupView. setupView wires the list and pull-to-refresh, then sends
 * the first request. reqData fetches both student groups in one call, keeps them in submitInfo and
 * unsubmitInfo, and selects the submitted tab. The tab handlers then copy the chosen group into
 * stuStateObjs, which the adapter renders using the shared currentPage and testState.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.widget.divider.VerticalSpaceItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.model.entity.OnlineTestBean;
import com.library.model.entity.StudentObj;
import com.library.model.response.OnlineDetailTeachData;
import com.library.model.response.OnlineDetailTechResponse;
import com.library.model.response.SubmitInfo;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamDetailTeachActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tv_examUnitName)
    TextView tvExamUnitName;
    @Bind(R.id.tv_examState)
    TextView tvExamState;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    @Bind(R.id.tv_createDate)
    TextView tvCreateDate;
    @Bind(R.id.tv_answerDate)
    TextView tvAnswerDate;
    @Bind(R.id.tv_studentCount)
    TextView tvStudentCount;
    @Bind(R.id.tv_submited)
    TextView tvSubmitted;
    @Bind(R.id.tv_noSubmit)
    TextView tvNoSubmit;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private ExamStuStateAdapter stateAdapter;
    /**
     * Backing list owned by stateAdapter. reqData and both tab handlers change it in place and
     * then notify the adapter; assigning a new list would cut it off from the adapter.
     */
    private List<StudentObj> stuStateObjs;
    private String classId;
    private OnlineTestBean dataObj;
    private StateView stateView;
    /**
     * Holds the active tab, SUBMIT or NOSUMIT. Rows show a completion date only while it equals 1.
     */
    private int currentPage = 1;
    public static final int SUBMIT = 1;//已提交
    public static final int NOSUMIT = 2;//未提交
    /**
     * Job status taken from dataObj. "1" means in progress for both the header and the rows, "3"
     * hides the notice button, and any other value shows as ended.
     */
    private String testState;
    /**
     * Holds the latest group data from a successful reqData. It stays null until a response
     * arrives, and while it is null the matching tab shows an empty list.
     */
    private SubmitInfo submitInfo;
    private SubmitInfo unsubmitInfo;


    /**
     * dataObj travels as a Parcelable extra and onCreate reads it back with getParcelableExtra.
     * These extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, String classId, String className, int classMemberNum, OnlineTestBean dataObj) {
        Intent intent = new Intent(context, ExamDetailTeachActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("classMemberNum", classMemberNum);
        intent.putExtra("dataObj", dataObj);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_work_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(flRootView);
        classId = getIntent().getStringExtra("classId");
        dataObj = getIntent().getParcelableExtra("dataObj");
        String className = getIntent().getStringExtra("className");
        // A missing member count defaults to 0, so the label reads 班级人数：0.
        int classMemberNum = getIntent().getIntExtra("classMemberNum", 0);
        testState = dataObj.getJobStatus();
        //在线测验状态
        if ("1".equals(testState)) {
            // Only status "1" is shown as in progress. Any other value, including null, gets the
            // red ended style.
            tvExamState.setBackgroundResource(R.drawable.selector_common_green);
            tvExamState.setText("进行中");
        } else {
            tvExamState.setBackgroundResource(R.drawable.selector_common_red);
            tvExamState.setText("已结束");
        }
        tvExamUnitName.setText(dataObj.getJobName());
        tvClassName.setText(className);
        tvStudentCount.setText(String.format(Locale.getDefault(), "班级人数：%d", classMemberNum));
        tvCreateDate.setText(String.format("创建时间：%s", DateUtil.formatOnlineTestDate(dataObj.getCreateDate())));
        // The answer window is the start time and the submit time, each formatted on its own and
        // joined with "--".
        tvAnswerDate.setText(String.format("作答时间：%s", (DateUtil.formatOnlineTestDate(dataObj.getStartAnswerTime())) + "--" + (DateUtil.formatOnlineTestDate(dataObj.getSubmitTime()))));
        //完善整个布局
        setupView();

    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2, 2));
        // The adapter is given this very list object, not a copy, which is what lets later clear
        // and addAll calls reach the screen.
        stuStateObjs = new ArrayList<>();
        stateAdapter = new ExamStuStateAdapter(R.layout.item_exam_stu_state, stuStateObjs);
        recyclerView.setAdapter(stateAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            // The spinner stops at once and the loading state is not shown again. reqData clears
            // the list, so the screen stays empty until the response arrives.
            refreshLayout.setRefreshing(false);
            reqData();
        });
        //重新加载
        stateView.showLoading();
        reqData();
    }

    @OnClick(R.id.tv_submited)
    public void clickSubmit(View view) {
        //获取到已提交的数据
        currentPage = SUBMIT;
        // Rebuilds the list from the cached submitInfo on every tap, so switching tabs sends no
        // request. If submitInfo or its member list is null, the list stays empty and the empty
        // state is shown.
        stuStateObjs.clear();
        tvSubmitted.setSelected(true);
        tvNoSubmit.setSelected(false);
        // The notice button only applies to students who have not submitted, so this tab always
        // hides it.
        btnNoticeSubmit.setVisibility(View.GONE);
        if (submitInfo != null) {
            List<StudentObj> memberList = submitInfo.getMemberList();
            if (memberList != null) {
                stuStateObjs.addAll(memberList);
            }
        }
        if (stuStateObjs.size() == 0) {
            stateView.showEmpty("暂无内容");
        } else {
            stateView.showContent();
        }
        // Rebinds every row, so convert picks up the new currentPage and shows the completion
        // dates.
        stateAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_noSubmit)
    public void clickNoSubmit(View view) {
        currentPage = NOSUMIT;
        tvSubmitted.setSelected(false);
        tvNoSubmit.setSelected(true);
        stuStateObjs.clear();
        //获取未提交的数据
        if (unsubmitInfo != null) {
            // The button's visibility depends on the reported count, not on the list size. The
            // status check below runs after it and wins: with a count of 5 and testState "3" the
            // button ends up hidden. If unsubmitInfo is null, the button keeps whatever visibility
            // it had before.
            if (unsubmitInfo.getCount() != 0) {
                btnNoticeSubmit.setVisibility(View.VISIBLE);
            } else {
                btnNoticeSubmit.setVisibility(View.GONE);
            }
            if ("3".equals(testState)) {
                btnNoticeSubmit.setVisibility(View.GONE);
            }
            List<StudentObj> memberList = unsubmitInfo.getMemberList();
            if (memberList != null) {
                stuStateObjs.addAll(memberList);
            }
        }
        if (stuStateObjs.size() == 0) {
            stateView.showEmpty("暂无内容");
        } else {
            stateView.showContent();
        }
        stateAdapter.notifyDataSetChanged();
    }

    private void reqData() {
        // Clearing and notifying first removes the previous load's rows while the request is in
        // flight.
        stuStateObjs.clear();
        stateAdapter.notifyDataSetChanged();
        // Integer.parseInt and Integer.valueOf throw NumberFormatException, before any request is
        // sent, if the user id or the test id is not a decimal integer.
        Disposable subscribe = ApiNew.testDetailForTeacher(Integer.parseInt(FastData.getUserId()), Integer.valueOf(dataObj.getId()), String.valueOf(classId), dataObj.getJobType())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribeWith(new DisposableObserver<OnlineDetailTechResponse>() {
                    @Override
                    public void onNext(OnlineDetailTechResponse onlineDetailTechResponse) {
                        refreshLayout.setRefreshing(false);
                        // Each response moves the screen out of the loading state. A failed
                        // response therefore shows the cleared list plus a toast.
                        stateView.showContent();
                        if (onlineDetailTechResponse.success()) {
                            OnlineDetailTeachData data = onlineDetailTechResponse.getData();
                            //获取到已提交的人员数据
                            submitInfo = data.getSubmitInfo();
                            // A missing group counts as 0 in its tab label.
                            tvSubmitted.setText(String.format(Locale.CHINA, "已提交：%d", submitInfo == null ? 0 : submitInfo.getCount()));
                            //获取到未提交的人员数据
                            unsubmitInfo = data.getUnsubmitInfo();
                            tvNoSubmit.setText(String.format(Locale.CHINA, "未提交：%d", unsubmitInfo == null ? 0 : unsubmitInfo.getCount()));
                            tvSubmitted.setSelected(true);
                            // performClick runs the bound listener, so clickSubmit fills the list
                            // from the fresh submitInfo. After every load the submitted tab is
                            // shown, even if the not-submitted tab was open before.
                            tvSubmitted.performClick();
                            if (unsubmitInfo == null || unsubmitInfo.getCount() == 0) {
                                btnNoticeSubmit.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(onlineDetailTechResponse.errorInfo);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and reported. The content is shown again so that the
                        // user can pull to refresh.
                        Logger.d(e);
                        refreshLayout.setRefreshing(false);
                        stateView.showContent();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscription(subscribe);
    }

    @OnClick(R.id.btn_notice_submit)
    public void clickNoticeSubmit() {
        // classId and the test id must parse as integers, or NumberFormatException is thrown
        // before the request is sent.
        Disposable subscribe = ApiNew.TeaUrged(Integer.parseInt(classId), Integer.parseInt(dataObj.getId()), 1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        baseResponse -> {
                            if (baseResponse.success()) {
                                // On success the button stays visible with a repeat label, so the
                                // teacher can send the notice again. A failed response and a
                                // thrown error both show the same network-error toast.
                                btnNoticeSubmit.setText("再次催收");
                                showToast("催收成功");
                            } else {
                                showToast("网络错误");
                            }
                        },
                        throwable -> showToast("网络错误")
                );
        addSubscription(subscribe);
    }

    /**
     * An inner, non-static class, so convert reads the activity's current currentPage and
     * testState each time it binds a row.
     */
    class ExamStuStateAdapter extends BaseQuickAdapter<StudentObj, BaseViewHolder> {

        ExamStuStateAdapter(int layoutResId, List<StudentObj> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentObj item) {
            helper.setText(R.id.tv_stu_name, item.getName());
            helper.setText(R.id.tv_completeDate, "完成时间：" + DateUtil.formatSmartClassDate(item.getFinishDate()));
            // The completion date is visible only on the submitted tab, where currentPage is 1.
            helper.setVisible(R.id.tv_completeDate, currentPage == 1);
            boolean isCorrect = false;
            // A student's testState of "1" marks the work as graded. Any other value, including
            // null, counts as not graded.
            if ("1".equals(item.getTestState())) {
                isCorrect = true;
            }
            // While the test is running, an ungraded row reads 未批改 in white. Once it has ended, an
            // ungraded row reads 未完成 in red. Graded rows use colorPrimary in both cases.
            if ("1".equals(testState)) {
                helper.setText(R.id.tv_correct_state, isCorrect ? "已批改" : "未批改");
                helper.setTextColor(R.id.tv_correct_state, isCorrect ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.white));
            } else {
                helper.setText(R.id.tv_correct_state, isCorrect ? "已批改" : "未完成");
                helper.setTextColor(R.id.tv_correct_state, isCorrect ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.red));
            }
            ImageView headerIcon = helper.getView(R.id.iv_header_icon);
            // Glide shows ic_launcher when the avatar fails to load.
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .error(R.drawable.ic_launcher)
                    .into(headerIcon);
        }
    }
}
