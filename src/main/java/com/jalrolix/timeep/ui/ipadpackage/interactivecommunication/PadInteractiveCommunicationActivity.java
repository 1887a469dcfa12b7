package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import timeep.weibo.api.entity.TalkInfo;
import timeep.weibo.listener.CommentClickListener;
import timeep.weibo.listener.WeiBoActionListener;

/**
 * 互动交流 on the pad: the class circle of each of the user's classes (one tab a class), ten posts
 * a page. Posts can be written (the head's button), favoured, commented on, and deleted by their
 * author.
 */
public class PadInteractiveCommunicationActivity extends BaseActivity implements CommentClickListener, WeiBoActionListener {
    private static final int PAGE_SIZE = 10;
    private List<ClassObj> classes;
    private ClassObj current;
    private PadWeiBoRecyclerView weiBoView;
    private StateView stateView;
    private int page;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PadInteractiveCommunicationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_communication_pad);
        initHead();
        titletext.setText("互动交流");
        classes = FastData.getClassObj();
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_container);
        stateView = StateView.inject(container);
        if (classes == null || classes.isEmpty()) {
            stateView.showEmpty("没有班级哦~");
            return;
        }
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setOnClickListener(v -> publish());
        weiBoView = new PadWeiBoRecyclerView.Builder()
                .setOnClickAction(this)
                .setOnClickCommentListener(this)
                .setOnLoadMoreListener(() -> load(false))
                .build(this);
        container.addView(weiBoView, 0);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        for (ClassObj c : classes) {
            tabs.addTab(tabs.newTab().setText(c.getClassName()));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showClass(classes.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (classes.size() == 1) {
            tabs.setVisibility(View.GONE);
        }
        showClass(classes.get(0));
    }

    private void showClass(ClassObj classObj) {
        current = classObj;
        weiBoView.setupClassData(String.valueOf(classObj.getClassId()), classObj.getClassName());
        stateView.showLoading();
        load(true);
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        return params;
    }

    /** Calls a function whose data is T; a refused call shows its message. */
    private <T> void call(String funcCode, Map<String, Object> params, Type type, Consumer<T> onData) {
        Observable<String> request = RequestCompat.getInstance().setupParams(funcCode, params);
        addSubscription(request.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    BaseHttpResponse<FlippedDataResponse<T>> response = GsonUtils.jsonTobean(s, type);
                    if (response == null || response.getSvcCont() == null) {
                        showToast("网络异常");
                    } else if (!response.getSvcCont().success()) {
                        showToast(response.getSvcCont().getErrorInfo());
                    } else {
                        onData.accept(response.getSvcCont().getData());
                    }
                }, throwable -> showToast("网络异常")));
    }

    private void load(final boolean refresh) {
        if (refresh) {
            page = 0;
        }
        Map<String, Object> params = params();
        params.put("classId", String.valueOf(current.getClassId()));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        this.<List<TalkInfo>>call(ApiConstants.SHUOSHUO_LIST, params,
                new TypeToken<BaseHttpResponse<FlippedDataResponse<List<TalkInfo>>>>() {
                }.getType(), talks -> {
                    if (refresh) {
                        weiBoView.setData(talks);
                    } else {
                        weiBoView.addData(talks);
                    }
                    page++;
                    if (talks.size() < PAGE_SIZE) {
                        weiBoView.completeLoad();
                    } else {
                        weiBoView.loadMoreComplete();
                    }
                    if (weiBoView.getData().isEmpty()) {
                        stateView.showEmpty("还没有人发表说说");
                    } else {
                        stateView.showContent();
                    }
                });
    }

    private void ask(String title, Consumer<String> onText) {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String text = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        showToast("内容不能为空");
                        return;
                    }
                    try {
                        onText.accept(text);
                    } catch (Exception e) {
                        showToast("发送失败");
                    }
                })
                .show();
    }

    private void publish() {
        ask("发表说说", text -> {
            Map<String, Object> params = params();
            params.put("classId", String.valueOf(current.getClassId()));
            params.put("content", text);
            this.<TalkInfo>call(ApiConstants.PUBLISH_SHUOSHUO, params,
                    new TypeToken<BaseHttpResponse<FlippedDataResponse<TalkInfo>>>() {
                    }.getType(), talk -> load(true));
        });
    }

    @Override
    public void onClickComment(TalkInfo talkInfo, int position) {
        ask("评论", text -> {
            Map<String, Object> params = params();
            params.put("talkId", talkInfo.getTalkId());
            params.put("content", text);
            this.<TalkInfo>call(ApiConstants.SHUOSHUO_COMMENT_COMMIT, params,
                    new TypeToken<BaseHttpResponse<FlippedDataResponse<TalkInfo>>>() {
                    }.getType(), talk -> replace(talkInfo, talk));
        });
    }

    @Override
    public void onClickFavour(TalkInfo talkInfo, int position) {
        Map<String, Object> params = params();
        params.put("talkId", talkInfo.getTalkId());
        this.<TalkInfo>call(ApiConstants.SHUOSHUO_FAVOUR, params,
                new TypeToken<BaseHttpResponse<FlippedDataResponse<TalkInfo>>>() {
                }.getType(), talk -> replace(talkInfo, talk));
    }

    @Override
    public void onClickDelete(TalkInfo talkInfo, int position) {
        Map<String, Object> params = params();
        params.put("talkId", talkInfo.getTalkId());
        this.<Object>call(ApiConstants.DELETE_SELF_SHUOSHUO, params,
                new TypeToken<BaseHttpResponse<FlippedDataResponse<Object>>>() {
                }.getType(), o -> {
                    int at = weiBoView.getPosition(talkInfo);
                    if (at >= 0) {
                        weiBoView.getData().remove(at);
                        weiBoView.notifyItemRemove(at);
                    }
                });
    }

    /** Puts the server's new state of a post in place of the shown one. */
    private void replace(TalkInfo shown, TalkInfo fresh) {
        int at = weiBoView.getPosition(shown);
        if (at >= 0) {
            weiBoView.getData().set(at, fresh);
            weiBoView.notifyItemChange(at);
        }
    }
}
