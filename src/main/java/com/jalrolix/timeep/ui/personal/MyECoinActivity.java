/*
 * Shows the user's e-coin balance and a paged list of balance records, and opens the recharge
 * screen from the menu. onCreate binds the views, shows or hides the hot-good section by user
 * type, reads the starting balance from the intent and requests the first page. setUpView builds
 * the adapter and state view, and wires retry, pull-to-refresh and load-more to that same page
 * request. Paging state lives in currentPage. Payment and recharge-card events reload both the
 * list and the balance from the server.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.events.EPayCompleteEvent;
import com.jalrolix.timeep.support.events.RechargeCardEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.EcoinAndIntegralObj;
import com.library.model.entity.ReChargeRecorderObj;
import com.library.model.response.EcoinAndIntegralResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.entity.MyCoinData;
import com.library.okhttp.model.ECoinScore;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 我的电子币
 */
public class MyECoinActivity extends BaseActivity implements IEventBus {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_ecoin)
    TextView tvEcoin;
    @Bind(R.id.rv_ecoin_record)
    RecyclerView rvEcoinRecord;
    @Bind(R.id.swipe_ecoin_record)
    SwipeRefreshLayout swipeEcoinRecord;
    @Bind(R.id.activity_my_ecoin)
    CoordinatorLayout activityMyEcoin;
    @Bind(R.id.ll_hot_good)
    LinearLayout llHotGood;
    @Bind(R.id.ll_hot_good_view)
    View llHotGoodView;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.imageView)
    ImageView imageView;

    /**
     * Created in setUpView; the request callbacks switch it between loading, content, empty and
     * retry.
     */
    StateView stateView;
    MyECoinReChargeRecordAdapter adapter;
    private ArrayList<ReChargeRecorderObj> reChargeDataObjs;
    /**
     * The backing list handed to the adapter when it is built; a refresh clears it before the
     * adapter receives the new page.
     */
    private List<ECoinScore> reChargeRecords;

    /**
     * Rows requested per page; a page shorter than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Zero-based page to request next; reset on refresh and incremented only after a non-empty
     * page.
     */
    private int currentPage = 0;
    /**
     * Balance shown in tvEcoin and passed to the hot-good screen; it starts from the intent extra
     * and is replaced when the balance is reloaded.
     */
    float eCoinNumber;

    View notLoadingView;


    /**
     * The balance travels as a float extra under the key that onCreate reads back, so the two keys
     * must match.
     */
    public static void start(Context context,float ecoin) {
        Intent starter = new Intent(context, MyECoinActivity.class);
        starter.putExtra("eCoinNumber", ecoin);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ecoin);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setView();
        reChargeDataObjs = new ArrayList<>();
        eCoinNumber = getIntent().getFloatExtra("eCoinNumber", 0F);
        // The request's callbacks use adapter and stateView, which setUpView creates on the next
        // line.
        reqRecordDate2(true);
        setUpView();
    }


    /**
     * Only user type 5 gets the hot-good section and its click handler. Other types hide both
     * views with GONE, so they take no layout space.
     */
    private void setView() {
        if (FastData.getUserType() ==5) {
            llHotGoodView.setVisibility(View.VISIBLE);
            llHotGood.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // eCoinNumber is read when the image is tapped, not when the listener is set.
                    ElectricSchoolbagActivity.start(MyECoinActivity.this, eCoinNumber);
                }
            });
        } else {
            llHotGoodView.setVisibility(View.GONE);
            llHotGood.setVisibility(View.GONE);

        }
    }

    /**
     * Posts one page request and routes the answer to the adapter and the state view. With
     * pageSize 10, a refresh returning 10 rows shows them and sets currentPage to 1. A following
     * load-more returning 4 rows appends them, ends loading because 4 < 10, and sets currentPage
     * to 2.
     */
    private void reqRecordDate2(final Boolean refresh) {
        if (refresh) {
            // Reset before the request is built, so page 0 is sent and the callbacks treat the
            // result as a first page.
            currentPage = 0;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("page", "" + currentPage);
        map.put("pageSize", "" + pageSize);
        AppRequest appRequest = new AppRequest(map, "FUNCM0019");
        Disposable disposable = ApiRequest.getInstance().getApiService().
                httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        GsonUtils.beanToJson(appRequest))).
                compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<MyCoinData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<MyCoinData>>() {
                        }.getType());
                        // The pull-to-refresh spinner is stopped before any branching, so it stops
                        // whatever the outcome.
                        if (swipeEcoinRecord != null && swipeEcoinRecord.isRefreshing()) {
                            swipeEcoinRecord.setRefreshing(false);
                        }
                        // 服务器主动拒绝
                        if (apiResponse.getSvcCont() == null || !apiResponse.getSvcCont().success()) {

                            // A rejected first page leaves no list to extend, so the empty view is
                            // shown. On a later page only the load-more footer reports failure,
                            // and the rows already shown stay.
                            if (currentPage == 0) {
                                adapter.loadMoreComplete();
                                stateView.showEmpty();
                            } else {
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        // 成功
                        if (apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() != 0) {
                            List<ECoinScore> coinScores = apiResponse.getSvcCont().getData();
                            stateView.showContent();
                            if (refresh) {
                                // Clearing first keeps old rows from surviving the refresh.
                                reChargeRecords.clear();
                                adapter.setNewData(coinScores);
                            } else {
                                adapter.addData(coinScores);
                            }
                            adapter.loadMoreComplete();
                            // A short page means the server has no more rows, so the footer stops
                            // asking for more.
                            if (coinScores.size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
                            // Because the counter advances only here, the next attempt after a
                            // failed load-more asks for the same page again.
                            currentPage++;
                            return;
                        }
                        // 数据为空
                        if (currentPage == 0) {
                            stateView.showEmpty();
                            adapter.loadMoreComplete();
                            return;
                        }
                        // An empty later page means the last page was exactly full; for example,
                        // 20 records give two pages of 10 and then an empty third, so loading
                        // ends.
                        adapter.loadMoreEnd();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (swipeEcoinRecord != null && swipeEcoinRecord.isRefreshing()) {
                            swipeEcoinRecord.setRefreshing(false);
                        }
                        // 请求失败
                        if (currentPage == 0) {
                            // A failed first page offers the retry view, whose click requests page
                            // 0 again.
                            stateView.showRetry();
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Reloads the balance through ApiNew while a progress indicator is shown. An error only hides
     * the indicator and leaves the balance as it was. The text is formatted with the decimal_point
     * string resource rather than the BigDecimal rounding in setUpView.
     */
    private void reqECoinAndIntegral() {
        showProgress();
        Disposable subscribe = ApiNew.queryUserScoreAndEMoneyInfo(EcoinAndIntegralResponse.class, FastData.getUserId())
                .compose(SchedulersCompat.<EcoinAndIntegralResponse>applyIoSchedulers())
                .subscribe(ecoinAndIntegralResponse -> {
                    dismissProgress();
                    EcoinAndIntegralObj data = ecoinAndIntegralResponse.getData();
                    eCoinNumber = data.getUserEMoney();
                    tvEcoin.setText(String.format(getResources().getString(R.string.decimal_point), eCoinNumber));


                }, throwable -> dismissProgress());
        addSubscription(subscribe);
    }

    private void setUpView() {
        // Rounds half-up to two places and prints the resulting float, so trailing zeros drop:
        // 3.456 shows as 3.46, and 12.5 shows as 12.5, not 12.50.
        tvEcoin.setText(String.valueOf(new BigDecimal(eCoinNumber).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
        rvEcoinRecord.setLayoutManager(new LinearLayoutManager(this));
        reChargeRecords = new ArrayList<>();
        adapter = new MyECoinReChargeRecordAdapter(R.layout.item_coin_recharge_record, reChargeRecords);
        rvEcoinRecord.setAdapter(adapter);
        adapter.openLoadAnimation();
        stateView = StateView.inject(this, true);
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqRecordDate2(true);
            }
        });
        swipeEcoinRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqRecordDate2(true);
            }
        });

        // Load-more passes false, so the page held in currentPage is appended; retry and
        // pull-to-refresh above pass true to restart from page 0.
        adapter.setOnLoadMoreListener(() -> reqRecordDate2(false));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ecoin_rechange, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_ecoin_rechange:
                MyECoinChargeActivity.start(this);
                break;
        }
        // Reached for every item, including the recharge action, so the superclass still handles
        // it.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reloads the balance text and eCoinNumber, so the hot-good click passes the reloaded value.
     */
    private void reqECoinAndIntegral2() {
        Map<Object, Object> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        AppRequest appRequest = new AppRequest(map, "FUNCM0021");
        Disposable disposable = ApiRequest.getInstance().getApiService().
                httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        GsonUtils.beanToJson(appRequest))).
                compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ECoinScoreData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                        }.getType());
                        // 服务器主动拒绝
                        if (apiResponse.getSvcCont() == null || !apiResponse.getSvcCont().success()) {

                            // A rejected answer or a missing payload leaves eCoinNumber and the
                            // text unchanged.
                            return;
                        }
                        // 成功
                        if (apiResponse.getSvcCont().getData() == null) {
                            return;
                        }
                        ECoinScoreData.ECoinScore data = apiResponse.getSvcCont().getData();
                        if (data != null) {
                            eCoinNumber = data.getUserEMoney().floatValue();
                            // Uses the same two-place, half-up rounding as setUpView, so the
                            // reloaded balance is displayed the same way.
                            tvEcoin.setText(String.valueOf(new BigDecimal(data.getUserEMoney().floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network and parse failures are ignored, so the old balance stays on screen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Called through EventBus when a payment completes. It starts two independent requests, one
     * for the list from page 0 and one for the balance, and their results may arrive in either
     * order.
     */
    @Subscribe
    public void onEvent(EPayCompleteEvent ePayCompleteEvent) {
        reqRecordDate2(true);
        reqECoinAndIntegral2();
    }

    /**
     * Does the same reload as the payment handler, for a recharge card, starting the two requests
     * in the other order.
     */
    @Subscribe
    public void onEvent(RechargeCardEvent event) {
        reqECoinAndIntegral2();
        reqRecordDate2(true);
    }
}
