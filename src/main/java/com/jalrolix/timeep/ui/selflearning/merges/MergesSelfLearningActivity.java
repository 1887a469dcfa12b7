/*
 * Hosts two tabs, self-study and practice, in one fragment container. onCreate inflates the layout
 * and binds views, then setUpView wires the listeners and simulates a tap on the study tab so tab
 * 0 shows first. onClick updates the tab selection and calls showFragment, which reuses fragments
 * tagged "0" or "1" and tracks the visible one. A record link opens LearningRecordActivity.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.selflearning.LearningRecordActivity;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class MergesSelfLearningActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    LinearLayout title;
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
    @Bind(R.id.tv_record)
    TextView tv_record;

    /**
     * The tab last chosen: 0 for study, 1 for practice. It is set after showFragment returns.
     */
    int index =0;

    /**
     * 启动另一个activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MergesSelfLearningActivity.class);
        context.startActivity(intent);
    }

    /**
     * The fragment now shown. It is null until the first showFragment call, including right after
     * recreation.
     */
    private BaseFragment currentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merges_self_learning_pad);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setUpView();
    }


    private void setUpView() {
        title.setVisibility(View.GONE);
        appbar_layout.setVisibility(View.VISIBLE);
        llLearning.setOnClickListener(this);
        llPractice.setOnClickListener(this);
        tv_record.setOnClickListener(this);

        // Runs onClick for the study tab. It must come after the listeners are set, or no tab
        // would be shown.
        llLearning.performClick();
    }

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tags are the tab index as text, so after recreation the restored fragment is found again
        // instead of a second one being added.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Tapping the tab already shown ends here; the begun transaction is simply never
            // committed.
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
        // commitAllowingStateLoss allows the change even after state was saved.
        // executePendingTransactions applies it at once, so isAdded and the tag lookups are
        // current on the next call.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * 获取fragment
     */
    private BaseFragment getFragment(int index) {
        // Only 0 and 1 yield a fragment, so callers must pass one of these. Any other value
        // returns null.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_self_practice:
                llPractice.setSelected(true);
                llLearning.setSelected(false);
                showFragment(1);
                index = 1;
                break;
            case R.id.ll_self_study:
                llLearning.setSelected(true);
                llPractice.setSelected(false);
                showFragment(0);
                index =0;
                break;
            case R.id.tv_record:
                LearningRecordActivity.start(this);
                break;
        }
    }

}
