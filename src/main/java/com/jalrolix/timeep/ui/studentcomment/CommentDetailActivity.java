/*
 * Shows one student comment picked by its id. start passes the id as the "commentId" extra;
 * onCreate reads it back, puts a StateView over the root frame and sends two requests. reqData
 * asks service "FUNCM0187" for the comment, stores the first one returned in obj and fills the
 * title, teacher, time and content views through initData, while reqIsRead reports the comment as
 * read through "FUNCM0047". A retry tap reruns only reqData, and both requests are passed to
 * addSubscription.
 */
package com.jalrolix.timeep.ui.studentcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_comment_title)
    TextView tvTitle;
    @Bind(R.id.tv_comment_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_comment_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    private StateView stateView;
    private String commentId;
    /**
     * Set only by a reqData response that holds at least one comment; initData reads it and runs
     * right after that assignment.
     */
    private StudentComment obj;

    public static void start(Context context, String commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        Bundle unitBundle = new Bundle();
        unitBundle.putString("commentId", commentId);
        intent.putExtras(unitBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Binding needs the layout set on the line above; mToolbar and flRoot stay null until it
        // runs.
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        commentId = getIntent().getStringExtra("commentId");
        // Created before the first reqData, which calls showLoading on it at once.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        reqData();
        // Sent regardless of how reqData ends, so the comment is reported read even when loading
        // it fails.
        reqIsRead();
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> param = new HashMap<>(5);
        param.put("commentId", commentId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0187", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ChildCommentData> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<ChildCommentData>>() {
                                }.getType());
                        // Any missing layer or a success flag of false shows the retry state; past
                        // this guard success() is already known to be true.
                        if (response == null || response.getSvcCont() == null
                                || response.getSvcCont().getData() == null
                                || !response.getSvcCont().success()) {
                            stateView.showRetry();
                            return;
                        }

                        if (response.getSvcCont().success()) {
                            List<StudentComments> data = response.getSvcCont().getData();
                            // Only the first comment of the first group is shown: for groups [[c1,
                            // c2], [c3]] obj becomes c1. An empty list, a null first group or a
                            // first group without comments shows the empty state.
                            if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).getStudentComments() != null && data.get(0).getStudentComments().size() > 0) {
                                obj = data.get(0).getStudentComments().get(0);
                                stateView.showContent();

                                initData();
                            } else {
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava also routes exceptions thrown by the success consumer here, such
                        // as a JSON parse failure, so they show retry too.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    private void initData() {
        // Reads teacherInfo and its subject without null checks, giving text such as "Math老师: "
        // followed by the teacher's true name.
        tvTeacher.setText(obj.getTeacherInfo().getSubject().getSubjectName() + "老师: " + obj.getTeacherInfo().getTrueName());
        tvTime.setText("评语时间: " + obj.getDetailTime());
        try {
            // Title and content are URL-decoded as UTF-8, so "a+b%20c" becomes "a b c"; the
            // content also gets four leading tabs as an indent. UTF-8 is always supported, so the
            // catch only logs.
            tvTitle.setText(URLDecoder.decode(obj.getCommentTitle(), "UTF-8"));
            tvContent.setText("\t\t\t\t" + URLDecoder.decode(obj.getCommentContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void reqIsRead() {
        Map<String, String> param = new HashMap<>();
        // A missing user id is sent as an empty string; taskId carries this screen's comment id.
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("moudleType", "18");
        param.put("taskId", commentId);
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
                        return;
                    }
                }, (Throwable throwable) -> {

                });

        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references set by ButterKnife.bind in onCreate.
        ButterKnife.unbind(this);
    }
}
