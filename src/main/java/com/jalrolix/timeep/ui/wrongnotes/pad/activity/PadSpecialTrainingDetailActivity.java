/*
 * Shows a pager of training items fetched from a backend service, with a counter of the current
 * page over the total. The launch extras from start are copied into fields by getExtrasData, and
 * reqData then sends them with the user id as request parameters. The JSON reply is parsed with
 * Gson into a typed response, and its outcome picks one StateView state: loading, content, empty
 * or retry. On content, the list feeds PagerAdapter, and a page listener keeps the counter in step
 * with the visible page. Retry on the StateView repeats the same request.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.wrongnotes.pad.fragment.PadSpecialTrainingDetailFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.entity.SpecialTrainingObj;
import com.library.model.response.SpecialTrainingData;
import com.library.model.response.SpecialTrainingResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadSpecialTrainingDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left_return;
    private String id;
    private int subjectId;
    private String fzLeafId;
    private String leafId;
    private String leafType;
    private String userId;
    ViewPager viewPager;
    private StateView stateView;
    private TextView titletext;
    TextView tvIndex;
    LinearLayout llCount;
    TextView tvSum;

    /**
     * The extra keys written here must match the ones getExtrasData reads back, or the request is
     * sent with null or default values.
     */
    public static void start(Context context, String id, int subjectId, String fzLeafId, String leafId, String leafType) {
        Intent intent = new Intent(context, PadSpecialTrainingDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("fzLeafId", fzLeafId);
        intent.putExtra("leafId", leafId);
        intent.putExtra("leafType", leafType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_training_detail_wrongnot_pad);
        Utils.setBarBackground(activity, Color.parseColor("#cdcdcd"));
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        iv_left_return = (ImageView) findViewById(R.id.iv_left_return);
        iv_left_return.setOnClickListener(this);
        viewPager = findViewById(R.id.viewPager);
        titletext = (TextView) findViewById(R.id.tv_toolbar_title);
        titletext.setText("专项训练详情");
        tvIndex = findViewById(R.id.tv_index);
        llCount = findViewById(R.id.ll_count);
        tvSum = findViewById(R.id.tv_sum);
        // Must run before reqData, which reads these fields to build the request parameters.
        getExtrasData();

        // The StateView is created before the first reqData because reqData calls showLoading on
        // it straight away.
        stateView = StateView.inject(PadSpecialTrainingDetailActivity.this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });

        reqData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_return:
                finish();
                break;
        }
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // A missing subjectId becomes -1 and is sent to the server as that value.
            subjectId = getIntent().getIntExtra("subjectId", -1);
            fzLeafId = getIntent().getStringExtra("fzLeafId");
            leafId = getIntent().getStringExtra("leafId");
            leafType = getIntent().getStringExtra("leafType");
        }
        userId = FastData.getUserId();
    }

    /**
     * Builds the parameter map from the launch extras and the stored user id, and sends it with
     * the service code through RequestCompat. The request is moved onto IO schedulers by
     * SchedulersCompat. The reply string is then handled in the success consumer, and any
     * Throwable goes to the error consumer.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("id", id);
        data.put("subjectId", subjectId);
        data.put("leafId", leafId);
        data.put("leafType", leafType);
        data.put("fzLeafId", fzLeafId);
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM2019007", data)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic type
                        // ApiResponse<SpecialTrainingResponse>, so Gson builds the nested objects
                        // rather than untyped maps.
                        ApiResponse<SpecialTrainingResponse> response = new Gson().fromJson(result, new TypeToken<ApiResponse<SpecialTrainingResponse>>() {
                        }.getType());
                        // A missing response, svcCont or data shows the empty state. If success()
                        // is false, the retry state is shown instead. If success() is true but the
                        // list is null or empty, the empty state is shown as well.
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().getData() != null) {
                            if (response.getSvcCont().success()) {
                                stateView.showContent();
                                SpecialTrainingData data = response.getSvcCont().getData();
                                if (data != null && data.getList() != null && data.getList().size() > 0) {
                                    llCount.setVisibility(View.VISIBLE);
                                    // For a list of 5 items, the total reads "5" and the index
                                    // starts at "1", which matches the first page the new adapter
                                    // shows.
                                    tvSum.setText(data.getList().size() + "");
                                    tvIndex.setText("1");
                                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), data.getList()));
                                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Pager positions start at zero, so selecting position
                                            // 2 shows "3".
                                            tvIndex.setText(String.valueOf(position + 1));
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                } else {
                                    stateView.showEmpty();
                                }
                            } else {
                                stateView.showRetry();
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures are logged and the retry state is shown, so
                        // the user can send the request again.
                        Logger.e(throwable, throwable.getMessage());
                        stateView.showRetry();
                    }
                });
        // The Disposable is passed to BaseActivity's addSubscription rather than kept in this
        // class.
        addSubscription(subscribe);
    }

    /**
     * Makes one PadSpecialTrainingDetailFragment per list item. The list is held by reference, and
     * the page count is read from it.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<SpecialTrainingObj> data;

        public PagerAdapter(FragmentManager fm, List<SpecialTrainingObj> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its page index and its own item from the list.
            return PadSpecialTrainingDetailFragment.getInstance(position, data.get(position));
        }

        @Override
        public int getCount() {
            // This count bounds the positions that getItem is asked for, so data.get never goes
            // past the end of the list.
            return data.size();
        }
    }
}
