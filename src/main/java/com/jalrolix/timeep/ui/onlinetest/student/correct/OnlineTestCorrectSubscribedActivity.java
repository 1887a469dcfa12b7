/*
 * Shows the test items returned for one job as swipeable pages, starting from the OnlineTestObj
 * passed in the launch intent. onCreate binds the views, reads that object and only then requests
 * data, because the request parameters come from it. When a response succeeds and carries data,
 * each list entry becomes an OnlineTestCorrectSubscribedFragment page, and the counter row shows
 * the current and total page numbers. Tapping the counter opens SchoolTestAnswerActivity at the
 * current position, and a PageChangeEvent received through the event bus moves the pager to a
 * given page.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import com.jalrolix.timeep.api.model.entity.CorrectSubscribedObj;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.response.CorrectSubscribedResponse;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.onlinetest.student.SchoolTestAnswerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnlineTestCorrectSubscribedActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_checkout_wrong_note)
    TextView tvCheckoutWrongNote;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private StateView stateView;

    /**
     * title is kept after getExtras because clickTvAnswerSheet passes it on to the answer sheet.
     */
    String title;
    /**
     * The launch object: requestData and every page fragment read it, so getExtras must set it
     * before requestData runs.
     */
    private OnlineTestObj obj;

    /**
     * The object travels as a Serializable extra and is read back with getSerializableExtra under
     * the same "obj" key.
     */
    public static void start(Context context, OnlineTestObj obj) {
        Intent intent = new Intent(context, OnlineTestCorrectSubscribedActivity.class);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_subscribed);
        ButterKnife.bind(this);

        stateView = StateView.inject(this, true);

        getExtras();
        requestData();
    }

    /**
     * When an intent is present, obj is read and dereferenced for its paper name right away. The
     * counter row's click listener is installed here, so taps work as soon as the row is visible.
     */
    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            obj = (OnlineTestObj) intent.getSerializableExtra("obj");
            title = obj.getPaperName();
            tvToolbarTitle.setText(title);
        }
        setupToolbar(toolbar);
        llCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTvAnswerSheet();
            }
        });
    }

    /**
     * The request carries only the jobCode and userJobId from obj, sent under the service code
     * given to setupParams.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("jobCode", obj.getJobCode());
        params.put("userJobId", obj.getUserJobId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019090", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        // The TypeToken keeps the full generic response type, so Gson can fill
                        // CorrectSubscribedResponse, whose data is read as the list of page items.
                        ApiResponse<CorrectSubscribedResponse> apiResponse = gson.fromJson(s, new TypeToken<ApiResponse<CorrectSubscribedResponse>>() {
                        }.getType());
                        CorrectSubscribedResponse response = apiResponse.getSvcCont();
                        // The response data is the page list itself, so its size becomes the total
                        // in tvSum; for example, 12 items show 12.
                        if (response.success() && response.getData() != null) {
                            stateView.showContent();

                            viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), response.getData(), 0, 0));
                            llCount.setVisibility(View.VISIBLE);
                            tvSum.setText(String.valueOf(response.getData().size()));
                            // Keeps the counter one-based: page position 0 shows 1.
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

                        } else {
                            stateView.showEmpty();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request switches to the empty state, like a response without data.
                        stateView.showEmpty();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Passes the title, the adapter's page count and the zero-based current item (the fourth page
     * as 3), plus a fixed label string.
     */
    private void clickTvAnswerSheet() {
        SchoolTestAnswerActivity.start(activity, title, viewPager.getAdapter().getCount(), viewPager.getCurrentItem(), "已订阅");
    }

    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            viewPager.setCurrentItem(event.getPosition());
        }
    }

    /**
     * Besides each item, jobType and testState, getItem also passes the activity's obj, so each
     * page fragment receives the launch object along with its own entry.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<CorrectSubscribedObj> data;
        private int jobType, testState;

        public PagerAdapter(FragmentManager fm, List<CorrectSubscribedObj> data, int jobType, int testState) {
            super(fm);
            // A null list becomes an empty one, which gives a count of 0.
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
            // ViewPager requests only positions from 0 to getCount() - 1, so data.get stays in
            // range.
            return OnlineTestCorrectSubscribedFragment.getInstance(position, data.get(position), jobType, testState, obj);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }
}
