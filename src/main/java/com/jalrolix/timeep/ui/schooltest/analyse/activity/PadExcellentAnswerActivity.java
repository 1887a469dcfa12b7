/*
 * Lists a paper's excellent answers and shows the selected entry's answers in a fragment beside
 * the list. start passes three ids. onCreate binds the views, builds an empty list, shows a
 * loading state and calls reqData. reqData posts the ids and the user id to one of two API codes,
 * parses the JSON reply with Gson, fills the adapter and shows the first entry. showContent keeps
 * one fragment per list position in fl_container, tagged with that position, and switches between
 * them by hiding the current one and showing or adding the next. The StateView switches between
 * loading, content, empty and retry, and retry sends the request again.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.schooltest.analyse.adapter.PadExcellentStudentAdapter;
import com.jalrolix.timeep.ui.schooltest.analyse.fragment.PadExcellentStudentAnswerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ExcellentAnswerBean;
import com.library.model.entity.ExcellentAnswerObj;
import com.library.model.response.ExcellentAnswerListResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 优秀答案的list UI
 */
public class PadExcellentAnswerActivity extends BaseActivity {
    /**
     * These ids are read from the intent extras that start puts in. An empty or null classJobId
     * selects the other API code in reqData.
     */
    private String paperId, paperLibId,classJobId;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created only after initView, over flRootView.
     */
    private StateView stateView;

    private PadExcellentStudentAdapter mAdapter;
    /**
     * The fragment now visible in fl_container, or null before the first showContent. showContent
     * hides it before it shows another fragment.
     */
    private BaseFragment currentFragment;

    public static void start(Context context, String paperId, String paperLibId,String classJobId) {
        Intent intent = new Intent(context, PadExcellentAnswerActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("classJobId", classJobId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_excellent_answer);
        ButterKnife.bind(this);
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        classJobId = getIntent().getExtras().getString("classJobId");
        initHead();
        titletext.setText("优秀答案");
        initView();
        stateView = StateView.inject(flRootView);
        // Retry first shows loading again, then sends the same request.
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();

        reqData();
    }

    private void initView() {
        // Starts with an empty list; a successful reply replaces it through setNewData.
        mAdapter = new PadExcellentStudentAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //刷新ui
                int previousPosition = mAdapter.getSelectPosition();
                // Only the old and new rows are redrawn; moving from row 2 to row 5 rebinds just
                // those two.
                mAdapter.setSelectPosition(i);
                mAdapter.notifyItemChanged(previousPosition);
                mAdapter.notifyItemChanged(i);

                // Shows the answers of the tapped entry; index i must fall within the loaded data.
                showContent(i,mAdapter.getData().get(i).getAnswer());
            }
        });
    }


    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        // Without a class job id the request uses this default code; with a non-empty id the id is
        // added and the code is switched.
        String api = "FUNCM2019122";
        if (!TextUtils.isEmpty(classJobId)){
            params.put("classJobId", classJobId);
            api = "FUNCM2019123";
        }
        params.put("userId", FastData.getUserId());

        // The request is built from the API code and the parameter map, and the Disposable is
        // handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams(api, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // build the nested ExcellentAnswerListResponse inside ApiResponse.
                    Type type = new TypeToken<ApiResponse<ExcellentAnswerListResponse>>() {
                    }.getType();
                    ApiResponse<ExcellentAnswerListResponse> response = GsonUtils.jsonTobean(s, type);
                    // There are three outcomes. Success with at least one entry shows the content
                    // and the first entry's answers. Success with null or empty data shows the
                    // empty state. A failure flag shows retry.
                    if (response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            // The data is set before showContent(0, …), so the list and the first
                            // fragment come from the same reply.
                            mAdapter.setNewData(response.getSvcCont().getData());
                            //默认显示第一个
                            showContent(0,response.getSvcCont().getData().get(0).getAnswer());
                        }else{
                            stateView.showEmpty();
                        }
                    }else{
                        stateView.showRetry();
                    }
                }, throwable -> {
                    // Any error delivered by the request stream also falls back to the retry
                    // state.
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * 尝试获取现有的fragment，如果有就hide需要hide的fragment，如果没有就添加到fl_container
     */
    private void showContent(int pos, ArrayList<ExcellentAnswerObj> mCheckedObjList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The tag is the position as a string, so row 3 is tagged "3". A fragment found by its tag
        // is reused with its state intact instead of being rebuilt.
        BaseFragment needshow = (BaseFragment) fragmentManager.findFragmentByTag(pos + "");
        if (needshow == null) {
            needshow = getFragment(mCheckedObjList);
        }
        // When the requested fragment is already the current one, nothing is changed, so tapping
        // the visible row again does no work.
        if (currentFragment == null || !currentFragment.equals(needshow)) {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            if (null != needshow) {
                if (needshow.isAdded()) {
                    transaction.show(needshow);
                } else {
                    // Adding with the position tag lets later calls find this fragment by that tag
                    // instead of creating a new one.
                    transaction.add(R.id.fl_container, needshow, pos + "");
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // is saved, so the change may be lost if the state is later restored.
                transaction.commitAllowingStateLoss();
                // currentFragment moves only when a transaction was committed.
                currentFragment = needshow;
            }
        }
    }

    private BaseFragment getFragment(ArrayList<ExcellentAnswerObj> mCheckedObjList) {
        // Every new fragment gets the answer list of the entry it represents.
        return PadExcellentStudentAnswerFragment.getInstance(mCheckedObjList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
