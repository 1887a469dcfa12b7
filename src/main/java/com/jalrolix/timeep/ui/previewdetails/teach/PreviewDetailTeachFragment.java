/*
 * Shows a paged list with pull-to-refresh, fetched for the signed-in user and the class id passed
 * in the arguments, and opens a detail screen for a tapped item. onCreateView builds the view only
 * once and reuses it afterwards; that first build wires the list in setupView and requests page
 * one. reqPreviewDetails is the single loading path: swipe-refresh calls it with refresh true and
 * the adapter's load-more callback calls it with false. The page counter and the shared list
 * decide whether results replace the rows or extend them, and a footer saying there is no more is
 * attached whenever a page comes back short.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.PreviewDetailTeachObj;
import com.library.model.response.PreviewDetailTeachResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PreviewDetailTeachFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    /**
     * The same instance is handed to the adapter in setupView. A refresh clears it before new rows
     * go in, and the error path checks it to decide whether to show the empty state.
     */
    ArrayList<PreviewDetailTeachObj> previewDetailTeachObjList;
    private PreviewDetailAdapter previewDetailAdapter;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;


    private View notLoadingView;


    View rootView;
    private static final int PAGE_SIZE = 20;
    /**
     * Next page to ask for, starting at 1. A refresh resets it and only a successful response
     * advances it, so a failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    StateView stateView;
    private String classId;


    public static PreviewDetailTeachFragment newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        PreviewDetailTeachFragment fragment = new PreviewDetailTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view hierarchy, so inflation, setup and the first request happen
        // only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_preview_detail_teach, container, false);
            ButterKnife.bind(this, rootView);
            stateView = StateView.inject(flRootView);
            setupView();
            classId = getArguments().getString("classId", classId);
            reqPreviewDetails(true);
        }
        // A reused view may still be attached to its previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again is needed because onDestroyView unbinds and nulls the fields while
        // rootView is kept.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void reqPreviewDetails(boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        // Both the user id and the class id are parsed with Integer.parseInt before the request is
        // built, so a non-numeric value throws here instead of reaching the error callback.
        Disposable subscribe = ApiNew.getTeaPrepareList(Integer.parseInt(FastData.getUserId()), Integer.parseInt(classId),
                currentPage,PAGE_SIZE)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    PreviewDetailTeachResponse previewDetailTeachResponse = GsonUtils.jsonTobean(s, PreviewDetailTeachResponse.class);
                    if (previewDetailTeachResponse.success()) {
                        currentPage++;
                        stateView.showContent();
                        List<PreviewDetailTeachObj> dataObjs = previewDetailTeachResponse.getData();
                        if (dataObjs == null) {
                            dataObjs = new ArrayList<>();
                        }
                        if (refresh) {
                            previewDetailTeachObjList.clear();
                            srLayout.setRefreshing(false);
                            previewDetailAdapter.removeAllFooterView();
                        }
                        previewDetailAdapter.addData(dataObjs);
                        // A page shorter than PAGE_SIZE marks the end. With 20 per page, a page of
                        // 7 rows adds the footer, while a page of exactly 20 leaves load-more to
                        // fetch the next page.
                        if (dataObjs.size() < PAGE_SIZE) {
                            if (notLoadingView == null) {
                                notLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more, (ViewGroup) recyclerView.getParent(), false);
                            }
                            previewDetailAdapter.addFooterView(notLoadingView);
                        }
                        if (dataObjs.size() == 0) {
                            stateView.showEmpty();
                        }
                    } else {
                        srLayout.setRefreshing(false);
                    }
                }, throwable -> {
                        Logger.d(throwable.getMessage());
                        srLayout.setRefreshing(false);
                        // Errors keep earlier rows; the empty state appears only when nothing has
                        // been loaded.
                        if (previewDetailTeachObjList.isEmpty()) {
                            stateView.showEmpty();
                        }
                });
        addSubscription(subscribe);
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        previewDetailTeachObjList = new ArrayList<>();
        previewDetailAdapter = new PreviewDetailAdapter(previewDetailTeachObjList);
        recyclerView.setAdapter(previewDetailAdapter);
        previewDetailAdapter.openLoadAnimation();

        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqPreviewDetails(true);
            }
        });
        previewDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqPreviewDetails(false);
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreviewDetailTeachObj previewDetailTeachObj = (PreviewDetailTeachObj) adapter.getItem(position);
                PreviewContentTeachActivity.start(getActivity(), previewDetailTeachObj, classId);
            }
        });


        // The footer is attached during setup, before any data arrives, and a successful refresh
        // removes it before adding rows.
        if (notLoadingView == null) {
            notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_more, null, false);
        }
        previewDetailAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
