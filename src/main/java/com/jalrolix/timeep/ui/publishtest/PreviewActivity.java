/*
 * Shows the shared selection list held by PublishTestActivity. The adapter gets a copy and the
 * live list, and its change callback refreshes the count. The next button passes the live list on
 * to SubmitActivity, and a ClearEvent closes the screen.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.ui.publishtest.adapter.PreviewAdapter;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The questions chosen so far, with answers and explanations; a question can be taken out again.
 * "下一步" goes on to publishing them.
 */
public class PreviewActivity extends BaseActivity implements IEventBus {

    private TextView tvSelectCount;
    private int leafId;
    private String type;

    public static void start(Context context, int leafId, String type) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("leafId", leafId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        leafId = getIntent().getIntExtra("leafId", 0);
        type = getIntent().getStringExtra("type");
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This is the same list object that PublishTestActivity keeps, so changes made to it here
        // show there too.
        ArrayList<TopicObj> selected = PublishTestActivity.getSelectList();
        // A copy is passed alongside the live list, so from here on the two are separate objects.
        PreviewAdapter adapter = new PreviewAdapter(new ArrayList<>(selected), selected);
        adapter.setDataChangeListener(this::showCount);
        recyclerView.setAdapter(adapter);
        showCount();
        Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(v -> {
            // An empty selection stops here with a toast and does not open SubmitActivity.
            if (selected.isEmpty()) {
                showToast("请选择试题");
            } else {
                SubmitActivity.start(this, selected, leafId, type);
            }
        });
    }

    private void showCount() {
        // Reads the size from PublishTestActivity each time rather than keeping a count; for
        // example, two questions left give "已选2道题".
        tvSelectCount.setText(String.format("已选%s道题", PublishTestActivity.getSelectList().size()));
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        // Closing on ClearEvent keeps this screen from staying on the back stack after publishing.
        finish();
    }
}
