/*
 * Shows the teaching materials for one period code as a grid, and opens a tapped item in a preview
 * activity. getInstance stores the code in the fragment arguments. onCreateView binds the views
 * and calls initView, which reads the code back, sets up the state view, grid and adapter, and
 * starts the first request. reqData sends the code and the current user id under one service code.
 * It checks the raw JSON and then the parsed response, and switches the state view between
 * loading, empty, retry and content.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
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

import org.json.JSONObject;

/**
 * 教学资料列表
 */

public class PadCurriculumMaterialFragment extends BaseFragment {
    private int currentPage = 0;

    private String sysType = "";
    //周期Code
    private String periodsCode;

    @Bind(R.id.swl_curriculum_material)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.curriculum_material_root)
    FrameLayout flRoot;
    @Bind(R.id.rc_curriculum_material)
    RecyclerView mRecyclerView;

    private StateView stateView;

    private PadCurriculumMaterialAdapter mAdapter;

    //年级
    private GradeObj gradeObj;

    //学科
    private SubjectObj subjectObj;

    //教材对象
    private TextbookAttribute textbookAttribute;

    //学段
    private PhaseObj phaseObj;

    //当前Tag值
    private int tabIndex = 2;

    private PointNodeObj pointNodeObj;

    /**
     * The code travels in the arguments bundle rather than a constructor, so initView reads it
     * back from there.
     */
    public static PadCurriculumMaterialFragment getInstance(String periodsCode) {
        PadCurriculumMaterialFragment fragment = new PadCurriculumMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_curriculum_material, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }

        // Runs after ButterKnife.bind in onCreateView, because flRoot is null until then. The
        // loading, empty, retry and content states are drawn over this root.
        stateView = StateView.inject(flRoot);
        // Retry puts the view back into loading and asks for a clean reload, which resets the page
        // counter.
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData(true);
        });

        // A vertical grid of five columns: twelve items fill two full rows and two cells of a
        // third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));

        // Starts with an empty list of capacity 30; rows arrive later through setNewData.
        mAdapter = new PadCurriculumMaterialAdapter(R.layout.item_material_course_pad, new ArrayList<ResourceDetailObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                ResourceDetailObj resourceDetail = (ResourceDetailObj) adapter.getItem(position);
                // The file type always comes from the resource URL, even when the preview URL is
                // the one opened.
                String fileType = FileUtils.getFileType(resourceDetail.getResourceUrl());
                String filePath = "";

                // 类型2、3优先使用预览地址，没有时退回资源地址
                if ("3".equals(resourceDetail.getResourceType()) || "2".equals(resourceDetail.getResourceType())){
                    filePath = resourceDetail.getResourcePreviewUrl();
                    if (TextUtils.isEmpty(filePath)){
                        filePath = resourceDetail.getResourceUrl();
                    }
                }else {
                    filePath = resourceDetail.getResourceUrl();
                }

                // Example: type "2" with an empty preview URL and an empty resource URL gives an
                // empty path, so a toast is shown instead of opening the preview.
                if (TextUtils.isEmpty(filePath)){
                    showToast("无此资源数据！");
                }else {
                    PadCurriculumPreviewActivity.start(getActivity(), filePath, resourceDetail.getResourceName(), true,
                            resourceDetail.getResourceSource(), fileType);
                }
            }
        });

        // Loading is shown before the request, so one of the response paths replaces it with
        // content, empty or retry.
        stateView.showLoading();

        reqData(true);
    }

    private void reqData(final boolean clean) {
        // The params never carry a page, so every call fetches the whole list for the period code
        // and user.
        if (clean) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodsCode);
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019159", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The raw JSON is checked before Gson parsing. A null or empty "data"
                        // shows the empty state. A missing "svcCont" throws here and goes to the
                        // error consumer.
                        JSONObject jsons = new JSONObject(response);
                        JSONObject jsonSvcCont = jsons.getJSONObject("svcCont");
                        if (jsonSvcCont.isNull("data") || "".equals(jsonSvcCont.optString("data"))){
                            stateView.showEmpty();
                            return;
                        }

                        Type type = new TypeToken<ApiResponse<ResourcesMaterialResponse>>() {}.getType();
                        final ApiResponse<ResourcesMaterialResponse> listApiResponse = GsonUtils.jsonTobean(response, type);
                        // An unparsable or unsuccessful response keeps any rows already shown and
                        // marks load-more as failed. With no rows, it ends load-more and offers
                        // retry.
                        if (listApiResponse == null || listApiResponse.getSvcCont() == null || !listApiResponse.getSvcCont().success()) {
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreFail(); // 加载失败
                            } else {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                            return;
                        }


                        List<ResourceDetailObj> list = listApiResponse.getSvcCont().getData();
                        // 成功的话

                        if (list == null || "".equals(list) || list.size() == 0){

                            // An empty list shows the empty state only on a clean request;
                            // otherwise the current rows stay and load-more just ends.
                            if (clean){
                                stateView.showEmpty();
                            }
                            mAdapter.loadMoreEnd();
                            return;
                        }

                        stateView.showContent();

                        // 设置数据
                        mAdapter.setNewData(list);
                        // setNewData replaces all rows. Load-more is then ended because the whole
                        // list comes in one response.
                        mAdapter.loadMoreEnd();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Receives network errors and the JSON exceptions thrown in the success
                        // consumer, and splits on existing rows the same way as an unsuccessful
                        // response.
                        if (mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreFail(); // 加载失败
                        } else {
                            mAdapter.loadMoreEnd();
                            stateView.showRetry();
                        }
                    }
                });

        addSubscription(disposable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by the ViewBinder once the fragment's view is gone.
        ButterKnife.unbind(this);
    }
}
