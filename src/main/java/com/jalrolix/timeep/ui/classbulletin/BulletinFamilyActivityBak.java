/*
 * Shows a class's home-school notices as a paged list grouped by year, with pull-to-refresh,
 * load-more, a search bar and per-item delete. onCreate picks the first stored class and, if there
 * is one, runs setupView and then reqBulletinListData. That method posts a paged request and
 * passes the year groups to generateData, which builds the header and notice sections for the
 * adapter. currentPage and lastYear carry state between pages, so a year continuing onto the next
 * page gets no second header. When started with a notice id, the page holding that notice opens
 * its detail screen and this activity finishes.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.api.model.entity.ClassNoticeObj;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ClassNoticeData;
import com.library.okhttp.model.ClassNotice;
import com.library.okhttp.model.ClassNotices;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 家园共育通知
 */

public class BulletinFamilyActivityBak extends BaseActivity {
    @Bind(R.id.container)
    ViewGroup container;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;//RecyclerView
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_content)
    FrameLayout flContent;

    private BulletinFamilyAdapter bulletinAdapter;
    private List<BulletinFamilySection> data;
    private int currentPage = 0;//当前页数 从0开始
    private List<ClassObj> classObjs;
    /**
     * Refilled from every successful response with all notices of that page, across all year
     * groups. Only its size is read, to decide whether load-more ends.
     */
    private List<ClassNotice> notice = new ArrayList<>();
    private List<ClassNoticeObj> size;
    int pageSize = 10;//页数大小
    /**
     * Stays -1 when no class is stored; then setupView never runs and a refresh only shows the
     * empty state.
     */
    int classId = -1;//班级id
    private EditText etSearch;
    private String keywords;
    private View headerView;
    /**
     * Set on the first drag so the search header is added to the adapter only once.
     */
    private boolean headerAdded;
    private View notLoadingView;
    /**
     * Year of the last group on the previous page; generateData compares the next page's first
     * group with it to decide whether that group needs a header.
     */
    private String lastYear;
    private StateView stateView;
    /**
     * Notice id from the launching intent, -1 when none was given.
     */
    private int id;


    /**
     * Starts the list with no notice id, so id reads -1 in onCreate and no notice opens
     * automatically.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BulletinFamilyActivityBak.class);
        context.startActivity(intent);
    }


    /**
     * The id extra is compared with each loaded notice's id in generateData; on a match, that
     * notice's detail screen opens and this activity finishes.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BulletinFamilyActivityBak.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        stateView = StateView.inject(flContent);
        // Only the first stored class is used, and its id is cast to int.
        classObjs = FastData.getClassObj();
        if (classObjs != null && classObjs.size() > 0) {
            classId = (int) classObjs.get(0).getClassId();
        }
        //班级信息为空
        if (classId == -1) {
            stateView.showEmpty("没有班级哦~");
        } else {
            id = getIntent().getIntExtra("id", -1);
            stateView.showLoading();
            // Retry from the error state reloads from page 0.
            stateView.setOnRetryClickListener(() -> {
                reqBulletinListData(true);
            });
            // setupView must run before the first request, because the response handler uses the
            // adapter it creates.
            setupView();
            reqBulletinListData(true);
        }

    }

    private void setupView() {
        //搜索框
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_comment_header_bar, (ViewGroup) mRecyclerView.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        bulletinAdapter = new BulletinFamilyAdapter(data);
        mRecyclerView.setAdapter(bulletinAdapter);
        size = new ArrayList<>();
        bulletinAdapter.openLoadAnimation();
        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqBulletinListData(true));
        // Load-more requests the next page without clearing, using the currentPage left by the
        // last successful response.
        bulletinAdapter.setOnLoadMoreListener(() -> reqBulletinListData(false));
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter,  View view, int position) {
                // position indexes adapter.getData(), so the tapped section's notice is read from
                // there.
                ClassNotice obj = ((BulletinFamilySection) adapter.getData().get(position)).t;
                // A tap on the delete icon deletes the notice on the server. Only when the reply
                // reports success is the item removed at the same position; failures are only
                // logged.
                if (view.getId() == R.id.img_delete) {
                    Disposable disposable = ApiNew.delClassNotice("" + obj.getId())
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(s -> {
                                if (s.success) {
                                    adapter.getData().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }, throwable -> Log.e("BulletinTeachFragment", String.valueOf(throwable.getMessage())));
                    addSubscription(disposable);

                } else {
                    // Any other child tap marks the notice read and opens its detail screen for
                    // the current class.
                    reqIsRead(obj);
                    BulletinFamilyDetailActivity.start(BulletinFamilyActivityBak.this, String.valueOf(classId), String.valueOf(obj.getId()));
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches only when a key event is delivered: a soft-keyboard search comes first
                // without one, then as an Enter press, so it searches once. Returning false lets
                // the default editor action run too.
                if (event != null) {
                    keywords = etSearch.getText().toString();
                    reqBulletinListData(true);
                }
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header is added on the first drag rather than in setupView; headerAdded
                // stops later drags from adding it again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !headerAdded) {
                    bulletinAdapter.addHeaderView(headerView);
                    headerAdded = true;
                }

            }
        });
    }

    private void reqIsRead(ClassNotice obj) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", String.valueOf(obj.getId()));
        params.put("userType", "1");
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        response -> {
                            // Only the success flag of the inner BaseResponse is checked, so the
                            // reply is parsed into that wrapper type.
                            Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOft);
                            BaseResponse baseResponse = httpResponse.getSvcCont();
                            if (baseResponse.success()) {
                                // On success the notice already held by the list is marked read in
                                // place and the adapter redraws; errors are ignored.
                                obj.setIsRead(1);
                                if (bulletinAdapter != null) {
                                    bulletinAdapter.notifyDataSetChanged();
                                }
                            }
                        },
                        throwable -> {
                        }
                );
        addSubscription(subscribe);
    }

    @SuppressWarnings("unchecked")
    private void reqBulletinListData(boolean refresh) {
        if (refresh) {
            //班级信息为空
            if (classId == -1) {
                stateView.showEmpty("没有班级哦~");
                return;
            }
            // A refresh restarts at page 0. It also empties lastYear so the first group gets a
            // header, which generateData then drops.
            currentPage = 0;
            lastYear = "";
        }
        Map<String, Object> param = new HashMap<>(5);
        param.put("classId", classId + "");
        // The child id, not the user id, is sent as userId. keyWord holds the last searched text,
        // or null before any search.
        param.put("userId", FastData.getChildId());
        param.put("userType", "");
        param.put("pageNumber", currentPage);
        param.put("pageSize", pageSize);
        param.put("keyWord", keywords);
        AppRequest request = new AppRequest(param, "FUNCM0050");
        // The parameters and service code are wrapped in an AppRequest and posted as a JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(value -> {
                    // Stops the refresh spinner on every reply, before its content is checked.
                    mSwipeRefreshLayout.setRefreshing(false);
                    ApiResponse<ClassNoticeData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ClassNoticeData>>() {
                    }.getType());
                    // A reply counts as data only if svcCont and its group list exist and the list
                    // is non-empty; anything else goes to the outer else branch.
                    if (response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            // notice is rebuilt from this page only, so its size is this page's
                            // notice count across all groups.
                            notice.clear();
                            List<ClassNotices> classNotices = response.getSvcCont().getData();
                            for (ClassNotices listObj : classNotices) {
                                notice.addAll(listObj.getNotifications());
                            }
                            if (refresh) {
                                // A refresh clears the old sections and footers before the new
                                // page is added, so the list then holds page 0 alone.
                                bulletinAdapter.getData().clear();
                                bulletinAdapter.removeAllFooterView();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // currentPage advances before the sections are added, so the next
                            // load-more asks for the following page; after a refresh it becomes 1.
                            ++currentPage;
                            bulletinAdapter.addData(generateData(classNotices, refresh));
                            // A page with fewer than pageSize notices
                            // ends load-more. For example, pageSize 10 with 7 notices returned
                            // ends it.
                            if (notice.size() < pageSize) {
                                bulletinAdapter.loadMoreEnd();
                            }
                        } else {
                            // On the first page an unsuccessful reply shows the empty state. On
                            // later pages it shows the server's error text, if there is any.
                            if (currentPage == 0) {
                                stateView.showEmpty();
                            } else if (response.getSvcCont().getErrorInfo().length() > 0) {
                                showToast(response.getSvcCont().getErrorInfo());
                            }
                        }
                    } else {
                        // Because a refresh resets currentPage, a search with no match lands here
                        // and shows the empty state; a load-more that returns nothing only shows a
                        // toast.
                        if (currentPage == 0) {
                            stateView.showEmpty();
                        } else {
                            showToast("SvnCont为空");
                        }
                    }
                }, throwable -> {
                    // On a network or parsing error the retry state appears only when the list is
                    // empty, so a failed load-more keeps the loaded notices on screen.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (bulletinAdapter.getData().isEmpty()) {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    //生成排序数据
    private ArrayList<BulletinFamilySection> generateData(List<ClassNotices> list, boolean refresh) {
        ArrayList<BulletinFamilySection> sections;
        if (list == null) {
            sections = new ArrayList<>();
        } else {
            String year = "";
            ClassNotice target = null;
            sections = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BulletinFamilySection section;
                // The first group gets a header when lastYear or its year is empty or the two
                // differ. For example, lastYear 2019 and a first group of 2019 continues the
                // previous page with no header.
                if (i == 0 && (TextUtils.isEmpty(lastYear)
                        || TextUtils.isEmpty(list.get(i).getYear())
                        || !lastYear.equals(list.get(i).getYear()))
                        ) {
                    //显示头部
                    section = new BulletinFamilySection(true, list.get(i).getYear());
                    sections.add(section);
                }
                // Later groups are compared with the previous group on this page. A header is
                // added only when both years are non-empty and differ, for example 2019 followed
                // by 2018.
                if (!TextUtils.isEmpty(year)
                        && !TextUtils.isEmpty(list.get(i).getYear())
                        && !year.equals(list.get(i).getYear())) {
                    //显示头部
                    section = new BulletinFamilySection(true, list.get(i).getYear());
                    sections.add(section);
                }

                for (ClassNotice obj : list.get(i).getNotifications()) {
                    // A notice whose id matches the intent id is inserted at index 1, just after
                    // the first section, and remembered as target.
                    if (id != -1 && obj.getId() == id){//显示带id的title
                        sections.add(1 , new BulletinFamilySection(obj));
                        target = obj;
                    }else {
                        section = new BulletinFamilySection(obj);
                        sections.add(section);
                    }
                }
                // The last group's year is kept in lastYear for the next page's first-group check.
                if (i == list.size() - 1){
                    lastYear = list.get(i).getYear();
                }
                year = list.get(i).getYear();
            }
            // After this removal, a matching notice that was inserted at index 1 moves to the top
            // of the page.
            if (refresh && sections.size() > 0){
                sections.remove(0);
            }
            // This runs only when the id matched a notice on this page. It opens that notice
            // and finishes this screen.
            if (id != -1 && target != null){
                ClassNotice obj = target;
                reqIsRead(obj);
                // Uses the first stored class's id, the same class that classId was taken from.
                BulletinFamilyDetailActivity.start(this, String.valueOf(classObjs.get(0).getClassId()), String.valueOf(obj.getId()));
                finish();
            }
        }
        return sections;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the view binder's unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }

}
