/*
 * Shows the grading summary of one online test for one class and switches between three student
 * lists: not graded, graded and not submitted. The start methods pack the class id, class name,
 * test object and an optional analysis flag into the intent; onCreate reads them back and
 * setupView fills the header and the counts. setupView then simulates a tap on the not-graded tab,
 * so that list shows first. Tab taps go through onClick to showContent, which keeps one fragment
 * per list under its index tag and hides or shows them. Bus events change the counts held in data
 * and rewrite the tab labels.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.timeep.ui.onlinetest.teach.event.CorrectRefreshEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.model.entity.OnlineTestBean;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class OnlineCorrectDetailActivity extends BaseActivity
        implements View.OnClickListener, IEventBus {

    /**
     * Test read from the intent. The event handlers change its submitted and graded counts in
     * place, and the tab labels are recomputed from it.
     */
    private OnlineTestBean data;
    /**
     * False unless the five-argument start was used, because onCreate defaults the extra to false;
     * it is also passed on to each list fragment.
     */
    private boolean isAnalyze; //只从分析进入，显示考试分析
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_examUnitName)
    TextView tvExamUnitName;
    @Bind(R.id.tv_className)
    TextView tvClassName;
    @Bind(R.id.tv_createDate)
    TextView tvCreateDate;
    @Bind(R.id.tv_answerDate)
    TextView tvAnswerDate;
    @Bind(R.id.tv_studentCount)
    TextView tvStudentCount;
    @Bind(R.id.ll_not_correct)
    LinearLayout llNotCorrect;
    @Bind(R.id.tv_not_correct)
    TextView tvNotCorrect;
    @Bind(R.id.ll_correct)
    LinearLayout llCorrect;
    @Bind(R.id.tv_correct)
    TextView tvCorrect;
    @Bind(R.id.ll_not_submit)
    LinearLayout llNotSubmit;
    @Bind(R.id.tv_not_submit)
    TextView tvNotSubmit;
    @Bind(R.id.tv_test_state)
    TextView tvTestState;
    private String classId;
    private String className;

    /**
     * Opens the screen without the analysis flag, so the test-state view stays hidden.
     */
    public static void start(Context context, String classId, String className, OnlineTestBean obj) {
        Intent starter = new Intent(context, OnlineCorrectDetailActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("className", className);
        starter.putExtra("dataObj", obj);
        context.startActivity(starter);
    }

    public static void start(Context context, String classId, String className, OnlineTestBean obj, boolean isAnalyze) {
        Intent starter = new Intent(context, OnlineCorrectDetailActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("className", className);
        starter.putExtra("dataObj", obj);
        starter.putExtra("isAnalyze", isAnalyze);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_correct_detail);
        ButterKnife.bind(this);
        // These extra keys must match the keys written by both start methods.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        data = (OnlineTestBean) getIntent().getParcelableExtra("dataObj");
        isAnalyze = getIntent().getBooleanExtra("isAnalyze", false);
        setupView();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void setupView() {
        setupToolbar(toolbar);
        if (data != null) {
            tvExamUnitName.setText(data.getJobName());
            tvClassName.setText(className);
            tvStudentCount.setText(
                    String.format(Locale.getDefault(), "班级人数：%d", data.getStuSum())
            );
            tvCreateDate.setText(
                    String.format("创建时间：%s", DateUtil.formatOnlineTestDate(data.getCreateDate())));
            tvAnswerDate
                    .setText(String.format("作答时间：%s", DateUtil.formatOnlineTestDate(data.getStartAnswerTime())
                            + "--" + DateUtil.formatOnlineTestDate(data.getSubmitTime())));
            // The counts are derived. Not graded is submitted minus graded, and not submitted is
            // class size minus submitted. With 40 students, 30 submitted and 12 graded, the labels
            // read 18, 12 and 10.
            tvNotCorrect.setText(String.format("未批改(%s)", (data.getSubmitCount() - data.getCorrectedCount())));
            tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedCount()));
            tvNotSubmit.setText(String.format("未提交(%s)", data.getStuSum() - data.getSubmitCount()));
        }
        if (isAnalyze) {
            tvTestState.setVisibility(View.VISIBLE);
            // Only the analysis entry shows this view. Tapping it opens the analysis screen for
            // the same test and class.
            tvTestState.setOnClickListener(view -> OnlineAnalyzeActivity.start(this, data, classId));
        } else {
            tvTestState.setVisibility(View.GONE);
        }
        llCorrect.setOnClickListener(this);
        llNotCorrect.setOnClickListener(this);
        llNotSubmit.setOnClickListener(this);
        // Runs onClick for the not-graded tab, which marks it selected and loads list "1". The
        // listeners have to be set first, or this click would do nothing.
        llNotCorrect.performClick();
    }

    /**
     * Each grading event adds one graded submission. From 30 submitted and 12 graded, the labels
     * become 17 and 13. The not-submitted label stays as it is because the submitted count is
     * untouched.
     */
    @Subscribe
    public void onCorrectEvent(CorrectEvent event) {
        data.setCorrectedCount(data.getCorrectedCount() + 1);
        tvNotCorrect.setText(String.format("未批改(%s)", (data.getSubmitCount() - data.getCorrectedCount())));
        tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedCount()));
    }

    /**
     * Resets the submitted count from the count sent with the event, then redraws all three
     * labels. A null event, an empty type, or a type other than "0" or "1" changes nothing.
     */
    @Subscribe
    public void onEvent(CorrectRefreshEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getType())) {
            if ("0".equals(event.getType())) {
                // For type "0" the count means the number not submitted: 40 students and a count
                // of 8 give 32 submitted.
                data.setSubmitCount(data.getStuSum() - event.getCount());
                tvNotCorrect.setText(String.format("未批改(%s)", (data.getSubmitCount() - data.getCorrectedCount())));
                tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedCount()));
                tvNotSubmit.setText(String.format("未提交(%s)", data.getStuSum() - data.getSubmitCount()));
            } else if ("1".equals(event.getType())) {
                // For type "1" the count means the number submitted but not graded: 12 graded and
                // a count of 5 give 17 submitted.
                data.setSubmitCount(data.getCorrectedCount() + event.getCount());
                tvNotCorrect.setText(String.format("未批改(%s)", (data.getSubmitCount() - data.getCorrectedCount())));
                tvCorrect.setText(String.format("已批改(%s)", data.getCorrectedCount()));
                tvNotSubmit.setText(String.format("未提交(%s)", data.getStuSum() - data.getSubmitCount()));
            }
        }
    }

    @OnClick(R.id.layout_top_content)
    public void clickTopContent(View v) {
        CorrectContentActivity.start(this, data.getId());
    }

    @Override
    public void onClick(View v) {
        // Clears all three tabs before marking the tapped one, so exactly one tab stays selected.
        llCorrect.setSelected(false);
        llNotSubmit.setSelected(false);
        llNotCorrect.setSelected(false);
        v.setSelected(true);
        // The index is both the fragment tag and the list type passed to the fragment.
        String index = "0"; //默认未提交
        switch (v.getId()) {
            case R.id.ll_correct: //已批改
                index = "2";
                break;
            case R.id.ll_not_correct: //未批改
                index = "1";
                break;
            case R.id.ll_not_submit: //未提交
                index = "0";
                break;
        }
        showContent(index);
    }

    /**
     * Reuses the fragment the manager already holds under this index tag, or builds a new one.
     * Tapping the tab already shown commits nothing.
     */
    private void showContent(String index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (this.currentFragment == null || !this.currentFragment.equals(fragment)) {
            if (this.currentFragment != null) {
                fts.hide(this.currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    fts.show(fragment);
                } else {
                    // The index is the tag, which is how a later tap on this tab finds this
                    // instance instead of creating another.
                    fts.add(R.id.fl_rootView, fragment, index);
                }
                // Allows the commit even after the activity's state has been saved, where a plain
                // commit would throw.
                fts.commitAllowingStateLoss();
                this.currentFragment = fragment;
            }
        }

    }

    /**
     * The fragment now shown in fl_rootView; it is null until the first showContent call.
     */
    private BaseFragment currentFragment;

    private BaseFragment getFragment(String index) {
        // Each list fragment gets the test id, class id, list index, test name and analysis flag.
        return CorrectStudentFragment.newInstance(data.getId(), classId, index, data.getJobName(), isAnalyze);
    }

}
