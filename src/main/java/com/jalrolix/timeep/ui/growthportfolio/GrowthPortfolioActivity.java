/*
 * Hosts three tabs in fl_container: evaluation report, daily comment and my writings.
 * onClickChangeContent receives the tapped tab, marks it as selected, sets index and prepares that
 * tab's filter dialog, then asks showContent to display the tab's fragment. index is shared with
 * the tv_select_menu listener, which opens the dialog that belongs to the current tab. Each
 * fragment is created on first use and added under the tag "0", "1" or "2", and after that it is
 * only hidden or shown.
 */
package com.jalrolix.timeep.ui.growthportfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.ui.filter.FilterDialog;
import com.jalrolix.timeep.ui.shcoolculture.MyWritingsFragment;
import com.jalrolix.timeep.ui.shcoolculture.dialog.SelectClassDialog;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;

/**
 * 成长报告
 */

public class GrowthPortfolioActivity extends BaseActivity {
  /**
   * Launches the screen without extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, GrowthPortfolioActivity.class);
    context.startActivity(starter);
  }

  @Bind(R.id.title)
  TextView title;
  @Bind(R.id.tv_select_menu)
  TextView tvSelectMenu;
  @Bind(R.id.toolbar)
  Toolbar toolbar;
  @Bind(R.id.ll_evaluation_report)
  LinearLayout llEvaluationReport;
  @Bind(R.id.ll_daily_comment)
  LinearLayout llDailyComment;
  @Bind(R.id.ll_my_work)
  LinearLayout llMyWork;
  @Bind(R.id.fl_container)
  FrameLayout flContainer;

  //评价报告筛选弹窗
  private FilterDialog filterDialog;
  //日常点评筛选弹窗
  private FilterDialog dailyCommentFilterDialog;
  /**
   * The class selection dialog for tab 2, which is created only for teacher users.
   */
  private DialogFragment dialogFragment;

  /**
   * The fragment now shown, which showContent hides before it shows another.
   */
  private BaseFragment currentFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.growth_portfolio);
    ButterKnife.bind(this);
    setupToolbar(toolbar);
    setUpView();
  }

  /**
   * 0 is the evaluation report, 1 the daily comment and 2 my writings; it is written by
   * onClickChangeContent and read by the menu listener.
   */
  int index = 0;

  private void setUpView() {
    filterDialog = FilterDialog.newInstance();
    filterDialog.setTabPosition(index);
    // Simulates a tap on the first tab so the evaluation report is selected when the screen opens.
    llEvaluationReport.performClick();
    tvSelectMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each dialog opens only if it is not already added, visible or being removed, which keeps
        // a double tap from showing it twice. Each dialog uses its own tag.
        if (filterDialog != null && index == 0) {
          if (!filterDialog.isAdded() && !filterDialog.isVisible() && !filterDialog.isRemoving())
            filterDialog.show(getSupportFragmentManager(), "filterDialog");
        } else if (dailyCommentFilterDialog != null && index == 1) {
          if (!dailyCommentFilterDialog.isAdded() && !dailyCommentFilterDialog.isVisible() && !dailyCommentFilterDialog.isRemoving())
            dailyCommentFilterDialog.show(getSupportFragmentManager(), "filterDialog1");
        } else if (dialogFragment != null && index == 2) {
          if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving())
            dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        }
      }
    });
  }

  public void onClickChangeContent(View view) {
    // All three tabs are cleared first so that only the tapped one stays selected.
    llEvaluationReport.setSelected(false);
    llDailyComment.setSelected(false);
    llMyWork.setSelected(false);
    switch (view.getId()) {
      case R.id.ll_evaluation_report:
        view.setSelected(true);
        tvSelectMenu.setVisibility(View.VISIBLE);
        index = 0;
        if (filterDialog == null) {
          filterDialog = FilterDialog.newInstance();
          filterDialog.setTabPosition(index);
        }
        break;
      case R.id.ll_daily_comment:
        view.setSelected(true);
        tvSelectMenu.setVisibility(View.VISIBLE);
        index = 1;
        if (dailyCommentFilterDialog == null) {
          dailyCommentFilterDialog = FilterDialog.newInstance();
          dailyCommentFilterDialog.setTabPosition(index);
        }
        break;
      case R.id.ll_my_work:
        view.setSelected(true);
        // Non-teachers get no filter menu on my writings, while teachers get a class selection
        // dialog that is created once.
        if (FastData.getUserType() != TypeConstants.USERTYPE_TEACH) {
          tvSelectMenu.setVisibility(View.GONE);
        } else {
          tvSelectMenu.setVisibility(View.VISIBLE);
          if (dialogFragment == null)
            dialogFragment = SelectClassDialog.newInstance();
        }
        index = 2;
        break;
    }
    // Tapping the tab that is already shown changes nothing here, because showContent finds that
    // the fragment equals currentFragment.
    showContent(index);
  }

  private void showContent(int index) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // The lookup by tag reuses a fragment that the FragmentManager already holds, including one it
    // restored, instead of adding a duplicate.
    BaseFragment fragment =  (BaseFragment)fm.findFragmentByTag("" + index);

    if (fragment == null) {
      fragment = getFragment(index);
    }
    // For example, switching from tab 0 to tab 1 the first time finds no tag "1", so a new
    // DailyCommentFragment is added and fragment 0 is hidden. Returning to tab 0 finds tag "0"
    // already added and simply shows it again.
    if (currentFragment == null || !currentFragment.equals(fragment)) {
      if (currentFragment != null)
        ft.hide(currentFragment);
      if (fragment != null) {
        if (fragment.isAdded()) {
          ft.show(fragment);
        } else {
          ft.add(R.id.fl_container, fragment, "" + index);
        }
        // The switch is committed even after the state has been saved, although that transaction
        // may then be missing after a restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
      }
    }
  }

  /**
   * Returns null for an index outside 0 to 2, and showContent then keeps the current fragment.
   */
  private BaseFragment getFragment(int index) {
    BaseFragment instance = null;
    switch (index) {
      case 0:
        instance = EvaluationReportFragment.getInstance();
        break;
      case 1:
        instance = DailyCommentFragment.getInstance();
        break;
      case 2:
        instance = MyWritingsFragment.getInstance();
        break;
    }
    return instance;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the bound views once the activity is destroyed.
    ButterKnife.unbind(this);
  }
}
