/*
 * Shows a paged, searchable list of writings for one activity object passed in through the intent,
 * and keeps their comment and favour counts in step with change events. onCreate binds views,
 * builds the list and search header through setupView, then fetches the first page. initReq is the
 * single request path, called again by pull-to-refresh, load-more and every search edit.
 * currentPage, reqDisposable and the adapter's data are shared by those callers, so a refresh
 * resets the page counter and cancels any earlier request before a new one goes out.
 */
package com.jalrolix.timeep.ui.shcoolculture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CommonsChangeEvent;
import com.jalrolix.timeep.ui.shcoolculture.adapter.AcWrtingAdapter;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AcWritingsActivity extends BaseActivity implements IEventBus {

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be in place before ButterKnife.bind fills the fields, and binding must
        // come before setupToolbar reads toolbar.
        setContentView(R.layout.activity_ac_wirting);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This list is handed to the adapter in setupView and later edited by onEvent, so it must
        // exist before setupView runs.
        acitionsObjs=new ArrayList();

        // The key must match the one written by start; setupView, which creates the adapter and
        // the search box, runs only when the object is present.
        actionObj=getIntent().getParcelableExtra("acwritingsobj");
        if(actionObj!=null)
        setupView();
        //设置刷新，加载事件
        swipeRefreshLayout.setOnRefreshListener(()->{
            initReq(true);
        });

        // The progress indicator is dismissed by either the success or the error callback of this
        // first request.
        showProgress();
        initReq(true);
    }
    AcWrtingAdapter adapter;
    private Disposable reqDisposable;
    /**
     * With refresh true the list restarts from page 0; with false it asks for the page after those
     * already loaded. Pages hold 10 items, and currentPage only advances when a reply carries
     * data, so a failed page is requested again on the next load-more.
     */
    private void initReq(boolean refresh){
        if(refresh){
            currentPage=0;
        }

        // The query is the trimmed search text, or an empty string when the box is empty.
        final String content=TextUtils.isEmpty(etSearch.getText()) ? "" : etSearch.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", "");
        params.put("content",content);
        params.put("actId",String.valueOf(actionObj.getId()));
        params.put("userType","");
        params.put("currentPage",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(10));
        params.put("classid","");

        // Cancelling the previous request on refresh keeps an older reply, such as one from an
        // earlier keystroke, from clearing or appending to the new results.
        if (refresh && reqDisposable != null) {
            reqDisposable.dispose();
        }

        Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM0062", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                            dismissProgress();
                            // Old rows are cleared only when the refresh reply arrives, so the
                            // current list stays visible while waiting.
                            if (refresh) {
                                swipeRefreshLayout.setRefreshing(false);
                                //刷新加载后，把数据清空
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }
                            //解析返回的数据
                            Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>() {
                            }.getType();
                            // The TypeToken keeps the generic BaseHttpResponse<MyWritingsResponse>
                            // type, which Gson needs to build the nested response object.
                            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                            BaseHttpResponse<MyWritingsResponse> httpResponse = gson.fromJson(s, type);
                            // A null parse result or a null body adds no rows and falls through to
                            // the empty-state check.
                            MyWritingsResponse response = httpResponse == null ? null : httpResponse.getSvcCont();

                            if (response != null && response.success() && response.getData() != null) {
                                //设置加载
                                currentPage++;
                                adapter.addData(response.getData());
                                // A short page marks the end: with 23 writings, pages 0 and 1
                                // bring 10 each and keep load-more armed, page 2 brings 3 and ends
                                // it, leaving currentPage at 3.
                                if (response.getData().size() < 10)
                                    adapter.loadMoreEnd();
                                else
                                    adapter.loadMoreComplete();
                            } else if (!refresh) {
                                // A load-more reply without data re-arms load-more as a failure does.
                                adapter.loadMoreComplete();
                            }

                            // The empty placeholder appears only when nothing is listed.
                            if(adapter.getData().size()==0){
                                rvAcWrtings.setVisibility(View.GONE);
                                llNoContact.setVisibility(View.VISIBLE);
                            }else {
                                rvAcWrtings.setVisibility(View.VISIBLE);
                                llNoContact.setVisibility(View.GONE);
                            }
                        }
                        , throwable -> {
                            dismissProgress();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // On failure an empty list shows the placeholder and stops load-more,
                            // while a non-empty one keeps the loaded rows and re-arms load-more so
                            // the same page can be retried.
                            if (adapter == null || adapter.getData().size() == 0) {
                                rvAcWrtings.setVisibility(View.GONE);
                                llNoContact.setVisibility(View.VISIBLE);
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                rvAcWrtings.setVisibility(View.VISIBLE);
                                llNoContact.setVisibility(View.GONE);
                            }
                        });
        // The request is registered with the base activity and also kept as the latest one, for
        // cancellation by the next refresh.
        addSubscription(disposable);
        reqDisposable = disposable;
    }

    List<MyWritingsObj> acitionsObjs;
    /**
     * Runs once from onCreate and creates the adapter and search box that initReq and the
     * listeners rely on.
     */
    private void setupView(){

        tvActionTitle.setText(actionObj.getTitle());
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        adapter=new AcWrtingAdapter(R.layout.item_ac_wrtring,acitionsObjs);
        // Load-more asks for the next page without resetting currentPage.
        adapter.setOnLoadMoreListener(() -> {
            initReq(false);
        });
        rvAcWrtings.setAdapter(adapter);
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row index is passed along with the item; onEvent later updates rows by such
                // a position.
                MyWritingsObj obj= (MyWritingsObj) baseQuickAdapter.getItem(i);
                WritingDetailActivity.start(AcWritingsActivity.this,obj,i);
            }
        });

        // The search header is inflated against the list's parent only for its layout parameters
        // and is not attached yet.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, (ViewGroup) rvAcWrtings.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setHint("请输入作者/作品名搜索");

        rvAcWrtings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //开始拖动时添加搜索栏
                if (newState == recyclerView.SCROLL_STATE_DRAGGING) {
                    // isShow makes sure the header is added on the first drag only, not on every
                    // drag.
                    if (!isShow) {
                        adapter.addHeaderView(headerView);
                        isShow = true;
                    }
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor actions that carry a key event start a search; returning false
                // leaves the default editor handling in place.
                if (event != null) {
                    //执行搜索动作
                    keywords = etSearch.getText().toString();
                    initReq(true);
                }
                return false;
            }
        });
        //输入内容变化时搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a fresh search from page 0; since each refresh cancels the
                // previous request, only the reply for the last keystroke fills the list.
                keywords = etSearch.getText().toString();
                initReq(true);
            }


        });
    }

    private EditText etSearch;
    private View headerView;
    private boolean isShow;
    private String keywords;


    private View notLoadingView;
    /**
     * Zero-based index of the next page to request; reset on refresh and advanced after each page
     * that brings data.
     */
    private int currentPage=0;
    AcitionsObj actionObj;


    /**
     * Launches the screen with the activity object stored under the key that onCreate reads back.
     */
    public static void start(Context context, AcitionsObj acitionsObj){
        Intent starter = new Intent(context, AcWritingsActivity.class);
        starter.putExtra("acwritingsobj", acitionsObj);
        context.startActivity(starter);
    }


    @Bind(R.id.empty_icon)
    ImageView emptyIcon;

    //空的时候的文案
    @Bind(R.id.tv_msg_empty)
    TextView tvMsgEmpty;
    //无内容时的提示布局
    @Bind(R.id.ll_no_contact)
    LinearLayout llNoContact;


    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_action_title)
    TextView tvActionTitle;

    //作品列表
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;



    /**
     * Applies new comment and favour counts to the row at the event's position, ignoring events
     * that arrive before the adapter exists or whose position lies outside the list, then redraws
     * the list.
     */
    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        if(event!=null&&adapter!=null&&acitionsObjs!=null){
            if(event.getPosition()>=0&&event.getPosition()<acitionsObjs.size()){
                acitionsObjs.get(event.getPosition()).setCommonsCount(event.getCommonsCount());
                acitionsObjs.get(event.getPosition()).setFavourCount(event.getFavourCount());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
