/*
 * Shows a paged, filterable list of test questions for one phase, subject and book chapter, loaded
 * through the request code FUNCM0114. start packs the phase, subject, book, chapter, type and
 * title into the intent, and onCreate reads them back and builds the list. Every resume,
 * pull-to-refresh, scroll-to-end and filter event then goes through requestData, which builds the
 * query from those extras plus the catId and qualityId filters. requestData parses the reply and
 * updates the adapter, the swipe spinner and the state view. currentPage is the cursor shared
 * between refreshes and load-more calls. Methods marked @Subscribe take events: a PickTypeEvent
 * sets the filters and reloads, and a ClearEvent closes the screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.api.model.response.TestTopicResponse;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectTestQuestionAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.TestQuestionSelectDialog;
import com.jalrolix.timeep.ui.publishtest.dialog.PickDifficultyDialog;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.jalrolix.timeep.ui.publishtest.event.PickTypeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SelectTestQuestionActivity extends BaseActivity implements SelectTestQuestionAdapter.ChooseTopicListener, IEventBus {
    /**
     * These arrays are static, so the values set by refreshListView are shared by every instance
     * of this screen and outlive it. They are passed to the filter dialog when that dialog is
     * first built.
     */
    public static String[] showString1 = new String[5];
    public static String[] showString2 = new String[11];
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.iv_shaixuan)
    ImageView iv_shaixuan;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layout_per_view)
    RelativeLayout layoutPreview;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;
    private StateView stateView;
    private View notLoadingView;
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private String bookId = "";//AttributeId
    /**
     * chapterId is sent to the server as eduCode.
     */
    private String chapterId = "";
    private int leafId;
    private String title;

    /**
     * Next 0-based page for load-more. For example, after a successful refresh of page 0 it is 1,
     * so the next scroll-to-end asks for page 1.
     */
    private int currentPage = 0;
    private SelectTestQuestionAdapter mAdapter;
    private String type = "";//1 预习  2 教材
    /**
     * Filter values start empty and are sent as empty strings until a PickTypeEvent sets them.
     * Once set, they stay in force for every later request.
     */
    private String catId = "";
    private String qualityId = "";
    /**
     * Both dialogs are built on first use and then kept for reuse.
     */
    private TestQuestionSelectDialog dialog;
    private PickDifficultyDialog difficultyDialog;

    /**
     * @param mPhaseObj    学段
     * @param mSubjectObj  科目
     * @param bookId       教材版本id
     * @param type         1 是预习类 2 课本类
     * @param title        标题
     */
    public static void start(Context context, PhaseObj mPhaseObj, SubjectObj mSubjectObj, String bookId, String chapterId, int leafId, String type, String title) {
        Intent intent = new Intent(context, SelectTestQuestionActivity.class);
        intent.putExtra("mPhaseObj", mPhaseObj);
        // The cast selects the Parcelable putExtra overload, so onCreate can read the value back
        // with getParcelableExtra.
        intent.putExtra("mSubjectObj", (Parcelable) mSubjectObj);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterId", chapterId);
        // Stored as an int. onCreate reads it with a default of 0 when absent.
        intent.putExtra("leafId", leafId);
        intent.putExtra("type", type);//预习/教材
        intent.putExtra("title", title);//标题
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_test_question);
        // Binding has to happen before any bound view is used below.
        ButterKnife.bind(this);
        initHead();
        // stateView switches the screen between loading, empty and content. It starts as loading
        // at the end of onCreate and is changed only by request callbacks and filter events.
        stateView = StateView.inject(this, true);
        mPhaseObj = getIntent().getParcelableExtra("mPhaseObj");
        mSubjectObj = getIntent().getParcelableExtra("mSubjectObj");
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        leafId = getIntent().getIntExtra("leafId", 0);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        iv_shaixuan.setVisibility(View.VISIBLE);
        iv_shaixuan.setOnClickListener(v -> {
            // The filter dialog is created once, passing "2" when Utils.isPad2 returns true and
            // "1" otherwise.
            if (dialog == null) {
                //是pad
                if (Utils.isPad2(activity)) {
                    dialog = TestQuestionSelectDialog.newInstance(mContext, "2", showString1, showString2);
                } else {
                    dialog = TestQuestionSelectDialog.newInstance(mContext, "1", showString1, showString2);
                }
            }
            // Showing a fragment that is already added fails, so taps while the dialog is open or
            // closing do nothing.
            if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                dialog.setClassId("1");
                dialog.show(getSupportFragmentManager(), "");
            }
        });

        // With a null or empty title, the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            tv_action_title.setText(title);
        }
        // Pull-to-refresh restarts from page 0 and replaces the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });

        setupView();
        // No request is made here. The first load comes from onResume, which always follows
        // onCreate.
        stateView.showLoading();
    }

    /**
     * 初始化view
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10dp light grey gap between question items.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f7f7f7"))
                .sizeResId(R.dimen.dp_10)
                .build());
        // The adapter starts with empty lists. Rows arrive only through setNewData and addData in
        // requestData.
        mAdapter = new SelectTestQuestionAdapter(mContext, new ArrayList(), new ArrayList<>());
        mAdapter.setListener(this);

        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);
        // Reaching the list end asks for currentPage without resetting the list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The spinner stays on until a refresh completes.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Only replaces the static arrays. It touches no view and starts no request.
     */
    public static void refreshListView(String[] showString1, String[] showString2) {
        SelectTestQuestionActivity.showString1 = showString1;
        SelectTestQuestionActivity.showString2 = showString2;
    }

    @OnClick(R.id.btn_preview)
    public void clickPreView(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refetches page 0, so coming back from another screen replaces the list and
        // drops pages loaded by scrolling.
        requestData(true);
        dataChangeListener();
    }

    @Override
    public void dataChangeListener() {
    }

    /**
     * 获取试题数据
     */
    private void requestData(boolean isRefresh) {
        // Pages count from 0, and currentPage only changes on success, so a failed load-more or
        // refresh leaves the next page to ask for as it was.
        final int page = isRefresh ? 0 : currentPage;
        // Null or empty strings go as "", and an empty type goes as "1". The page size of 5 has to
        // match the size check in the success branch below.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("attributeId", TextUtils.isEmpty(bookId) ? "" : bookId);
        maps.put("eduCode", TextUtils.isEmpty(chapterId) ? "" : chapterId);
        maps.put("pageNumber", String.valueOf(page));
        maps.put("queryType", TextUtils.isEmpty(type) ? "1" : type);
        maps.put("pageSize", String.valueOf(5));
        // mSubjectObj and mPhaseObj are read with no null check, so both must have been passed to
        // start.
        maps.put("subjectId", mSubjectObj.getSubjectId());
        maps.put("catId", TextUtils.isEmpty(catId) ? "" : catId);
        maps.put("qualityId", TextUtils.isEmpty(qualityId) ? "" : qualityId);
        maps.put("subjectName", mSubjectObj.getSubjectName());
        maps.put("sectionName", mPhaseObj.getPhaseName());
        maps.put("teacherId", FastData.getUserId());
        maps.put("orgId", FastData.getOrgId());
        Disposable cancel = RequestCompat.getInstance()
                .setupParams("FUNCM0114", maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson can fill
                    // the nested TestTopicResponse.
                    Type listType = new TypeToken<BaseHttpResponse<TestTopicResponse>>() {
                    }.getType();
                    BaseHttpResponse<TestTopicResponse> baseHttpResponse = GsonUtils.jsonTobean(s, listType);
                    TestTopicResponse caseResponse;
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null) {
                        caseResponse = baseHttpResponse.getSvcCont();
                    } else {
                        caseResponse = new TestTopicResponse();
                        caseResponse.status = "0";
                    }
                    return caseResponse;
                })
                .subscribe(response -> {
                    if (response.success()) {
                        currentPage = page + 1;
                        stateView.showContent();
                        List<TopicObj> topicObjs = response.getData();
                        // On success only a refresh stops the spinner. A refresh replaces the
                        // rows, while a load-more appends them.
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            mAdapter.setNewData(topicObjs);
                        } else {
                            mAdapter.addData(topicObjs);
                        }
                        // A page shorter than 5 ends paging: 3 rows calls loadMoreEnd, and exactly
                        // 5 calls loadMoreComplete. After a full last page, the next load returns
                        // 0 rows and then ends.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            if (topicObjs.size() < 5) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // Nothing loaded at all: the empty view is shown.
                            mAdapter.loadMoreComplete();
                            stateView.showEmpty();
                        }
                    } else {
                        // The failure branch stops the spinner whether the call was a refresh or a
                        // load-more.
                        swipeRefreshLayout.setRefreshing(false);
                        // Status "2" puts the server's errorInfo on the empty view and stops
                        // further load-more.
                        if ("2".equals(response.status)) {
                            stateView.showEmpty(response.errorInfo);
                            mAdapter.loadMoreEnd();
                        } else {
                            //出错，显示重试按钮
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                stateView.showEmpty();
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }
                }, throwable -> {
                    // Exceptions from the request or the parsing take the same split. The one
                    // difference is that with an empty list, load-more is ended rather than
                    // completed.
                    swipeRefreshLayout.setRefreshing(false);
                    if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                        mAdapter.loadMoreFail();
                    } else {
                        stateView.showEmpty();
                        mAdapter.loadMoreEnd();
                    }
                });
        addSubscription(cancel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the ac_select item, which opens the difficulty dialog.
        getMenuInflater().inflate(R.menu.ac_case_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ac_select) {
            if (difficultyDialog == null) {
                difficultyDialog = PickDifficultyDialog.newInstance();
            }
            // The isAdded check stops a second show while the dialog is still attached.
            if (!difficultyDialog.isAdded()) {
                difficultyDialog.show(getSupportFragmentManager(), "difficultyDialog");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        // A ClearEvent closes this screen.
        finish();
    }

    @Subscribe
    public void pickTypeEvent(PickTypeEvent event) {
        // Stores the new filters, shows the content and the spinner, then reloads from page 0 with
        // them.
        if (event != null) {
            catId = event.getCatId();
            qualityId = event.getQualityId();
            stateView.showContent();
            swipeRefreshLayout.setRefreshing(true);
            requestData(true);
        }
    }


}
