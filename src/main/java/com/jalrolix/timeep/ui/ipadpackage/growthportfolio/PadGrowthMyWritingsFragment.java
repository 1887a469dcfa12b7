/*
 * Shows the user's writings as a paged three-column grid, with pull-to-refresh, load-more, a
 * keyword search header and a class filter. Every reload goes through initReq, which sends the
 * keyword, page and class id list in one request and feeds the parsed page into the adapter.
 * Paging state lives in currentPage and the filter in classArray and keywords, so refresh,
 * load-more, retry, search and class change all reuse the same filter. Event bus events change the
 * class filter, patch one writing's counts or toggle the search header. initRv must build the
 * adapter and state view before the first request, since the response handlers use both.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CommonsChangeEvent;
import com.jalrolix.timeep.support.events.SelectClassEvent;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
import com.jalrolix.timeep.ui.ipadpackage.shcoolculture.PadWritingAdapter;
import com.jalrolix.timeep.ui.ipadpackage.shcoolculture.PadWritingDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.MyWritingsObj;
import com.library.model.response.MyWritingsResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadGrowthMyWritingsFragment extends BaseFragment implements IEventBus {

    /**
     * Zero-based index of the next page to ask for. Only a non-empty page moves it on.
     */
    private int currentPage = 0;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView rvAllAction;
    private PadWritingAdapter mAdapter;
    private List<MyWritingsObj> mDataList;
    private View headerView;
    private EditText etSearch;
    /**
     * Search text sent as "content" with every request, load-more included. It starts empty, so
     * the first load is unfiltered.
     */
    private String keywords = "";
    private View completeView;
    private View notLoadingView;
    /**
     * Comma-separated class ids of the current filter. allClassArray holds all of the user's
     * classes and is put back when a class event asks for all.
     */
    private String classArray;
    private String allClassArray;
    @Bind(R.id.ll_root)
    FrameLayout flRootView;
    private StateView stateView;
    /**
     * Height given to the empty view. 1500 is used until the root view has been laid out and its
     * real height is read in the pre-draw listener.
     */
    private int rlContentHeight = 1500;
    private int headerViewHeight = 0;
    /**
     * Whether headerView is currently added to the adapter; ShowSearchEvent flips it.
     */
    private boolean isShow;

    public static PadGrowthMyWritingsFragment getInstance() {
        Bundle args = new Bundle();
        PadGrowthMyWritingsFragment fragment = new PadGrowthMyWritingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_comment_pad, container, false);
        ButterKnife.bind(this, view);
        mDataList = new ArrayList<>();
        // Joins the class ids with commas and drops the trailing one, so ids 3, 7 and 12 give
        // "3,7,12". With a null or empty list the filter stays an empty string.
        List<ClassObj> classObjs = FastData.getClassObj();
        StringBuilder stringBuilder = new StringBuilder();
        if (classObjs != null && classObjs.size() != 0) {
            for (ClassObj classObj : classObjs) {
                stringBuilder.append(classObj.getClassId()).append(",");
            }
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        allClassArray = stringBuilder.toString();
        classArray = allClassArray;
        // initRv creates stateView and mAdapter, so it must run before showLoading and the first
        // request.
        initRv();
        stateView.showLoading();
        initReq(true, classArray);
        return view;
    }

    private void initReq(final boolean refresh, String id) {
        // A refresh restarts at page 0, while load-more keeps the current page.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("content", keywords);
        params.put("actId", "");
        params.put("userType", FastData.getUserType());
        params.put("currentPage", String.valueOf(currentPage));
        // The page size 10 must match the size check in the success handler, which treats a
        // shorter page as the last one.
        params.put("pageSize", String.valueOf(10));
        params.put("classid", id);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0062", params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The null check covers a response that arrives after onDestroyView has
                    // unbound the views.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>() {
                    }.getType();
                    BaseHttpResponse<MyWritingsResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        // Drops any empty-view footer left by an earlier setEmptyView before new
                        // rows are shown.
                        mAdapter.removeAllFooterView();
                        MyWritingsResponse response = httpResponse.getSvcCont();
                        if (refresh) {
                            mAdapter.getData().clear();
                        }
                        mAdapter.addData(response.getData());
                        // An empty page leaves currentPage as it is. The empty view only appears
                        // when nothing is loaded at all, so an empty later page keeps the rows
                        // already shown.
                        if (response.getData().size() == 0) {
                            if (mAdapter.getData().size() == 0)
                                setEmptyView();
                        } else {
                            stateView.showContent();
                            currentPage++;
                        }
                        // With 25 matching writings, pages 0 and 1 bring 10 rows each, move
                        // currentPage to 2 and call loadMoreComplete. Page 2 brings 5, moves it to
                        // 3 and calls loadMoreEnd, so no further page is asked for.
                        if (response.getData().size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An unparsable response, or one not marked success, clears the list and
                        // shows the empty view.
                        setEmptyView();
                        mAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // When the request fails, the rows already loaded stay and load-more is
                    // re-armed. The retry view then reloads from page 0 through the listener set
                    // in initRv.
                    mAdapter.loadMoreComplete();
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    private void initRv() {
        // StateView is injected into the root view and switches between the loading, retry and
        // content states used by the request handlers.
        stateView = StateView.inject(flRootView);
        stateView
                .setOnRetryClickListener(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        initReq(true, classArray);
                    }
                });
        mAdapter = new PadWritingAdapter(R.layout.item_writings_mine_pad, mDataList, true);
        // Load-more fires when the grid reaches the adapter's end, and asks for the next page with
        // the current filter.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initReq(false, classArray);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> initReq(true, classArray));
        rvAllAction.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvAllAction.setAdapter(mAdapter);
        rvAllAction.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyWritingsObj obj = (MyWritingsObj) adapter.getItem(position);
                PadWritingDetailActivity.start(getActivity(), obj, position);
            }
        });

        // The header is inflated against the grid's parent only to get layout params, and is not
        // attached. It is added to the adapter only when a ShowSearchEvent asks for it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulletin_header_bar, (ViewGroup) rvAllAction.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setHint("请输入作者/作品名搜索");

        //获取RootView高度
        flRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the root height is read once, on the first draw,
                // and stays fixed after that.
                flRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                rlContentHeight = flRootView.getHeight();
                return true;
            }
        });

        // Measuring with UNSPECIFIED gives the header's natural height before it is ever shown.
        // setEmptyView subtracts this height when the header is present.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerViewHeight = headerView.getMeasuredHeight();

        FrameLayout frameLayout = (FrameLayout) headerView.findViewById(R.id.layout);
        frameLayout.setBackgroundColor(getResources().getColor(R.color.ipad_color_f7));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query: the keyword is stored, the keyboard
                // hidden and page 0 reloaded. Returning true consumes every editor action, search
                // or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    initReq(true, classArray);
                }
                return true;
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

            }
        });

        rvAllAction.setAdapter(mAdapter);
    }

    private void setEmptyView() {
        stateView.showContent();
        // Clearing the data and adding a sized footer makes the empty placeholder fill the visible
        // area. With the header shown, its height is taken off, so a 1200 root and a 100 header
        // give an 1100 footer.
        mAdapter.getData().clear();
        int headerLayoutCount = mAdapter.getHeaderLayoutCount();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_empty, null);
        if (headerLayoutCount == 0) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlContentHeight));
        } else {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));
        }
        mAdapter.addFooterView(view);
        // Ends load-more so that scrolling to the footer does not request another page.
        mAdapter.loadMoreEnd();
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(SelectClassEvent event) {
        currentPage = 0;
        // The spinner is turned off again by either request handler.
        swipeRefreshLayout.setRefreshing(true);
        // -1 means all of the user's classes, otherwise only the chosen class. The chosen id is
        // kept in classArray, so load-more, pull-to-refresh and retry keep the same filter.
        if (event.getClassId() == -1) {
            classArray = allClassArray;
        } else {
            classArray = "" + event.getClassId();
        }
        initReq(true, classArray);
    }

    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        if (event != null && mAdapter != null) {
            // Positions outside the loaded data are ignored. A valid position gets its comment and
            // favour counts replaced, and the grid is redrawn.
            if (event.getPosition() >= 0 && event.getPosition() < mAdapter.getData().size()) {
                mAdapter.getData().get(event.getPosition()).setCommonsCount(event.getCommonsCount());
                mAdapter.getData().get(event.getPosition()).setFavourCount(event.getFavourCount());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the request handlers check
        // swipeRefreshLayout for null.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        // Each event with isShow true toggles the header, adding it if absent and removing it if
        // present. Events with isShow false change nothing.
        if (event != null && event.isShow()) {
            if (!isShow) {
                mAdapter.addHeaderView(headerView);
                mAdapter.notifyDataSetChanged();
                isShow = true;
            } else {
                mAdapter.removeHeaderView(headerView);
                mAdapter.notifyDataSetChanged();
                isShow = false;
            }
        }
    }
}
