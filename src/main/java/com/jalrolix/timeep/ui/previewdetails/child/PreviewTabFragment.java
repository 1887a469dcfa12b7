/*
 * Uses the arguments Bundle as shared state: withArgs writes title, code and periodId, subclasses
 * add their ids, and send turns every key except title and code into a request parameter.
 * onCreateView builds a scroll view and calls load, which renders the reply through show, the
 * method subclasses override. The period event rewrites periodId and calls load again.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.ui.previewdetails.events.LessonPreviewEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * One tab of a lesson preview (导学案, 微课, 学习资源, 测试题目) for the period in its arguments: it
 * loads the tab's content by its function code, with the ids in its arguments, and shows each
 * item plainly (title, text, link). Choosing another period reloads it.
 */
public class PreviewTabFragment extends BaseFragment implements IEventBus {
    protected LinearLayout content;

    /**
     * Replaces any earlier arguments, so subclass factories must add their extras after this call;
     * the generic return keeps the subclass type.
     */
    static <T extends PreviewTabFragment> T withArgs(T fragment, String title, String code, int periodId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("code", code);
        bundle.putInt("periodId", periodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        load();
        return scrollView;
    }

    protected void load() {
        // Cleared before the request and again when data arrives, so an error line shows on an
        // empty page and a reload never stacks on top of old items.
        content.removeAllViews();
        send(getArguments().getString("code"), new HashMap<>(), data -> {
            content.removeAllViews();
            // Missing data, a JSON null, an object or an empty array all show the tab title with
            // "暂无内容".
            if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                line(getArguments().getString("title") + "：暂无内容");
            } else {
                show(data.getAsJsonArray());
            }
        });
    }

    /** Sends code with the user and the tab's ids (and params); a success hands its data on, else its message shows. */
    protected void send(String code, Map<String, Object> params, Consumer<JsonElement> onData) {
        // Fills the caller's map in place; argument values keep their stored types, for example
        // periodId goes as an int and preLessonId as a String.
        params.put("userId", FastData.getUserId());
        for (String key : getArguments().keySet()) {
            if (!"title".equals(key) && !"code".equals(key)) {
                params.put(key, getArguments().get(key));
            }
        }
        addSubscription(RequestCompat.getInstance().setupParams(code, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // svcCont is kept as a JsonObject so data can stay untyped, and the same
                    // object is mapped onto BaseResponse for the success flag and the error text.
                    JsonObject svcCont = GsonUtils.gson.fromJson(s, JsonObject.class).getAsJsonObject("svcCont");
                    BaseResponse response = GsonUtils.gson.fromJson(svcCont, BaseResponse.class);
                    if (response.success()) {
                        onData.accept(svcCont.get("data"));
                    } else {
                        line(response.getErrorInfo());
                    }
                }, throwable -> line("加载失败")));
    }

    protected void show(JsonArray items) {
        for (JsonElement item : items) {
            // Missing fields are skipped; each item must be a JSON object and each field a
            // primitive, or getAsString fails.
            for (String field : new String[]{"title", "content", "url"}) {
                if (item.getAsJsonObject().has(field)) {
                    line(item.getAsJsonObject().get(field).getAsString());
                }
            }
        }
    }

    protected TextView line(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        content.addView(textView);
        return textView;
    }

    @Subscribe
    public void onEvent(LessonPreviewEvent lessonPreviewEvent) {
        // Writes into the arguments, so the new period goes with every later request, including an
        // answer submission.
        getArguments().putInt("periodId", lessonPreviewEvent.periodId);
        load();
    }
}
