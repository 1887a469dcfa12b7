/*
 * Shows a paged list of ResourcesPushObj items, with pull-to-refresh, load-more and a StateView
 * for the loading, empty, retry and content states. initView sets up the adapter and listeners and
 * starts the first load. Every load path goes through reqData, which sends the current page and
 * filters with the request and either replaces or appends the adapter data. The page counter and
 * the grade, subject and resource-kind filters are fields that all requests share. A
 * SelfLearningTeacherPushEvent replaces the filters and reloads from page 0, and tapping a row
 * opens PadMaterialLibraryDetailActivity for that resource.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jalrolix.timeep.support.events.SelfLearningTeacherPushEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.TeacherPushAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResKindObj;
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.ResourcesPushObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.ResourcesPushObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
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
 * Desc ：老师推荐列表
 */
public class TeacherPushFragment extends BaseFragment implements IEventBus {


    @Bind(R.id.flRoot)
    FrameLayout flRoot;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private TeacherPushAdapter mAdapter;
    private StateView stateView;
    /**
     * Zero-based page number for the next request. It is reset to 0 on refresh and advanced only
     * after a full page of 10 arrives.
     */
    private int currentPage = 0;


    private PhaseObj phaseObj;
    /**
     * These filters are set only by selfLearningTeacherPushEvent; reqData sends a null grade,
     * subject or resource kind as an empty string.
     */
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private ResKindObj resKindObj;


    /**
     * The arguments are an empty Bundle, and the filters arrive later through the event instead.
     */
    public static TeacherPushFragment newInstance() {
        Bundle args = new Bundle();
        TeacherPushFragment fragment = new TeacherPushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_push, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // StateView is injected into flRoot so that the loading, empty, retry and content states
        // can overlay the list.
        stateView = StateView.inject(flRoot);

        // retry click
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always restarts from page 0 with the loading state shown.
                stateView.showLoading();
                reqData(true);
            }
        });

        // adapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list of initial capacity 30, and rows arrive only through reqData.
        mAdapter = new TeacherPushAdapter(R.layout.item_teacher_push, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });

        // 加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false keeps currentPage, so the result is appended to the rows already
                // shown.
                reqData(false);
            }
        }, mRecyclerView);


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a ResourcesObj from the pushed item: the push's resType becomes the
                // source type, the grade and subject names are copied, and the stage name is left
                // blank.
                ResourcesPushObj _obj = (ResourcesPushObj) adapter.getItem(position);
                ResourcesObj obj = new ResourcesObj();
                obj.setResId(_obj.getResId());
                obj.setResSrcType(_obj.getResType());
                obj.setStageName("");
                obj.setClsName(_obj.getGradeName());
                obj.setSubName(_obj.getSubjectName());
                PadMaterialLibraryDetailActivity.start(getActivity(), obj);
            }
        });

        // The first load runs as a refresh, which resets the page to 0.
        stateView.showLoading();
        reqData(true);

    }


    private void reqData(final boolean refresh) {

        if (refresh) {
            // Resetting before the params are built makes every refresh request page 0, whatever
            // was loaded before.
            currentPage = 0;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId()); // 用户编号
        params.put("pageNum", currentPage);
        // The page size of 10 must match the data.size() < 10 check below, which decides whether
        // more pages exist.
        params.put("pageSize", 10);

        if (gradeObj != null) {
            params.put("gradeName", gradeObj.getGradeName()); // 年级名称
        } else {
            params.put("gradeName", ""); // 年级名称
        }

        if (subjectObj != null) {
            params.put("subjectName", subjectObj.getSubjectName()); // 学科名称
        } else {
            params.put("subjectName", ""); // 学科名称
        }

        if (resKindObj != null) {
            params.put("resKindName", resKindObj.getName()); // 资源类型
        } else {
            params.put("resKindName", ""); // 资源类型
        }


        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019003", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The null check covers a result that arrives after onDestroyView, when
                        // unbind has set mSwipeRefreshLayout to null.
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // The TypeToken subclass keeps the generic type
                        // ApiResponse<ResourcesPushObjResponse> at runtime, which Gson needs to
                        // build the nested data list.
                        Type type = new TypeToken<ApiResponse<ResourcesPushObjResponse>>() {
                        }.getType();
                        ApiResponse<ResourcesPushObjResponse> response = GsonUtils.jsonTobean(result, type);
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            // success 还可以去判断每个功能自定义的提示码msgCode

                            List<ResourcesPushObj> data = response.getSvcCont().getData();
                            // An empty page on refresh means there are no rows at all, so the
                            // empty state shows; on load-more it only ends paging and keeps the
                            // existing rows.
                            if (data == null || data.size() == 0) {
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                stateView.showContent();

                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }

                                // A short page is the last one. Example: page 0 returns 10 rows,
                                // so currentPage becomes 1 and the next load-more asks for page 1;
                                // if that returns 4 rows, paging ends and currentPage stays 1.
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            // When the response is missing or not successful and rows are already
                            // shown, the footer is marked failed so load-more can be retried. With
                            // no rows, paging stops and the retry state takes over.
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
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        // A failed refresh clears the old rows so that stale data does not sit
                        // under the retry state.
                        if (refresh) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            stateView.showRetry();
                        } else {
                            // A failed load-more keeps the current rows and marks the footer
                            // failed; with an empty list it falls back to the retry state.
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        }
                    }
                });
        addSubscription(disposable);
    }


    @Subscribe
    public void selfLearningTeacherPushEvent(SelfLearningTeacherPushEvent selfLearningTeacherPushEvent) {
        if (selfLearningTeacherPushEvent != null) {
            // All filters are replaced, even with null values, which reqData then sends as empty
            // strings.
            phaseObj = selfLearningTeacherPushEvent.getPhaseObj();
            gradeObj = selfLearningTeacherPushEvent.getGradeObj();
            subjectObj = selfLearningTeacherPushEvent.getSubjectObj();
            resKindObj = selfLearningTeacherPushEvent.getResKindObj();

            // The list is cleared before reloading so that rows from the old filters disappear
            // while the loading state shows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the request callbacks check
        // mSwipeRefreshLayout for null before using it.
        ButterKnife.unbind(this);
    }
}
