/*
 * Runs SelfTrainingActivity, which switches between ItemBankChapterFragment and
 * ItemBankPointFragment in one container and opens an ItemBankDialog from searchLL. onCreate binds
 * the views, creates the dialog once and simulates a tap on the chapter tab. onClickChild then
 * updates tab selection, shows the matching fragment through showFragment and sets
 * ItemBankDialog's static filterType. A static list of selected TopicObj entries is exposed to
 * other classes and is cleared on destroy or when a TestEvent arrives, and a BookBeanEvent updates
 * the book label.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.events.BookBeanEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SelfTrainingActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.searchLL)
    LinearLayout searchLL;
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.tv_book)
    TextView tvBook;


    private BaseFragment currentFragment;

    private ItemBankDialog itemBankDialog;

    /**
     * The list is static, so it outlives any one activity instance and is shared by every caller;
     * onDestroy and the TestEvent handler both empty it.
     */
    public static ArrayList<TopicObj> getSelectItemBankList() {
        return selectItemBankList;
    }

    private static ArrayList<TopicObj> selectItemBankList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SelfTrainingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        // The null check keeps one dialog per activity object; the dialog is created here but only
        // shown by search.
        if (itemBankDialog == null) {
            itemBankDialog = ItemBankDialog.newInstance();
        }
        // Simulates a tap on the chapter tab so that its click listener runs at startup without
        // user input.
        llChapter.performClick();


    }

    @OnClick(R.id.tv_learning_record)
    public void learningRecord() {
        LearningRecordActivity.start(this);
    }

    @OnClick(R.id.searchLL)
    public void search() {

        // DialogFragment.show adds the fragment to the manager, and adding one that is already
        // added throws. The dialog is therefore shown only when it is not added, not visible and
        // not being removed, so a second quick tap does nothing.
        if (itemBankDialog != null && !itemBankDialog.isAdded() && !itemBankDialog.isVisible()
                && !itemBankDialog.isRemoving()) {
            itemBankDialog.show(getSupportFragmentManager(), "itemBankDialog");
        }

    }

    int index = 0;

    public void onClickChild(View view) {
        // Both tabs are deselected first so that exactly one ends up selected. An id other than
        // ll_chapter or ll_point leaves both unselected and changes nothing else.
        tvChapter.setSelected(false);
        tvPoint.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_chapter:
                tvChapter.setSelected(true);
                showFragment(0);
                index = 0;
                // filterType is a static field on ItemBankDialog, so the dialog sees the chosen
                // tab without being passed it: chapter sets "1" and point sets "2".
                ItemBankDialog.filterType = "1";
                tvBook.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_point:
                tvPoint.setSelected(true);
                showFragment(1);
                index = 1;
                ItemBankDialog.filterType = "2";
                tvBook.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fragments are tagged with their position as a string ("0" or "1"), so a fragment the
     * FragmentManager restored after recreation is found by tag and reused instead of being added
     * twice.
     */
    private void showFragment(int newPosition) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + newPosition);
        if (fragment == null) {
            fragment = getFragment(newPosition);
        }

        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                // Returning here abandons the open transaction without committing it, so tapping
                // the tab already shown has no effect.
                return;
            }
            ft.hide(currentFragment);
        } else {
            // After recreation the other tab's fragment may already be restored; keep it hidden.
            BaseFragment other = (BaseFragment) fm.findFragmentByTag("" + (1 - newPosition));
            if (other != null) {
                ft.hide(other);
            }
        }

        // A reused fragment is only shown, while a new one is added under its position tag; hiding
        // instead of replacing keeps both fragments and their state alive.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + newPosition);
        }

        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, at
        // the cost that the change may not be kept in saved state.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Maps 0 to the chapter fragment and 1 to the point fragment; any other position yields null.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = ItemBankChapterFragment.newInstance();
                break;
            case 1:
                fragment = ItemBankPointFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The selection list is static, so it must be emptied here or the next
        // SelfTrainingActivity would start with this one's picks.
        getSelectItemBankList().clear();
        if (itemBankDialog != null)
            itemBankDialog.destroyDisposable();
    }


    @Subscribe
    public void onEvent(BookBeanEvent event) {
        // When the event carries no book, a fixed placeholder text is shown instead of a title.
        if (event != null) {
            BookBean bookBean = event.getBookBean();
            if (bookBean != null) {
                tvBook.setText(bookBean.getTitle());
            } else {
                tvBook.setText("暂无教材");
            }
        }
    }

    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Drops all selected topics whenever a TestEvent is received.
        getSelectItemBankList().clear();
    }

}
