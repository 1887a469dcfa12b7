/*
 * Shows one course's name and its periods, chosen by the two codes passed in the Intent. The
 * detail is requested again on every resume. The response is kept in detailObj, and the period
 * list fills the adapter. A tap hands detailObj and the tapped position to the learning screen.
 * Utils.isPad2 chooses both the adapter and, on each tap, the pad or phone learning screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.FragmentStudyAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.FragmentStudyPhoneAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.FlippedDetailObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * One course of the flipped classroom: its name and its periods (课时) with the time studied.
 * Tapping a period opens it for study.
 */
public class MFCDetailActivity extends BaseActivity {

    private StateView stateView;
    private TextView tv_course_name;
    /**
     * Chosen once in onCreate between the pad and phone adapters, which share one item layout.
     */
    private BaseQuickAdapter<FlippedDetailObj.PeriodUsersBean, ?> adapter;
    /**
     * Last successful response. The click handler passes it on whole, so its period list must be
     * the same list the adapter shows.
     */
    private FlippedDetailObj detailObj;
    private String userCourseJobCode;
    private String courseCode;

    public static void start(Context context, String userCourseJobCode, String courseCode) {
        Intent intent = new Intent(context, MFCDetailActivity.class);
        intent.putExtra("userCourseJobCode", userCourseJobCode);
        intent.putExtra("courseCode", courseCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfc_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        userCourseJobCode = getIntent().getStringExtra("userCourseJobCode");
        courseCode = getIntent().getStringExtra("courseCode");
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (Utils.isPad2(activity)) {
            adapter = new FragmentStudyAdapter(R.layout.item_mfc_detail_period, new ArrayList<>());
        } else {
            adapter = new FragmentStudyPhoneAdapter(R.layout.item_mfc_detail_period, new ArrayList<>());
        }
        // The position indexes detailObj's period list, which is the adapter's data. A tap before
        // the first successful load would pass a null detailObj.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (Utils.isPad2(activity)) {
                PadCurriculumLearnActivity.start(mContext, detailObj, position);
            } else {
                CurriculumLearnActivity.start(mContext, detailObj, position);
            }
        });
        recyclerView.setAdapter(adapter);
        stateView = StateView.inject((FrameLayout) findViewById(R.id.fl_root));
        // Retry reruns the same request that onResume makes.
        stateView.setOnRetryClickListener(this::requestData);
    }

    @Override
    protected void onResume() {
        // There is no request in onCreate, so the first load also comes from here.
        super.onResume();
        // the times studied change while a period is open
        requestData();
    }

    private void requestData() {
        // Loading is shown on every call, including each return from a period.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("userCourseJobCode", userCourseJobCode);
        params.put("courseCode", courseCode);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.PAD_FLIPPED_DETAIL, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<FlippedDataResponse<FlippedDetailObj>>>() {
                    }.getType();
                    BaseHttpResponse<FlippedDataResponse<FlippedDetailObj>> response = GsonUtils.jsonTobean(s, type);
                    // A null or unsuccessful response or null data shows retry, the same as a
                    // network error.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()
                            || response.getSvcCont().getData() == null) {
                        stateView.showRetry();
                        return;
                    }
                    detailObj = response.getSvcCont().getData();
                    // The course name is set even when the period list turns out empty.
                    tv_course_name.setText(detailObj.getCourseName());
                    if (detailObj.getPeriodUsers() == null || detailObj.getPeriodUsers().isEmpty()) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                        // setNewData replaces the adapter's list with the response's list.
                        adapter.setNewData(detailObj.getPeriodUsers());
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }
}
