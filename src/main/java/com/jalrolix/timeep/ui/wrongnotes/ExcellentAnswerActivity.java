/*
 * Shows the excellent answers for one paper: a list of students, plus a container that shows the
 * answers of the selected student. onCreate reads the ids from the Intent, sets up the list and a
 * retrying state view, and then calls reqData. reqData loads the students and shows the first
 * student's answers. Clicking a student moves the highlight and swaps the answer fragment through
 * showContent, which keeps one fragment per student index and hides the others.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 优秀解答
 */
public class ExcellentAnswerActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseFragment currentFragment;
    private StateView stateView;
    private String paperId;
    private String paperLibId;

    private ExcellentStudentAdapter mAdapter;
    private String classJobId; //作业id
    /**
     * Puts three string extras that onCreate reads back. A null or empty classJobId makes reqData
     * use the request that has no class-job parameter.
     */
    public static void start(Context context, String paperId, String paperLibId,String classJobId) {
        Intent intent = new Intent(context, ExcellentAnswerActivity.class);
        intent.putExtra("paperId",paperId);
        intent.putExtra("paperLibId",paperLibId);
        intent.putExtra("classJobId",classJobId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_answer);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // getExtras is dereferenced directly, so the activity must be launched with extras such as
        // the ones start puts.
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        classJobId = getIntent().getExtras().getString("classJobId");
        initView();

        // The state view is created before reqData runs because both the request callbacks and the
        // retry listener report through it.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
    }
    private void initView() {
        mAdapter = new ExcellentStudentAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small)
                .build());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old selection is saved first so that both rows get rebound. Selecting row 2
                // while row 0 is selected redraws rows 0 and 2, which clears one highlight and
                // sets the other.
                int tempPosition = mAdapter.getSelectPosition();
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(tempPosition);
                mAdapter.notifyItemChanged(position);
                // The cast requires the student's answer list to be an ArrayList at runtime.
                showContent(position, (ArrayList<ExcellentAnswerObj>) mAdapter.getData().get(position).getAnswer());
            }
        });
    }



    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("paperId",paperId);
        params.put("paperLibId",paperLibId);
        String serviceCode = "FUNCM2019122";
        // A non-empty classJobId switches to the second service code and adds classJobId as a
        // parameter. Otherwise only the two paper ids and the user id are sent.
        if(!TextUtils.isEmpty(classJobId)){
            serviceCode = "FUNCM2019123";
            params.put("classJobId",classJobId);
        }
        params.put("userId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams(serviceCode, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The TypeToken keeps the full generic type so that Gson can build the nested
                    // ExcellentAnswerListResponse.
                    Type typeOfT = new TypeToken<ApiResponse<ExcellentAnswerListResponse>>() {
                    }.getType();
                    ApiResponse<ExcellentAnswerListResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                    if (response.getSvcCont().success()) {

                        // A successful reply with no students shows the empty state. A failed
                        // reply or a request error shows retry, and the retry listener calls
                        // reqData again.
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getSvcCont().getData());
                            // Showing index 0 here matches the adapter's initial selectPosition of
                            // 0.
                            showContent(0, (ArrayList<ExcellentAnswerObj>) response.getSvcCont().getData().get(0).getAnswer());
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                }, throwable -> {
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * fragment切换实现
     *
     * @param index
     */
    private void showContent(int index, ArrayList<ExcellentAnswerObj> answer) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged with the student index. Revisiting an index reuses the fragment
        // added earlier, so the answers passed in are then ignored.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(answer);
        }
        // Nothing is committed when the requested fragment is already the current one, so clicking
        // the selected student again starts no transaction.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index + "");
                }
                // commitAllowingStateLoss lets the switch go ahead even after the activity state
                // has been saved. The cost is that the change can be lost if that saved state is
                // restored.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }
    private BaseFragment getFragment(ArrayList<ExcellentAnswerObj> answer) {
        return ExcellentStudentAnswerFragment.getInstance(answer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }
}
