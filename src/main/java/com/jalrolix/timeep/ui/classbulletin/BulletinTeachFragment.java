/*
 * Lists one class's bulletins for a teacher, grouped under year headers, with pull-to-refresh,
 * paged loading, search, mark-as-read and delete. The class id comes from the fragment arguments.
 * getAnnouncement fetches a page for that class, the user and the current keywords, and
 * generateData turns the returned groups into header and notice rows that are appended to the
 * adapter. Paging state lives in currentPage, lastYear and showFirstSection: a refresh resets it
 * and a load-more advances it. A search bar is added as a list header on the first drag, and an
 * event for the same class triggers a refresh.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.api.model.entity.ClassNoticeListObj;
import com.jalrolix.timeep.api.model.entity.ClassNoticeObj;
import com.jalrolix.timeep.support.events.UpDataBulletinEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 移动讲台 首页教师通知
 */

public class BulletinTeachFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Search bar view, attached to the adapter as a header only after the first drag.
     */
    private View headerView;
    /**
     * "No more" footer, inflated once and reused across pages.
     */
    private View notLoadingView;
    private EditText etSearch;
    private BulletinTeachAdapter bulletinAdapter;

    /**
     * Page number last requested. A refresh sets it to 1 and each load-more adds one, so the
     * starting value of 0 is never sent.
     */
    private int currentPage = 0;
    int pageSize = 10;

    private boolean isLoading;
    private boolean isShow;
    /**
     * Year of the last group appended so far; generateData compares the next page's first group
     * with it so a header is not repeated. It is empty after a refresh.
     */
    private String lastYear;

    /**
     * Every notice in the latest response, flattened from all groups; its count decides whether
     * more pages exist.
     */
    private List<ClassNoticeObj> size;


    private int classId;
    private String keywords;
    /**
     * True for refresh responses, in which case generateData drops the first row it built.
     */
    private boolean showFirstSection;
    private List<BulletinSection> data;
    private StateView stateView;

    /**
     * Builds the fragment with its class id and keywords; onCreate reads back only the class id.
     */
    public static BulletinTeachFragment newInstance(int classId, String keywords) {

        BulletinTeachFragment fragment = new BulletinTeachFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, classId stays 0.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_family, container, false);
        ButterKnife.bind(this, view);

        // Inflated against the list's parent to get layout params but not attached; the adapter
        // adds it later.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulletin_header_bar, (ViewGroup) mRecyclerView.getParent(), false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);

        // Retry repeats a full refresh.
        stateView = StateView.inject(rlContent);
        stateView.setOnRetryClickListener(() -> getAnnouncement(true));

        // setupViews must run before the first request, whose callback uses the adapter and the
        // size list created there.
        setupViews();
        stateView.showLoading();
        getAnnouncement(true);

        isLoading = false;
        return view;
    }

    private void setupViews() {
        // data is the adapter's backing list; later code changes it through getData().
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        data = new ArrayList<>();
        bulletinAdapter = new BulletinTeachAdapter(data);
        mRecyclerView.setAdapter(bulletinAdapter);
        size = new ArrayList<>();

        bulletinAdapter.openLoadAnimation();

        // Pull-to-refresh reloads from page 1, and reaching the end of the list requests the next
        // page.
        mSwipeRefreshLayout.setOnRefreshListener(() -> getAnnouncement(true));
        bulletinAdapter.setOnLoadMoreListener(() -> getAnnouncement(false));

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Rows are BulletinSection items, and t holds the notice for the clicked row.
                final ClassNoticeObj obj = ((BulletinSection) baseQuickAdapter.getData().get(position)).t;
                if (view.getId() == R.id.img_delete) {

                    // Delete asks the server first and removes the row at the clicked position
                    // only when the server reports success; errors are only logged.
                    Disposable disposable = ApiNew.delClassNotice(obj.getId() + "")
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(dto -> {
                                if (dto.success) {
                                    baseQuickAdapter.getData().remove(position);
                                    baseQuickAdapter.notifyDataSetChanged();
                                }

                            }, throwable -> Log.e("BulletinTeachFragment", String.valueOf(throwable.getMessage())));
                    addSubscription(disposable);
                } else {
                    // Any other child, meaning the row itself, marks the notice read on the server
                    // and opens the detail screen at once without waiting for the reply.
                    Disposable disposable = ApiNew.updateAlreadyReadTask(Integer.valueOf(FastData.getUserId()), 0, obj.getId() + "", 0)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(dtoList -> {
                                // The reply is a JSON list and only its first entry decides
                                // success; on success the local flag is set, which hides the new
                                // marker.
                                BaseResponse dto = GsonUtils.jsonToList(dtoList, BaseResponse.class).get(0);
                                if (dto.success()) {
                                    obj.setIsRead(1);
                                    bulletinAdapter.notifyDataSetChanged();
                                }
                            }, throwable -> {
                            });
                    addSubscription(disposable);
                    BulletinDetailActivity.start(getActivity(), obj, classId);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search runs only when a key event is passed: a soft-keyboard search comes first
                // without one, then as an Enter press, so it searches once. Returning false lets
                // the default editor action continue.
                if (event != null) {
                    keywords = etSearch.getText().toString();
                    getAnnouncement(true);
                }

                return false;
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
                // Clearing the box resets keywords and reloads the unfiltered list; non-empty
                // edits wait for the search key.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keywords = "";
                    getAnnouncement(true);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header is added once, on the first drag, and isShow keeps it from being
                // added again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isShow) {
                        bulletinAdapter.addHeaderView(headerView);
                        isShow = true;
                    }
                }
            }
        });


    }

    private void getAnnouncement(boolean isRefresh) {
        // Example: a refresh requests page 1, and two load-mores after it request pages 2 and 3.
        if (isRefresh) {
            showFirstSection = true;
            currentPage = 1;
            lastYear = "";
        } else {
            currentPage = currentPage + 1;
            showFirstSection = false;
        }
        // Null or empty keywords send an empty string; other keywords are trimmed.
        String searchKeywords = (TextUtils.isEmpty(keywords)) ? "" : keywords.trim();
        Disposable disposable = ApiNew.getAnnouncement(classId, FastData.getUserId(), FastData.getUserType() + "", currentPage, pageSize, searchKeywords)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(dto -> {
                    if (dto.success()) {
                        stateView.showContent();
                        // Cleared before each response so it counts only this page's notices.
                        size.clear();

                        for (ClassNoticeListObj splitmonth : dto.getData()) {
                            size.addAll(splitmonth.getNotifications());
                        }
                        // A refresh replaces the rows instead of appending to them, and stops the
                        // refresh spinner.
                        if (isRefresh) {
                            bulletinAdapter.getData().clear();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        bulletinAdapter.addData(generateData(dto.getData()));
                        // With a page size of 10, a page of 7 notices shows the no-more footer. A
                        // full page of 10 removes the footer, and the next load-more may bring
                        // fewer.
                        if (size.size() < pageSize) {
                            if (notLoadingView == null) {
                                notLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            // Re-adding the footer already shown would hand its view to a second row.
                            if (notLoadingView.getParent() == null) {
                                bulletinAdapter.removeAllFooterView();
                                bulletinAdapter.addFooterView(notLoadingView);
                            }
                        } else {
                            bulletinAdapter.removeAllFooterView();
                        }
                    } else {
                        // A failed response and an error both show retry in place of the list.
                        mSwipeRefreshLayout.setRefreshing(false);
                        stateView.showRetry();
                    }
                }, throwable -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * Example across pages: with lastYear "A" and groups A, A, B, no header goes before the first
     * A, none before the second because tempYear is also "A", and header B goes before the third;
     * lastYear then becomes "B". Null input returns an empty list.
     */
    private ArrayList<BulletinSection> generateData(List<ClassNoticeListObj> dto) {
        ArrayList<BulletinSection> list;
        if (dto == null) {
            list = new ArrayList<>();
        } else {
            String tempYear = "";
            list = new ArrayList<>();

            for (int i = 0; i < dto.size(); i++) {
                // The first group gets a header when there is no previous year, when its own year
                // is empty, or when its year differs from lastYear.
                if (i == 0 && (TextUtils.isEmpty(lastYear) || TextUtils.isEmpty(dto.get(i).getYear()) || !lastYear.equals(dto.get(i).getYear()))) {
                    BulletinSection section = new BulletinSection(true, dto.get(i).getYear());
                    list.add(section);
                }
                // Later groups get a header only when both years are non-empty and differ from the
                // previous group's year.
                if (!TextUtils.isEmpty(tempYear) && !TextUtils.isEmpty(dto.get(i).getYear()) && !tempYear.equals(dto.get(i).getYear())) {
                    BulletinSection section = new BulletinSection(true, dto.get(i).getYear());
                    list.add(section);
                }

                for (ClassNoticeObj notice : dto.get(i).getNotifications()) {
                    BulletinSection section = new BulletinSection(notice);
                    list.add(section);
                }
                if (i == (dto.size() - 1)) {
                    lastYear = dto.get(i).getYear();
                }
                tempYear = dto.get(i).getYear();
            }
            // After a refresh lastYear is empty, so row 0 is the first group's header, and this
            // removes it; the first group then shows with no year header.
            if (showFirstSection && list.size() > 0) {
                list.remove(list.get(0));
            }

        }
        return list;
    }

    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        // Events for other classes are ignored, so each page reloads only its own class.
        if (event.classId == classId) {
            getAnnouncement(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Unbinds when the view is destroyed, so the fragment stops holding its three views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
