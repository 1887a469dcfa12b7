/*
 * Fetches data for a job and shows it: a summary of question counts, a difficulty line, the key
 * points, and one swipeable page per entry of the returned list with an index counter. start
 * passes jobId, jobType and title as extras, and onCreate reads them and calls requestContentData.
 * That method shows the loading state, sends a single request and, on a successful reply, fills
 * the header views and hands the list to PagerAdapter. A page-change listener keeps tvIndex and
 * tvNext in step with the selected page, and a failed request switches stateView to its empty
 * state.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.child.StaleDatedFragment;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.TopicAnalyzeBean;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PadStaleDatedActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llcount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_nandian)
    TextView tv_nandian;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowLedge;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.tvNext)
    TextView tvNext;
    private StateView stateView;
    private String jobId;
    private String title;
    private String jobType;

    public static void start(Context context, String jobId, String jobType, String title) {
        Intent intent = new Intent(context, PadStaleDatedActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stale_dated_pad);
        ButterKnife.bind(this);
        // StateView is injected before requestContentData, which switches it between the loading,
        // content and empty states.
        stateView = StateView.inject(this, true);
        setupToolbar(toolbar);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        jobId = getIntent().getStringExtra("jobId");
        jobType = getIntent().getStringExtra("jobType");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        requestContentData();
    }

    private void requestContentData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty treats null and empty alike, so a missing jobId is sent as an empty
        // string and a missing jobType as "0".
        params.put("jobId", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobType", TextUtils.isEmpty(jobType) ? "0" : jobType);
        // The request is identified by the service code passed to setupParams. The returned
        // Disposable is handed to addSubscription rather than kept here, and any error in the
        // stream shows the empty state.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0128", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The content state is shown as soon as any reply arrives, before the success
                    // check, so an unsuccessful reply leaves the content state with the views
                    // unfilled.
                    stateView.showContent();
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseHttpResponse<TopicAnalyzeResponse>, which a class literal would lose to
                    // erasure, so the parser can build the nested response object.
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils
                            .jsonTobean(s, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        SpannableStringBuilder desBuilder = new SpannableStringBuilder();
                        // Each question type whose count is 0 is left out. For example, 10 in
                        // total with 6 choice and 4 解答 questions gives 试题数量：共10题 (选择题6题，解答题4题 ).
                        desBuilder.append("试题数量：");
                        desBuilder.append(
                                String.format("共%s题 (", response.getData().getTotalQuestions()));
                        desBuilder.append(
                                response.getData().getFillBlankQuestions() == 0 ? "" : String
                                        .format("填空题%s题，",
                                                response.getData().getFillBlankQuestions()));
                        desBuilder.append(response.getData().getChoiceQuestions() == 0 ? ""
                                : String.format("选择题%s题，",
                                        response.getData().getChoiceQuestions()));
                        desBuilder.append(response.getData().getPanduanQuestions() == 0 ? ""
                                : String.format("判断题%s题，",
                                        response.getData().getPanduanQuestions()));
                        desBuilder.append(response.getData().getJiedaQuestions() == 0 ? ""
                                : String.format("解答题%s题 )",
                                        response.getData().getJiedaQuestions()));
                        tvTestDes.setText(desBuilder.toString());
                        SpannableStringBuilder ndStrbuilder = new SpannableStringBuilder();
                        ndStrbuilder.append(String.format("作业难度：%s",
                                response.getData().getQuestionDifficutly()));
                        tv_nandian.setText(ndStrbuilder.toString());
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append("知识点：");
                        // A point equal to one already shown is skipped; ["一次函数","函数"] keeps
                        // both. A trailing comma always remains after the last point.
                        Set<String> seenKeyPoints = new HashSet<>();
                        for (String knowledge : response.getData().getKeyPointList()) {
                            // HashSet.add returns false for a string already added, so the shown
                            // points keep the order of their first appearance.
                            if (seenKeyPoints.add(knowledge)) {
                                stringBuilder.append(knowledge);
                                stringBuilder.append(",");
                            }
                        }
                        ndStrbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                                4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvKnowLedge.setText(stringBuilder.toString());
                        llcount.setVisibility(View.VISIBLE);
                        // The counter starts at 1, with the total taken from the same list the
                        // ViewPager pages through.
                        tvIndex.setText("1");
                        tvSum.setText("" + response.getData().getOnlinejobList().size());
                        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
                                response.getData().getOnlinejobList()));
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset,
                                    int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Positions are zero-based, so with 5 entries position 4 shows 5
                                // and, being the last page, hides tvNext; any earlier page shows
                                // it again.
                                tvIndex.setText(String.valueOf(position + 1));
                                if (position == response.getData().getOnlinejobList().size() - 1) {
                                    tvNext.setVisibility(View.GONE);
                                } else {
                                    tvNext.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }, throwable -> stateView.showEmpty());
        addSubscription(disposable);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is only
     * asked for a position whose fragment does not exist yet.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        List<TopicAnalyzeBean> data;

        public PagerAdapter(FragmentManager fm, List<TopicAnalyzeBean> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its entry from the list and its zero-based position.
            return StaleDatedFragment.getInstance(data.get(position), position);
        }

        @Override
        public int getCount() {
            // The page count is the size of the list passed in, the same list whose size tvSum
            // displays.
            return data.size();
        }
    }
}
