/*
 * Shows a subscribed online test's questions as swipeable pages, one fragment per question, with a
 * position counter and a link to an answer sheet. start passes the test object as the "obj" extra.
 * onCreate binds the views, reads that extra into obj and title, and calls requestData, which
 * fetches the question list and fills the ViewPager through the inner PagerAdapter. A page change
 * listener keeps the counter and the next label in step with the pager. A PageChangeEvent arriving
 * at onEvent moves the pager, which in turn drives that listener.
 */
package com.jalrolix.timeep.ui.schooltest;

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
import com.jalrolix.timeep.ui.schooltest.fragment.PadOnlineTestCorrectSubscribedFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.StatusBarUtil;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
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

public class PadOnlineTestCorrectSubscribedActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tvNext)
    TextView tvNext;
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

    /**
     * Paper name taken from the test object; it is shown in the toolbar and handed to the answer
     * sheet screen.
     */
    String title;
    /**
     * Test object passed in by start; its job code and user job ID form the request, and it is
     * given to every question fragment.
     */
    private OnlineTestObj obj;
    private StateView stateView;

    public static void start(Context context, OnlineTestObj obj) {
        Intent intent = new Intent(context, PadOnlineTestCorrectSubscribedActivity.class);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    /**
     * Order matters. ButterKnife.bind must run before getExtras, which writes to tvToolbarTitle
     * and llCount. getExtras must run before requestData, which reads obj. The retry listener
     * reruns the same request after a failure.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_record_revise_pad);
        ButterKnife.bind(this);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestData();
            }
        });
        getExtras();
        requestData();
    }

    /**
     * Fills obj and title from the launching intent, sets up the toolbar and makes the whole
     * counter area open the answer sheet when tapped.
     */
    private void getExtras() {
        Intent intent = getIntent();
        if(intent!=null){
            obj=(OnlineTestObj)intent.getSerializableExtra("obj");
            title = obj.getPaperName();
            tvToolbarTitle.setText(title);
        }

        setupToolbar(toolbar);

        llCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTvAnswerSheet();
            }
        });
    }

    /**
     * Sends the job code and user job ID to service FUNCM2019090 and builds one page per returned
     * question. The resulting disposable is handed to addSubscription.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("jobCode",obj.getJobCode());
        params.put("userJobId", obj.getUserJobId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019090", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The payload sits inside ApiResponse's svcCont; the TypeToken keeps the
                        // nested generic type so Gson can build CorrectSubscribedResponse.
                        ApiResponse<CorrectSubscribedResponse> apiResponse = new Gson()
                                .fromJson(s, new TypeToken<ApiResponse<CorrectSubscribedResponse>>(){}.getType());
                        final CorrectSubscribedResponse response = apiResponse.getSvcCont();

                        // A non-null but empty list still takes this branch, giving zero pages and
                        // a sum of 0.
                        if (response.success()&&response.getData()!=null){

                            stateView.showContent();

                            // Job type and test state are both passed as 0 to every fragment.
                            viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), response.getData(),0,0));

                            llCount.setVisibility(View.VISIBLE);
                            // The counter is 1-based and starts at "1", matching the pager's
                            // initial item 0.
                            tvIndex.setText("1");
                            tvSum.setText(String.valueOf(response.getData().size()));

                            //翻页监听
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                // Turns the 0-based position into the 1-based counter. With 5
                                // questions, position 4 shows "5" and hides the next label because
                                // 4 equals size minus 1.
                                @Override
                                public void onPageSelected(int position) {
                                    tvIndex.setText(String.valueOf(position + 1));
                                    //最后一题不显示tvNext
                                    if (position == response.getData().size() - 1) {
                                        tvNext.setVisibility(View.GONE);
                                    } else {
                                        tvNext.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }else{
                            stateView.showEmpty();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows the retry view, and tapping retry calls
                        // requestData again.
                        stateView.showRetry();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Opens the answer sheet with the title, the total page count, the current 0-based page and a
     * fixed status label.
     */
    private void clickTvAnswerSheet() {
        PadSchoolTestAnswerActivity.start(activity, title, viewPager.getAdapter().getCount(), viewPager.getCurrentItem(), "已订阅");
    }

    /**
     * Jumps to the event's position; the page change listener then updates the counter and the
     * next label.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event != null) {
            viewPager.setCurrentItem(event.getPosition());
        }
    }

    /**
     * Supplies one PadOnlineTestCorrectSubscribedFragment per question. As an inner class, it also
     * hands the activity's obj to each fragment.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<CorrectSubscribedObj> data;
        private int jobType;
        private int testState;

        public PagerAdapter(FragmentManager fm, List<CorrectSubscribedObj> data, int jobType, int testState) {
            super(fm);

            // A null list becomes an empty one, so getCount returns 0 instead of failing.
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
            return PadOnlineTestCorrectSubscribedFragment.getInstance(position, data.get(position), jobType, testState,obj);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
