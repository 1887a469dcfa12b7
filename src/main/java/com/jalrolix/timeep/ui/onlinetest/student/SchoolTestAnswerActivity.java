/*
 * Shows an answer-card grid of numbered question cells, five per row, with the current question
 * highlighted. Tapping a cell posts a PageChangeEvent carrying that cell's zero-based index, plus
 * the optional tag, on the default EventBus and then closes the screen. Callers launch it through
 * the start overloads. onCreate binds the views, sets up the toolbar and reads the extras before
 * building the grid, because the grid needs testSize and selectItem.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolTestAnswerActivity extends BaseActivity {

    @Bind(R.id.tv_unanswer)
    TextView tvUnanswer;
    @Bind(R.id.rl_unanser)
    RelativeLayout rlUnanser;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ll_answersheet)
    LinearLayout llAnswersheet;
    private SchoolTestNoteAdapter adapter;
    private List<TestDetailObj> data;
    private String title;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.iv_state)
    TextView ivState;
    private String state;
    private int testSize;
    private int selectItem;
    private String mTag;

    /**
     * Without a tag, mTag stays null, so the posted event carries a null tag.
     */
    public static void start(Context context, String title, int testSize, int selectItem, String state) {
        Intent intent = new Intent(context, SchoolTestAnswerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("testSize", testSize);
        intent.putExtra("selectItem", selectItem);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, int testSize, int selectItem, String state, String tag) {
        Intent intent = new Intent(context, SchoolTestAnswerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("testSize", testSize);
        intent.putExtra("selectItem", selectItem);
        intent.putExtra("state", state);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_test_answer);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The default action-bar title is hidden because tvToolbarTitle shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getExtras();
        setupView();
    }

    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing testSize defaults to 0, which gives an empty grid, and a missing
            // selectItem highlights the first cell.
            testSize = intent.getIntExtra("testSize", 0);
            selectItem = intent.getIntExtra("selectItem", 0);
            title = intent.getStringExtra("title");
            state = intent.getStringExtra("state");
            mTag = intent.getStringExtra("tag");
            tvToolbarTitle.setText(title);
            ivState.setText(state);
        }
    }

    private void setupView() {
        // Shows the total number of questions, for example 20 when testSize is 20.
        tvUnanswer.setText("共" + testSize + "题");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new SchoolTestNoteAdapter(selectItem);
        // Items are the indices 0 to testSize-1, so each item equals its position, and that is
        // what the adapter compares with selectItem.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < testSize; i++) {
            list.add(i);
        }
        adapter.setNewData(list);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is zero-based, the same index the grid was built from.
                PageChangeEvent event = new PageChangeEvent(position);
                event.tag = mTag;
                EventBus.getDefault().post(event);
                // The screen closes right after posting, so the previous screen gets the event and
                // becomes visible again.
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
