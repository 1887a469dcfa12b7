/*
 * Loads one assignment's status and question list with request FUNCM0052 and shows them as a
 * status badge, a grade or label, a description and a pager of question pages. start packs the
 * title, job id, state, job type and class id into the intent; onCreate reads them back and calls
 * reqData, whose callback fills the bound views. The field correctState is shared by reqData and
 * the wrong-answer toggle: each tap flips it and sends the request again, and each reply replaces
 * the pager adapter. StateView switches the screen between loading, content, empty and retry.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.entity.ExamDetailsData;
import com.library.okhttp.model.ExamDetail;
import com.library.okhttp.model.ExamDetails;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：考试状态-详情页
 */
public class OnlineStatusActivity extends BaseActivity {
    @Bind(R.id.tv_percent_correct)
    TextView tvPercentCorrect;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.ll_num)
    LinearLayout llNum;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_checkout_wrong_note)
    TextView tvCheckWrongNote;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private StateView stateView;

    private String testTitle;
    private String testId;
    /**
     * Status passed in by the caller, -1 when the extra is absent; only the value 2 makes the
     * wrong-answer toggle appear.
     */
    private int state;
    private int jobType;
    /**
     * Starts at 0, so the first request asks for the full list; its value is sent as remark and
     * flipped by the toggle.
     */
    private int correctState;//0全部 1错题
    private String classId;//班级id

    /**
     * Each extra is written under the key onCreate reads back; state and jobType are ints, so a
     * missing one reads as -1 there.
     */
    public static void start(Context context, String testTitle, String testId, int state, int jobType, String classId) {
        Intent intent = new Intent(context, OnlineStatusActivity.class);
        intent.putExtra("testTitle", testTitle);
        intent.putExtra("testId", testId);
        intent.putExtra("state", state);
        intent.putExtra("jobType", jobType);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_status);
        ButterKnife.bind(this);
        stateView = StateView.inject(this, true);

        // Without an intent the strings stay null and state and jobType keep their default 0.
        if (getIntent() != null) {
            state = getIntent().getIntExtra("state", -1);
            jobType = getIntent().getIntExtra("jobType", -1);
            testId = getIntent().getStringExtra("testId");
            testTitle = getIntent().getStringExtra("testTitle");
            classId = getIntent().getStringExtra("classId");
        }
        tvTitle.setText(testTitle);
        setupToolbar(toolbar);
        reqData(correctState);
    }

    private void reqData(int isCorrect) {
        // Loading is shown on every call, including each toggle tap, until one of the callbacks
        // switches the state.
        stateView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", FastData.getUserId());
        // Both userid and childId are filled from the same stored user id.
        map.put("childId", FastData.getUserId());
        map.put("jobType", jobType);
        map.put("jobid", testId);
        map.put("remark", isCorrect);
        map.put("testTitle", testTitle);
        // A null or empty classId is sent as an empty string rather than left out of the map.
        map.put("classId", TextUtils.isEmpty(classId) ? "" : classId);

        // Sends the map under request code FUNCM0052; the first consumer handles the raw JSON
        // string reply, the second any error from the stream.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0052", map).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The TypeToken keeps the generic type so svcCont and its data deserialize to
                // their real classes.
                ApiResponse<ExamDetailsData> data = new Gson().fromJson(s, new TypeToken<ApiResponse<ExamDetailsData>>() {
                }.getType());
                // Rendering needs the response, its svcCont and its data all present; any missing
                // level drops to the final else, which shows errorInfo as the empty message when
                // there is one.
                if (data != null && data.getSvcCont() != null && data.getSvcCont().getData() != null) {
                    if (data.getSvcCont().success()) {
                        // A reply flagged as success can still carry errorInfo containing 失败 or
                        // 出错; that case shows the empty state instead of the data.
                        if (data.getSvcCont().getErrorInfo() != null && data.getSvcCont().getErrorInfo().length() > 0 && (data.getSvcCont().getErrorInfo().contains("失败") || data.getSvcCont().getErrorInfo().contains("出错"))) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                            //0：尚未完成；1：待批改；2：已批改
                            int testState = data.getSvcCont().getData().getTestState();
                            final ExamDetails examDetails = data.getSvcCont().getData();
                            // A testState other than 0, 1 or 2 matches no case, so the status
                            // views keep what they held before.
                            switch (testState) {
                                case 0://0：尚未完成
                                    tvPercentCorrect.setText("本次作业：");
                                    tvState.setBackgroundResource(R.drawable.selector_common_red);
                                    tvState.setText("未完成");
                                    break;
                                case 1://1：待批改
                                    tvPercentCorrect.setText("本次作业：");
                                    tvState.setBackgroundResource(R.drawable.selector_common_green);
                                    tvState.setText("待批改");
                                    break;
                                // Only the text of tvState is set here; tvPercentCorrect shows a
                                // grade in place of the label used by states 0 and 1.
                                case 2://2：已批改
                                    tvState.setText("已批改");
                                    String percentCorrectStr = examDetails.getPercentCorrect();//正确率string
                                    if (!TextUtils.isEmpty(percentCorrectStr)) {
                                        int percentInt = 0;//正确率int
                                        if (!TextUtils.isEmpty(examDetails.getPercentCorrect())) {
                                            // Strips "%" before parsing: "86%" becomes 86 and
                                            // shows grade A. A value such as "86.5" is cut to 86;
                                            // an unparsable value leaves percentInt at 0 and D.
                                            String percent2 = examDetails.getPercentCorrect().replace("%", "");
                                            try {
                                                percentInt = (int) Double.parseDouble(percent2);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Grade bands: 85 and above A, 75 to 84 B, 60 to 74 C,
                                        // below 60 D. For example "74%" parses to 74 and gives C.
                                        if (percentInt >= 85) {
                                            tvPercentCorrect.setText("等级：A");
                                        } else if (percentInt >= 75) {
                                            tvPercentCorrect.setText("等级：B");
                                        } else if (percentInt >= 60) {
                                            tvPercentCorrect.setText("等级：C");
                                        } else {
                                            tvPercentCorrect.setText("等级：D");
                                        }
                                    } else {
                                        // An empty percentage hides the grade view; no later step
                                        // in this method sets it visible again.
                                        tvPercentCorrect.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                            tvTestDes.setText(examDetails.getTestDes());
                            // With a non-empty list the counters read 1 of N and the pager is
                            // rebuilt; e.g. 12 questions set tvSum to 12 and tvIndex to 1.
                            if (examDetails.getTestList() != null && examDetails.getTestList().size() > 0) {
                                llCount.setVisibility(View.VISIBLE);
                                llNum.setVisibility(View.VISIBLE);
                                tvSum.setText(examDetails.getTestList().size() + "");
                                tvIndex.setText("1");
                                // Decides on the state extra from the intent, not on testState
                                // from the reply.
                                if (OnlineStatusActivity.this.state == 2) {
                                    tvCheckWrongNote.setVisibility(View.VISIBLE);
                                    tvCheckWrongNote.setOnClickListener(v -> {
                                        List<ExamDetail> testList = examDetails.getTestList();
                                        // Flips 0 to 1 or 1 to 0 and labels the button with the
                                        // other mode: after switching to wrong questions (1) it
                                        // reads 全部, back at 0 it reads 错题. The new reply then
                                        // replaces the pager.
                                        correctState = correctState == 0 ? 1 : 0;
                                        tvCheckWrongNote.setText(correctState == 1 ? "全部" : "错题");
                                        reqData(correctState);
                                    });
                                }
                                // A new adapter is built on each reply and carries jobType and
                                // this reply's testState to every page.
                                PagerAdapter mAdapter = new PagerAdapter(getSupportFragmentManager(), examDetails.getTestList(), jobType, testState);
                                viewPager.setAdapter(mAdapter);
                                // reqData runs again on each toggle tap, so clearing first keeps a
                                // single listener; without it every earlier listener would also
                                // write the index.
                                viewPager.clearOnPageChangeListeners();
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Positions are zero-based, so the first page shows as 1.
                                        tvIndex.setText(String.valueOf(position + 1));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            } else if (!TextUtils.isEmpty(examDetails.getTestDes()) && examDetails.getTestDes().length() > 0) {
                                // No questions but a description: the pager is emptied and both
                                // counters read 0 while the description stays visible.
                                viewPager.setAdapter(null);
                                tvIndex.setText("0");
                                tvSum.setText("0");
                            } else {
                                // Neither questions nor description: the whole screen shows the
                                // empty state.
                                stateView.showEmpty();
                            }
                        }
                    } else {
                        // Data is present but success() is false, so the user is offered a retry.
                        stateView.showRetry();
                    }
                } else {
                    if (data != null && data.getSvcCont() != null && data.getSvcCont().getErrorInfo() != null && data.getSvcCont().getErrorInfo().length() > 0) {
                        stateView.showEmpty(data.getSvcCont().getErrorInfo());
                    } else {
                        stateView.showEmpty();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the request, and exceptions thrown inside the first consumer such as
                // a Gson parse failure, arrive here; they are logged and the retry state is shown.
                Logger.e(throwable, throwable.getMessage());
                stateView.showRetry();
            }
        });
        addSubscription(disposable);
    }

    /**
     * Pages come from the reply's test list; as a FragmentStatePagerAdapter it may destroy
     * off-screen fragments and keep only their saved state.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private List<ExamDetail> data;
        private int jobType;
        private int testState;

        public PagerAdapter(FragmentManager fm, List<ExamDetail> data, int jobType, int testState) {
            super(fm);
            this.data = data;
            this.jobType = jobType;
            this.testState = testState;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its zero-based position, its ExamDetail, and the job type and test
            // state captured when the adapter was built.
            return TestDetailFragment.getInstance(position, data.get(position), jobType, testState);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every current page as removed when the data set changes, so
            // pages are recreated rather than reused.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // data is not null here because the adapter is only created in the branch that checks
            // the list is non-null and non-empty.
            return data.size();
        }
    }
}
