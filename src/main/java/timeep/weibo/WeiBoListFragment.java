/*
 * Shows one class's circle posts a page at a time in a PadWeiBoRecyclerView, and sends favour,
 * comment and delete taps on them to the server. onCreateView builds the list and lays a StateView
 * over the same frame. onResume then loads page 0, and the list's load-more callback loads
 * whatever page the shared page counter holds. Every request goes through call, which parses the
 * answer with the caller's Gson type and passes the data on only when the service reports success.
 * Favour and comment answers replace the shown post; a delete removes it.
 */
package timeep.weibo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadWeiBoRecyclerView;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import timeep.weibo.api.entity.TalkInfo;
import timeep.weibo.listener.CommentClickListener;
import timeep.weibo.listener.WeiBoActionListener;

/**
 * One class's circle (说说), ten posts a page, newest first; posts can be favoured, commented on,
 * and deleted by their author. It reloads whenever it is shown again (after a post was written).
 */
public class WeiBoListFragment extends BaseFragment implements CommentClickListener, WeiBoActionListener {
    /**
     * Sent as pageSize. A page answered with fewer posts than this is taken as the last, so 7
     * posts stops further loading while 10 keeps load-more on.
     */
    private static final int PAGE_SIZE = 10;
    private String classId;
    private PadWeiBoRecyclerView weiBoView;
    private StateView stateView;
    /**
     * Zero-based number of the next page to ask for. A refresh sets it to 0, and it is raised by
     * one only after a page arrives, so a failed page is asked for again.
     */
    private int page;

    public static WeiBoListFragment newInstance(String classId, String className) {
        WeiBoListFragment fragment = new WeiBoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weibo_list, container, false);
        classId = getArguments().getString("classId");
        FrameLayout frame = (FrameLayout) view.findViewById(R.id.fl_weibo);
        // The fragment receives the list's favour, delete and comment taps, and reaching the end
        // of the list asks for the next page with load(false).
        weiBoView = new PadWeiBoRecyclerView.Builder()
                .setOnClickAction(this)
                .setOnClickCommentListener(this)
                .setOnLoadMoreListener(() -> load(false))
                .build(getContext());
        weiBoView.setupClassData(classId, getArguments().getString("className"));
        frame.addView(weiBoView);
        // The frame shows the loading state until a page arrives successfully; call only toasts on
        // failure and leaves this state as it is.
        stateView = StateView.inject(frame);
        stateView.showLoading();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 0 on every resume, including the first show right after onCreateView, so
        // posts written on another screen appear on return.
        load(true);
    }

    /**
     * Builds a fresh map for each request with the signed-in user's id, to which each caller adds
     * its own keys.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        return params;
    }

    /** Calls a function whose data is T; a refused call shows its message. */
    private <T> void call(String funcCode, Map<String, Object> params, Type type, Consumer<T> onData) {
        // Runs on the IO schedulers and is tied to the fragment through addSubscription. The Type
        // is passed in because T is erased at runtime, so each caller supplies a TypeToken for
        // BaseHttpResponse of FlippedDataResponse of its data type.
        addSubscription(RequestCompat.getInstance().setupParams(funcCode, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    BaseHttpResponse<FlippedDataResponse<T>> response = GsonUtils.jsonTobean(s, type);
                    // An answer that fails to parse or lacks svcCont shows the same text as the
                    // network error in the error callback.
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
        params.put("classId", classId);
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        this.<List<TalkInfo>>call(ApiConstants.SHUOSHUO_LIST, params,
                new TypeToken<BaseHttpResponse<FlippedDataResponse<List<TalkInfo>>>>() {
                }.getType(), talks -> {
                    // A refresh replaces the whole list; a later page is appended to it.
                    if (refresh) {
                        weiBoView.setData(talks);
                    } else {
                        weiBoView.addData(talks);
                    }
                    page++;
                    // With PAGE_SIZE 10, an answer of 10 posts re-arms load-more, while 3 or 0
                    // posts marks loading as complete.
                    if (talks.size() < PAGE_SIZE) {
                        weiBoView.completeLoad();
                    } else {
                        weiBoView.loadMoreComplete();
                    }
                    // Checked on the merged list, so an empty later page does not show the empty
                    // state while earlier posts remain.
                    if (weiBoView.getData().isEmpty()) {
                        stateView.showEmpty("还没有人发表说说");
                    } else {
                        stateView.showContent();
                    }
                });
    }

    @Override
    public void onClickComment(TalkInfo talkInfo, int position) {
        final EditText editText = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setTitle("评论")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String text = editText.getText().toString().trim();
                    // The text is trimmed first, so input of only spaces counts as empty and
                    // nothing is sent.
                    if (TextUtils.isEmpty(text)) {
                        showToast("内容不能为空");
                        return;
                    }
                    Map<String, Object> params = params();
                    params.put("talkId", talkInfo.getTalkId());
                    params.put("content", text);
                    // The post the server returns replaces the tapped one in the list.
                    this.<TalkInfo>call(ApiConstants.SHUOSHUO_COMMENT_COMMIT, params,
                            new TypeToken<BaseHttpResponse<FlippedDataResponse<TalkInfo>>>() {
                            }.getType(), talk -> replace(talkInfo, talk));
                })
                .show();
    }

    @Override
    public void onClickFavour(TalkInfo talkInfo, int position) {
        // Only the user id and talkId are sent. The post the server returns replaces the shown
        // one, bringing its new count and favour flag.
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
                    // The row is found again by post rather than by the tapped position, because
                    // rows may have moved while the request ran. A negative result means the post
                    // is no longer listed, and nothing is removed.
                    int at = weiBoView.getPosition(talkInfo);
                    if (at >= 0) {
                        weiBoView.getData().remove(at);
                        weiBoView.notifyItemRemove(at);
                    }
                });
    }

    /** Puts the server's new state of a post in place of the shown one. */
    private void replace(TalkInfo shown, TalkInfo fresh) {
        // Uses the same lookup as delete: a post no longer listed is ignored. Otherwise its data
        // slot is overwritten and only that row is redrawn.
        int at = weiBoView.getPosition(shown);
        if (at >= 0) {
            weiBoView.getData().set(at, fresh);
            weiBoView.notifyItemChange(at);
        }
    }
}
