/*
 * Shows the learning materials of one course period as a pull-to-refresh list and opens a tapped
 * item for preview. getInstance puts the period code into the arguments, and onCreateView binds
 * the views and calls initView. initView reads that code, sets up the state view, list, refresh,
 * load-more and click handling, then starts the first load. Every load goes through reqData: the
 * first one, a retry, a refresh, a load-more or a filter event. Its callbacks switch the state
 * view among loading, content, empty and retry, and tell the adapter whether more can be loaded.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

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
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.flippedclassroom.PadCurriculumPreviewActivity;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.PadCurriculumMaterialAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.ResourcesMaterialResponse;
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
import com.library.model.entity.ResourceDetailObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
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
import org.json.JSONObject;

/**
 * 描述：课程资料
 */

public class CurriculumMaterialFragment extends BaseFragment implements IEventBus {

    /**
     * Host for the StateView injected in initView, so the loading, empty and retry views appear
     * over this frame.
     */
    @Bind(R.id.curriculum_material_root)
    FrameLayout flRoot;

    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private String sysType = "";
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    @Bind(R.id.swl_curriculum_material)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rc_curriculum_material)
    RecyclerView mRecyclerView;
    private PadCurriculumMaterialAdapter mAdapter;
    /**
     * Reset to 0 by reqData whenever a full reload starts.
     */
    private int currentPage = 0;

    /**
     * Created in initView; every switch between loading, content, empty and retry goes through it.
     */
    private StateView stateView;
    /**
     * Read from the arguments in initView and sent as "periodsCode" with every request.
     */
    private String periodsCode;

    public CurriculumMaterialFragment() {
    }

    /**
     * The code travels in the arguments Bundle under "periodsCode", the key initView reads, so it
     * is still there if the system recreates the fragment.
     */
    public static CurriculumMaterialFragment getInstance(String periodsCode) {
        CurriculumMaterialFragment sf = new CurriculumMaterialFragment();
        Bundle b = new Bundle();
        b.putString("periodsCode", periodsCode);
        sf.setArguments(b);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_curriculum_material, container, false);
        // Binding has to come first, because initView uses flRoot, mRecyclerView and
        // mSwipeRefreshLayout straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Without arguments periodsCode stays null, and that null is what goes into the request
        // body.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }

        // Retry puts the state view back to loading and reloads from the start, the same as the
        // first load.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 30 is only the ArrayList's starting capacity, not a page size or a limit on rows.
        mAdapter = new PadCurriculumMaterialAdapter(R.layout.item_material_course, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull passes true, so the list is replaced. The spinner is stopped at the top
                // of both the success and the error callbacks.
                reqData(true);
            }
        });

        //加载更多监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes false, so reqData keeps currentPage and the rows that come back are
                // appended with addData instead of replacing the list.
                reqData(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because reqData only feeds this adapter List<ResourceDetailObj>.
                ResourceDetailObj resourceDetailObj = (ResourceDetailObj) adapter.getItem(position);

                // The file type always comes from getResourceUrl, even when the preview URL is the
                // one opened below, so the preview screen gets the original file's type.
                String type = FileUtils.getFileType(resourceDetailObj.getResourceUrl());

                // 类型 2、3 优先使用预览地址
                String url;
                // Trace: type "3" with an empty preview URL falls back to the resource URL, while
                // type "1" goes straight to the resource URL.
                if ("3".equals(resourceDetailObj.getResourceType()) || "2".equals(resourceDetailObj.getResourceType())) {
                    url = resourceDetailObj.getResourcePreviewUrl();
                    if (url == null || url.isEmpty()) {
                        url = resourceDetailObj.getResourceUrl();
                    }
                } else {
                    url = resourceDetailObj.getResourceUrl();
                }

                // Even after the fallback both URLs can be empty; then a toast is shown and no
                // activity starts.
                if (url == null || url.isEmpty()) {
                    showToast("无此资源数据！");
                } else {
                    PadCurriculumPreviewActivity.start(getActivity(), url, resourceDetailObj.getResourceName(), false, resourceDetailObj.getResourceSource(), type);
                }
            }
        });

        // The first load shows the loading view before the request goes out.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * type true means a full reload: the page resets, the list is replaced and an empty result
     * shows the empty view. false appends and leaves the state view alone when nothing comes back.
     * The body holds only periodsCode and userId under service code "FUNCM2019159".
     */
    private void reqData(final boolean type) {
        if (type) {
            currentPage = 0;
        }
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("periodsCode", periodsCode);
        bodyMap.put("userId", FastData.getUserId());
        Disposable mdDisposable = RequestCompat.getInstance().setupParams("FUNCM2019159", bodyMap)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The null check covers a reply that arrives after onDestroyView, since
                        // ButterKnife.unbind has nulled this field by then.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                        // The body is parsed twice: org.json checks whether data is usable, then
                        // Gson maps it into the typed response. A missing svcCont throws
                        // JSONException here, which RxJava passes to the error consumer below.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject svcCont = jsonObject.getJSONObject("svcCont");
                        // Example: {"svcCont":{"data":""}} or a JSON null skips Gson entirely and
                        // lands in the else branch below, which shows the empty view on a reload.
                        if (!svcCont.isNull("data") && !"".equals(svcCont.optString("data"))) {//首先判断数据是否可用
                            Type typeOfT = new TypeToken<ApiResponse<ResourcesMaterialResponse>>() {
                            }.getType();
                            ApiResponse<ResourcesMaterialResponse> mApiResponse = GsonUtils.jsonTobean(s, typeOfT);
                            if (null != mApiResponse && null != mApiResponse.getSvcCont() && mApiResponse.getSvcCont().success()) {
                                //判断字符串是否为null
                                if (mApiResponse.getSvcCont().getData() == null || "".equals(mApiResponse.getSvcCont().getData())) {
                                    // An absent data value shows the empty view for both reloads
                                    // and load-more, without ending load-more.
                                    stateView.showEmpty();
                                } else {
                                    List<ResourceDetailObj> data = mApiResponse.getSvcCont().getData();
                                    if (data != null && data.size() != 0) {
                                        stateView.showContent();
                                        if (type)
                                            mAdapter.setNewData(data);
                                        else
                                            mAdapter.addData(data);

                                        // The service sends the period's whole list at once and
                                        // takes no page, so loading more ends here.
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        // On load-more an empty list leaves the rows already shown
                                        // and the state view as they are.
                                        if (type)
                                            stateView.showEmpty();
                                        mAdapter.loadMoreEnd();
                                    }
                                }

                            } else {
                                // With rows already shown, loadMoreFail keeps them and shows the
                                // adapter's failure footer. With none, the whole area switches to
                                // retry.
                                if (mAdapter.getData().size() > 0) {
                                    mAdapter.loadMoreFail();
                                } else {
                                    mAdapter.loadMoreEnd();
                                    stateView.showRetry();
                                }
                            }
                        } else {
                            if (type)
                                stateView.showEmpty();
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                        if (type) {
                            // A failed full reload clears the rows and notifies the adapter, so
                            // old rows from an earlier load do not remain behind the retry view.
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            stateView.showRetry();
                        } else {
                            // A failed load-more follows the same split as an unsuccessful reply:
                            // keep the rows with a fail footer, or show retry when the list is
                            // empty.
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        }
                    }
                });
        // Hands the disposable to BaseFragment.addSubscription; the request itself already started
        // on subscribe.
        addSubscription(mdDisposable);
    }


    // 接收筛选条件
    @Subscribe
    public void selfLearningMaterialLibraryEvent(SelfLearningMaterialLibraryEvent selfLearningMaterialLibraryEvent) {
        // A filter event copies its values into the fields, empties the list, shows loading and
        // reloads from the first page. The request body is still built only from periodsCode and
        // userId.
        if (selfLearningMaterialLibraryEvent != null) {
            phaseObj = selfLearningMaterialLibraryEvent.getPhaseObj();
            gradeObj = selfLearningMaterialLibraryEvent.getGradeObj();
            subjectObj = selfLearningMaterialLibraryEvent.getSubjectObj();
            sysType = selfLearningMaterialLibraryEvent.getSysType();
            textbookAttribute = selfLearningMaterialLibraryEvent.getTextbookAttribute();
            pointNodeObj = selfLearningMaterialLibraryEvent.getPointNodeObj();
            // The list is cleared before the reload so the old rows are not shown while the new
            // request is loading.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the callbacks in reqData check
        // mSwipeRefreshLayout for null.
        ButterKnife.unbind(this);
    }
}
