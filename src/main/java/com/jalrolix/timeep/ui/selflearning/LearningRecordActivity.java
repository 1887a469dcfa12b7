/*
 * Lists the user's study records page by page with pull-to-refresh and load-more, groups them
 * under year header rows, and opens the matching study screen when a record is tapped. initView
 * wires the adapter and listeners and loads the first page. reqData fetches one page, passes it
 * through convertData, and then either replaces or extends the adapter rows. currentPage and
 * lastYear carry over between calls: a refresh resets both, and each full page advances
 * currentPage. A TestEvent reloads from the first page.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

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

public class LearningRecordActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private LearningRecordAdapter mAdapter;
    private StateView stateView;
    /**
     * Zero-based index of the next page to request. It moves forward only after a full page
     * arrives, so a short page ends paging without advancing.
     */
    private int currentPage = 0;
    /**
     * Rows asked for per request. A reply with fewer rows than this marks the end of the list.
     */
    private int pageSize = 20;
    /**
     * Year of the last row shown, carried from one page to the next. Null before the first page.
     */
    private String lastYear = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, LearningRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_record);
        // Binding has to follow setContentView and come before setupToolbar and initView, which
        // use the bound views.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        initView();
    }

    private void initView() {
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
        // Load-more asks for the stored currentPage and resets neither the page nor lastYear.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        // Year header rows (type "1") do nothing when tapped. Study resource type "1" opens the
        // material detail with the record's code and source type. Type "2" opens the answer screen
        // for status "0" and the answered screen for status "1". Any other combination does
        // nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyRecordObj obj = (StudyRecordObj) adapter.getItem(position);
                if (!"1".equals(obj.getType())) {
                    if ("1".equals(obj.getStudyResType())) {
                        ResourcesObj resourcesObj = new ResourcesObj();
                        resourcesObj.setResId(obj.getResCode());
                        resourcesObj.setResSrcType(obj.getResSrcType());
                        MaterialLibraryDetailActivity.start(LearningRecordActivity.this, resourcesObj, 1);
                    } else if ("2".equals(obj.getStudyResType())) {
                        if ("0".equals(obj.getStatus())) {
                            AnswerActivity.start(LearningRecordActivity.this, obj.getResCode(), 1);
                        } else if ("1".equals(obj.getStatus())) {
                            AnswerAlreadyActivity.start(LearningRecordActivity.this, obj.getResCode());
                        }
                    }

                }
            }
        });
        stateView.showLoading();
        reqData(true);

    }

    private void reqData(final boolean refresh) {
        // A refresh restarts at page 0. Otherwise the request uses currentPage, which the last
        // full page already moved forward.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("page", currentPage);
        params.put("pageSize", pageSize);

        Disposable d = RequestCompat.getInstance().setupParams("FUNCM2019106", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // The refresh spinner is stopped on every reply, whether it
                                   // succeeded or not, and again in the error consumer.
                                   if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                       mSwipeRefreshLayout.setRefreshing(false);
                                   }
                                   Type type = new TypeToken<ApiResponse<StudyRecordResponse>>() {
                                   }.getType();
                                   ApiResponse<StudyRecordResponse> apiResponse = GsonUtils.jsonTobean(s, type);
                                   if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                                       final List<StudyRecordObj> data = apiResponse.getSvcCont().getData();
                                       if (data != null && data.size() > 0) {
                                           stateView.showContent();
                                           if (refresh) {
                                               // lastYear is cleared before convertData runs.
                                               // Otherwise the refreshed first page would be
                                               // compared with the year of the old last row and
                                               // could get a wrong or missing header.
                                               lastYear = null;
                                           }
                                           List<StudyRecordObj> cdata = convertData(data);
                                           //更新数据
                                           if (refresh) {
                                               mAdapter.setNewData(cdata);
                                           } else {
                                               mAdapter.addData(cdata);
                                           }
                                           // With pageSize 20, a reply of 20 rows keeps load-more
                                           // open and moves on to the next page. A reply of 7 rows
                                           // ends load-more and leaves currentPage unchanged.
                                           if (data.size() < pageSize) {
                                               mAdapter.loadMoreEnd();
                                           } else {
                                               mAdapter.loadMoreComplete();
                                               currentPage++;
                                           }
                                       } else {
                                           // For an empty page, a refresh clears the old rows
                                           // first. The empty state shows when no rows remain.
                                           // Otherwise the earlier rows stay and load-more ends.
                                           if (refresh) {
                                               mAdapter.setNewData(new ArrayList<StudyRecordObj>());
                                           }
                                           if (mAdapter.getData().size() == 0) {
                                               stateView.showEmpty();
                                               // Empty view.
                                           }
                                           mAdapter.loadMoreEnd();
                                       }
                                   } else {
                                       // For a failed reply with rows already shown, only
                                       // load-more is marked failed and the rows stay. With no
                                       // rows, load-more ends and the retry view is shown.
                                       if (mAdapter.getData().size() > 0) {
                                           mAdapter.loadMoreFail();
                                       } else {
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
                                   // Request errors, and exceptions thrown in the success
                                   // consumer, are handled the same way as a failed reply.
                                   if (mAdapter.getData().size() > 0) {
                                       mAdapter.loadMoreFail();
                                   } else {
                                       mAdapter.loadMoreEnd();
                                       stateView.showRetry();
                                   }
                               }
                           }
                );
        addSubscription(d);
    }

    /**
     * 按年份分组，非今年的记录前插入年份标题项
     */
    private List<StudyRecordObj> convertData(List<StudyRecordObj> list) {
        // Walks the rows in order and keeps the open year in tempYear. A row whose studyTime
        // starts with that year is tagged type "0". Otherwise a header row of type "1" holding
        // only the new year goes in before the row. With current year Y and rows from Y, Y, Y-1,
        // Y-1, the output is row, row, header Y-1, row, row. Each studyTime must be non-null and
        // begin with its four-character year, and the rows are changed in place.
        List<StudyRecordObj> newList = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currDay = dateFormat.format(new Date());
        String currYear = currDay.substring(0, 4);
        // Starting from the year carried over from the previous page means a page that continues
        // that year gets no repeated header. The first page starts from the current year, so this
        // year's rows get no header.
        String tempYear = lastYear != null ? lastYear : currYear;
        for (int i = 0; i < list.size(); i++) {
            StudyRecordObj data = list.get(i);
            if (data.getStudyTime().startsWith(tempYear)) {
                data.setType("0");
                newList.add(data);
            } else {
                tempYear = data.getStudyTime().substring(0, 4);
                StudyRecordObj obj = new StudyRecordObj();
                obj.setStudyTime(tempYear);
                obj.setType("1");
                newList.add(obj);
                newList.add(data);
            }
        }
        // The year left open here becomes the starting year for the next page.
        lastYear = tempYear;
        return newList;
    }

    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Any TestEvent shows loading and reloads from page 0.
        stateView.showLoading();
        reqData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the four bound views to null through the view binder.
        ButterKnife.unbind(this);
    }


}
