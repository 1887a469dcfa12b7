/*
 * Hosts three tabs (an evaluation report, daily comments and the user's writings) and swaps a
 * fragment for each into one container. onClickChangeContent marks the chosen tab, sets the title
 * and the action icon, records the tab in index and calls showContent. showContent hides the
 * current fragment and shows or adds the one tagged with that index. The shared clickListener
 * reads index to open the filter dialog of the active tab. On the writings tab, non-teacher users
 * get a search icon that posts ShowSearchEvent instead of opening a dialog.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.ipadpackage.dialog.PadFilterDialog;
import com.jalrolix.timeep.ui.shcoolculture.dialog.SelectClassDialog;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class PadGrowthPortfolioActivity extends BaseActivity {


    @Bind(R.id.ll_evaluation_report)
    RelativeLayout llEvaluationReport;
    @Bind(R.id.ll_daily_comment)
    RelativeLayout llDailyComment;
    @Bind(R.id.ll_my_work)
    RelativeLayout llMyWork;
    private PadFilterDialog filterDialog;
    private PadFilterDialog dailyCommentFilterDialog;
    private DialogFragment dialogFragment;

    /**
     * Index of the active tab, from 0 to 2. It is also the fragment tag and the key clickListener
     * uses to pick a dialog.
     */
    int index = 0;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Fragment now shown in the container; showContent hides it when another tab is chosen.
     */
    private BaseFragment currentFragment;


    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, PadGrowthPortfolioActivity.class);
        mContext.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growth_portfolio_pad);
        ButterKnife.bind(this);
        initHead();
        setUpView();
    }

    private void setUpView() {
        filterDialog = PadFilterDialog.newInstance();
        filterDialog.setTabPosition(0);
        // Triggers the first tab's click so the screen opens with it selected.
        llEvaluationReport.performClick();
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setOnClickListener(clickListener);
    }

    public void onClickChangeContent(View v) {
        // All three tabs are cleared before the clicked one is selected, so only one shows as
        // selected.
        llEvaluationReport.setSelected(false);
        llDailyComment.setSelected(false);
        llMyWork.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_evaluation_report:
                v.setSelected(true);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(R.mipmap.ipad_shaixuan);
                shaixuan.setOnClickListener(clickListener);
                index = 0;
                // Dialogs are made once and reused. filterDialog is already built in setUpView, so
                // this branch only creates it if it is still null.
                if (filterDialog == null) {
                    filterDialog = PadFilterDialog.newInstance();
                    filterDialog.setTabPosition(index);
                }
                titletext.setText("测评报告");
                break;
            case R.id.ll_daily_comment:
                v.setSelected(true);
                shaixuan.setVisibility(View.VISIBLE);
                shaixuan.setImageResource(R.mipmap.ipad_shaixuan);
                shaixuan.setOnClickListener(clickListener);
                index = 1;
                if (dailyCommentFilterDialog == null) {
                    dailyCommentFilterDialog = PadFilterDialog.newInstance();
                    dailyCommentFilterDialog.setTabPosition(index);
                }
                titletext.setText("日常评语");
                break;
            case R.id.ll_my_work:
                v.setSelected(true);
                // Non-teachers get a search icon that toggles the writings fragment's search
                // header through ShowSearchEvent. Teachers get the filter icon, which opens a
                // class selection dialog.
                if (FastData.getUserType() != TypeConstants.USERTYPE_TEACH) {
                    shaixuan.setImageResource(R.mipmap.search_img);
                    shaixuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new ShowSearchEvent(true, 0));
                        }
                    });
                } else {
                    shaixuan.setVisibility(View.VISIBLE);
                    shaixuan.setImageResource(R.mipmap.ipad_shaixuan);
                    shaixuan.setOnClickListener(clickListener);
                    if (dialogFragment == null) {
                        dialogFragment = SelectClassDialog.newInstance();
                    }
                }
                index = 2;
                titletext.setText("我的作品");
                break;
        }
        showContent(index);
    }


    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are kept under their index as tag, so a fragment already in the manager is
        // reused instead of a new one being created.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        // Choosing the active tab again changes nothing. Otherwise the old fragment is hidden, not
        // removed, so its state and loaded data survive.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, "" + index);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = PadEvaluationReportFragment.getInstance();
                break;
            case 1:
                fragment = PadDailyCommentFragment.getInstance();
                break;
            case 2:
                fragment = PadGrowthMyWritingsFragment.getInstance();
                break;
            // Any other index yields null, and showContent then leaves the container unchanged.
            default:
                break;
        }
        return fragment;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterDialog != null && index == 0) {
                // Each dialog is shown only when it is not added, visible or being removed, so
                // repeated taps do not add it twice.
                if (!filterDialog.isAdded() && !filterDialog.isVisible() && !filterDialog.isRemoving()) {
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            } else if (dailyCommentFilterDialog != null && index == 1) {
                if (!dailyCommentFilterDialog.isAdded() && !dailyCommentFilterDialog.isVisible() && !dailyCommentFilterDialog.isRemoving()) {
                    dailyCommentFilterDialog.show(getSupportFragmentManager(), "filterDialog1");
                }
            } else if (dialogFragment != null && index == 2) {
                if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
                    dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a device that Utils.isPad2 accepts, closing this screen also finishes
        // MainActivity.mainActivity when it is set.
        if (Utils.isPad2(PadGrowthPortfolioActivity.this)) {
            if (MainActivity.mainActivity != null)
                MainActivity.mainActivity.finish();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
