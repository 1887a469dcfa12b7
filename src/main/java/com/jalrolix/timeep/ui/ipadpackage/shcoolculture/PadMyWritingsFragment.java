/*
 * Shows the current user's writings in a three-column grid, loaded page by page from a remote
 * service and filtered by class and search keywords. onCreateView joins the user's class ids into
 * one comma-separated string, sets up the list, state view and listeners in initRv, then sends the
 * first request through initReq. Pull-to-refresh, retry, search submit, class-selection events and
 * the adapter's load-more callback all lead to initReq, which shares currentPage, keywords and
 * currentClass with them. A refresh resets the page to 0 and replaces the list, while load-more
 * appends the next page. Event handlers also update an item's counts and reveal the search header.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CommonsChangeEvent;
import com.jalrolix.timeep.support.events.SelectClassEvent;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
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
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的习作
 */

public class PadMyWritingsFragment extends BaseFragment implements IEventBus {

    /**
     * Bound in onCreateView and set back to null in onDestroyView; the StateView is injected into
     * this root to show loading, empty and retry states.
     */
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.rl_content)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView rvAllAction;

    private StateView stateView;
    private PadWritingAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is created in onCreateView before initRv builds the
     * adapter, so the adapter never receives null.
     */
    private List<MyWritingsObj> mDataList;
    private EditText etSearch;
    private View headerView;

    /**
     * Set once the search header has been added, so a repeated ShowSearchEvent does not add it a
     * second time.
     */
    private boolean isShow;

    /**
     * Comma-separated ids of all the user's classes, for example "12,15"; used whenever every
     * class is selected.
     */
    private String classArray;
    /**
     * Class filter sent with every refresh, retry and load-more; holds either classArray or one id
     * chosen through SelectClassEvent.
     */
    private String currentClass;


    /**
     * Zero-based index of the next page to request; it moves forward only after a reply that
     * contained items.
     */
    private int currentPage = 0;
    /**
     * Search text sent as the content parameter; stays empty until a search is submitted from the
     * header.
     */
    private String keywords = "";
    private View notLoadingView;
    private int headertHeight;
    private View completeView;


    public static PadMyWritingsFragment getInstance() {
        Bundle bundle = new Bundle();
        PadMyWritingsFragment fragment = new PadMyWritingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_family_pad, container, false);
        ButterKnife.bind(this, view);
        mDataList = new ArrayList<>();
        List<ClassObj> listClass = FastData.getClassObj();
        // Joins class ids with commas: ids 12 and 15 give "12,15," and trimming the last character
        // leaves "12,15".
        StringBuilder classBUilder = new StringBuilder();
        // The guard keeps an empty or missing class list from trimming an empty builder, which
        // would pass -1 to setLength and throw; classArray is then "".
        if (listClass != null && listClass.size() != 0)
        {
            for (ClassObj obj : listClass)
            {
                classBUilder.append(obj.getClassId()).append(",");
            }
            classBUilder.setLength(classBUilder.length() - 1);
        }
        classArray = classBUilder.toString();
        currentClass = classArray;
        // initRv must run before the first request, because it creates stateView and mAdapter,
        // which showLoading and the request callbacks use.
        initRv();
        stateView.showLoading();
        initReq(true, classArray);
        return view;
    }

    /**
     * 初始化数据
     */
    private void initReq(final boolean refresh, String classCode) {
        // Sends one page request for classCode; with refresh the page resets to 0 and the reply
        // replaces the list, otherwise the reply is appended as the next page.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("content", keywords);
        map.put("actId", "");
        map.put("userType", FastData.getUserType());
        // The page size of 10 here must match the size check in the success handler, which decides
        // whether more pages exist.
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(10));
        // classCode may hold several ids joined by commas or a single id.
        map.put("classid", classCode);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0062", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The field is null once onDestroyView has unbound the views, so a reply
                        // that arrives afterwards must not touch it.
                        if (swipeRefreshLayout != null) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>() {
                        }.getType();
                        BaseHttpResponse<MyWritingsResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // A missing body, missing service content or unsuccessful result all fall
                        // to the else branch below.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            MyWritingsResponse response = httpResponse.getSvcCont();
                            // Clearing here rather than before the request keeps the old items on
                            // screen until the new ones arrive.
                            if (refresh) {
                                mAdapter.getData().clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mAdapter.addData(response.getData());
                            // An empty page shows the empty state only when nothing is listed; a
                            // non-empty page shows the content and advances currentPage.
                            if (response.getData().size() == 0) {
                                if (mAdapter.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                            } else {
                                stateView.showContent();
                                currentPage++;
                            }
                            // A short page ends paging: with replies of 10 and then 3 items, the
                            // first moves currentPage from 0 to 1 and allows more loading, and the
                            // second moves it to 2 and calls loadMoreEnd.
                            if (response.getData().size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // On a failed or unreadable reply, items already shown stay, and the
                            // empty state appears only if the list is empty.
                            if (mAdapter.getData().size() == 0) {
                                stateView.showEmpty();
                            }
                            mAdapter.loadMoreComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (swipeRefreshLayout != null) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // On an error, existing items stay visible and the retry view replaces the
                        // list only when nothing is shown.
                        mAdapter.loadMoreComplete();
                        if (mAdapter.getData().size() == 0) {
                            stateView.showRetry();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Wires the state view, adapter, refresh, item clicks and search box; every reload path here
     * passes currentClass, so the active class filter carries through refresh, retry and paging.
     */
    private void initRv() {
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always reloads from page 0.
                initReq(true, currentClass);
            }
        });
        mAdapter = new PadWritingAdapter(R.layout.item_writings_mine_pad, mDataList);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes false, so currentPage keeps its value and the reply is appended.
                initReq(false, currentClass);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            initReq(true, currentClass);
        });

        rvAllAction.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvAllAction.setAdapter(mAdapter);
        rvAllAction.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyWritingsObj obj = (MyWritingsObj) adapter.getItem(position);
                // Opens the detail screen with the tapped item and its adapter position.
                PadWritingDetailActivity.start(getActivity(), obj, position);
            }
        });

        // The header is inflated here once, but it is added to the adapter only when a
        // ShowSearchEvent arrives.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulletin_header_bar, (ViewGroup) rvAllAction.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setHint("请输入作者/作品名搜索");

        rvAllAction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; the text is kept in keywords, so later
                // paging and refreshes reuse it. Every editor action is reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();
                    initReq(true, currentClass);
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

    /**
     * An id of -1 selects all classes and restores classArray; any other id becomes a single-class
     * filter, so 15 gives "15". The refresh spinner is shown first and is turned off by either
     * reply handler.
     */
    @Subscribe
    public void onEvent(SelectClassEvent event) {
        currentPage = 0;
        swipeRefreshLayout.setRefreshing(true);
        if (event.getClassId() == -1) {
            currentClass = classArray;
            initReq(true,classArray);
        } else {
            currentClass = event.getClassId() + "";
            initReq(true, event.getClassId() + "");
        }
    }

    /**
     * Copies the new comment and favour counts onto the item at the reported position; positions
     * outside the current data are ignored.
     */
    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        if (event != null && mAdapter != null && event.getPosition() >= 0 && event.getPosition() < mAdapter.getData().size()) {
            mAdapter.getData().get(event.getPosition()).setCommonsCount(event.getCommonsCount());
            mAdapter.getData().get(event.getPosition()).setFavourCount(event.getFavourCount());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the reply handlers check
        // swipeRefreshLayout before using it.
        ButterKnife.unbind(this);
    }

    /**
     * Adds the search header the first time a show event arrives; later show events and hide
     * events leave it as it is.
     */
    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        if (event != null && event.isShow() && !isShow) {
            mAdapter.addHeaderView(headerView);
            mAdapter.notifyDataSetChanged();
            isShow = true;
        }
    }
}
