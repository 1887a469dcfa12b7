/*
 * Loads the analysis of one assignment with request FUNCM0128 and shows it as a summary line, a
 * key point list and a pager with one page per item of the reply's online job list. start puts the
 * job id, job type and title into the intent, onCreate reads them and calls requestContentData,
 * and the reply's success branch fills every bound view. StateView moves from loading to content
 * on any reply and to empty on an error.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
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

/**
 * 类描述：知识点对应作业详情页 FUNCM0128
 */
public class StaleDatedActivity extends BaseActivity {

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
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowLedge;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private StateView stateView;

    private String jobId;
    /**
     * Kept as a string; an empty value is sent as "0".
     */
    private String jobType;
    private String title;

    /**
     * All three extras are strings under the keys onCreate reads back.
     */
    public static void start(Context context, String jobId, String jobType, String title) {
        Intent intent = new Intent(context, StaleDatedActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stale_dated);
        ButterKnife.bind(this);
        stateView = StateView.inject(this, true);
        setupToolbar(toolbar);
        jobId = getIntent().getStringExtra("jobId");
        jobType = getIntent().getStringExtra("jobType");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        requestContentData();
    }

    private void requestContentData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        // Missing values go out as "" for jobId and "0" for jobType, so the request always carries
        // both keys.
        params.put("jobId", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobType", TextUtils.isEmpty(jobType) ? "0" : jobType);
        // Sends the parameters under request code FUNCM0128; the first lambda handles the raw JSON
        // string, and the second turns any error into the empty state.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0128", params).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(s -> {
            // Content is shown before success() is checked; when success() is false nothing below
            // runs and the views keep their layout text.
            stateView.showContent();
            Type resultType = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
            }.getType();
            // The TypeToken keeps the generic type so svcCont is read as a TopicAnalyzeResponse.
            BaseHttpResponse<TopicAnalyzeResponse> baseHttpResponse = GsonUtils.jsonTobean(s, resultType);
            TopicAnalyzeResponse response = baseHttpResponse.getSvcCont();
            if (response.success()) {
                StringBuilder infoSb = new StringBuilder();
                // The summary always starts with the total and ends with the difficulty; each
                // question type is added only when its count is not 0. E.g. total 10, fill-in 4,
                // choice 6, others 0 gives 共10题，填空题4题，选择题6题， followed by the difficulty.
                infoSb.append(String.format("共%s题，", response.getData().getTotalQuestions()));
                infoSb.append(response.getData().getFillBlankQuestions() == 0 ? "" : String.format("填空题%s题，", response.getData().getFillBlankQuestions()));
                infoSb.append(response.getData().getChoiceQuestions() == 0 ? "" : String.format("选择题%s题，", response.getData().getChoiceQuestions()));
                infoSb.append(response.getData().getPanduanQuestions() == 0 ? "" : String.format("判断题%s题，", response.getData().getPanduanQuestions()));
                infoSb.append(response.getData().getJiedaQuestions() == 0 ? "" : String.format("解答题%s题，", response.getData().getJiedaQuestions()));
                infoSb.append(String.format("作业难度[%s]", response.getData().getQuestionDifficutly()));
                tvTestDes.setText(infoSb.toString());
                StringBuilder stringBuilder = new StringBuilder();
                Set<String> seenKeyPoints = new HashSet<>();
                for (String knowledgeStr : response.getData().getKeyPointList()) {
                    // Skips a point equal to one already shown; "函数" is kept after "二次函数".
                    if (seenKeyPoints.add(knowledgeStr)) {
                        stringBuilder.append(knowledgeStr);
                        stringBuilder.append(",");
                    }
                }
                // Drops the trailing comma, e.g. 函数, 方程, 函数 becomes 函数,方程; an empty key point list
                // leaves the builder empty and the label reads 知识点: alone.
                if (stringBuilder.length() > 0) {
                    stringBuilder.setLength(stringBuilder.length() - 1);
                }
                tvKnowLedge.setText("知识点:" + stringBuilder.toString());
                llcount.setVisibility(View.VISIBLE);
                // The total shows the list size; tvIndex is only written once a page is selected.
                tvSum.setText(response.getData().getOnlinejobList().size() + "");
                PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), response.getData().getOnlinejobList());
                viewPager.setAdapter(adapter);
                // The listener turns the zero-based page into the 1-based index shown in tvIndex.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvIndex.setText(String.valueOf(position + 1));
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
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and only
     * detaches off-screen ones, so pages are rebuilt only when a new adapter is set.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        List<TopicAnalyzeBean> data;

        public PagerAdapter(FragmentManager fm, List<TopicAnalyzeBean> list) {
            super(fm);
            data = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its TopicAnalyzeBean and its zero-based position.
            return StaleDatedFragment.getInstance(data.get(position), position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
