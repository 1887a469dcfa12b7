/*
 * Shows the school's news types in a three-column grid inside a full-height panel pinned to the
 * right edge, and fetches the list for the current organisation while the grid is empty. Taps go
 * to the adapter, which keeps the chosen types; reset empties that choice. Finish joins the chosen
 * ids with commas and posts them in a NewsTypeEvent before closing. The adapter lives in a field,
 * so reopening the same instance shows the earlier list and choice without a new request.
 */
package com.jalrolix.timeep.ui.schoolnews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.support.events.NewsTypeEvent;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.NewsTypeObj;
import com.library.okhttp.request.RequestCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Right-side panel listing the school's news types; several can be chosen. Finish posts the
 * chosen type ids, joined by commas ("" for all), as a NewsTypeEvent.
 */
public class SchoolNewsTypeDialog extends DialogFragment {
    /**
     * Holds the type-list request so destroyDisposable can cancel it; clear leaves the container
     * usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SchoolNewsTypeAdapter adapter;

    public static SchoolNewsTypeDialog newInstance() {
        return new SchoolNewsTypeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_dialog, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is created once per dialog instance and reused when the view is rebuilt.
        if (adapter == null) {
            adapter = new SchoolNewsTypeAdapter(new ArrayList<>());
        }
        // The request runs only while nothing has loaded, so an earlier load that failed or came
        // back empty is tried again on the next open.
        if (adapter.getData().isEmpty()) {
            reqNewsTypes();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // The adapter's addNewsType keeps the selection; redrawing every cell updates the
                // marks.
                adapter.addNewsType(adapter.getItem(position));
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> {
            adapter.clearNewsTypeList();
            adapter.notifyDataSetChanged();
        });
        view.findViewById(R.id.btn_finish).setOnClickListener(v -> {
            // Example: chosen types with ids 3 and 7 give "3,7"; a single choice gives its id
            // alone, with no comma.
            StringBuilder ids = new StringBuilder();
            for (NewsTypeObj obj : adapter.getNewsTypeList()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(obj.getNewsTypeID());
            }
            EventBus.getDefault().post(new NewsTypeEvent(ids.toString()));
            dismiss();
        });
        return view;
    }

    private void reqNewsTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        disposables.add(RequestCompat.getInstance().setupParams(ApiConstants.SCHOOL_NEWS_TYPE_LIST, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    // The reply is parsed into the envelope type. The list is used only when the
                    // service part exists, reports success and carries data; otherwise the grid
                    // stays as it was.
                    BaseHttpResponse<NewsTypeResponse> response = GsonUtils.jsonTobean(json,
                            new TypeToken<BaseHttpResponse<NewsTypeResponse>>() {
                            }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().data != null) {
                        adapter.setNewData(response.getSvcCont().data);
                    }
                }, throwable -> {
                    // The toast is skipped once the dialog has left its activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "获取新闻类型失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so it is sized here: full height, its own width, a
        // white background, against the right edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Disposes any pending type request, so its callback no longer fills the adapter.
     */
    public void destroyDisposable() {
        disposables.clear();
    }

    /**
     * Envelope body for the type list; Gson fills data from the reply.
     */
    static class NewsTypeResponse extends BaseResponse {
        List<NewsTypeObj> data;
    }
}
