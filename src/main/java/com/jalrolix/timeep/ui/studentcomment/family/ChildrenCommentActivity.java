/*
 * Lists the signed-in student's comments in date groups, one page at a time. onCreate binds the
 * views, wires the list, filter button and listeners in setupView and initFilterDialog, then loads
 * page 0. reqChildrenCommentData posts service "FUNCM0006" with the class, subject and page; sort
 * merges each page's date groups into comments, commentsData flattens them into header and comment
 * sections, and setNewData shows the result. Pull-to-refresh, retry and a FilterSectionEvent
 * reload from page 0, load-more asks for the next page, and tapping a comment reports it read and
 * opens CommentDetailActivity.
 */
package com.jalrolix.timeep.ui.studentcomment.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.ui.filter.FilterDialog;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.timeep.ui.studentcomment.CommentDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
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

public class ChildrenCommentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Only the adapter's first list; each page replaces the adapter data through setNewData.
     */
    private List<CommentsSection> commentsSections;
    private View notLoadingView;
    private StateView stateView;
    private ChildrenCommentAdapter commentAdapter;

    /**
     * Filter values sent with every list request; they start as "" and "-1" and change only in
     * onEventFilterSection.
     */
    private String classId = "";
    private String subjectId = "-1";
    /**
     * Page number sent on the next request: reset to 0 by fresh loads and raised by one after each
     * page that returns groups.
     */
    private int currentPage = 0;
    private int currentPageSize = 10;
    /**
     * Date groups of all pages loaded since the last fresh load; sort appends later pages into
     * these group objects.
     */
    private List<StudentComments> comments = new ArrayList<>();
    /**
     * Flat comments of the latest page only, used to spot the last page.
     */
    List<StudentComment> comment = new ArrayList<>();

    private DialogFragment filterDialog;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChildrenCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_comment);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        setupView();
        initFilterDialog();
        stateView.showLoading();
        reqChildrenCommentData(true);

    }

    private void initFilterDialog() {
        // The dialog is made once and reused for every tap.
        if (filterDialog == null) {
            filterDialog = FilterDialog.newInstance();
        }

        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog only when it is not already added, visible or being removed, so
                // quick repeated taps cannot show the same fragment twice.
                if (filterDialog != null && !filterDialog.isAdded() &&
                        !filterDialog.isVisible() && !filterDialog.isRemoving()) {
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            }
        });
    }

    private void setupView() {
        stateView = StateView.inject(container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        commentsSections = new ArrayList<>();
        commentAdapter = new ChildrenCommentAdapter(commentsSections);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.openLoadAnimation();
        // Asks for the next page without resetting currentPage, so its groups are merged into
        // those already held.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqChildrenCommentData(false);
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqChildrenCommentData(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqChildrenCommentData(true));

        // Only item rows register a clickable child (see the adapter's convert), so the tapped
        // section is a comment with t set, never a header; position indexes the adapter's full
        // list, headers included.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentsSection comments = (CommentsSection) adapter.getData().get(position);
                reqIsRead(comments.t.getCommentId() + "", position);
                CommentDetailActivity.start(ChildrenCommentActivity.this, comments.t.getCommentId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On success marks the tapped row read by setting isNew to 1 and redraws the list, which hides
     * its new badge; failures change nothing.
     */
    private void reqIsRead(String recordId, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("moudleType", "18");
        param.put("taskId", recordId);
        param.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe((String s) -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();

                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        commentAdapter.getData().get(position).t.setIsNew(1);
                        commentAdapter.notifyDataSetChanged();
                    }
                }, (Throwable throwable) -> {
                });

        addSubscription(disposable);
    }

    private void reqChildrenCommentData(final boolean fresh) {
        // A fresh load restarts at page 0; load-more keeps the page reached so far.
        if (fresh) currentPage = 0;
        Map<Object, Object> param = new HashMap<>();
        param.put("userId", FastData.getUserId());//登录后返回的userId
        param.put("relClassId", classId);//班级父id
        param.put("content", "");//评语关键字
        param.put("studentId", FastData.getUserId());//学生id
        param.put("subjectId", subjectId);//科目ID
        param.put("page", currentPage);//当前页码
        param.put("pageSize", currentPageSize);//每页展示条数
        AppRequest requst = new AppRequest(param, "FUNCM0006");
        // The parameters are wrapped with the service code and posted as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(requst));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(requestBody)
                .compose(SchedulersCompat.<String>applyComputationSchedulers())
                .subscribe((String value) -> {
                    ApiResponse<ChildCommentData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ChildCommentData>>() {
                    }.getType());
                    // A missing body or an empty group list is treated as the end of the list: the
                    // empty state shows only if no page has been counted since the last fresh
                    // load, and load-more stops.
                    if (response.getSvcCont() != null
                            && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                        if (response.getSvcCont().success()) {
                            List<StudentComments> data = response.getSvcCont().getData();
                            if (data != null && data.size() > 0) {
                                stateView.showContent();
                                // Collects this page's comments across its groups; it expects each
                                // group's comment list to be non-null.
                                comment.clear();
                                for (StudentComments listObj : data) {
                                    comment.addAll(listObj.getStudentComments());
                                }

                                // A fresh load empties the held groups and adapter rows, stops the
                                // refresh spinner and drops footers first, so sort below sees no
                                // held groups and keeps the page as it is.
                                if (fresh) {
                                    comments.clear();
                                    commentAdapter.getData().clear();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    commentAdapter.removeAllFooterView();
                                }
                                // setNewData then swaps in the whole list rebuilt from every page
                                // held so far, not just the new page. For held group B [a, b] and
                                // a page with B [c] and A [d], sort gives B [a, b, c] and A [d].
                                comments = sort(data);
                                commentAdapter.setNewData(commentsData(comments));
                                // A page with fewer comments than the page size ends loading, e.g.
                                // 7 of 10; a page of exactly 10 leaves load-more open for a
                                // request that may return nothing.
                                if (comment.size() < currentPageSize) {
                                    commentAdapter.loadMoreEnd();
                                }
                                currentPage++;
                                if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                            } else {
                                if (fresh) stateView.showEmpty();
                            }
                        } else {
                            // A failed service call shows its error text, or a fixed fallback
                            // message when that text is empty.
                            if (response.getSvcCont().getErrorInfo().length() > 0) {
                                showToast(response.getSvcCont().getErrorInfo());
                            } else {
                                showToast("获取评语列表失败");
                            }
                        }
                    } else {
                        if (currentPage == 0) stateView.showEmpty();
                        commentAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // Network and parse failures show retry over the whole screen and stop a
                    // running pull-to-refresh spinner.
                    stateView.showRetry();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        addSubscription(disposable);
    }

    /**
     * When groups are already held, this appends each new group's comments to the held group with
     * an equal date, changing those groups in place, adds the groups of dates not held yet, and
     * returns the held list. Otherwise it returns the new page unchanged.
     */
    private List<StudentComments> sort(List<StudentComments> data) {
        // After a fresh load comments has just been cleared, so the first page skips merging and
        // becomes comments itself, the same list object the response returned.
        if (comments != null && comments.size() > 0) {
            List<StudentComments> newDates = new ArrayList<>(data);
            for (int i = 0; i < comments.size(); i++) {
                String year = comments.get(i).getDate();
                for (StudentComments stu2 : data) {
                    String year2 = stu2.getDate();
                    // Groups match by equal date strings; each matching new group's comments are
                    // appended to the held group and that group is dropped from the list of new
                    // dates.
                    if (year.equals(year2)) {
                        comments.get(i).getStudentComments().addAll(stu2.getStudentComments());
                        newDates.remove(stu2);
                    }
                }
            }
            // Dates not held yet are added after the held groups; commentsData orders them later.
            comments.addAll(newDates);
            data = comments;
        }
        return data;
    }

    /**
     * Builds the section list the adapter shows. Groups go into a TreeMap keyed by date in
     * descending string order, so a later group with a duplicate date replaces an earlier one;
     * each group with a non-null comment list adds a header section and then one section per
     * comment. Null input gives null.
     */
    private List<CommentsSection> commentsData(List<StudentComments> data) {
        List<CommentsSection> commentsSections;
        if (data == null) {
            commentsSections = null;
        } else {
            Map<String, StudentComments> map = new TreeMap<String, StudentComments>(new Comparator<String>() {
                public int compare(String obj1, String obj2) {
                    // 降序排序
                    return obj2.compareTo(obj1);
                }
            });
            commentsSections = new ArrayList<>();
            for (StudentComments obj : data) {
                map.put(obj.getDate(), obj);
            }
            Set<String> keySet = map.keySet();
            Iterator<String> iter = keySet.iterator();
            while (iter.hasNext()) {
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
            // The first entry, the header of the newest date, is removed so the top group shows
            // without a header: B [c] and A [d] give [header B, c, header A, d], then [c, header
            // A, d].
            if (commentsSections.size() > 0) {
                commentsSections.remove(0);
            }
        }
        return commentsSections;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Takes the class and subject chosen in the filter dialog and reloads the list from page 0
     * with them.
     */
    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        reqChildrenCommentData(true);
    }
}
