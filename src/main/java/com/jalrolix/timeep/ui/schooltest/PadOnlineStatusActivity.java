/*
 * Shows the result of one test or assignment: its status, a grade, a description and one swipeable
 * page per question. onCreate reads the extras that start puts in, binds the views and calls
 * reqData. reqData posts the request, parses the JSON reply with Gson and fills the header and the
 * ViewPager from it. testId, testTitle, state, jobType and classId are set once from the Intent
 * and reused by every later reqData call. correctState flips between 0 and 1 on each tap of the
 * wrong-question button and is sent as remark, so each tap reloads the whole screen.
 */
package com.jalrolix.timeep.ui.schooltest;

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
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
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

public class PadOnlineStatusActivity extends BaseActivity {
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
    @Bind(R.id.tvNext)
    TextView tvNext;
    /**
     * Switches the screen between loading, content, empty and retry displays; created once in
     * onCreate, after which reqData chooses which display shows.
     */
    private StateView stateView;
    private String testId;
    private String testTitle;
    /**
     * Launch state, separate from testState in the reply; only the value 2 enables the
     * wrong-question toggle, and -1 means the extra was absent.
     */
    private int state;
    /**
     * Sent with each request and passed on to every page fragment; -1 if the extra was absent.
     */
    private int jobType;
    /**
     * May be null or empty, in which case reqData sends an empty string.
     */
    private String classId;
    //0 全部  1错题
    private int correctState = 0;

    /**
     * Stores the five values under the keys onCreate reads back; a mismatched key leaves the
     * matching field at its default, -1 for the ints and null for the strings.
     */
    public static void start(Context context, String testTitle, String testId, int state, int jobType, String classId) {
        Intent intent = new Intent(context, PadOnlineStatusActivity.class);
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
        setContentView(R.layout.activity_online_status_pad);
        // Must follow setContentView so that the ids resolve in this layout.
        ButterKnife.bind(this);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        // Created before reqData because reqData's first step is stateView.showLoading().
        stateView = StateView.inject(this, true);

        if (getIntent() != null) {
            state = getIntent().getIntExtra("state", -1);
            jobType = getIntent().getIntExtra("jobType", -1);
            testId = getIntent().getStringExtra("testId");
            testTitle = getIntent().getStringExtra("testTitle");
            classId = getIntent().getStringExtra("classId");
        }

        tvTitle.setText(testTitle);
        setupToolbar(toolbar);
        // The first load always asks for all questions, because correctState starts at 0.
        reqData(correctState);
    }

