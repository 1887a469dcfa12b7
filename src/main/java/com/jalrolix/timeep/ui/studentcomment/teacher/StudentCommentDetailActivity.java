/*
 * Lists one student's comments in one class, grouped under date headers with the newest date
 * first. onCreate reads classId and studentId from the intent, setupView creates the StateView,
 * adapter and listeners, and reqChildrenCommentData sends the FUNCM0006 request. That request runs
 * on create, on pull-to-refresh and on each SendCommentEvent. Responses are turned by commentsData
 * into header and item rows that replace the adapter's data. A child click deletes a comment
 * through ApiNew and removes its row locally.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.events.SendCommentEvent;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.timeep.ui.studentcomment.CommentDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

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

public class StudentCommentDetailActivity extends BaseActivity implements IEventBus{

    private CommentDetailAdapter commentAdapter;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.container)
    RelativeLayout container;

    /**
     * Both ids come from the extras set by start; getStringExtra gives null if a key is absent,
     * and that null goes straight into the request map.
     */
    private String classId;
    private String studentId;
    private StateView stateView;

    /**
     * The extra keys here must match the keys onCreate reads.
     */
    public static void start(Context context,String classId,String studentId) {
        Intent intent = new Intent(context, StudentCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId",classId);
        bundle.putString("studentId",studentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_comment_detail);
        ButterKnife.bind(this);

        if(getIntent()!=null){
            classId = getIntent().getStringExtra("classId");
            studentId = getIntent().getStringExtra("studentId");
        }
        setupToolbar(mToolbar);
        setupView();
        reqChildrenCommentData();
    }

    private void setupView() {
        // The loading view covers the list until the first response or error calls showContent or
        // showEmpty.
        stateView =StateView.inject(container);
        stateView.showLoading();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty; each successful load replaces its whole data list with
        // setNewData.
        commentAdapter = new CommentDetailAdapter(new ArrayList<CommentsSection>());
        mRecyclerView.setAdapter(commentAdapter);
        // A refresh repeats the same first-page request, and the response handler stops the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqChildrenCommentData());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentDetailActivity.start(StudentCommentDetailActivity.this, ((CommentsSection) adapter.getData().get(position)).t.getCommentId());
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentsSection s = (CommentsSection) adapter.getData().get(position);
               // Deletes the tapped comment for the current user. On success the row at the
               // clicked position is removed and the list redrawn; on error nothing changes.
               Disposable disposable= ApiNew.delStuCommentById(FastData.getUserId(),s.t.getCommentId())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(response -> {
                            commentAdapter.getData().remove(position);
                            commentAdapter.notifyDataSetChanged();
                        },throwable -> {});
               addSubscription(disposable);
            }
        });
    }

    private void reqChildrenCommentData() {
        // Fixed query: empty content, subjectId "-1", page "0" and pageSize "10", so every load
        // asks for the same first page of at most ten entries.
        Map<Object , Object> patamter = new HashMap<>();
        patamter.put("userId",FastData.getUserId());
        patamter.put("relClassId",classId);
        patamter.put("content","");
        patamter.put("studentId",studentId);
        patamter.put("subjectId","-1");
        patamter.put("page","0");
        patamter.put("pageSize","10");

        AppRequest requst = new AppRequest(patamter, "FUNCM0006");
        // The AppRequest wrapper is serialized to JSON and sent as the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(requst));



        Disposable disposable= ApiRequest.getInstance().getApiService().httpRequest(requestBody)
                .compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(value -> {
                    // The spinner is stopped before the status check, so it stops on both success
                    // and error statuses.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<ChildCommentData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ChildCommentData>>() {}.getType());
                    // Status "1" counts as success. Any other status shows the server's error text
                    // and keeps the rows already shown.
                    if ("1".equals(response.getSvcCont().getStatus())) {
                        // No data shows the empty view and returns without changing the adapter.
                        if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                            stateView.showEmpty();
                            return;
                        }
                        stateView.showContent();

                        List<CommentsSection> sections = commentsData(response.getSvcCont().getData());

                        commentAdapter.setNewData(sections);
                    } else {
                        showToast(response.getSvcCont().getErrorInfo());
                        stateView.showContent();
                    }

                }, throwable -> {
                    // On a failed request the loading view is removed, the current rows stay, and
                    // no message is shown.
                    stateView.showContent();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Keys entries by getDate in a TreeMap with reversed string order, so a later entry with the
     * same date replaces an earlier one. Keys sort as text, not as numbers: "9" comes before "10".
     * Each date with a non-null comment list adds a header row followed by one row per comment;
     * dates with a null list are skipped.
     */
    private List<CommentsSection> commentsData(List<StudentComments> data) {
        final Map<String,StudentComments> map;
        List<CommentsSection> commentsSections = new ArrayList<>();

        if(data==null){
            return null;
        }
        map = new TreeMap<String,StudentComments>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // 降序排序
                return obj2.compareTo(obj1);
            }

        });

        for(StudentComments obj : data){
            map.put(obj.getDate(), obj);
        }
        Set<String> keySet = map.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if(map.get(key).getStudentComments()!=null){
                CommentsSection commentsSection = new CommentsSection(true,map.get(key).getDate());
                commentsSections.add(commentsSection);
                for(StudentComment obj : map.get(key).getStudentComments()){
                    CommentsSection section = new CommentsSection(obj);
                    commentsSections.add(section);
                }
            }
        }
        if(commentsSections.size()>0){
            // Drops the first row, which is always the newest date's header. For example, [H(X),
            // c1, c2, H(Y), c3] becomes [c1, c2, H(Y), c3].
            commentsSections.remove(0);
        }
        return commentsSections;
    }

    /**
     * Opens AddCommentActivity for this class with a one-element list holding only this student.
     */
    public void clickAddComment(View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(studentId);
        AddCommentActivity.start(this,classId,list);
    }

    @Subscribe
    public void onEvent(SendCommentEvent sendCommentEvent) {
        reqChildrenCommentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
