/*
 * Shows the current user's study records in pages of 20, with pull-to-refresh, load-more and a
 * loading/empty/retry overlay. onCreate binds views, sets the title and calls initView, which
 * wires the listeners and triggers the first reqData. Each page goes through convertData, which
 * inserts year header rows. lastYear carries the year across pages so a header is not repeated at
 * a page boundary. Tapping a row opens a resource detail screen or an answer screen, chosen by the
 * record's kind and status. Any TestEvent from the event bus reloads the list from page zero.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.LearningRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.StudyRecordObj;
import com.library.model.response.StudyRecordResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学习记录
 */

public class PadLearningRecordActivity extends BaseActivity implements IEventBus{

    @Bind(R.id.flRoot)
    FrameLayout flRoot;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    private StateView stateView;
    private LearningRecordAdapter mAdapter;

    /**
     * Page index sent as "page". It resets to 0 on refresh and advances only after a full page.
     */
    private int currentPage=0;
    /**
     * A reply with fewer records than this ends paging.
     */
    private int pageSize=20;

    /**
     * Year of the last record converted so far; null before the first page.
     */
    private String lastYear;

    public static void start(Context context){
        Intent intent = new Intent(context,PadLearningRecordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_record_pad);
        // Has to come before the title text and initView, which both use bound views.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("学习记录");
        initView();
    }

    private void initView(){
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LearningRecordAdapter(new ArrayList<StudyRecordObj>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        },mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows added by convertData have type "1" and open nothing. Resource
                // records open the detail screen with flag 1. Question records open the answer
                // screen if status is "0" or the finished-answer screen if it is "1". Other values
                // do nothing.
                StudyRecordObj obj = (StudyRecordObj)adapter.getItem(position);
                if("1".equals(obj.getType())){// 时间
                    return;
                }
                if("1".equals(obj.getStudyResType())){// 资源
                    // Only the id and source type are copied, so the detail screen gets a partly
                    // filled resource.
                    ResourcesObj resourcesObj = new ResourcesObj();
                    resourcesObj.setResId(obj.getResCode());
                    resourcesObj.setResSrcType(obj.getResSrcType());
                    MaterialLibraryDetailActivity.start(PadLearningRecordActivity.this,resourcesObj,1);
                }else if("2".equals(obj.getStudyResType())){// 试题
                    if("0".equals(obj.getStatus())){// 未完成
                        AnswerActivity.start(PadLearningRecordActivity.this,obj.getResCode(),1);
                    }else if("1".equals(obj.getStatus())){// 已完成
                        AnswerAlreadyActivity.start(PadLearningRecordActivity.this,obj.getResCode());
                    }

                }

            }
        });

        stateView.showLoading();
        reqData(true);
    }

    /**
     * With refresh true, it fetches page 0 and replaces the rows. With false, it fetches
     * currentPage and appends.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("page",currentPage);
        params.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019106", params).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The refresh layout may already be unbound when the reply arrives, so it is
                // null-checked.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Type typeOfT = new TypeToken<ApiResponse<StudyRecordResponse>>() {}.getType();
                ApiResponse<StudyRecordResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {

                    List<StudyRecordObj> data = response.getSvcCont().getData();

                    // An empty refresh clears the rows shown. The empty state appears only when
                    // nothing is listed.
                    if (data == null || data.size() <= 0 ) {
                        if (refresh)
                            mAdapter.setNewData(new ArrayList<StudyRecordObj>());
                        if(mAdapter.getData().size() == 0)
                            stateView.showEmpty();
                        mAdapter.loadMoreEnd();
                    } else {
                        stateView.showContent();
                        // Resetting before conversion makes a refreshed first page group from the
                        // current year again, not from where the previous load stopped.
                        if (refresh)
                            lastYear = null;
                        List<StudyRecordObj> cdata = convertData(data);
                        if (refresh)
                            mAdapter.setNewData(cdata);
                        else
                            mAdapter.addData(cdata);

                        // This checks the raw record count, not cdata, because cdata includes
                        // header rows. Example: 20 records spanning two years become 21 rows but
                        // still count as a full page, so currentPage advances.
                        if (data.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        }
                    }
                } else {
                    // For a non-success reply, rows already listed are kept and the footer shows a
                    // failure. With none listed, the retry overlay appears.
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.loadMoreFail();
                    } else {// 第一页加载失败，显示重试提示
                        mAdapter.loadMoreEnd();
                        stateView.showRetry();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Unlike the success path, an error during refresh keeps any rows already listed.
                if (mAdapter.getData().size() > 0) {
                    mAdapter.loadMoreFail();
                } else {// 第一页加载失败，显示重试提示
                    mAdapter.loadMoreEnd();
                    stateView.showRetry();
                }
            }
        });
        addSubscription(disposable);
    }

    /**
     * Inserts a year header row (type "1", studyTime set to the four-digit year) wherever the year
     * changes from the previous record. Grouping starts from the current year on the first page,
     * so this year's records get no header, and continues from the previous page's last year on
     * later pages. Headers repeat if the input is not grouped by year.
     */
    private List<StudyRecordObj> convertData(List<StudyRecordObj> list){
        List<StudyRecordObj> newList = new ArrayList<>();


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // Only the four-character year prefix of today's date is used, as the starting year for
        // the first page.
        String currDay =  df.format(new Date());
        String currYear = currDay.substring(0,4);
        String tempYear = lastYear != null ? lastYear : currYear ;
        for(int i=0;i<list.size();i++){
            StudyRecordObj data = list.get(i);
            // Example: tempYear is the current year and the next record's studyTime starts with
            // the previous year. A header carrying that year is added before the record, and the
            // following records from that year are added without a header.
            if(!data.getStudyTime().startsWith(tempYear)){
                // Relies on studyTime being non-null and at least four characters long, beginning
                // with the year.
                tempYear = data.getStudyTime().substring(0,4);
                StudyRecordObj obj =  new StudyRecordObj();
                obj.setStudyTime(tempYear);
                obj.setType("1");
                newList.add(obj);
                newList.add(data);
            }else{
                data.setType("0");
                newList.add(data);
            }

        }

        // Saved so the next page continues grouping from this page's final year.
        lastYear = tempYear;
        return newList;
    }

    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Any TestEvent, whatever it carries, restarts from page 0 with the loading overlay.
        stateView.showLoading();
        reqData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and clears the bound view fields.
        ButterKnife.unbind(this);
    }
}
