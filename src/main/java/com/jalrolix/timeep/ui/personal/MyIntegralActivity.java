/*
 * Shows the user's score and Ecoin balance with a paged list of records, and lets the user
 * exchange score for Ecoin in blocks of 500. Each onResume requests the balances. When that
 * succeeds, the reply is stored in the data field and the first page of records is loaded.
 * Pull-to-refresh and the retry view reload page 0. The adapter's load-more callback asks for the
 * next page, tracked in currentPage. The exchange button and the conversion request both read
 * data, so an exchange can only start once a balance reply has arrived. Every request posts JSON
 * through the shared API service and is registered with addSubscription.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.dialogs.MyIntegralDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.entity.MyIntegralRecordData;
import com.library.okhttp.entity.SCoreToEcoinData;
import com.library.okhttp.model.ECoinScore;
import com.library.okhttp.model.ScoreToEcoin;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyIntegralActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @Bind(R.id.btn_exchange_all)
    Button btnExchangeAll;
    @Bind(R.id.tv_Ecoin_number)
    TextView tvEcoinNumber;
    @Bind(R.id.rv_integral)
    RecyclerView rvIntegral;
    @Bind(R.id.swipe_my_integral)
    SwipeRefreshLayout swipeMyIntegral;


    /**
     * This is the list handed to the adapter; a refresh clears it before the new first page is
     * added.
     */
    private List<ECoinScore> reChargeRecords;
    StateView stateView;
    MyECoinReChargeRecordAdapter adapter;

    // 提示加载完成View
    View notLoadingView;

    // 每页10条数据
    int pageSize = 10;
    // 当前第几页
    int currentPage = 0;

    /**
     * Starts this screen from the given context with an explicit intent and no extras.
     */
    public static void start(Context packageContext) {
        Intent intent = new Intent(packageContext, MyIntegralActivity.class);
        packageContext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        // Binding must come after setContentView so the ids resolve, and before setUpView, which
        // uses the bound views.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setUpView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances reload on every resume, for example when returning from EarnIntegralActivity,
        // and a successful reply reloads the records from page 0.
        reqECoinAndIntegral2();
    }

    private void setUpView() {
        rvIntegral.setLayoutManager(new LinearLayoutManager(this));
        reChargeRecords = new ArrayList<>();

        adapter = new MyECoinReChargeRecordAdapter(R.layout.item_coin_recharge_record, reChargeRecords);
        rvIntegral.setAdapter(adapter);
        adapter.openLoadAnimation();

        // The state view starts in loading. It changes to content, empty or retry depending on the
        // replies.
        stateView = StateView.inject(this, true);
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry starts paging again from page 0.
                reqRecordData2(true);
            }
        });

        swipeMyIntegral.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqRecordData2(true);
            }
        });

        // Load-more does not reset currentPage, so it continues from the last page that succeeded.
        adapter.setOnLoadMoreListener(() -> reqRecordData2(false));
    }

    // 我的欧币历史记录
    private void reqRecordData2(boolean refresh) {

        // currentPage only advances after a successful reply, so a page that failed is requested
        // again the next time.
        if (refresh) {
            currentPage = 0;
        }

        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("page", "" + currentPage);
        map.put("pageSize", "" + pageSize);

        // The map becomes the request body together with the service code; page numbers and sizes
        // are sent as strings.
        AppRequest request = new AppRequest(map, "FUNCM0020");
        Disposable disposable = ApiRequest.getInstance().getApiService()
                .httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request)))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<MyIntegralRecordData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIntegralRecordData>>() {
                        }.getType());

                        if (apiResponse.getSvcCont().success()) {
                            List<ECoinScore> data = apiResponse.getSvcCont().getData();

                            stateView.showContent();

                            // On a refresh, old rows are cleared and the spinner is stopped before
                            // the new rows are added; load-more keeps the rows already shown.
                            if (refresh) {
                                reChargeRecords.clear();
                                swipeMyIntegral.setRefreshing(false);
                            }
                            adapter.addData(data);
                            // 本页数据加载完毕，结束本次加载
                            adapter.loadMoreComplete();

                            currentPage++;

                            // After the increment, currentPage is 1 only when page 0 was just
                            // loaded, so a short first page never ends load-more. From the second
                            // page on, a page with fewer rows than pageSize, such as 4 of 10,
                            // marks the end.
                            if (currentPage != 1) {
                                // 数据全部加载完毕后，若不需要显示LoadMoreView，调用如下方法
                                if (data.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                }
                            }

                        } else {
                            // An error reply shown over existing rows gives a toast and stops
                            // load-more. With no rows, the empty state is shown instead.
                            swipeMyIntegral.setRefreshing(false);

                            if (adapter.getData().size() > 0) {
                                adapter.loadMoreEnd();
                                showToast(apiResponse.getSvcCont().getErrorInfo());
                            } else {
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error always stops the spinner. Retry is offered only
                        // when nothing is listed.
                        swipeMyIntegral.setRefreshing(false);
                        // 滑倒底部加载更多请求失败不作显示
                        if (adapter.getData().size() <= 0) {
                            stateView.showRetry();
                        } else {
                            // 如果请求失败，不加载更多
                            adapter.loadMoreEnd();
                        }
                    }
                });
        addSubscription(disposable);
    }

    // 加载完了
    private void loadCompleted() {
        if (notLoadingView == null) {
            notLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_no_more, null, false);
        }
        adapter.addFooterView(notLoadingView);
    }

    // 欧币和积分
    private void reqECoinAndIntegral2() {

        // Only the userId is sent; the reply holds both the score and the Ecoin balance.
        Map<Object, Object> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());

        AppRequest request = new AppRequest(map, "FUNCM0021");
        Disposable disposable = ApiRequest.getInstance().getApiService()
                .httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request)))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ECoinScoreData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                        }.getType());
                        // A reply with no service content shows the empty state and leaves data
                        // unchanged.
                        if (apiResponse.getSvcCont() == null) {
                            stateView.showEmpty();
                        } else {
                            if (apiResponse.getSvcCont().success()) {
                                if (apiResponse.getSvcCont().getData() != null) {
                                    // This fills the data field that scoreToEcoinDialog and
                                    // scoreToEcoin read.
                                    data = apiResponse.getSvcCont().getData();
                                    if (data != null) {
                                        tvIntegralNumber.setText("" + data.getUserScore());
                                        tvEcoinNumber.setText("" + data.getUserEMoney());
                                        // 500 is the least score that can be exchanged. Only at or
                                        // above it does the button get the blue background, which
                                        // a successful conversion switches back.
                                        if (data.getUserScore() >= 500) {
                                            btnExchangeAll.setBackgroundResource(R.drawable.selector_common_blue);
                                        }
                                        // Records are reloaded only after the balances succeed, so
                                        // an error reply here leaves the list as it was.
                                        reqRecordData2(true);
                                    }
                                }
                            } else {
                                showToast(apiResponse.getSvcCont().getErrorInfo());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed balance request over a filled list stays silent.
                        if (adapter.getData().size() <= 0) {
                            stateView.showRetry();
                        }
                    }
                });
        addSubscription(disposable);
    }

    MyIntegralDialog ecoinDialog;
    /**
     * Holds the last balance reply. It is null until the balance request succeeds, and it is set
     * to null again after a conversion until the reload answers. A tap during that gap does
     * nothing.
     */
    ECoinScoreData.ECoinScore data;

    @OnClick(R.id.btn_exchange_all)
    public void scoreToEcoinDialog() {

        // When no balance has arrived, the click is ignored without any message.
        if (data != null) {
            if (data.getUserScore() < 500) {
                showToast("积分不足500，无法兑换");
            } else {
                // The dialog shows the score as it is currently displayed, not the rounded amount
                // that will be sent.
                String intrgralNumber = tvIntegralNumber.getText().toString();
                ecoinDialog = MyIntegralDialog.newInstance(intrgralNumber);
                ecoinDialog.setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ecoinDialog.dismiss();
                    }
                });
                // Confirming sends the conversion. The dialog is closed only when that conversion
                // succeeds, while the cancel button closes it right away.
                ecoinDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scoreToEcoin();
                        dismissProgress();
                    }
                });
                ecoinDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    // 积分兑换欧币
    private void scoreToEcoin() {

        String integralNumber = tvIntegralNumber.getText().toString();
        String ecoinNumber = tvEcoinNumber.getText().toString();
        // 只兑换500的整数倍积分
        int integralConvertext = data.getUserScore() - (data.getUserScore() % 500);
        Map<String, String> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("integration", "" + integralConvertext);
        // The balance sent is the Ecoin text on screen, which comes from the last balance or
        // conversion reply.
        map.put("balance", "" + ecoinNumber);

        AppRequest request = new AppRequest(map, "FUNCM0026");
        Disposable disposable = ApiRequest.getInstance().getApiService()
                .httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request)))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SCoreToEcoinData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<SCoreToEcoinData>>() {
                        }.getType());

                        if (apiResponse.getSvcCont() != null) {
                            if (apiResponse.getSvcCont().success()) {
                                ScoreToEcoin scoreToEcoin = apiResponse.getSvcCont().getData();
                                // The converted totals are shown at once, before the balance
                                // reload returns.
                                tvEcoinNumber.setText(scoreToEcoin.getConvertResultEMoney() + "");
                                tvIntegralNumber.setText(scoreToEcoin.getConvertResultScore() + "");
                                btnExchangeAll.setBackgroundResource(R.drawable.selector_common_integral);
                                /* 更新欧币兑换记录 */
                                data = null;
                                reqECoinAndIntegral2();
                                if (ecoinDialog != null) {
                                    ecoinDialog.dismiss();
                                }
                            } else {
                                showToast(apiResponse.getSvcCont().getErrorInfo());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any transport or parse error gets the same toast, and the dialog stays
                        // open.
                        showToast("积分兑换失败");
                    }
                });
        addSubscription(disposable);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu item that leads to EarnIntegralActivity.
        getMenuInflater().inflate(R.menu.menu_get_integral, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The matching item opens EarnIntegralActivity. Every item, matched or not, is then passed
        // to the base class, which can handle the toolbar's navigation.
        switch (item.getItemId()) {
            case R.id.action_get_integral:
                EarnIntegralActivity.start(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
