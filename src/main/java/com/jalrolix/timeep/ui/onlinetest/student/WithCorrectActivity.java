/*
 * Shows the result data of one job: the launch intent supplies a job code, job id and title, one
 * request fetches the result, and each returned test item becomes a page in a ViewPager. onCreate
 * binds the views, reads the extras and only then starts the request, so the ids are in place
 * before they go into the request parameters. The success callback fills the description text and
 * installs the pager adapter plus a listener that keeps the index counter in step with the
 * selected page. A failed request, or an unsuccessful or data-less response, shows the StateView's
 * empty state.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.api.model.response.WithCorrectResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithCorrectActivity extends BaseActivity {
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
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_checkout_wrong_note)
    TextView tvCheckWrongNote;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Overlay that switches the screen between loading, content and empty states; it is created in
     * onCreate before requestData shows loading on it.
     */
    private StateView stateView;
    private String jobCode;
    private String jobId;
    private String title;

    /**
     * The three extra keys must match the ones getExtras reads; a null value passes through to the
     * title and the request parameters as null.
     */
    public static void start(Context context, String jobCode, String jobId, String title) {
        Intent intent = new Intent(context, WithCorrectActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("jobId", jobId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind can find views, and binding must come
        // before getExtras, which writes tvTitle, and before requestData, which reads the ids
        // getExtras stores.
        setContentView(R.layout.activity_with_correct);
        ButterKnife.bind(this);

        stateView = StateView.inject(this, true);

        getExtras();
        requestData();
    }

    /**
     * Without an intent the three fields stay null, so the title shows empty text and the request
     * goes out with null ids.
     */
    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            jobCode = intent.getStringExtra("jobCode");
            jobId = intent.getStringExtra("jobId");
            title = intent.getStringExtra("title");
        }
        tvTitle.setText(title);
        setupToolbar(toolbar);
    }

    /**
     * Builds the request map from classJobId and jobCode taken from the extras, remark fixed to
     * "0", and the user id stored in FastData; the map is sent under the service code passed to
     * setupParams.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("classJobId", jobId);
        params.put("jobCode", jobCode);
        params.put("remark", "0");
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019088", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // ApiResponse<WithCorrectResponse> at runtime, so Gson builds the nested
                        // response object instead of a plain map.
                        ApiResponse<WithCorrectResponse> apiResponse = gson.fromJson(s, new TypeToken<ApiResponse<WithCorrectResponse>>() {
                        }.getType());
                        WithCorrectResponse response = apiResponse.getSvcCont();
                        // Content is shown only when the response reports success and carries
                        // data; every other response falls through to the empty state.
                        if (response.success() && response.getData() != null) {
                            stateView.showContent();
                            WithCorrectBean bean = response.getData();
                            tvTestDes.setText("作业解析: \n" + bean.getTestDes());
                            // With a null test list the screen still shows content and the
                            // description, but no adapter, counter or page listener is set up.
                            if (bean.getTestList() != null) {
                                // jobType and testState are both passed as 0, so every page
                                // fragment receives those same two values.
                                viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), bean.getTestList(), 0, 0));
                                llCount.setVisibility(View.VISIBLE);
                                // The total is the list size; for example, 5 test items show 5
                                // beside the index.
                                tvSum.setText(String.valueOf(bean.getTestList().size()));

                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // ViewPager positions start at 0, so adding 1 gives the
                                        // one-based index shown on screen: selecting the third
                                        // page, position 2, shows 3.
                                        tvIndex.setText(String.valueOf(position + 1));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });

                            }


                        } else {
                            stateView.showEmpty();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request switches to the empty state, like a call with no data.
                        stateView.showEmpty();
                    }
                });

        // Handing the disposable to BaseActivity's addSubscription ties the request to the
        // activity's own subscription handling.
        addSubscription(disposable);
    }

    /**
     * Supplies one OnlineStatusFragment per test item; FragmentPagerAdapter calls getItem only
     * when the FragmentManager does not already hold the fragment for that position.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<WithCorrectObj> data;
        private int jobType, testState;

        public PagerAdapter(FragmentManager fm, List<WithCorrectObj> data, int jobType, int testState) {
            super(fm);
            // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
            if (data == null) {
                this.data = new ArrayList<>();
            } else {
                this.data = data;
            }
            this.jobType = jobType;
            this.testState = testState;
        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager requests positions from 0 to getCount() - 1, which keeps data.get within
            // the list.
            return OnlineStatusFragment.getInstance(position, data.get(position), jobType, testState);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
