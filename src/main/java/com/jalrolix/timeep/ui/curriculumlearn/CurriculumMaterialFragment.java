/*
 * Shows a paged list of learning resources filtered by section, grade, subject and an optional
 * textbook or unit selection. Filters arrive through an event, which clears the list and starts a
 * refresh. Pull-to-refresh, the retry button and reaching the list end call the same request
 * method, each passing a refresh or load-more flag. That method builds parameters from the current
 * filters and page counter. Its callbacks then replace or append rows, advance the counter and
 * switch the state view between loading, content, empty and retry.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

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
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.support.events.SelfLearningMaterialLibraryEvent;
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
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.ResourcesObjResponse;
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
 * Description : 课程学习-资源
 */
public class CurriculumMaterialFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.curriculum_material_root)
    FrameLayout flRoot;
    @Bind(R.id.swl_curriculum_material)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rc_curriculum_material)
    RecyclerView mRecyclerView;

    private CurriculumMaterialAdapter mAdapter;
    /**
     * Overlay injected into the root frame that switches between the loading, content, empty and
     * retry views.
     */
    private StateView stateView;
    private GradeObj gradeObj;
    private PhaseObj phaseObj;
    private SubjectObj subjectObj;
    /**
     * Starts as an empty string, so a request made before any filter event still sends sysType,
     * with an empty value.
     */
    private String sysType = "";
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    /**
     * Zero-based page sent as pageNum; a refresh resets it to 0, and it only advances after a full
     * page of 10 rows arrives.
     */
    private int currentPage = 0;

    /**
     * The latest list request. A refresh disposes it so an older answer cannot replace newer rows.
     */
    private Disposable lastRequest;


    public static CurriculumMaterialFragment newInstance() {
        Bundle args = new Bundle();
        CurriculumMaterialFragment fragment = new CurriculumMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_material, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, because the state view attaches to flRoot and the listeners
     * go on the bound list and refresh layout.
     */
    private void initView() {
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //列表
        mAdapter = new CurriculumMaterialAdapter(R.layout.item_material_course, new ArrayList<ResourcesObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        //列表项点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourcesObj resourcesObj = (ResourcesObj) adapter.getItem(position);
            }
        });

        // The first refresh runs as soon as the view exists, before any filter event, so it uses
        // empty filter values.
        stateView.showLoading();
        reqData(true);
    }


    /**
     * Builds the query from the current filters and page, sends it, and updates the list in the
     * callbacks; true means restart at page 0 and replace the rows, false means fetch the next
     * page and append.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
            if (lastRequest != null && !lastRequest.isDisposed()) {
                lastRequest.dispose();
            }
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orgId", FastData.getOrgId());
        param.put("userId", FastData.getUserId());
        param.put("pageNum", currentPage);
        param.put("pageSize", 10);
        // A missing section, grade or subject object is sent as an empty string rather than left
        // out.
        if (phaseObj != null) {
            param.put("sectionId", phaseObj.getPhaseId());
        } else {
            param.put("sectionId", "");
        }
        if (gradeObj != null) {
            param.put("gradeId", gradeObj.getGradeId());
        } else {
            param.put("gradeId", "");
        }
        if (subjectObj != null) {
            param.put("subjectId", subjectObj.getSubjectId());
        } else {
            param.put("subjectId", "");
        }
        // sysType "1" adds the textbook version and the unit, "2" adds only the unit, and any
        // other value adds neither; a null sysType leaves sysType itself out of the request.
        if (sysType != null) {
            if ("1".equals(sysType)) {
                if (textbookAttribute != null) {
                    param.put("versionId", textbookAttribute.getVersionId());
                }
                if (pointNodeObj != null) {
                    param.put("attributeId_unitCodes", pointNodeObj.getId());
                    param.put("unitName", pointNodeObj.getTitle());
                }
            } else if ("2".equals(sysType)) {
                if (pointNodeObj != null) {
                    param.put("attributeId_unitCodes", pointNodeObj.getId());
                    param.put("unitName", pointNodeObj.getTitle());
                }
            }
            param.put("sysType", sysType);
        }

        param.put("resourceName", "");
        param.put("resourceTypeId", "");

        Disposable rxSubscription = RequestCompat.getInstance().setupParams("FUNCM2019001", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The null check covers an answer arriving after onDestroyView, once
                        // unbinding has cleared the view fields.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // The anonymous TypeToken subclass keeps the full generic response type,
                        // so Gson can parse the nested data list.
                        Type type = new TypeToken<ApiResponse<ResourcesObjResponse>>() {
                        }.getType();
                        ApiResponse<ResourcesObjResponse> response = GsonUtils.jsonTobean(s, type);
                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            List<ResourcesObj> newList = response.getSvcCont().getData();
                            if (newList != null && newList.size() != 0) {
                                stateView.showContent();
                                // A refresh replaces the whole list; a load more appends after the
                                // rows already shown.
                                if (refresh) {
                                    mAdapter.setNewData(newList);
                                } else {
                                    mAdapter.addData(newList);
                                }
                                // Example: a refresh on page 0 gets 10 rows, which replace the
                                // list; loadMoreComplete runs and currentPage becomes 1. The next
                                // load more sends pageNum 1 and gets 4 rows, which are appended;
                                // loadMoreEnd stops further loading and currentPage stays 1.
                                if (newList.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {
                                // An empty page shows the empty state only on refresh; during load
                                // more the rows on screen stay and loading just ends.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // When the server reports failure, any rows on screen are kept and the
                            // footer shows a load failure; with no rows, the retry view appears
                            // instead.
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
                        // On a transport error, a refresh clears every row and shows retry, while
                        // a failed load more keeps the existing rows if there are any.
                        if (refresh) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            stateView.showRetry();
                        } else {
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        }
                    }
                });
        // The disposable goes to the base class through addSubscription and is also kept in
        // lastRequest, which the next refresh may dispose.
        addSubscription(rxSubscription);
        lastRequest = rxSubscription;
    }


    /**
     * Receives new filter selections and ignores a null event; all six filter fields are
     * overwritten together with whatever the event holds, including null.
     */
    @Subscribe
    public void selfLearningMaterialLibraryEvent(SelfLearningMaterialLibraryEvent bean) {
        if (bean == null) {
            return;
        }
        phaseObj = bean.getPhaseObj();
        gradeObj = bean.getGradeObj();
        subjectObj = bean.getSubjectObj();
        sysType = bean.getSysType();
        textbookAttribute = bean.getTextbookAttribute();
        pointNodeObj = bean.getPointNodeObj();

        // Rows are cleared at once, so results from the old filters do not stay visible while the
        // new request loads.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();

        stateView.showLoading();
        reqData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, which the response callbacks check before touching the
        // refresh layout.
        ButterKnife.unbind(this);
    }
}
