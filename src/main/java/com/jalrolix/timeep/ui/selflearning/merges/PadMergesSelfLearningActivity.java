/*
 * Pad screen for self-learning with study and practice tabs sharing one fragment container.
 * onCreate binds views, sets the header text, shows the learning-record link, then calls
 * setUpView, whose simulated tap on the study tab shows tab 0. onClick marks the tapped tab and
 * calls showFragment, which finds fragments by tags "0" and "1", hides the current one and shows
 * or adds the new one.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.selflearning.PadLearningRecordActivity;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class PadMergesSelfLearningActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_self_study)
    LinearLayout llLearning;
    @Bind(R.id.ll_self_practice)
    LinearLayout llPractice;
    @Bind(R.id.tv_self_study)
    TextView tvLearning;
    @Bind(R.id.tv_self_practice)
    TextView tvTeacherPush;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(R.id.tv_learning_record)
    TextView tv_learning_record;

    /**
     * 0 for study and 1 for practice. It is updated after the fragment switch.
     */
    int index =0;

    /**
     * 启动另一个activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadMergesSelfLearningActivity.class);
        context.startActivity(intent);
    }

    /**
     * The fragment on screen. It is null before the first switch, and at that first switch
     * showFragment instead hides any restored fragment of the other tab.
     */
    private BaseFragment currentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merges_self_learning_pad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("自主学习");
        tv_learning_record.setVisibility(View.VISIBLE);
        // This listener replaces the debouncing one that ButterKnife.bind installed, so taps on
        // the link run this code rather than learningRecord.
        tv_learning_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadLearningRecordActivity.start(mContext);
            }
        });
        setUpView();
    }

    @OnClick(R.id.tv_learning_record)
    public void learningRecord() {
        PadLearningRecordActivity.start(this);
    }

    private void setUpView() {
        llLearning.setOnClickListener(this);
        llPractice.setOnClickListener(this);

        // Triggers onClick for the study tab. The listeners must be set first for it to have any
        // effect.
        llLearning.performClick();
    }

    @Override
    public void onClick(View v) {
        // Clearing both first means only the tapped tab ends up selected. A view with any other id
        // leaves both cleared and changes no fragment.
        llLearning.setSelected(false);
        llPractice.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_self_practice:
                llPractice.setSelected(true);
                showFragment(1);
                index = 1;
                break;
            case R.id.ll_self_study:
                llLearning.setSelected(true);
                showFragment(0);
                index =0;
                break;
        }
    }


    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by tag reuses a fragment the manager kept across recreation. For index 1, the
        // other tab's tag checked below is "0".
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        } else {
            // After recreation the other tab's fragment may already be restored; keep it hidden.
            BaseFragment other = (BaseFragment) fm.findFragmentByTag((1 - index) + "");
            if (other != null) {
                ft.hide(other);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container_self, fragment, index + "");
        }
        // executePendingTransactions runs the commit at once, so isAdded and the tag lookups are
        // already current on the next tap.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * 获取fragment
     */
    private BaseFragment getFragment(int index) {
        // Callers must pass 0 or 1; any other value returns null.
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = PadMergesSelfLearningFragment.newInstance();
                break;
            case 1:
                fragment = PadMergesSelfXlFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
