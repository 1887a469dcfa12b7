/*
 * Shows the current user's daily comments as a paged list grouped by date, with pull-to-refresh,
 * load-more, retry and a class and subject filter. reqData posts one page request; on reply it
 * merges the new date groups into the accumulated comments list through sort and rebuilds every
 * adapter row through commentsData. currentPage, comments and the adapter data are shared state: a
 * fresh load resets the page to 0 and clears both lists, while load-more appends. Tapping a
 * comment opens its detail and reports it read through reqIsRead, which marks the row on success.
 */
package com.jalrolix.timeep.ui.growthportfolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.timeep.ui.studentcomment.CommentDetailActivity;
import com.jalrolix.timeep.ui.studentcomment.family.ChildrenCommentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：成长档案页日常评语fragment
 */

public class DailyCommentFragment extends BaseFragment implements IEventBus{
    /**
     * Filled by DailyCommentFragment$$ViewBinder; all three fields are null again after
     * onDestroyView unbinds.
     */
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Injected into llRoot in setUpView; it switches between the loading, content, empty and retry
     * states.
     */
    private StateView stateView;
    private ChildrenCommentAdapter commentAdapter;
    private View notLoadingView;
    /**
     * Sent with every list request and replaced only by a FilterSectionEvent for position 1.
     */
    private String classId = "";
    private String subjectId = "-1";
    /**
     * Zero-based index of the next page to request. A fresh load resets it to 0, and each reply
     * that carries data raises it by one.
     */
    private int currentPage = 0;
    private int currentPageSize = 10;
    private List<CommentsSection> commentsSections;
    /**
     * Date groups gathered across all pages loaded so far; every rebuild of the rows starts from
     * this list.
     */
    private List<StudentComments> comments = new ArrayList<>();
    /**
     * Individual comments of the latest page only, used just to count whether that page was full.
     */
    private List<StudentComment> comment = new ArrayList<>();

