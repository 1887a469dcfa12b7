/*
 * Shows a paged, filterable list of learning resources fetched from a remote service, with
 * pull-to-refresh, load-more and a loading/empty/retry overlay. onCreateView binds the views and
 * calls initView, which wires the listeners and starts the first load. reqData is the one path
 * that fetches a page, and each listener calls it. It builds the filter parameters from the
 * fields, sends the request, and either replaces or appends the adapter data while advancing
 * currentPage. An event-bus handler replaces all filter fields, cancels any running request,
 * empties the list and reloads from page zero.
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
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.support.events.SelfLearningMaterialLibraryEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.MaterialLibraryAdapter;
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

public class MaterialLibraryFragment extends BaseFragment implements IEventBus{

    @Bind(R.id.flRoot)
    FrameLayout flRoot;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private MaterialLibraryAdapter mAdapter;

    private StateView stateView;

    /**
     * Zero-based page index sent as pageNum. It is reset to 0 on refresh and goes up only after a
     * full page of 10 arrives, so a short or failed page is fetched again on the next load-more.
     */
    private int currentPage=0;

    /**
     * The filter fields stay null until the first filter event. Null phase, grade and subject go
     * out as empty strings, while a null textbook version or unit node leaves its keys out
     * entirely.
     */
    private PhaseObj phaseObj ;
    private GradeObj gradeObj ;
    private SubjectObj subjectObj ;
    /**
     * Starts as "" rather than null, so the first request still sends sysType but adds no version
     * or unit keys.
     */
    private String sysType = "" ;
    private TextbookAttribute textbookAttribute ;// 教材版本对象
    private PointNodeObj pointNodeObj;

    /**
     * The latest request, kept so the filter event can dispose it and a reply for the old filters
     * cannot fill the list after it was cleared.
     */
    private Disposable reqDisposable;

    public static MaterialLibraryFragment newInstance(){
        Bundle args = new Bundle();
        MaterialLibraryFragment fragment = new MaterialLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material_library, container,false);
        // Must run before initView, which dereferences flRoot, the refresh layout and the recycler
        // view.
        ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView(){
        // The overlay is attached to flRoot, and later calls toggle it between loading, content,
        // empty and retry.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MaterialLibraryAdapter(R.layout.item_material_library, new ArrayList<ResourcesObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });

        // Fires as the list nears its end and asks for page currentPage without resetting it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        },mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is looked up by adapter position and passed to the detail screen.
                ResourcesObj obj = (ResourcesObj)adapter.getItem(position);
                PadMaterialLibraryDetailActivity.start(getActivity(),obj);
            }
        });

        stateView.showLoading();
        reqData(true);

    }

    /**
     * With refresh true, it fetches page 0 and replaces the rows. With false, it fetches
     * currentPage and appends. Both outcomes also settle the refresh spinner and the load-more
     * footer.
     */
    private void reqData(final boolean refresh){
        if(refresh){
            currentPage=0;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId",FastData.getUserId());
        params.put("pageNum",currentPage);
        // Ten per page: the size checks in the success callback rely on this value.
        params.put("pageSize",10);
        if(phaseObj != null)
            params.put("sectionId",phaseObj.getPhaseId());
        else
            params.put("sectionId", "");

        if(gradeObj != null){
            params.put("gradeId",gradeObj.getGradeId());
        }else{
            params.put("gradeId", "");
        }

        if(subjectObj != null){
            params.put("subjectId",subjectObj.getSubjectId());
        }else{
            params.put("subjectId", "");
        }

        // With sysType "1", versionId and the unit keys are added. With "2", only the unit keys
        // are added. Any other non-null value sends sysType alone.
        if(sysType != null){
            if("1".equals(sysType)){
                if(textbookAttribute != null){
                    params.put("versionId",textbookAttribute.getVersionId());
                }
                if(pointNodeObj != null){
                    params.put("attributeId_unitCodes",pointNodeObj.getId());
                    params.put("unitName",pointNodeObj.getTitle());
                }
            }else if("2".equals(sysType)){
                if(pointNodeObj != null){
                    params.put("attributeId_unitCodes",pointNodeObj.getId());
                    params.put("unitName",pointNodeObj.getTitle());
                }
            }
            params.put("sysType",sysType);
        }
        params.put("resourceName","");
        params.put("resourceTypeId","");

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019001",params).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Null-checked because the fragment's views may already be unbound when the reply
                // arrives.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Type typeOfT = new TypeToken<ApiResponse<ResourcesObjResponse>>() {}.getType();
                ApiResponse<ResourcesObjResponse> response = GsonUtils.jsonTobean(s,typeOfT);
                if(response != null && response.getSvcCont() != null && response.getSvcCont().success()){

                    List<ResourcesObj> data = response.getSvcCont().getData();

                    // An empty page on refresh shows the empty state. On load-more it just ends
                    // paging, and the rows already shown remain.
                    if(data == null || data.size() == 0){
                        if(refresh)
                            stateView.showEmpty();
                        mAdapter.loadMoreEnd();
                    }else{
                        stateView.showContent();
                        if(refresh)
                            mAdapter.setNewData(data);
                        else
                            mAdapter.addData(data);

                        // Example: 10 items arrive, so the footer resets and currentPage moves
                        // from 0 to 1. If 7 arrive, paging ends and currentPage stays where it
                        // was.
                        if(data.size() < 10){
                            mAdapter.loadMoreEnd();
                        }else{
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        }
                    }
                }else{
                    // For a non-success reply, existing rows are kept and the footer shows a
                    // failure. With no rows, the overlay asks for a retry instead.
                    if(mAdapter.getData().size() > 0){
                        mAdapter.loadMoreFail();
                    }else{// 第一页加载失败，显示重试提示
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
                // A network error on refresh always discards the current rows before showing
                // retry. On load-more it keeps them unless there are none.
                if(refresh){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    stateView.showRetry();
                }else
                if(mAdapter.getData().size() > 0){
                    mAdapter.loadMoreFail();
                }else{// 第一页加载失败，显示重试提示
                    mAdapter.loadMoreEnd();
                    stateView.showRetry();
                }
            }
        });

        addSubscription(disposable);
        // The request is registered with the base fragment and also remembered for cancellation by
        // the filter event.
        reqDisposable = disposable;
    }

    @Subscribe
    public void selfLearningMaterialLibraryEvent(SelfLearningMaterialLibraryEvent event){
        if(event != null){
            // All six filters are overwritten together, so a filter the event leaves null is
            // dropped from the next request.
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            sysType = event.getSysType();
            textbookAttribute = event.getTextbookAttribute();
            pointNodeObj = event.getPointNodeObj();

            if(reqDisposable != null && !reqDisposable.isDisposed()){
                reqDisposable.dispose();
            }

            // The old rows are cleared at once so results for the previous filters are not visible
            // while the new page loads.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so later callbacks must not assume the views exist.
        ButterKnife.unbind(this);
    }
}
