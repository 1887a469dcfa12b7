/*
 * Shows a paged school news list, as a three-column grid when Utils.isPad2 is true and as a
 * vertical list otherwise, with pull to refresh, load more and a title search. reqSchoolNews is
 * the only loader. A refresh resets currentPage and bumps requestSeq so that answers to older
 * requests are dropped, while load more asks for currentPage. Results go into schoolNewsObjs,
 * which backs the adapter, and StateView switches between loading, content, empty and retry.
 * Tapping an unread item calls reqIsRead, which marks it read and updates the badge, then the
 * detail screen opens.
 */
package com.jalrolix.timeep.ui.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.NewsObj;
import com.library.model.entity.SchoolNewsObj;
import com.library.model.response.SchoolNewsResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpadSchoolNewsActivity extends BaseActivity {

    @Bind(R.id.rv_schoolNews)
    RecyclerView rvSchoolNews;
    @Bind(R.id.activity_school_news)
    LinearLayout activitySchoolNews;
    @Bind(R.id.swl_schoolNews)
    SwipeRefreshLayout swlSchoolNews;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.iv_shaixuan)
    ImageView iv_shaixuan;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    /**
     * Sent as pageSize with every request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * A zero-based page number. A refresh resets it to 0, and it only advances when a page returns
     * at least 10 items.
     */
    private int currentPage = 0;
    SchoolNewsAdapter adapter;
    StateView stateView;
    /**
     * The list the adapter is built over. Clearing it on refresh and then calling addData replaces
     * the shown items.
     */
    List<NewsObj> schoolNewsObjs;
    List<SchoolNewsObj> schoolNewsObjList = new ArrayList<>(PAGE_SIZE);
    private View notLoadingView;
    private View headerView;
    private boolean isShow = false;
    private EditText etSearch;
    String searchThing = "";
    LinearLayoutManager linearLayoutManager;
    /**
     * A refresh counter. Each response callback compares the value it captured against this one
     * and drops itself if they differ.
     */
    private int requestSeq = 0;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, IpadSchoolNewsActivity.class);
        mContext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_ipad);
        ButterKnife.bind(this);
        initHead();
        // Must follow ButterKnife.bind, because flRootView is null until then.
        stateView = StateView.inject(flRootView);
        schoolNewsObjs=new ArrayList<>();
        tv_action_title.setText("校园新闻");
        iv_shaixuan.setVisibility(View.VISIBLE);
        iv_shaixuan.setImageResource(R.mipmap.search_img);
        // setupView has to create the adapter before the first reqSchoolNews, since the response
        // callbacks use it. Retry runs a full refresh.
        setupView();
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqSchoolNews(true));
        reqSchoolNews(true);
        // The search icon hides the list and shows ll_no_contact. Only a successful response makes
        // the list visible again.
        iv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_action_title.setText("搜索");
                search_layout.setVisibility(View.VISIBLE);
                swlSchoolNews.setVisibility(View.GONE);
                ll_no_contact.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupView() {
        if (Utils.isPad2(activity)) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, null, false);
            // 15dp converted to pixels for the current screen density.
            final int space= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,mContext.getResources()
                    .getDisplayMetrics());
            rvSchoolNews.setLayoutManager(new GridLayoutManager(this, 3));
            Log.e("@@##","++++++++space"+space);
            rvSchoolNews.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    // With space 30 (15dp at density 2), column 0 gets left 30 and right 10,
                    // column 1 gets 20 and 10, and column 2 gets 20 and 30. A position of -1 gives
                    // -1 % 3 == -1 and falls to the last branch.
                    if (parent.getChildAdapterPosition(view) %3 == 0) {
                        outRect.left=space;
                        outRect.right=space/3;
                    } else if (parent.getChildAdapterPosition(view) %3 == 1) {
                        outRect.left=space*2/3;
                        outRect.right=space/3;
                    } else {
                        outRect.left=space*2/3;
                        outRect.right=space;
                    }
                }
            });
            adapter = new SchoolNewsAdapter(activity, R.layout.ipad_school_new_item, schoolNewsObjs);
        } else {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, null, false);
            linearLayoutManager= new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            rvSchoolNews.setLayoutManager(linearLayoutManager);
            adapter = new SchoolNewsAdapter(activity, R.layout.item_school_new, schoolNewsObjs);
        }

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint("请输入搜索内容");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events trigger a search; editor actions that arrive with a null event
                // are ignored. Returning false leaves the default handling in place.
                if (event != null) {
                    IpadSchoolNewsActivity.this.searchThing = etSearch.getText().toString();
                    // The search text goes into searchThing, so every later refresh or load more
                    // keeps filtering by it until it changes.
                    reqSchoolNews(true);
                    tv_action_title.setText("校园新闻");
                }
                return false;
            }
        });
        rvSchoolNews.setAdapter(adapter);
        adapter.openLoadAnimation();
        swlSchoolNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqSchoolNews(true);
            }
        });
        // Load more keeps the current requestSeq, so a refresh started in the meantime makes its
        // answer stale.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqSchoolNews(false);
            }
        });
        rvSchoolNews.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens for every tap, even when getItem returns null. Only
                // items with isNew 0 are reported as read first.
                NewsObj newsObj = (NewsObj) adapter.getItem(position);
                if (newsObj != null) {
                    if (newsObj.getIsNew() == 0) {
                        reqIsRead(newsObj);
                    }
                }
                SchoolNewsDetailPadActivity.start(IpadSchoolNewsActivity.this, newsObj);
            }
        });
    }

    /**
     * isfresh true restarts from page 0 and invalidates requests still in flight; false fetches
     * currentPage and appends the results.
     */
    private void reqSchoolNews(final boolean isfresh) {
        if (isfresh) {
            currentPage = 0;
            // For example, refresh A gets seq 1 and refresh B gets seq 2, so A's late answer sees
            // seq != requestSeq and returns without touching the list.
            requestSeq++;
        }
        final int seq = requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        params.put("pageNumber", currentPage);
        params.put("pageSize", PAGE_SIZE);
        // An empty title is sent when nothing has been searched.
        params.put("title", searchThing);
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0034", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Null-checked in case the views were already unbound when the answer
                        // arrives.
                        if (swlSchoolNews != null && swlSchoolNews.isRefreshing()) {
                            swlSchoolNews.setRefreshing(false);
                        }
                        Log.e("@@##","+++++++s"+s);
                        final Type schoolNewsType = new TypeToken<BaseHttpResponse<SchoolNewsResponse>>() {}.getType();
                        BaseHttpResponse<SchoolNewsResponse> schoolNewsResponse = GsonUtils.jsonTobean(s, schoolNewsType);
                        // The success path needs a parsed body, a non-null svcCont and success();
                        // anything else takes the failure branch.
                        if (schoolNewsResponse != null && schoolNewsResponse.getSvcCont() != null && schoolNewsResponse.getSvcCont().success()) {
                            swlSchoolNews.setVisibility(View.VISIBLE);
                            ll_no_contact.setVisibility(View.GONE);
                            SchoolNewsResponse response = schoolNewsResponse.getSvcCont();
                            stateView.showContent();
                            List<NewsObj> dataObjs = response.getData();
                            Log.e("@@##","+++++++dataObjs"+dataObjs);
                            if (isfresh) {
                                Log.e("@@##","+++++++111");
                                // Clearing only on refresh lets load more append to the existing
                                // items.
                                schoolNewsObjs.clear();
                            }
                            Log.e("@@##","+++++++222");
                            adapter.addData(dataObjs);
                            Log.e("@@##","+++++++333");

                            // Fewer than 10 items ends paging; otherwise the page advances. For
                            // example, 20 items move currentPage from 0 to 1, while 7 items call
                            // loadMoreEnd and leave it at 0.
                            if (dataObjs.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                currentPage++;
                            }
                            Log.e("@@##","+++++++444");
                            // Decided from the adapter's full list, so an empty later page still
                            // shows content if earlier pages exist.
                            if (adapter.getData() != null && adapter.getData().size() != 0) {
                                Log.e("@@##","+++++++666");
                                stateView.showContent();
                            } else {
                                stateView.showEmpty();
                                Log.e("@@##","+++++++555");
                            }
                        } else {
                            // A failed response keeps any items already shown and stops further
                            // loading; the empty view appears only when the list is empty.
                            if (adapter.getData().size() == 0) {
                                stateView.showEmpty();
                            }
                            adapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (swlSchoolNews != null && swlSchoolNews.isRefreshing()) {
                            swlSchoolNews.setRefreshing(false);
                        }
                        // With items shown, the load-more footer reports failure. With none,
                        // loading stops and the retry view offers a full refresh.
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreEnd();
                            stateView.showRetry();
                        }
                    }
                });
        // The disposable is handed to the base activity's addSubscription.
        addSubscription(subscribe);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reqIsRead(final NewsObj newsObj) {
        // Integer.parseInt throws if the stored user id is not numeric. The news id is passed as a
        // string.
        Disposable disposable = ApiNew.updateAlreadyReadTask(Integer.parseInt(FastData.getUserId()), 16,
                String.valueOf(newsObj.getNewsID()), 0).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                BaseResponse result = GsonUtils.jsonTobean(s, BaseResponse.class);
                if (result.success()) {
                    // Setting isNew to 1 means later taps on this item skip reqIsRead. The badge
                    // then takes the value returned by FastData.putUnreadCountAndReduce.
                    newsObj.setIsNew(1);
                    adapter.notifyDataSetChanged();
                    AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                }
            }

        }, new Consumer<Throwable>() {
            // Errors are ignored, so the item stays unread and the next tap tries again.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        addSubscription(disposable);
    }
}
