/*
 * Shows the graded questions of an overdue online test as horizontal pages, with a position
 * counter and the test's analysis text. start passes a serializable test object in the intent.
 * onCreate binds the views, sets the title and asks the server for the question list. The parsed
 * response fills a header text view, sets the total count and attaches a pager adapter. Each page
 * change updates the current-index label. A missing intent object, a failed or empty response, or
 * a request error all switch the state view to its empty state.
 */
package com.jalrolix.timeep.ui.onlinetest.student.overdue;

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

import java.util.HashMap;
import java.util.Map;

public class OverdueActivity extends BaseActivity {
    private StateView stateView;
    /**
     * Holds the test read from the intent in onCreate. requestData reads its id and job code, so
     * it must not be null when that runs.
     */
    OnlineTestObj obj;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_checkout_wrong_note)
    TextView tvCheckWrongNote;

    @Bind(R.id.recycler_view)
    RecyclerViewPager recyclerView;
    @Bind(R.id.tv_percent_correct)
    TextView tvPercentCorrect;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;

    /**
     * The object is stored under "obj" and read back with getSerializableExtra, so OnlineTestObj
     * must be Serializable.
     */
    public static void start(Context context, OnlineTestObj obj) {
        Intent intent = new Intent(context, OverdueActivity.class);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue);
        ButterKnife.bind(this);
        // The StateView is injected before any request, because requestData immediately shows its
        // loading state.
        stateView = StateView.inject(this, true);
        setupToolbar(toolbar);
        obj = (OnlineTestObj) getIntent().getSerializableExtra("obj");
        // Without a test object there is nothing to request, so the screen goes straight to the
        // empty state.
        if (obj == null) {
            stateView.showEmpty();
        } else {
            tvTitle.setText(obj.getPaperName());
            requestData();
        }
    }

    /**
     * Sends one request with the test's id, job code, a fixed remark of "0" and the current user
     * id. It then builds the pager from the parsed reply.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("classJobId", obj.getId());
        params.put("jobCode", obj.getJobCode());
        params.put("remark", "0");
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019088", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parses the raw JSON into the wrapper; the service content inside it
                        // carries the success flag and the data.
                        ApiResponse<WithCorrectResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<WithCorrectResponse>>() {
                        }.getType());
                        WithCorrectResponse response = apiResponse.getSvcCont();
                        // Content is shown only when the call succeeded and data is present;
                        // anything else falls through to the empty state.
                        if (response.success() && response.getData() != null) {
                            stateView.showContent();
                            WithCorrectBean bean = response.getData();
                            tvTestDes.setText("作业解析: " + "\n" + bean.getTestDes());
                            // When the test list is null the content stays visible, but no adapter
                            // is set and the count row is not made visible.
                            if (bean.getTestList() != null) {
                                llCount.setVisibility(View.VISIBLE);
                                // The total shown is the list size, for example 5 for five
                                // questions.
                                tvSum.setText(String.valueOf(bean.getTestList().size()));
                                recyclerView.setLayoutManager(new LinearLayoutManager(OverdueActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                final OnlineTestOverdueAdapter adapter = new OnlineTestOverdueAdapter();
                                recyclerView.setAdapter(adapter);
                                adapter.setNewData(bean.getTestList());
                                recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
                                    @Override
                                    public void OnPageChanged(int oldPosition, int newPosition) {
                                        // Guards against a page index past the adapter's data
                                        // before updating the label. Page 0 shows "1", matching
                                        // the 1-based numbering used in the adapter.
                                        if (adapter.getData().size() > newPosition) {
                                            tvIndex.setText(String.valueOf(newPosition + 1));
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
                        // Any error, whether network or parsing, is shown the same way as an empty
                        // result.
                        stateView.showEmpty();
                    }
                });
        // Hands the disposable to the base activity, which keeps track of this request.
        addSubscription(disposable);
    }
}
