package com.jalrolix.timeep.ui.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.NewsTypeEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * Paged, searchable school news list with a type filter. Paging, search text and filter are sent
 * together, so any of them changing reloads from page 0.
 */
public class SchoolNewsActivity extends BaseActivity implements IEventBus {

    /**
     * Page size sent to the server. The end-of-list check in reqSchoolNews uses 10, not this
     * value.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * Zero-based page to request next. It advances only after a successful response that leaves
     * the list non-empty.
     */
    private int currentPage = 0;
    private int requestSeq = 0;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_schoolNews)
    RecyclerView rvSchoolNews;
    @Bind(R.id.activity_school_news)
    LinearLayout activitySchoolNews;
    @Bind(R.id.swl_schoolNews)
    SwipeRefreshLayout swlSchoolNews;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.tv_filter)
    TextView tvFilter;

    SchoolNewsAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    List<NewsObj> schoolNewsObjs;
    StateView stateView;

    List<SchoolNewsObj> schoolNewsObjList = new ArrayList<>(PAGE_SIZE);
    private EditText etSearch;
    private View headerView;
    /**
     * Keeps the search header from being added more than once.
     */
    private boolean isShow = false;
    String searchThing = "";
    /**
     * Empty string when no type is chosen, so the parameter is never null.
     */
    private String newsTypeId = "";
    private SchoolNewsTypeDialog filterDialog;

    /**
     * Adds no intent flags, so the context should be an Activity; a non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);
        ButterKnife.bind(this);
        stateView = StateView.inject(flRootView);
        schoolNewsObjs = new ArrayList();
        setupToolbar(toolbar);

        setupView();

        stateView.showLoading();
        // Retry always reloads from the first page.
        stateView.setOnRetryClickListener(() -> reqSchoolNews(true));
        reqSchoolNews(true);
    }

    /**
     * Requests one page. isfresh restarts at page 0 and replaces the list; otherwise the page is
     * appended.
     */
    private void reqSchoolNews(boolean isfresh) {
        if (isfresh) {
            currentPage = 0;
            requestSeq++;
        }
        final int seq = requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        params.put("pageNumber", currentPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("title", searchThing);
        params.put("newsTypeId", newsTypeId);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0034", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    if (seq != requestSeq) {
                        return;
                    }
                    // The view field is nulled on unbind, so the callback must not assume it still
                    // exists.
                    if (null != swlSchoolNews && swlSchoolNews.isRefreshing()) {
                        swlSchoolNews.setRefreshing(false);
                    }
                    Type type = new TypeToken<BaseHttpResponse<SchoolNewsResponse>>() {
                    }.getType();
                    BaseHttpResponse<SchoolNewsResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (null != httpResponse && null != httpResponse.getSvcCont() && httpResponse.getSvcCont().success()) {
                        SchoolNewsResponse schoolNewsResponse = httpResponse.getSvcCont();

                        List<NewsObj> dataObjs = schoolNewsResponse.getData();
                        // This list is the adapter's own data, so clearing it empties the adapter.
                        // It is cleared only on success, so old items stay visible until the new
                        // page arrives.
                        if (isfresh) {
                            schoolNewsObjs.clear();
                        }
                        adapter.addData(dataObjs);
                        // Fewer than 10 items means no more pages; 10 or more lets the adapter ask
                        // for another page.
                        if (dataObjs.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // If the first page is empty, currentPage stays 0 and the empty view is
                        // shown.
                        if (null != adapter.getData() && adapter.getData().size() != 0) {
                            currentPage ++;
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        if (adapter.getData().size() == 0){
                            stateView.showEmpty();
                            adapter.loadMoreComplete();
                        }else {
                            adapter.loadMoreEnd();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (null != swlSchoolNews && swlSchoolNews.isRefreshing()) {
                            swlSchoolNews.setRefreshing(false);
                        }

                        // With items on screen, a failure only marks the load-more footer as
                        // failed so it can be retried; with none, the full-screen retry view is
                        // shown.
                        if (null != adapter.getData() && adapter.getData().size() != 0) {
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                            stateView.showRetry();
                        }
                    }
                });
        // Registers the request with the base activity's subscriptions.
        addSubscription(disposable);
    }

    private void setupView() {
        // Inflated without a parent because it becomes an adapter header later.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the done IME action, or on an enter key press (a search action is
                // followed by one). Returning false keeps default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchThing = etSearch.getText().toString();
                    reqSchoolNews(true);
                }
                return false;
            }
        });
        // Vertical scrolling is always allowed.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvSchoolNews.setLayoutManager(linearLayoutManager);

        // Shares schoolNewsObjs with reqSchoolNews, which clears it on refresh.
        adapter = new SchoolNewsAdapter(this, R.layout.item_school_new, schoolNewsObjs);
        rvSchoolNews.setAdapter(adapter);
        adapter.openLoadAnimation();

        swlSchoolNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqSchoolNews(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqSchoolNews(false);
            }
        });
        // Marks an unread item (isNew == 0) as read, then opens the detail screen whatever the
        // read state.
        rvSchoolNews.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsObj obj = (NewsObj) adapter.getItem(position);
                if (null != obj && obj.getIsNew() == 0) {
                    //修改校园新闻已读
                    reqIsRead(obj);
                }
                SchoolNewsDetailActivity.start(SchoolNewsActivity.this, obj);
            }
        });

        rvSchoolNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // show the search header once the user first drags the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isShow) {
                    adapter.addHeaderView(headerView);
                    isShow = true;
                }
            }
        });

        if (null == filterDialog) {
            filterDialog = SchoolNewsTypeDialog.newInstance();
        }

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing a fragment that is already added throws, so repeated taps are ignored
                // while it is shown or being removed.
                if (null != filterDialog && !filterDialog.isAdded() && !filterDialog.isVisible() && !filterDialog.isRemoving()) {
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tells the server an item was read, then updates the row and lowers the badge. Already-read
     * items (isNew == 1) send nothing.
     */
    private void reqIsRead(NewsObj obj) {
        if (null == obj || obj.getIsNew() == 1) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "16");
        params.put("taskId", String.valueOf(obj.getNewsID()));
        params.put("userType", "1");

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (null != httpResponse && null != httpResponse.getSvcCont() && httpResponse.getSvcCont().success()) {
                        if (null != adapter) {
                            // Updates the item that was clicked.
                            obj.setIsNew(1);
                            adapter.notifyDataSetChanged();
                        }
                        //未读数减1
                        AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored; the item stays unread locally.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }


    @Subscribe
    public void onNewsTypeEvent(NewsTypeEvent event) {
        if (null != event) {
            // A null type id becomes "", meaning no type filter is sent.
            newsTypeId = event.getNewsTypeId() == null ? "" : event.getNewsTypeId();
            // Clears the list and shows the loading view before the reload, so items from the
            // previous filter are not shown meanwhile.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            stateView.showLoading();
            reqSchoolNews(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog keeps its own subscriptions, so they are released here.
        if (null != filterDialog){
            filterDialog.destroyDisposable();
        }
    }
}
