/*
 * Builds a toolbar and a list in code, loads the current user's records from FUNCM0019, and shows
 * them in a MyECoinReChargeRecordAdapter. A StateView over the list area shows loading, empty and
 * retry, and a retry click runs reqData again. The "type" extra set in open is not read here.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.entity.MyCoinData;
import com.library.okhttp.model.ECoinScore;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The user's purchase and recharge records (FUNCM0019), newest first as the server lists them.
 * The tab index of the school-bag screen comes along as "type".
 */
public class BuySchoolbagRecoderActivity extends BaseActivity {
    private MyECoinReChargeRecordAdapter adapter;
    private StateView stateView;

    public static void open(Context context, int type) {
        Intent intent = new Intent(context, BuySchoolbagRecoderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.account_buy_recorder);
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // reply arrives.
        adapter = new MyECoinReChargeRecordAdapter(R.layout.item_coin_recharge_record, new ArrayList<ECoinScore>());
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView);
        // A height of 0 with weight 1 makes the list fill the space below the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setupToolbar(toolbar);
        // The StateView is injected into the content frame only, so its overlays cover the list
        // while the toolbar stays usable.
        stateView = StateView.inject(content);
        stateView.setOnRetryClickListener(this::reqData);
        reqData();
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // Only the first page of up to 50 records is requested, and there is no further paging, so
        // records beyond 50 are not shown.
        map.put("page", "0");
        map.put("pageSize", "50");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0019", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<MyCoinData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<MyCoinData>>() {
                    }.getType());
                    // A missing or unsuccessful service result shows retry, while a successful
                    // reply with no records shows the empty state.
                    if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                        stateView.showRetry();
                        return;
                    }
                    List<ECoinScore> data = response.getSvcCont().getData();
                    if (data == null || data.isEmpty()) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                        // setNewData replaces the adapter's list, so a second successful load does
                        // not duplicate the rows.
                        adapter.setNewData(data);
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }
}
