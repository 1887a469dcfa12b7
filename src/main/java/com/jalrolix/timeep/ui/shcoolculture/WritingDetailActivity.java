/*
 * Shows one writing passed in the start intent, loads its comments through
 * ApiActive.getWritingCommons and lets the user favour it with ApiActive.writingFavour. Both
 * replies update obj: the comment count becomes the size of the loaded list, and the favour count
 * goes up by one for each successful favour. finish posts those counts with the list position over
 * EventBus, where MyWritingsFragment patches the matching row.
 */
package com.jalrolix.timeep.ui.shcoolculture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiActive;
import com.jalrolix.timeep.support.events.CommonsChangeEvent;
import com.jalrolix.timeep.ui.shcoolculture.adapter.CommonsAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.MyWritingsObj;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * One writing: title, author, date, its comments and favour count. A comment added or a favour
 * given here is posted back (CommonsChangeEvent with the list position) when the screen closes.
 */
public class WritingDetailActivity extends BaseActivity {
    private MyWritingsObj obj;
    private int position;
    private CommonsAdapter adapter;
    private TextView tvFavourCount;

    /**
     * position is the row index in the opener's list; this screen only carries it and returns it
     * in finish.
     */
    public static void start(Activity activity, MyWritingsObj obj, int position) {
        Intent intent = new Intent(activity, WritingDetailActivity.class);
        intent.putExtra("obj", obj);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        obj = (MyWritingsObj) getIntent().getSerializableExtra("obj");
        // Defaults to -1 when absent, which MyWritingsFragment's bounds check ignores.
        position = getIntent().getIntExtra("position", -1);
        ((TextView) findViewById(R.id.tv_writing_title)).setText(obj.getWorkTitle());
        ((TextView) findViewById(R.id.tv_action_anthor)).setText(obj.getWorkAuthor());
        ((TextView) findViewById(R.id.tv_date)).setText(obj.getCreateTime());
        tvFavourCount = (TextView) findViewById(R.id.tv_favour_count);
        tvFavourCount.setText(obj.getFavourCount());
        // Each tap sends its own favour request.
        tvFavourCount.setOnClickListener(v -> favour());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonsAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        reqCommons();
    }

    private void reqCommons() {
        addSubscription(ApiActive.getWritingCommons(FastData.getUserId(), obj.getId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // On success the list is replaced and the comment count reset to its size, so
                    // 4 loaded comments give "4"; a failed reply changes nothing, and an error
                    // only shows a toast.
                    if (response.success() && response.getData() != null) {
                        adapter.setNewData(response.getData());
                        obj.setCommonsCount(String.valueOf(response.getData().size()));
                    }
                }, throwable -> showToast("评论加载失败")));
    }

    private void favour() {
        addSubscription(ApiActive.writingFavour(FastData.getUserId(), obj.getId(), 1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        // The count string must parse as an int: "5" becomes "6" after a
                        // successful favour, without reloading from the server.
                        obj.setFavourCount(String.valueOf(Integer.parseInt(obj.getFavourCount()) + 1));
                        tvFavourCount.setText(obj.getFavourCount());
                    } else {
                        showToast(response.getErrorInfo());
                    }
                }, throwable -> showToast("点赞失败")));
    }

    @Override
    public void finish() {
        // Posted on every finish, whether or not anything changed, before the activity closes,
        // with the counts as they stand now.
        EventBus.getDefault().post(new CommonsChangeEvent(position, obj.getCommonsCount(), obj.getFavourCount()));
        super.finish();
    }
}
