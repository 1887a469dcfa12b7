/*
 * Shows an overdue online test: its analysis text, plus its questions as a horizontal pager with a
 * position counter. start passes the test object as the "obj" extra. onCreate binds the views,
 * sets up the toolbar and status bar and, when that object is present, sets the title and calls
 * requestData. requestData fetches the test from service FUNCM2019088 and fills the description,
 * the counter and the RecyclerViewPager. The pager's page change listener keeps the counter and
 * the next label current.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.jalrolix.timeep.api.model.response.WithCorrectResponse;
import com.jalrolix.timeep.support.widget.recyclerviewpager.RecyclerViewPager;
import com.jalrolix.timeep.ui.onlinetest.student.overdue.OnlineTestOverdueAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PadOverdueActivity extends BaseActivity {

    @Bind(R.id.tv_percent_correct)
    TextView tvPercentCorrect;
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
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.tv_checkout_wrong_note)
    TextView tvCheckWrongNote;
    @Bind(R.id.recycler_view)
    RecyclerViewPager recyclerView;

    /**
     * Test object passed in by start; its ID and job code form the request.
     */
    OnlineTestObj obj;

    private StateView stateView;

    public static void start(Context context, OnlineTestObj obj) {
        Intent intent = new Intent(context, PadOverdueActivity.class);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue_pad);
        ButterKnife.bind(this);

        stateView = StateView.inject(this, true);

        setupToolbar(toolbar);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        obj = (OnlineTestObj) getIntent().getSerializableExtra("obj");

        // Without a test object there is nothing to request, so the empty state is shown and
        // requestData never runs. That method relies on obj being non-null.
        if (obj == null) {
            stateView.showEmpty();
        } else {
            tvTitle.setText(obj.getPaperName());
            requestData();
        }
    }

    /**
     * Sends the class job ID, the job code, a fixed remark of "0" and the current user ID from
     * FastData. The disposable is handed to addSubscription.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("classJobId", obj.getId());
        params.put("jobCode", obj.getJobCode());
        params.put("remark", "0");
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019088", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<WithCorrectResponse> apiResponse = new Gson()
                                .fromJson(s, new TypeToken<ApiResponse<WithCorrectResponse>>() {
                                }.getType());
                        WithCorrectResponse response = apiResponse.getSvcCont();
                        // Success with a non-null bean shows content; any other reply, including
                        // success without data, shows the empty state.
                        if (response.success() && response.getData() != null) {
                            stateView.showContent();
                            final WithCorrectBean bean = response.getData();
                            // The analysis text is shown under a fixed heading on the line above
                            // it.
                            tvTestDes.setText("作业解析: \n" + bean.getTestDes());
                            // With no question list, the analysis still shows, but the counter is
                            // never made visible and the pager gets no adapter.
                            if (bean.getTestList() != null) {
                                llCount.setVisibility(View.VISIBLE);
                                // Only the total is set here; tvIndex is first written by the page
                                // change listener.
                                tvSum.setText(String.valueOf(bean.getTestList().size()));
                                // Horizontal orientation lays the questions side by side, so the
                                // pager swipes sideways between them.
                                recyclerView.setLayoutManager(new LinearLayoutManager(PadOverdueActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                final OnlineTestOverdueAdapter adapter = new OnlineTestOverdueAdapter();
                                recyclerView.setAdapter(adapter);
                                adapter.setNewData(bean.getTestList());
                                recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
                                    @Override
                                    public void OnPageChanged(int oldPosition, int newPosition) {
                                        // Ignores positions at or past the list size, so the
                                        // counter never exceeds the total.
                                        if (adapter.getData().size() > newPosition) {
                                            tvIndex.setText(String.valueOf(newPosition + 1));
                                            //最后一题不显示tvNext
                                            if (newPosition == adapter.getData().size() - 1) {
                                                tvNext.setVisibility(View.GONE);
                                            } else {
                                                tvNext.setVisibility(View.VISIBLE);
                                            }
                                        }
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
                        // Errors show the empty state with a failure toast, and no retry is wired
                        // up on this screen.
                        stateView.showEmpty();
                        showToast("加载失败");
                    }
                });
        addSubscription(disposable);
    }
}
