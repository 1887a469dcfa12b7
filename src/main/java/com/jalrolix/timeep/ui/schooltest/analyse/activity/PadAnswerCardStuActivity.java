/*
 * Shows a test's answer card as a seven-column grid and lets the student jump to a question by
 * tapping it. start packs a WithCorrectBean and display options into the intent, and onCreate
 * reads them back before initView builds the screen. The test description is split at its last
 * full-width comma into a header line and an analysis line. When isWrong is nonzero the grid lists
 * only some items. A tap marks the item, posts a PageChangeEvent with its index over EventBus and
 * closes the activity.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.schooltest.analyse.adapter.PadAnswerCardStuAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadAnswerCardStuActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.tv_test_analyze)
    TextView tvTestAnalyze;

    private PadAnswerCardStuAdapter mAdapter;
    private WithCorrectBean withCorrectBean;
    private int position;
    private int jobType;
    private String jobName;
    private int isWrong;

    /**
     * Every extra key here must match a key that onCreate reads, and the bean goes in as a
     * Parcelable because onCreate reads it back with getParcelableExtra.
     */
    public static void start(Context context, WithCorrectBean withCrrectBean, int position, int jobType,String jobName,int isWrong) {
        Intent intent = new Intent(context, PadAnswerCardStuActivity.class);
        intent.putExtra("withCorrectBean",withCrrectBean);
        intent.putExtra("position", position);
        intent.putExtra("jobType", jobType);
        intent.putExtra("jobName", jobName);
        intent.putExtra("isWrong", isWrong);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_answer_card_stu);
        ButterKnife.bind(this);
        initHead();
        withCorrectBean = getIntent().getParcelableExtra("withCorrectBean");
        position = getIntent().getIntExtra("position", 0);
        // Defaults apply when the extra is absent: jobType 1, isWrong 0 (full list) and position 0
        // (first item highlighted).
        jobType = getIntent().getIntExtra("jobType", 1);
        jobName = getIntent().getStringExtra("jobName");
        isWrong = getIntent().getIntExtra("isWrong", 0);

        titletext.setText(jobName);
        initView();
    }

    private void initView() {
        if (null != withCorrectBean) {
            // The description must contain at least one full-width comma; with none, lastIndexOf
            // gives -1 and substring(0, -1) throws. For "A，B，C" the header is "A，B", which becomes
            // "A  B" once the remaining commas are replaced with two spaces.
            String content = withCorrectBean.getTestDes().substring(0, withCorrectBean.getTestDes().lastIndexOf("，"));
            SpannableStringBuilder textSpan = new SpannableStringBuilder(content.replace("，", "  "));
            tvTestDes.setText(textSpan);

            String testAnalyze = "";
            // For either jobType the analysis is the text after the last full-width comma, so
            // "A，B，C" gives "C".
            if (jobType == 1) {
                int index = withCorrectBean.getTestDes().lastIndexOf("，");
                testAnalyze = withCorrectBean.getTestDes().substring(index + 1);
            } else {
                testAnalyze = withCorrectBean.getTestDes().substring(withCorrectBean.getTestDes().lastIndexOf("，") + 1);
            }
            SpannableStringBuilder textSpan2 = new SpannableStringBuilder(testAnalyze);
            tvTestAnalyze.setText(textSpan2);

            // Seven cells per row, filled top to bottom.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // isWrong 0 keeps every item. Any other value keeps only the items whose getRight() is
            // not "0", and a null value counts as not "0", so it is kept.
            if (isWrong == 0) {
                mAdapter = new PadAnswerCardStuAdapter(withCorrectBean.getTestList());
            } else {
                List<WithCorrectObj> withCorrectObj = new ArrayList<>();
                for (WithCorrectObj obj : withCorrectBean.getTestList()) {
                    if (!"0".equals(obj.getRight())) {
                        withCorrectObj.add(obj);
                    }
                }
                mAdapter = new PadAnswerCardStuAdapter(withCorrectObj);
            }
            recyclerView.setAdapter(mAdapter);
            // The index i is the position in the list the adapter holds. When the list was
            // filtered, that position can differ from the item's position in the bean's full list.
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    mAdapter.setSelectPosition(i);
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new PageChangeEvent(i));
                    finish();
                }
            });
            // The highlight comes from the position extra and is applied after the adapter is
            // attached; it is an index into the adapter's list.
            mAdapter.setSelectPosition(position);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
