/*
 * Lists the works of one activity, passed in as an AcitionsObj extra, in a three-column grid
 * loaded ten at a time from the FUNCM0062 request. initReq is the single loading path for the
 * first load, retry, pull-to-refresh, load-more and search. A refresh restarts at page 0 and swaps
 * the list only once a reply with data arrives, while each successful page advances currentPage. A
 * search header can be toggled above the grid, and its text becomes the content parameter. An
 * empty list is replaced by a footer sized to the remaining height, and CommonsChangeEvent posts
 * update the comment and favour counts of one row.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CommonsChangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.entity.MyWritingsObj;
import com.library.model.response.MyWritingsResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 作品列表
 */

public class PadAcWritingsActivity extends BaseActivity implements IEventBus{

    @Bind(R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;

    /**
     * The activity whose works are listed; its id is sent as actId in every request.
     */
    AcitionsObj actionObj;
    /**
     * Starts as the list handed to the adapter and is reassigned to adapter.getData() after each
     * reply, so onEvent indexes the rows the adapter shows.
     */
    List<MyWritingsObj> acitionsObjs;
    PadWritingAdapter adapter;
    private StateView stateView;

    /**
     * Sent as the content parameter of every request; the search box sets it on Enter and resets
     * it to empty when the box is cleared.
     */
    private String keywords = "";

    private EditText etSearch;
    private View headerView;
    /**
     * True while headerView is attached as the adapter's header; toggled by the search button.
     */
    private boolean isShow;

    private View notLoadingView;


    /**
     * Page index for the next request: a refresh resets it to 0 and each reply with data adds one,
     * so a refresh asks for page 0 and the following load-more asks for page 1.
     */
    private int currentPage = 0;

    /**
     * Fallback height in pixels, replaced by flRootView's real height at its first pre-draw; it
     * sizes the empty footer.
     */
    private int rlContentHeight= 1500;

    /**
     * Natural height of the search header, subtracted from the empty footer's height while the
     * header is shown.
     */
    private int headerViewHeight = 0;
    /**
     * The extra is read back in onCreate under the same key with getParcelableExtra.
     */
    public static void start(Context context, AcitionsObj actionObj) {
        Intent starter = new Intent(context, PadAcWritingsActivity.class);
        starter.putExtra("acwritingsobj",actionObj);
        context.startActivity(starter);
    }

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupView must run before the header measuring at the end of this method and before any
        // reply arrives, since both use headerView and adapter; it runs only when the extra is
        // present.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_wirting_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("校园文化");
        acitionsObjs = new ArrayList<>();
        actionObj = getIntent().getParcelableExtra("acwritingsobj");
        // The state view covers flRootView with a loading indicator until the first reply; retry
        // reloads from page 0.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                initReq(true);
            }
        });
        stateView.showLoading();
        if (actionObj != null){
            setupView();
            shaixuan.setVisibility(View.VISIBLE);
            shaixuan.setImageResource(R.mipmap.search_img);
            shaixuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding or removing the header shifts every row, so the whole list is redrawn
                    // afterwards.
                    if (!isShow){
                        adapter.addHeaderView(headerView);
                        isShow = true;
                    } else {
                        adapter.removeHeaderView(headerView);
                        isShow = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }



        initReq(true);

        // Pull-to-refresh reloads from page 0 with the current keywords.
        swipeRefreshLayout.setOnRefreshListener(() -> initReq(true));

        // The listener removes itself, so the height is read once, at the first draw, when
        // flRootView has been laid out.
        flRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                flRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                rlContentHeight = flRootView.getHeight();

                return true;
            }
        });
        // Measuring with UNSPECIFIED in both directions gives the header's natural size before it
        // has a parent.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerViewHeight = headerView.getMeasuredHeight();

    }

    /**
     * pageSize is fixed at 10, which is the threshold the reply handler uses to detect the last
     * page.
     */
    private void initReq(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("userId","");
        map.put("content",keywords);
        map.put("actId",String.valueOf(actionObj.getId()));
        map.put("userType","");
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize",String.valueOf(10));
        map.put("classid","");


        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0062", map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String strResponse) throws Exception {
                        // Replaces the loading indicator on any reply, whether or not it holds
                        // data.
                        stateView.showContent();

                        Log.e("@@##","+++++++sssss"+strResponse);
                        Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>(){}.getType();
                        Gson gson = new GsonBuilder().setPrettyPrinting()
                                .disableHtmlEscaping()
                                .create();
                        // A body that parses to null, or one without svcCont, leaves response null
                        // and falls into the no-data branch.
                        BaseHttpResponse<MyWritingsResponse> baseApiResponse = gson.fromJson(strResponse, type);
                        MyWritingsResponse response = baseApiResponse == null ? null : baseApiResponse.getSvcCont();
                        Log.e("@@##","+++++++response"+response);
                        if (response != null && response.success() && response.getData() != null) {
                            Log.e("@@##","+++++++response"+response);
                            // The page advances only here, so a failed load-more retries the same
                            // page.
                            currentPage++;

                            // Old rows are cleared only once the new page has arrived, so the list
                            // stays filled while reloading; removing all footers also drops an
                            // empty footer left by setEmptyView.
                            if (refresh) {
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                adapter.removeAllFooterView();
                            }
                            Log.e("@@##","+++++++111");
                            adapter.addData(response.getData());
                            // Fewer than 10 rows marks the last page: with 23 works the pages hold
                            // 10, 10 and 3, and the third ends load-more, while a full page of
                            // exactly 10 keeps it open.
                            if (response.getData().size() < 10 ){
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A reply without data ends the spinner and the load-more footer as a failure does.
                            swipeRefreshLayout.setRefreshing(false);
                            if (!refresh) {
                                adapter.loadMoreFail();
                            }
                            dismissProgress();
                        }
                        Log.e("@@##","+++++++222");
                        // From here on acitionsObjs refers to the adapter's whole list.
                        acitionsObjs = adapter.getData();
                        // The empty state is shown only when the whole list is empty.
                        if (acitionsObjs.size() == 0 && adapter.getData().size() == 0){
                            // Hides the grid, shows the no-content layout and adds the sized empty
                            // footer.
                            rvAcWrtings.setVisibility(View.GONE);
                            ll_no_contact.setVisibility(View.VISIBLE);
                            setEmptyView();

                        }else {
                            Log.e("@@##","+++++++333");
                            ll_no_contact.setVisibility(View.GONE);
                            rvAcWrtings.setVisibility(View.VISIBLE);
                            stateView.showContent();
                        }
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept
                            (Throwable throwable) throws Exception {
                        // On a failed request the no-content layout is shown while the grid keeps
                        // its current rows.
                        ll_no_contact.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        stateView.showContent();
                        // Only a load-more request has a footer to mark as failed; a failed
                        // refresh just stops the spinner.
                        if (!refresh) {
                            adapter.loadMoreFail();
                        }
                        dismissProgress();
                    }
                });
        addSubscription(subscription);
    }
    /**
     * Clears the rows, then adds a footer that fills the content area below the header: with a
     * 1500 px root and a 120 px header shown, the footer is 1380 px high. loadMoreEnd stops
     * further page requests.
     */
    private void setEmptyView() {
        stateView.showContent();
        adapter.getData().clear();
        int count = adapter.getHeaderLayoutCount();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.base_empty,null);
        if (count == 0){
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,rlContentHeight));
        } else {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,rlContentHeight -headerViewHeight));
        }

        adapter.addFooterView(emptyView);
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
    }
    private void setupView() {
        tvActionTitle.setText(actionObj.getTitle());
        // Three columns, scrolling vertically.
        rvAcWrtings.setLayoutManager(new GridLayoutManager(this,3, LinearLayoutManager.VERTICAL,false));

        adapter = new PadWritingAdapter(R.layout.item_writings_mine_pad,acitionsObjs);
        // Load-more continues from currentPage without resetting it.
        adapter.setOnLoadMoreListener(() -> initReq(false));
        rvAcWrtings.setAdapter(adapter);

        // Opens the detail screen with the tapped work and its position.
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyWritingsObj obj = (MyWritingsObj) adapter.getItem(position);
                PadWritingDetailActivity.start(PadAcWritingsActivity.this,obj,position);
            }
        });
        // Inflated against the list's parent for layout params but not attached; it joins the
        // adapter only when the search button is pressed.
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_bulletin_header_bar, (ViewGroup) rvAcWrtings.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setHint("请输入作者/作品名搜索");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only callbacks that carry a key event trigger a search: the IME search action
                // comes first with a null event, then as an Enter press, so it searches once.
                // Returning false lets the default editor action still run.
                if (event != null) {
                    // Hides the soft keyboard, shows loading and reloads from page 0 with the new
                    // keywords.
                    keywords = etSearch.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    initReq(true);
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves the box empty, such as deleting the last
                // character, and reloads the unfiltered list from page 0.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keywords = "";
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    initReq(true);
                }
            }
        });
    }

    /**
     * Copies the comment and favour counts into the row at the event's position and redraws the
     * list; positions outside the list are ignored.
     */
    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        if (event != null && adapter!= null && acitionsObjs != null) {
            if (event.getPosition() >= 0 && event.getPosition() < acitionsObjs.size()) {
                acitionsObjs.get(event.getPosition()).setCommonsCount(event.getCommonsCount());
                acitionsObjs.get(event.getPosition()).setFavourCount(event.getFavourCount());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
