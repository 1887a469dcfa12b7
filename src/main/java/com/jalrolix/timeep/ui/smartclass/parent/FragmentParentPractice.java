/*
 * Loads the practice questions of one course for the current user and lists them, one row per
 * question with two pictures. The course id travels in the fragment arguments and is read back
 * when the view is built. requestData runs once then and again on each pull-to-refresh. Each run
 * switches the StateView through loading and then content, empty or retry, and stops the refresh
 * spinner.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.PracticeObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The practice questions of one smart-class course with the child's and the correct answer (page 1 of the detail).
 */
public class FragmentParentPractice extends BaseFragment {
    /**
     * Read from the arguments in onCreateView and sent with every request.
     */
    private String courseId;
    private StateView stateView;
    private SwipeRefreshLayout srlLayout;
    private PracticeAdapter adapter;

    /**
     * The course id goes into the arguments bundle, which the framework keeps when it recreates
     * the fragment, rather than into a field.
     */
    public static FragmentParentPractice getInstance(String courseId) {
        FragmentParentPractice fragment = new FragmentParentPractice();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart, container, false);
        courseId = getArguments().getString("courseId");
        // StateView overlays rl_content and swaps between the loading, content, empty and retry
        // views.
        stateView = StateView.inject((RelativeLayout) view.findViewById(R.id.rl_content));
        srlLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; setNewData later replaces the whole list with each successful response.
        adapter = new PracticeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // A pull-to-refresh repeats the first request in full, replacing the rows rather than
        // appending to them.
        srlLayout.setOnRefreshListener(this::requestData);
        requestData();
        return view;
    }

    private void requestData() {
        // Loading is shown on every call, including refreshes, so old rows are covered until the
        // response arrives.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("courseId", courseId);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.SMART_PRACTICE_LIST, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    // Both the success and the error paths stop the spinner; otherwise a pull
                    // would leave it spinning.
                    srlLayout.setRefreshing(false);
                    BaseHttpResponse<PracticeResponse> model = GsonUtils.jsonTobean(json,
                            new TypeToken<BaseHttpResponse<PracticeResponse>>() {
                            }.getType());
                    // A null service body, a failed result, or a null or empty data list all end
                    // in the empty view. Only a successful, non-empty list is shown.
                    if (model.getSvcCont() != null && model.getSvcCont().success()
                            && model.getSvcCont().data != null && model.getSvcCont().data.size() > 0) {
                        stateView.showContent();
                        adapter.setNewData(model.getSvcCont().data);
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    srlLayout.setRefreshing(false);
                    stateView.showRetry();
                });
        // The disposable is handed to the base fragment's subscription list rather than kept here.
        addSubscription(disposable);
    }

    /**
     * One row per practice question: the child's answer picture and the correct answer picture.
     */
    static class PracticeAdapter extends BaseQuickAdapter<PracticeObj, BaseViewHolder> {
        /**
         * Row layout is fixed here; the list starts with whatever the caller passes.
         */
        PracticeAdapter(List<PracticeObj> data) {
            super(R.layout.item_parent_practice_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeObj item) {
            // Labels the row with its 1-based position, so the first row, at layout position 0,
            // reads as question 1.
            helper.setText(R.id.tv_question_type, "第" + (helper.getLayoutPosition() + 1) + "题");
            ImageView student = helper.getView(R.id.img_student);
            ImageView correct = helper.getView(R.id.img_correct);
            // Both images carry the row's PracticeObj under tag_obj, so code holding only the
            // image view can reach the question it shows.
            student.setTag(R.string.tag_obj, item);
            correct.setTag(R.string.tag_obj, item);
            // Glide loads the child's answer and the correct answer into their own image views,
            // keyed by each item's picture paths.
            Glide.with(mContext).load(item.getStudentAnswer()).into(student);
            Glide.with(mContext).load(item.getQuestionCorrectAnswer()).into(correct);
        }
    }

    /**
     * The svcCont body of the practice response: success() comes from BaseResponse, and Gson fills
     * data from the JSON field of that name.
     */
    static class PracticeResponse extends BaseResponse {
        List<PracticeObj> data;
    }
}
