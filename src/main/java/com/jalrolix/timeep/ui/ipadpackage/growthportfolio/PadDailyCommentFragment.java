/*
 * Shows a paged, date-grouped list of comments in a three-column grid, with pull-to-refresh,
 * load-more, retry and a filter event that swaps the class and subject. Every load goes through
 * reqData: a fresh load resets the page to zero, sort merges each page's date groups into the
 * accumulated comments list, and commentsData turns that list into header and item sections for
 * the adapter. currentPage advances only after a page with data, so empty or failed loads leave it
 * in place. Tapping an item opens its detail and asks the server to mark it read, flagging the row
 * when the reply succeeds.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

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
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.timeep.ui.ipadpackage.adapter.PadChildrenCommentAdapter;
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

public class PadDailyCommentFragment extends BaseFragment implements IEventBus {

    private PadChildrenCommentAdapter commentAdapter;
    private View notLoadingView;
    private StateView stateView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_root)
    FrameLayout llRoot;

    private List<CommentsSection> commentsSections;
    private String classId = "";
    /**
     * Filter values sent with every request; a FilterSectionEvent for this fragment replaces both
     * before a fresh reload.
     */
    private String subjectId = "-1";
    //当前页数
    private int currentPage = 0;
    //获取数据的条数
    private int currentPageSize = 10;

    public static PadDailyCommentFragment getInstance() {
        Bundle args = new Bundle();
        PadDailyCommentFragment fragment = new PadDailyCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_comment_pad, container, false);
        ButterKnife.bind(this, rootView);
        setUpView();
        // The loading state is shown before the first request; reqData's callbacks later switch it
        // to content, empty or retry.
        stateView.showLoading();
        reqData(true);
        return rootView;
    }

    private void setUpView() {
        stateView = StateView.inject(llRoot);
        // Three columns per row; the adapter starts on commentsSections, which setNewData later
        // replaces.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        commentsSections = new ArrayList<>();
        commentAdapter = new PadChildrenCommentAdapter(commentsSections);
        mRecyclerView.setAdapter(commentAdapter);

        commentAdapter.openLoadAnimation();
        // Load-more calls reqData(false), which keeps currentPage and the accumulated comments.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        });

        // Retry, pull-to-refresh and filter changes all restart from page zero.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() ->
                reqData(true));
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current section list, so the item is read from
                // there rather than from comments; the read request and the detail screen start
                // together, and the read flag is set only once the reply succeeds.
                CommentsSection comments = (CommentsSection) adapter.getData().get(position);
                reqIsRead("" + comments.t.getCommentId(), position);
                PadCommentDetailActivity.start(getActivity(), comments.t.getCommentId());
            }
        });
    }

    /**
     * Date groups gathered over all pages since the last fresh load; sort merges each new page
     * into it and commentsData rebuilds the whole section list from it.
     */
    private List<StudentComments> comments = new ArrayList<>();

    /**
     * Loads one page; fresh is true for the first load, retry, refresh and filter changes, false
     * for load-more. The page number rises only in the success branch, so a repeat after an empty
     * or failed reply asks for the same page again.
     */
    private void reqData(final boolean fresh) {

        if (fresh) {
            currentPage = 0;
        }
        Map<Object, Object> param = new HashMap<>();
        // studentId is filled with the same user id as userId.
        param.put("userId", FastData.getUserId());
        param.put("relClassId", classId);
        param.put("content", "");
        param.put("studentId", FastData.getUserId());
        param.put("subjectId", subjectId);
        param.put("page", currentPage);
        param.put("pageSize", currentPageSize);

        // The map is wrapped with the service code FUNCM0006, serialized with GsonUtils and posted
        // as a UTF-8 JSON body.
        AppRequest requst = new AppRequest(param, "FUNCM0006");
        RequestBody requestBody = null;
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(requst));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(requestBody).compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(value -> {
                    // The spinner is stopped before the reply is examined, so every reply ends the
                    // refresh; the null check covers replies that arrive after the views were
                    // unbound.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<ChildCommentData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ChildCommentData>>() {
                    }.getType());
                    // A missing body, missing data or an empty list means nothing more is
                    // available; only on page zero is the list emptied and the empty state shown,
                    // otherwise the rows already on screen stay and load-more is closed.
                    if (response.getSvcCont() == null || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                        if (currentPage == 0) {
                            stateView.showEmpty();
                            comments.clear();
                            commentAdapter.getData().clear();
                            commentAdapter.notifyDataSetChanged();
                        }
                        commentAdapter.loadMoreEnd();
                    } else {
                        if (response.getSvcCont().success()) {
                            List<StudentComments> data = response.getSvcCont().getData();
                            if (data != null && data.size() > 0) {
                                stateView.showContent();
                                // comment is refilled with this page's comments alone, and its
                                // size decides whether more pages may follow. For example, with a
                                // page size of 10, groups of 4 and 3 comments give 7, so load-more
                                // is ended.
                                comment.clear();
                                for (StudentComments listObj : data) {
                                    comment.addAll(listObj.getStudentComments());
                                }
                                // Clearing comments on a fresh load makes sort return this page's
                                // own list, so earlier pages do not survive a refresh or filter
                                // change.
                                if (fresh) {
                                    comments.clear();
                                    commentAdapter.getData().clear();
                                }
                                comments = sort(data);
                                // The whole section list is rebuilt from all accumulated groups
                                // and replaces the adapter data, rather than appending only the
                                // new page.
                                commentAdapter.setNewData(commentsData(comments));
                                commentAdapter.loadMoreComplete();
                                if (comment.size() < currentPageSize) {
                                    commentAdapter.loadMoreEnd();
                                }
                                currentPage++;

                                // The sections can still be empty when every group lacks a comment
                                // list, or when the only group has no comments and commentsData
                                // drops its header.
                                if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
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
                            // The server's error text is toasted when present, otherwise a fixed
                            // message.
                            if (response.getSvcCont().getErrorInfo().length() > 0) {
                                showToast(response.getSvcCont().getErrorInfo());
                            } else {
                                showToast("获取评语列表失败");
                            }
                            commentAdapter.loadMoreEnd();
                        }
                    }
                }, throwable -> {
                    // Any request or parsing failure shows the retry view, even when earlier pages
                    // are on screen.
                    stateView.showRetry();
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    commentAdapter.loadMoreEnd();
                });
        addSubscription(disposable);
    }

    /**
     * 将评语标记为已读
     *
     * @param recordId
     */
    private void reqIsRead(String recordId, final int position) {
        // The comment id is sent as taskId with module type 18 and user type 1; a missing user id
        // is sent as an empty string.
        Map<String, String> param = new HashMap<>();
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("moudleType", "18");
        param.put("taskId", recordId);
        param.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", param).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // The row is looked up by comment id when the reply arrives. On success that
                    // row is flagged with setIsNew(1) and redrawn.
                    // Failures are ignored.
                    if (baseResponse.success()) {
                        for (CommentsSection section : commentAdapter.getData()) {
                            if (section.t != null && recordId.equals("" + section.t.getCommentId())) {
                                section.t.setIsNew(1);
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // 获取数据失败
                });
        addSubscription(disposable);
    }

    /**
     * Builds adapter sections from date groups: one header section per date followed by an item
     * section for each of its comments, with dates in descending order. Returns null for null
     * input.
     */
    private List<CommentsSection> commentsData(List<StudentComments> data) {
        if (data == null) {
            return null;
        }
        // The reversed comparator orders date strings descending; if two groups share a date, the
        // later one in data replaces the earlier in the map.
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
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // A group with a null comment list adds neither a header nor items.
            if (map.get(key).getStudentComments() != null) {
                CommentsSection commentsSection = new CommentsSection(true, map.get(key).getDate());
                commentsSections.add(commentsSection);
                for (StudentComment obj : map.get(key).getStudentComments()) {
                    CommentsSection commentsSection1 = new CommentsSection(obj);
                    commentsSections.add(commentsSection1);
                }
            }
        }
        // The first entry, the header of the latest date, is dropped. Example: groups b with two
        // comments and a with one build header b, b1, b2, header a, a1, and the result is b1, b2,
        // header a, a1.
        if (commentsSections.size() > 0) {
            commentsSections.remove(0);
        }
        return commentsSections;
    }

    /**
     * Flat comments of the latest page, refilled in reqData and used for the page-size check.
     */
    private List<StudentComment> comment = new ArrayList<>();

    /**
     * When groups already exist, comments from data are appended in place to the existing group
     * with the same date, and the accumulated list is returned. Groups in data with dates not yet
     * held are appended to it. With nothing accumulated, data is returned as is.
     */
    private List<StudentComments> sort(List<StudentComments> data) {
        // The accumulated list is changed in place and returned, so reqData's assignment to
        // comments keeps the same object. Example: held [X with 10 comments] and data [X with 3, Y
        // with 2] leave X with 13 and append Y, giving [X, Y].
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                String year = comments.get(i).getDate();
                for (StudentComments stu2 : data) {
                    String year2 = stu2.getDate();
                    if (year.equals(year2)) {
                        // addAll grows the held group's own comment list; a date repeated within
                        // data is added once per occurrence.
                        comments.get(i).getStudentComments().addAll(stu2.getStudentComments());
                    }
                }
            }
            // This pass runs after the merge, so a matched group is not added twice; new dates
            // follow the order of data, and commentsData re-sorts by date anyway.
            for (StudentComments stu2 : data) {
                boolean held = false;
                for (StudentComments stu : comments) {
                    if (stu.getDate().equals(stu2.getDate())) {
                        held = true;
                        break;
                    }
                }
                if (!held) {
                    comments.add(stu2);
                }
            }
            return comments;
        }
        return data;
    }

    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // Position 1 selects this fragment; the evaluation-report fragment answers position 0.
        if (event.getPosition() == 1) {
            classId = event.getClassId();
            subjectId = event.getSubjectId();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which the swipe-layout null checks in
        // reqData's callbacks allow for.
        ButterKnife.unbind(this);
    }
}
