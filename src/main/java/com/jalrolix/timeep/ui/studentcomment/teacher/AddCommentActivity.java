/*
 * Screen where a teacher writes a comment topic and body for a set of students and submits them.
 * Callers open it through one of the start overloads, which pack a class id, student ids and names
 * into the Intent. onCreate reads them back, shows the chosen names as tags, and wires the cancel
 * and submit buttons. onClick checks both fields, debounces with onMoreClick and sends the
 * URL-encoded text to ApiNew.addStudengComment. On success it posts a SendCommentEvent so a list
 * for the same class can reload, then finishes.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.events.SendCommentEvent;
import com.jalrolix.timeep.support.widget.flowlayout.FlowLayout;
import com.jalrolix.timeep.support.widget.flowlayout.TagAdapter;
import com.jalrolix.timeep.support.widget.flowlayout.TagFlowLayout;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCommentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_comment_topic)
    EditText etCommentTopic;
    @Bind(R.id.et_comment_content)
    EditText etCommentContent;
    @Bind(R.id.tv_comment_submit)
    TextView commentSubmit;
    @Bind(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Time in milliseconds of the last submit that reached onMoreClick. It starts at 0, so the
     * first submit is never held back.
     */
    private long lastTime;
    private String json;
    private ArrayList<String> ids;
    private ArrayList<String> names;
    private boolean showList;
    private String classId;

    /**
     * Starts the screen with no extras. As with the showList overload, ids stays null in onCreate,
     * so submit returns after the field checks without sending anything, and no name tags are
     * shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean showList) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("showList", showList);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, ArrayList<String> ids) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument overload, but it also passes student names, which onCreate shows
     * as tags. CommentFragment opens the screen this way.
     */
    public static void start(Context context, String classId, ArrayList<String> ids, ArrayList<String> names) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        bundle.putStringArrayList("names", names);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        // getStringExtra and getStringArrayListExtra return null for extras missing from the
        // Intent, so classId, ids and names may each be null here.
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            ids = getIntent().getStringArrayListExtra("ids");
            names = getIntent().getStringArrayListExtra("names");
        }
        if (names != null && names.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            // A fixed label goes first, so the tag list has one more entry than names; for
            // example, two names give three tags.
            list.add("已选择学生: ");
            list.addAll(names);
            flowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(AddCommentActivity.this).inflate(R.layout.layout_comment_text, null).findViewById(R.id.tv_select);
                    tv.setText(s);
                    return tv;
                }
            });
        }
        // Cancel leaves the screen the same way as the system back button.
        tvCancel.setOnClickListener(v -> {  //取消
            onBackPressed();
        });
        commentSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(etCommentTopic.getText().toString())) {
            Toast.makeText(this, "评语主题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etCommentContent.getText().toString())) {
            Toast.makeText(this, "评语内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The debounce runs only after both fields pass, so the empty-field toasts never start the
        // three-second window.
        if (onMoreClick()) return;
        if (ids == null) {
            return;
        }

        try {
            // Topic and content are URL-encoded as UTF-8 here, and CommentDetailAdapter
            // URL-decodes a comment title as UTF-8 when showing it. The id list goes through
            // GsonUtils.beanToJson, and classId may be null when the screen was opened without it.
            Disposable subscribe = ApiNew.addStudengComment(URLEncoder.encode(etCommentTopic.getText().toString(),"UTF-8"), URLEncoder.encode(etCommentContent.getText().toString(),"UTF-8"), GsonUtils.beanToJson(ids), classId)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> {
                        if (response.success) {
                            Toast.makeText(activity, "添加评语成功！", Toast.LENGTH_SHORT).show();
                            // Only classId is sent. CommentFragment reloads its list when the
                            // event's class id equals its own.
                            EventBus.getDefault().post(new SendCommentEvent(classId));
                            finish();
                        } else {
                            Toast.makeText(activity, response.errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        // Request errors are logged and shown to the user. The form stays open.
                        Logger.e(throwable.getMessage());
                        Toast.makeText(activity, "添加评语失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    });
            addSubscription(subscribe);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether this call came less than 3000 ms after the previous one, and records the
     * current time either way. A blocked call also moves lastTime, so steady tapping keeps
     * blocking. Taps at 0 s, 2 s and 4 s send only the first, since 4 − 2 = 2 < 3.
     */
    public boolean onMoreClick() {
        long afterTime = System.currentTimeMillis();
        boolean result = false;
        if ((afterTime - lastTime) < 3 * 1000) {
            result = true;
        }
        lastTime = afterTime;
        return result;
    }
}
