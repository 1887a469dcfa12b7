/*
 * Shows the test description and a five-column grid built from the questions of the
 * WithCorrectBean passed in, with the cell at the given position marked as selected through the
 * adapter. A tap posts a PageChangeEvent with the tapped cell's index and finishes. The screen
 * that opened the card must listen for that event and map the index onto its own pages.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.onlinetest.adapters.AnswerCardStuAdapter;
import com.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The answer card of a corrected test on the phone: one cell per question (right or wrong, only
 * the wrong ones when isWrong is 1); a tap returns to that question (PageChangeEvent).
 */
public class AnswerCardStuActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvTestDes;
    private RecyclerView recyclerView;

    public static void start(Context context, WithCorrectBean withCorrectBean, int position, int jobType, String jobName, int isWrong) {
        Intent intent = new Intent(context, AnswerCardStuActivity.class);
        intent.putExtra("withCorrectBean", withCorrectBean);
        intent.putExtra("position", position);
        intent.putExtra("jobType", jobType);
        intent.putExtra("jobName", jobName);
        intent.putExtra("isWrong", isWrong);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card_stu);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTestDes = findViewById(R.id.tv_testDes);
        recyclerView = findViewById(R.id.recyclerView);
        setupToolbar(toolbar);
        WithCorrectBean bean = getIntent().getParcelableExtra("withCorrectBean");
        tvTitle.setText(getIntent().getStringExtra("jobName"));
        // Without a bean or its question list, the screen keeps only the toolbar title, and the
        // grid gets no adapter.
        if (bean == null || bean.getTestList() == null) {
            return;
        }
        tvTestDes.setText(bean.getTestDes());
        List<WithCorrectObj> list = new ArrayList<>();
        for (WithCorrectObj obj : bean.getTestList()) {
            // isWrong 0 keeps every question; any other value keeps only those whose getRight() is
            // not the string "0", null included. Example: rights "1", "0" and null with isWrong 1
            // keep the first and third.
            if (getIntent().getIntExtra("isWrong", 0) == 0 || !"0".equals(obj.getRight())) {
                list.add(obj);
            }
        }
        AnswerCardStuAdapter adapter = new AnswerCardStuAdapter(list);
        // The caller's position goes to the adapter unchanged, even when the list has been
        // filtered.
        adapter.setSelectPosition(getIntent().getIntExtra("position", 0));
        // Five cells per row, so 12 questions fill two full rows and two cells of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i is the index in the filtered list, so after filtering it can differ from the
                // question's place in the full test; finishing closes the card.
                EventBus.getDefault().post(new PageChangeEvent(i));
                finish();
            }
        });
    }
}