    public static DailyCommentFragment getInstance() {
        Bundle args = new Bundle();
        DailyCommentFragment fragment = new DailyCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_comment, container, false);
        // Binding must come before setUpView, which injects the state view into llRoot and
        // configures the bound views.
        ButterKnife.bind(this, rootView);
        setUpView();
        stateView.showLoading();
        reqData(true);
        return rootView;
    }

    /**
     * 设置视图
     */
    private void setUpView() {
        stateView = StateView.inject(llRoot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        commentsSections = new ArrayList<>();
        commentAdapter = new ChildrenCommentAdapter(commentsSections);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.openLoadAnimation();
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData(true);
            }
        });
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqData(true));

        //item点击跳转详情
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A successful read reply marks the row with this comment id as read.
                CommentsSection comments = (CommentsSection) adapter.getData().get(position);
                // The comment id becomes a string here, and reqIsRead matches rows against that
                // same string form.
                reqIsRead(comments.t.getCommentId() + "", position);
                // The detail screen opens at once, without waiting for the read reply.
                CommentDetailActivity.start(getActivity(), comments.t.getCommentId());
            }
        });
    }

    /**
     * 获取数据
     *
     * @param fresh true：刷新或首次加载，false：加载更多
     */
    private void reqData(boolean fresh) {
        if (fresh) {
            currentPage = 0;
        }
        Map<Object, Object> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        param.put("relClassId", classId);
        param.put("content", "");
        param.put("studentId", FastData.getUserId());
        param.put("subjectId", subjectId);
        param.put("page", currentPage);
        param.put("pageSize", currentPageSize);

        AppRequest requst = new AppRequest(param, "FUNCM0006");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.beanToJson(requst));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(requestBody)
                .compose(SchedulersCompat.<String>applyComputationSchedulers())
                .subscribe((String value) -> {
                    // Every reply stops the refresh spinner. The null check covers a reply that
                    // arrives after onDestroyView has unbound the views.
                    if (mSwipeRefreshLayout!=null&&mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);

                    ApiResponse<ChildCommentData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ChildCommentData>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                        if (response.getSvcCont().success()) {
                            List<StudentComments> data = response.getSvcCont().getData();
                            if (data != null && data.size() > 0) {
                                //成功获取日常评语列表
                                stateView.showContent();
                                // Rebuilt from this page's groups only, skipping groups with no
                                // comment list, so its size counts just this page's comments.
                                comment.clear();
                                for (StudentComments listObj:data){
                                    if (listObj.getStudentComments() != null)
                                        comment.addAll(listObj.getStudentComments());
                                }
                                // A fresh load clears the gathered groups first, so sort finds an
                                // empty list and returns the new data unchanged.
                                if (fresh) {
                                    comments.clear();
                                    commentAdapter.getData().clear();
                                }
                                // comments now refers to the merged list, and all rows are rebuilt
                                // from it, not just the new page.
                                comments = sort(data);
                                commentAdapter.setNewData(commentsData(comments));
                                commentAdapter.loadMoreComplete();
                                // Example: a page with groups of 4 and 3 comments gives 7, which
                                // is below 10, so load-more ends. A page with exactly 10 comments
                                // keeps it open.
                                if (comment.size() < currentPageSize)
                                    commentAdapter.loadMoreEnd();
                                currentPage++;
                                // Rows can still be empty here, for example when the only group
                                // has an empty comment list and its header is then removed.
                                if (commentAdapter.getData() == null ||
                                        commentAdapter.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                            } else {
                                if (fresh) {
                                    stateView.showEmpty();
                                    comments.clear();
                                    commentAdapter.getData().clear();
                                }
                                commentAdapter.loadMoreEnd();
                            }
                        } else {
                            // A non-success reply shows the server's error text or a fallback
                            // message and ends load-more. The rows already shown stay as they are.
                            if (response.getSvcCont().getErrorInfo().length() > 0)
                                showToast(response.getSvcCont().getErrorInfo());
                            else
                                showToast("获取评语列表失败");
                            commentAdapter.loadMoreEnd();
                        }
                    } else {
                        // Only a reply without data on the first page empties the list. A later
                        // page without data just ends load-more.
                        if (currentPage == 0) {
                            stateView.showEmpty();
                            comments.clear();
                            commentAdapter.getData().clear();
                        }
                        commentAdapter.loadMoreEnd();
                    }
                }, (Throwable throwable) -> {
                    // A failed request shows the retry view even when rows are already on screen.
                    stateView.showRetry();
                    if (mSwipeRefreshLayout!=null&&mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreEnd();
                });
        addSubscription(disposable);
    }

    /*
    将已读状态回传到服务器
     */
    private void reqIsRead(String recordId, final int position) {
        // An unset user id is sent as an empty string. The comment id goes in taskId, and
        // moudleType and userType are fixed values.
        Map<String, String> param = new HashMap<>();
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("moudleType","18");
        param.put("taskId", recordId);
        param.put("userType", "1");

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // Only a success reply sets isNew to 1 on the row with this comment id in the
                    // current list and redraws the list. Errors are dropped silently.
                    if (baseResponse.success()) {
                        for (CommentsSection section : commentAdapter.getData()) {
                            if (!section.isHeader && recordId.equals(section.t.getCommentId() + "")) section.t.setIsNew(1);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }
    /**
     * Merges a new page of date groups into comments and returns the result. If comments is empty,
     * data comes back unchanged. Otherwise each existing group whose date matches an incoming
     * group gets the incoming comments appended to its own list, and incoming groups with no
     * matching date are added at the end. Example: existing A and B with incoming B and C gives A,
     * B (grown) and C. The returned list is comments itself, so the existing groups are changed in
     * place.
     */
    private List<StudentComments> sort(List<StudentComments> data){
        if (comments!=null &&comments.size()>0){
            for (int i = 0; i<comments.size(); i++){
                String year=comments.get(i).getDate();
                for (StudentComments stu2:data){
                    String  year2=stu2.getDate();
                    if (year.equals(year2) && stu2.getStudentComments() != null){
                        comments.get(i).getStudentComments().addAll(stu2.getStudentComments());
                    }
                }
            }
            // Unmatched groups are collected here and added after the scan, so comments is not
            // modified while it is being iterated.
            List<StudentComments> added = new ArrayList<>();
            for (StudentComments stu2:data){
                boolean found = false;
                for (StudentComments stu:comments){
                    if (stu.getDate().equals(stu2.getDate())){
                        found = true;
                    }
                }
                if (!found){
                    added.add(stu2);
                }
            }
            comments.addAll(added);
            data=comments;
        }
        return data;
    }


    /**
     * Turns date groups into adapter rows: a header row for each date, followed by one row for
     * each comment. The reversed comparator orders the groups by date string, highest first. If
     * two groups share a date, only the last one is kept, and a group with a null comment list
     * gets no rows. Null input returns null.
     */
    private List<CommentsSection> commentsData(List<StudentComments> data) {
        if (data == null)
            return null;

        Map<String, StudentComments> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });

        List<CommentsSection> commentsSections = new ArrayList<>();
        for (StudentComments obj : data) {
            map.put(obj.getDate(), obj);
        }

        Set<String> keySet = map.keySet();
        for (Iterator<String> iter = keySet.iterator(); iter.hasNext(); ) {
            String key = iter.next();
            if (map.get(key).getStudentComments() != null) {
                CommentsSection commentsSection = new CommentsSection(true, map.get(key).getDate());
                commentsSections.add(commentsSection);
                for (StudentComment obj : map.get(key).getStudentComments()) {
                    CommentsSection commentsSection1 = new CommentsSection(obj);
                    commentsSections.add(commentsSection1);
                }
            }
        }
        if (commentsSections.size() > 0) {
            // Drops the first row, the header of the top group, so that group shows its comments
            // without a header. Example: groups X and Y with two comments each give header X, x1,
            // x2, header Y, y1, y2, and after the removal x1, x2, header Y, y1, y2.
            commentsSections.remove(0);
        }
        return commentsSections;
    }

    /*
    筛选后重新请求
     */
    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event){
        // Only events for position 1 are handled. The new class and subject filters replace the
        // old ones, and the list reloads fresh from page 0.
        if (event.getPosition() == 1) {
            classId = event.getClassId();
            subjectId=event.getSubjectId();
            reqData(true);
        }
    }
    @Override
    public void onDestroyView() {
        // Unbinding nulls the three bound view fields, which is why the reply handlers check
        // mSwipeRefreshLayout for null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
