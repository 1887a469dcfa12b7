/*
 * Shows a "学习情况" list with pull-to-refresh, load-more and retry. Its rows are built locally by
 * initReq rather than fetched. Every call to initReq appends ten rows to acitionsObjs, the same
 * list the adapter was built with, and then redraws. currentPage selects the numbering and
 * firstLoad handles the first load-more callback. Events carrying a position inside the list
 * trigger a redraw.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CommonsChangeEvent;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MessageDetailAnswerAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageDetailAnswerActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;


    /**
     * Built in setupView over acitionsObjs, so onCreate must create that list before calling
     * setupView.
     */
    MessageDetailAnswerAdapter adapter;
    List<MFlippedClassroomObj> acitionsObjs;
    private StateView stateView;
    /**
     * Zero-based page index. It is reset by refreshes, raised by each later load-more, and used to
     * number the rows.
     */
    private int currentPage = 0;
    /**
     * Cleared by the first load-more callback, so only that first call is turned into a reload.
     */
    private boolean firstLoad = true;//第一次进来会触发加载更多，避免重复加载数据

    //页面类型，默认 "0"

    public static String type = "0";

    private boolean noLoadMore = true;

    /**
     * 页面启动跳转
     * @param context
     */
    public static void start(Context context, String pageType) {
        // The static type is assigned after startActivity returns.
        Intent intent = new Intent(context, MessageDetailAnswerActivity.class);
        context.startActivity(intent);
        type = pageType;
    }

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_answer);
        ButterKnife.bind(this);
        initHead();
        // Created before setupView, because the adapter is constructed over this list.
        acitionsObjs = new ArrayList<>();
        setupView();
        // A pull clears the list before reloading, so the reload shows exactly ten rows for page
        // 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##", "study++++++++++onRefresh");
                currentPage = 0;
                acitionsObjs.clear();
                initReq(true);
            }
        });

        Log.e("@@##", "study++++++++++111");

        // First fill of ten rows; the first load-more callback will clear these and rebuild them.
        initReq(true);

        Log.e("@@##", "study++++++++++222");

    }


    private void setupView() {
        // Sets the title text, then attaches a StateView to flRoot for the loading, content and
        // retry states.
        tvActionTitle.setText("学习情况");
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        stateView = StateView.inject(flRoot);
        adapter = new MessageDetailAnswerAdapter(R.layout.layout_detail_answer_item, acitionsObjs);

        // The first callback clears the list, redraws it empty and reloads page 0 after 100 ms.
        // Later callbacks move to the next page and append to the list. For example, the second
        // callback sets currentPage to 1, so rows 2 to 9 are numbered 12 to 19.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("@@##", "study++++++++++onLoadMoreRequested");
                if (firstLoad) {
                    firstLoad = false;
                    acitionsObjs.clear();
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("@@##", "study++++++++++run");
                            initReq(true);
                        }
                    }, 100);
                } else {
                    currentPage++;
                    initReq(false);
                }
            }
        });

        // Shows the loading state and reloads page 0 without clearing the list, so the ten new
        // rows are appended to any rows already shown.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                Log.e("@@##", "study++++++++++onRetryClick");
                stateView.showLoading();
                initReq(true);
            }
        });


        Log.e("@@##", "study++++++++++333");


        rvAcWrtings.setAdapter(adapter);
        // Row taps and drag starts are only logged; neither changes data.
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Log.e("@@##", "+++++++++here??111");
            }
        });

        rvAcWrtings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.e("@@##", "++++++++++newState");
                }
            }
        });
    }

    /**
     * 加载一页示例数据，refresh 为 true 时从第一页开始
     *
     * @param refresh
     */
    private void initReq(boolean refresh) {
        // A refresh resets the page but does not clear acitionsObjs. Callers that want a fresh
        // list clear it first, as onRefresh and the first load-more do.
        if (refresh) {
            currentPage = 0;
        }
        dismissProgress();
        MFlippedClassroomObj mfc;

        Log.e("@@##", "++++++++++initReq+++++study");

        // Rows 0 and 1 always carry fixed labels and are named "0" and "1". Rows 2 to 9 are named
        // currentPage * 10 + i; for example, page 2 with i = 5 gives "25".
        for (int i=0;i<10;i++){
            if (i== 0) {
                mfc = new MFlippedClassroomObj();
                mfc.setBookname(i+"");
                mfc.setType("单选题");
                mfc.setDate("2人");
                mfc.setContent("100%");
                acitionsObjs.add(mfc);
            } else if (i==1) {
                mfc = new MFlippedClassroomObj();
                mfc.setBookname(i+"");
                mfc.setType("多选题");
                mfc.setDate("165人");
                mfc.setContent("80%");
                acitionsObjs.add(mfc);
            } else {
                mfc = new MFlippedClassroomObj();
                mfc.setBookname((currentPage * 10 + i) + "");
                mfc.setType("张三三");
                mfc.setDate("65人");
                mfc.setContent("6%");
                acitionsObjs.add(mfc);
            }
        }
        // Switches the StateView to content, stops the refresh spinner, removes any headers and
        // footers, then redraws the whole list.
        stateView.showContent();
        swipeRefreshLayout.setRefreshing(false);
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();


        adapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        Log.e("@@##", "+++++++onEvent");
        if (event == null || adapter == null || acitionsObjs == null)
            return;
        if (event.getPosition() >= 0 && event.getPosition() < acitionsObjs.size()) {
            adapter.notifyDataSetChanged();
        }

    }
}
