/*
 * Shows an answer-sheet panel for a test, with one grid cell per question; tapping a cell posts
 * that question's position on the default EventBus and closes the panel. Callers open it through a
 * start overload, and onCreate reads those extras in getExtras before setupView builds the grid
 * from testSize and selectItem. onCreate also reads the theme's close animations, which are
 * applied on creation and again in onPause. On Android 8.0 (API 26), a translucent or floating
 * window has its orientation cleared and later orientation requests ignored, both detected through
 * reflection.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.schooltest.adapter.PadSchoolTestNoteAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadSchoolTestAnswerActivity extends BaseActivity {
    @Bind(R.id.tv_unanswer)
    TextView tvUnanswer;
    @Bind(R.id.rl_unanser)
    RelativeLayout rlUnanser;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ll_answersheet)
    LinearLayout llAnswersheet;
    @Bind(R.id.iv_state)
    TextView ivState;
    @Bind(R.id.b_view)
    View leftView;
    private int testSize;
    private int selectItem;
    private PadSchoolTestNoteAdapter adapter;
    private List<TestDetailObj> data;
    private String mTag;
    private String title;
    private String state;

    /**
     * Opens the panel without a tag, so mTag stays null and each PageChangeEvent it posts carries
     * a null tag.
     */
    public static void start(Context context, String title, int size, int selectItem, String state) {
        Intent intent = new Intent(context, PadSchoolTestAnswerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("testSize", size);
        intent.putExtra("selectItem", selectItem);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload plus a tag, which is copied into every PageChangeEvent this panel
     * posts.
     */
    public static void start(Context context, String title, int size, int selectItem, String state,
                             String tag) {
        Intent intent = new Intent(context, PadSchoolTestAnswerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("testSize", size);
        intent.putExtra("selectItem", selectItem);
        intent.putExtra("state", state);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * Close animation resource ids read from the theme's window animation style, 0 when the style
     * defines none; they are set in onCreate and reused in onPause.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the orientation is already cleared when the base
        // activity is created; the check applies to exactly API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        //修改modal退出动画
        TypedArray activityStyle = getTheme().
                obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        // The first lookup yields the id of the theme's window animation style; the second reads
        // the two close animations from that style, each defaulting to 0.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[] { android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation =
                activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation =
                activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_test_answer_pad);
        // Binding comes before getExtras, which writes to ivState. initHead precedes getExtras and
        // setupView, which use the inherited header views titletext, shaixuan and backbtn.
        ButterKnife.bind(this);
        initHead();
        getExtras();
        setupView();
    }

    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing int extras fall back to 0, so a missing testSize gives an empty grid;
            // missing strings stay null.
            testSize = intent.getIntExtra("testSize", 0);
            selectItem = intent.getIntExtra("selectItem", 0);
            title = intent.getStringExtra("title");
            state = intent.getStringExtra("state");
            mTag = intent.getStringExtra("tag");
            titletext.setText(title);
            ivState.setText(state);
        }
    }

    private void setupView() {
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.tc_icon_close_gray);
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backbtn.setVisibility(View.GONE);
        // Builds the total-count label, for example 共20题 when testSize is 20.
        tvUnanswer.setText("共" + testSize + "题");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        adapter = new PadSchoolTestNoteAdapter(selectItem);
        List<Integer> list = new ArrayList<>();
        // Each cell's item is its zero-based question index; with testSize 20 the 8-column grid
        // shows rows of 8, 8 and 4.
        for (int i = 0; i < testSize; i++) {
            list.add(i);
        }
        adapter.setNewData(list);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position equals the question index, so tapping the third cell posts
                // 2; the panel finishes right after posting.
                PageChangeEvent pageChangeEvent = new PageChangeEvent(position);
                pageChangeEvent.tag = mTag;
                EventBus.getDefault().post(pageChangeEvent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and passes the resulting TypedArray to
            // ActivityInfo's hidden static isTranslucentOrFloating, invoked with a null target
            // because it is static.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (Boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer asks
            // for a fixed orientation; the method returns true on success and false if the field
            // could not be changed.
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Each call repeats the reflective check; on every other API level the request goes
        // straight to the base implementation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                // translucent or floating activities keep their orientation on API 26
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    //界面暂停时启动关闭切换动画
    @Override
    protected void onPause() {
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }

}
