/*
 * Shows a pull-to-refresh, paged list of study records built from fixed sample rows rather than
 * fetched data. onCreate binds the views and creates the list. setupView then wires the adapter
 * and the load-more, retry, click and scroll listeners, and only after that does the first initReq
 * run. Every path that fills the list goes through initReq: refresh, retry, load-more and the
 * delayed first reload. initReq appends rows, hides the state and refresh indicators and redraws,
 * and these callbacks share currentPage and the list.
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
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MessageDetailStudyAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageDetailStudyActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * Backing list handed to the adapter; initReq appends to it, while the pull-to-refresh and
     * first load-more paths clear it.
     */
    List<MFlippedClassroomObj> acitionsObjs;//调试数据
    MessageDetailStudyAdapter adapter;
    /**
     * Static, so it keeps the last pageType passed to start and is shared by every instance.
     */
    public static String type = "0";
    private StateView stateView;

    /**
     * Zero-based page used to number generated rows; every refresh resets it and each later
     * load-more raises it.
     */
    private int currentPage = 0;
    /**
     * Stays true until the first load-more request, which replaces the startup rows instead of
     * appending to them.
     */
    private boolean firstLoad = true;
    private boolean noLoadMore = true;

    /**
     * Fires the launch intent and then records pageType in the static field; the intent itself
     * carries no extras.
     */
    public static void start(Context context, String pageType) {
        Intent intent = new Intent(context, MessageDetailStudyActivity.class);
        context.startActivity(intent);
        type = pageType;
    }

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_study);
        ButterKnife.bind(this);
        // The list has to exist before setupView, because the adapter is built around it.
        acitionsObjs = new ArrayList<>();

        initHead();

        // setupView creates stateView and adapter, which initReq uses, so it must run before the
        // first load.
        setupView();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##", "study++++++++++onRefresh");
                // Clearing before initReq(true) leaves exactly ten rows after a pull; for example,
                // 30 rows shown become rows numbered 0 to 9.
                currentPage = 0;
                acitionsObjs.clear();
                initReq(true);
            }
        });
        Log.e("@@##", "study++++++++++111");
        initReq(true);
        Log.e("@@##", "study++++++++++222");
    }

    private void setupView() {
        tvActionTitle.setText("学习情况");
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        stateView = StateView.inject(flRoot);
        adapter = new MessageDetailStudyAdapter(R.layout.layout_detail_study_item, acitionsObjs);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("@@##", "study++++++++++onLoadMoreRequested");
                // The first request throws away the rows loaded in onCreate and reloads page 0
                // after a 100 ms delay; from then on, each request advances the page and appends.
                if (firstLoad) {
                    firstLoad = false;
                    acitionsObjs.clear();
                    adapter.notifyDataSetChanged();
                    /*
                    * 延迟100毫秒后重新加载
                    * */
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("@@##", "study++++++++++run");
                            initReq(true);
                        }
                    }, 100);
                    return;
                }
                // For example, two requests after that first one leave currentPage at 2, and the
                // generated rows are numbered 22 to 29.
                currentPage++;
                initReq(false);
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                Log.e("@@##", "study++++++++++onRetryClick");
                // Retry reloads page 0 without clearing the list, so the ten new rows follow any
                // rows already present.
                stateView.showLoading();//显示正在加载页面
                initReq(true);
            }
        });
        Log.e("@@##", "study++++++++++333");
        rvAcWrtings.setAdapter(adapter);
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++++here??111");
            }
        });
        /*
        * 在 addOnItemTouchListener 方法后添加监听滚动事件
        * */
        rvAcWrtings.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动中
                    Log.e("@@##", "++++++++++newState");
                }
            }
        });
    }

    /*
    * 填充模拟数据并刷新列表
    * */
    private void initReq(boolean isRefresh) {
        // A refresh restarts numbering at page 0; a load-more call keeps the page its caller has
        // set.
        if (isRefresh) {
            currentPage = 0;
        }
        dismissProgress();
        Log.e("@@##", "++++++++++initReq+++++study");
        // Each call appends ten rows. Rows 0 and 1 carry fixed values, and rows 2 to 9 are
        // numbered currentPage * 10 + i, so page 1 gives 12 to 19.
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                MFlippedClassroomObj mfc = new MFlippedClassroomObj();
                mfc.setBookname("0");
                mfc.setType("李四");
                mfc.setDate("2");
                mfc.setContent("5%");
                mfc.setTime("14分15秒");
                acitionsObjs.add(mfc);
            } else if (i == 1) {
                MFlippedClassroomObj mfc = new MFlippedClassroomObj();
                mfc.setBookname("1");
                mfc.setType("王二麻子");
                mfc.setDate("135");
                mfc.setContent("100%");
                mfc.setTime("15秒");
                acitionsObjs.add(mfc);
            } else {
                MFlippedClassroomObj mfc = new MFlippedClassroomObj();
                mfc.setBookname((currentPage * 10 + i) + "");
                mfc.setType("张三三");
                mfc.setDate("15");
                mfc.setContent("60%");
                mfc.setTime("12天13小时14分");
                acitionsObjs.add(mfc);
            }
        }
        // Switches stateView back to content after a retry's loading view, and stops the pull
        // spinner.
        stateView.showContent();
        swipeRefreshLayout.setRefreshing(false);
        //这里每次调用完,数据都能刷新到控件上
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this for a posted CommonsChangeEvent. It redraws the whole list only when the
     * event's position lies inside the list: with 10 rows, positions 0 to 9 redraw and 10 is
     * ignored. The null checks cover events that arrive before setupView has built the adapter.
     */
    @Subscribe
    public void onEvent(CommonsChangeEvent event){
        Log.e("@@##", "+++++++onEvent");
        if (event != null && adapter != null && acitionsObjs != null && event.getPosition() >= 0 && event.getPosition() < acitionsObjs.size()) {
            adapter.notifyDataSetChanged();
        }
    }
}
