/*
 * Shows a grid of question numbers for a test and reports the tapped one back. start puts the
 * title, count, selected index, state and an optional tag in the intent, and onCreate reads them.
 * setupView fills a five-column grid with the indexes 0 to testSize-1. Tapping a cell posts a
 * PageChangeEvent with that index and the tag on the default EventBus, then closes the screen, so
 * a subscriber can move to that question.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.wrongnotes.pad.adapter.PadSchoolTestNoteAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadSchoolTestAnswerActivity extends BaseActivity{
    @Bind(R.id.tv_unanswer)
    TextView tvUnanswer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_state)
    TextView ivState;
    private int testSize;
    private PadSchoolTestNoteAdapter adapter;
    private int selectItem;
    private String title;
    private String mTag;
    private String state;

    public static void start(Context context, String title,int testSize, int selectItem,String state) {
        Intent intent = new Intent(context, PadSchoolTestAnswerActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("testSize", testSize);
        intent.putExtra("selectItem", selectItem);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * The only difference from the other overload is the tag; the overload without it leaves mTag,
     * and so the posted event's tag, null.
     */
    public static void start(Context context, String title,int testSize, int selectItem,String state,String tag) {
        Intent intent = new Intent(context, PadSchoolTestAnswerActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("testSize", testSize);
        intent.putExtra("selectItem", selectItem);
        intent.putExtra("state", state);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_test_answer_wrongnot_pad);
        ButterKnife.bind(this);
        // getExtras writes into titletext, so initHead has to run first.
        initHead();
        getExtras();
        // setupView depends on the testSize and selectItem values that getExtras has just read.
        setupView();

    }

    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null){
            // Missing extras default to 0, which gives an empty grid and the label "共0题".
            testSize = getIntent().getIntExtra("testSize", 0);
            selectItem = getIntent().getIntExtra("selectItem", 0);
            title = getIntent().getStringExtra("title");
            state = getIntent().getStringExtra("state");
            mTag = getIntent().getStringExtra("tag");
            titletext.setText(title);
            ivState.setText(state);
        }
    }

    private void setupView() {
        // The label shows the question count, e.g. a testSize of 20 gives "共20题".
        tvUnanswer.setText("共"+testSize+"题");
        recyclerView.setLayoutManager(new GridLayoutManager(PadSchoolTestAnswerActivity.this, 5));
        adapter = new PadSchoolTestNoteAdapter(selectItem);
        List<Integer> list = new ArrayList<>();
        // Items are 0-based indexes: with a testSize of 12 the list is 0 to 11, filling the
        // five-column grid as rows of 5, 5 and 2.
        for (int i = 0; i < testSize ;i++){
            list.add(i);
        }
        adapter.setNewData(list);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position equals the question index, because the items are 0 to testSize-1 in
                // order.
                PageChangeEvent pageChangeEvent = new PageChangeEvent(position);
                pageChangeEvent.tag = mTag;
                EventBus.getDefault().post(pageChangeEvent);
                // The screen closes right after posting, since the event already carries
                // everything the receiver needs.
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
