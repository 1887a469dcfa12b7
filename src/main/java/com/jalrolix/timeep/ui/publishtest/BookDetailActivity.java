/*
 * Lists the textbooks for the teacher's subject; a tap posts the book as a BookEvent and finishes
 * the activity. requestBooks is static and takes the activity, state view and adapter, so other
 * screens can load the same list into their own views. It registers its disposable with the given
 * activity and also returns it.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.timeep.ui.publishtest.adapter.SelectChapterAdapter;
import com.jalrolix.timeep.ui.publishtest.event.BookEvent;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The teacher's textbooks (FUNCM0112); tapping one posts a BookEvent and closes.
 */
public class BookDetailActivity extends BaseActivity {

    private StateView stateView;
    private SelectChapterAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BookDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; requestBooks replaces the data when the reply arrives.
        adapter = new SelectChapterAdapter(this, new ArrayList<>());
        adapter.setOnClickListener(v -> {
            // The item view's tag under R.string.tag_obj must be a BookBean, or the cast throws.
            EventBus.getDefault().post(new BookEvent((BookBean) v.getTag(R.string.tag_obj)));
            finish();
        });
        recyclerView.setAdapter(adapter);
        // The StateView is injected into fl_root so that the loading, empty, retry and content
        // states can cover the list.
        stateView = StateView.inject((FrameLayout) findViewById(R.id.fl_root));
        requestBooks(this, stateView, adapter);
    }

    /**
     * Loads the books of the teacher's subject into the adapter.
     */
    public static Disposable requestBooks(BaseActivity activity, StateView stateView, SelectChapterAdapter adapter) {
        // Loading shows before the request and is replaced by exactly one of content, empty or
        // retry when the request ends.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        SubjectObj subjectObj = FastData.getTeacherSubjectObj();
        // With no stored subject, or one without an id, an empty string is sent as subjectId and
        // the request still goes out.
        params.put("subjectId", subjectObj == null || subjectObj.getSubjectId() == null ? "" : subjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.BOOK_LIST, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<FlippedDataResponse<List<BookBean>>>>() {
                    }.getType();
                    BaseHttpResponse<FlippedDataResponse<List<BookBean>>> response = GsonUtils.jsonTobean(s, type);
                    // Any unusable reply (no body, no svcCont, or not a success) shows retry, as a
                    // network error does; a null or empty list shows the empty state instead.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        stateView.showRetry();
                    } else if (response.getSvcCont().getData() == null || response.getSvcCont().getData().isEmpty()) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                        adapter.setNewData(response.getSvcCont().getData());
                    }
                }, throwable -> stateView.showRetry());
        // Also returning the disposable lets a caller cancel this request on its own.
        activity.addSubscription(disposable);
        return disposable;
    }
}
