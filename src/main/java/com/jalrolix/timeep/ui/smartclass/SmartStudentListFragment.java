/*
 * Loads and lists one class's entries through the "FUNCM0037" request, with pull-to-refresh and a
 * tap that opens a detail screen. getInstance stores four strings in the arguments bundle, and
 * onCreate reads them back. onCreateView binds the views, creates the state view and adapter,
 * wires the listeners and issues the first request. requestData shows loading and sends the class
 * id and user id. It parses the JSON reply with Gson and either fills the adapter or shows the
 * empty state; a failed request also shows the empty state.
 */
package com.jalrolix.timeep.ui.smartclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.response.SmartListResponse;
import com.jalrolix.timeep.ui.smartclass.parent.SmartParentDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.SmartListObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmartStudentListFragment extends BaseFragment {


    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout srlLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created empty in onCreateView; each successful non-empty reply replaces its whole list.
     */
    private SmartAdapter adapter;
    private StateView stateView;
    private String userId;
    private String classId;
    private String subjectName;
    private String searchKey;


    public static SmartStudentListFragment getInstance(String userId, String classId, String subjectName, String searchKey) {

        SmartStudentListFragment fragment = new SmartStudentListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("classId", classId);
        args.putString("subjectName", subjectName);
        args.putString("searchKey", searchKey);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without getInstance there are no arguments, so the fields stay null and requestData
        // sends a null classId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            classId = bundle.getString("classId");
            subjectName = bundle.getString("subjectName");
            searchKey = bundle.getString("searchKey");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_smart, container, false);
        ButterKnife.bind(this, view);

        //初始化View
        stateView = StateView.inject(rlContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //适配器加载数据
        adapter = new SmartAdapter(R.layout.item_list_smart_detail, new ArrayList<SmartListObj>(), true);
        recyclerView.setAdapter(adapter);

        // Both steps rely on stateView and adapter being created above; requestData starts with
        // stateView.showLoading.
        setupListener();
        requestData();
        return view;
    }

    /**
     * Pull-to-refresh reruns the full request, which replaces the list rather than appending to
     * it.
     */
    private void setupListener() {
        //刷新
        srlLayout.setOnRefreshListener(() -> requestData());

        //item点击监听
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, and the tapped item's
                // course id and name open the detail screen.
                SmartListObj smartListObj = (SmartListObj) adapter.getData().get(position);
                SmartParentDetailActivity.start(getActivity(), smartListObj.getCourseId(), smartListObj.getCourseName());
            }
        });
    }

    private void requestData() {
        // Loading is shown on every call, refreshes included, until a reply or an error replaces
        // it.
        stateView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // An empty user id is sent as 0. Any other value must parse as an int, or Integer.valueOf
        // throws NumberFormatException before the request is built.
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? 0 : Integer.valueOf(FastData.getUserId()));
        params.put("classId", classId);
        params.put("subject", "");
        params.put("lessonName", "");
        params.put("type", 5);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0037", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {

                        //隐藏加载动画
                        if (srlLayout != null) {
                            // srlLayout is nulled in onDestroyView, and the reply can arrive after
                            // that.
                            srlLayout.setRefreshing(false);
                        }

                        //解析数据并调用，通显示数据
                        Type type = new TypeToken<BaseHttpResponse<SmartListResponse>>() {
                        }.getType();
                        BaseHttpResponse<SmartListResponse> model = GsonUtils.jsonTobean(json, type);
                        // A successful reply with an empty list is handled like a failure and
                        // shows the empty state.
                        if (model.getSvcCont().success() && model.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            adapter.setNewData(model.getSvcCont().getData());
                        } else {
                            //为空的时候，通知显示空数据
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        //异常的时候，显示空数据
                        stateView.showEmpty();

                        //异常的时候，隐藏加载动画
                        if (srlLayout != null) {
                            srlLayout.setRefreshing(false);
                        }
                    }
                });
        // The subscription is handed to the base fragment's addSubscription.
        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rlContent, srlLayout and recyclerView once the view is destroyed.
        ButterKnife.unbind(this);
    }


}