    /**
     * Sends isCorrect as remark (0 for all questions, 1 for wrong ones only), runs the request
     * through SchedulersCompat.applyIoSchedulers() and updates the views directly in the success
     * consumer.
     */
    private void reqData(int isCorrect) {
        stateView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // userid and childId both carry the same FastData.getUserId() value.
        map.put("userid", FastData.getUserId());
        map.put("childId", FastData.getUserId());
        map.put("jobType", jobType);
        map.put("jobid", testId);
        map.put("remark", isCorrect);
        map.put("testTitle", testTitle);
        map.put("classId", TextUtils.isEmpty(classId) ? "" : classId);

        // FUNCM0052 is passed as the service code to setupParams, and the stream emits the raw
        // response body as a String.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0052", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The TypeToken keeps the full generic type so Gson builds the nested
                        // ExamDetailsData. A malformed body makes accept throw, and RxJava then
                        // routes the exception to the error consumer, which shows retry.
                        ApiResponse<ExamDetailsData> resp = new Gson().fromJson(response,
                                new TypeToken<ApiResponse<ExamDetailsData>>() {
                                }.getType());
                        // Content is shown only when the response, svcCont and data are all
                        // present; otherwise the final else shows errorInfo as the empty message
                        // when there is one.
                        if (resp != null && resp.getSvcCont() != null && resp.getSvcCont().getData() != null) {
                            // A reply flagged success can still carry errorInfo; if that text
                            // contains either of the two failure words below, the empty view
                            // replaces the content.
                            if (resp.getSvcCont().success()) {
                                if (resp.getSvcCont().getErrorInfo() != null &&
                                        resp.getSvcCont().getErrorInfo().length() > 0) {
                                    if (resp.getSvcCont().getErrorInfo().contains("失败") ||
                                            resp.getSvcCont().getErrorInfo().contains("出错")) {
                                        stateView.showEmpty();
                                        return;
                                    }
                                }
                                stateView.showContent();
                                // testState drives the header: 0 and 1 show a fixed label and
                                // status text, and 2 shows a grade. Any other value leaves both
                                // text views unchanged from the previous load.
                                int testState = resp.getSvcCont().getData().getTestState();
                                final ExamDetails data = resp.getSvcCont().getData();
                                switch (testState) {
                                    case 0:
                                        tvPercentCorrect.setText("本次作业：");
                                        tvState.setText("未完成");
                                        break;
                                    case 1:
                                        tvPercentCorrect.setText("本次作业：");
                                        tvState.setText("待批改");
                                        break;
                                    case 2:
                                        tvState.setText("已批改");
                                        // An empty percentCorrect hides the grade view instead of
                                        // showing D.
                                        if (TextUtils.isEmpty(data.getPercentCorrect())) {
                                            tvPercentCorrect.setVisibility(View.GONE);
                                        } else {
                                            // The percent string loses its "%" and is parsed as a
                                            // number cut to an int; any parse failure leaves 0. For
                                            // example, "85%" gives 85, grade A, and "74.5%" gives
                                            // 74, grade C.
                                            int i = 0;
                                            if (!TextUtils.isEmpty(data.getPercentCorrect())) {
                                                String percent = data.getPercentCorrect().replace("%", "");
                                                try {
                                                    i = (int) Double.parseDouble(percent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The bands include their lower bound: 85 and above is
                                            // A, 75 to 84 is B, 60 to 74 is C, and anything lower,
                                            // including the 0 left by a failed parse, is D.
                                            if (i >= 85) {
                                                tvPercentCorrect.setText("等级：" + "A");
                                            } else if (i >= 75) {
                                                tvPercentCorrect.setText("等级：" + "B");
                                            } else if (i >= 60) {
                                                tvPercentCorrect.setText("等级：" + "C");
                                            } else {
                                                tvPercentCorrect.setText("等级：" + "D");
                                            }
                                        }
                                        break;
                                }
                                tvTestDes.setText(data.getTestDes());

                                // A null or empty question list goes to the else branch, which
                                // clears the pager.
                                if (data.getTestList() != null && data.getTestList().size() > 0) {
                                    //显示顶部
                                    llCount.setVisibility(View.VISIBLE);
                                    llNum.setVisibility(View.VISIBLE);
                                    // The counter shows a 1-based index out of the list size and
                                    // starts at 1 to match the first page.
                                    tvSum.setText("" + data.getTestList().size());
                                    tvIndex.setText("1");

                                    // The toggle appears only when the launcher passed state 2.
                                    // Each tap flips correctState, relabels the button with the
                                    // filter the next tap would switch to, and reloads through
                                    // reqData, which replaces this click listener along with the
                                    // adapter.
                                    if (state == 2) {
                                        //添加错题按钮
                                        tvCheckWrongNote.setVisibility(View.VISIBLE);
                                        tvCheckWrongNote.setOnClickListener(v -> {
                                            data.getTestList();
                                            //返过来
                                            correctState = correctState == 0 ? 1 : 0;
                                            tvCheckWrongNote.setText(correctState == 1 ? "全部" : "错题");
                                            reqData(correctState);
                                        });
                                    }

                                    // A new adapter is built on every load from this reply's list,
                                    // jobType and testState.
                                    PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
                                            data.getTestList(), jobType, testState);
                                    viewPager.setAdapter(pagerAdapter);
                                    // The next label shows only when there is a second page; after
                                    // this, onPageSelected keeps it hidden on the last page.
                                    tvNext.setVisibility(data.getTestList().size() > 1 ? View.VISIBLE : View.GONE);

                                    // Clearing first stops listeners from earlier loads, which
                                    // hold an older list, from also updating the counter.
                                    viewPager.clearOnPageChangeListeners();
                                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            tvIndex.setText(String.valueOf(position + 1));
                                            // For a list of 5 questions, selecting position 4
                                            // hides the next label, and any earlier position shows
                                            // it.
                                            if (position == data.getTestList().size() - 1) {
                                                tvNext.setVisibility(View.GONE);
                                            } else {
                                                tvNext.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                } else {
                                    // With no questions the pager is emptied and the counter
                                    // hidden. The empty view replaces the screen only if the
                                    // description is also empty; otherwise the description set
                                    // above stays on screen.
                                    viewPager.setAdapter(null);
                                    llNum.setVisibility(View.GONE);
                                    tvNext.setVisibility(View.GONE);
                                    if (TextUtils.isEmpty(data.getTestDes()) || !(data.getTestDes().length() > 0)) {
                                        stateView.showEmpty();
                                    }
                                }
                            } else {
                                // When data is present but success() is false, the screen offers a
                                // retry, unlike the missing-data case, which shows empty.
                                stateView.showRetry();
                            }
                        } else {
                            if (resp != null && resp.getSvcCont() != null &&
                                    resp.getSvcCont().getErrorInfo() != null
                                    && resp.getSvcCont().getErrorInfo().length() > 0) {
                                stateView.showEmpty(resp.getSvcCont().getErrorInfo());
                            } else {
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors and exceptions thrown in the success consumer both end
                        // here, logged and followed by the retry view.
                        Logger.e(throwable, throwable.getMessage());
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Holds the list, jobType and testState of one load; each page's fragment comes from
     * PadTestDetailFragment.getInstance with the entry at that position.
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
            return PadTestDetailFragment.getInstance(position, data.get(position), this.jobType, this.testState);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing fragment as stale, so a notifyDataSetChanged
            // would recreate all pages instead of keeping any.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Counts the list given at construction; reqData builds this adapter only for a
            // non-empty list, so the count is at least 1.
            return data.size();
        }
    }
}
