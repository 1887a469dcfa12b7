/*
 * Switches between two item-bank tabs, chapter and point, that share one child container, and
 * opens a search dialog from the search bar. onCreateView binds views and runs initView, which
 * creates the dialog, routes both tabs and the search bar to onClick and clicks the chapter tab so
 * it shows first. Choosing a tab swaps the fragment through showFragment and writes
 * ItemBankDialog.filterType, so the dialog searches in the chosen mode. A static list of selected
 * TopicObj items is reachable through getSelectItemBankList and is emptied on TestEvent and on
 * destroy, while BookBeanEvent updates the book label.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.events.BookBeanEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.selflearning.ItemBankChapterFragment;
import com.jalrolix.timeep.ui.selflearning.ItemBankDialog;
import com.jalrolix.timeep.ui.selflearning.ItemBankPointFragment;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PadMergesSelfXlFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * Static, so every instance and any caller of getSelectItemBankList share one list that
     * outlives a single fragment. This class only ever empties it.
     */
    private static ArrayList<TopicObj> selectItemBankList = new ArrayList<>();

    int index = 0;
    private ItemBankDialog itemBankDialog;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(R.id.tv_learning_record)
    TextView tv_learning_record;

    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    @Bind(R.id.tv_point)
    TextView tvPoint;

    @Bind(R.id.title)
    LinearLayout title;

    @Bind(R.id.searchLL)
    LinearLayout searchLL;


    @Bind(R.id.tv_book)
    TextView tvBook;

    public static ArrayList<TopicObj> getSelectItemBankList() {
        return selectItemBankList;
    }

    public static PadMergesSelfXlFragment newInstance() {
        Bundle args = new Bundle();
        PadMergesSelfXlFragment fragment = new PadMergesSelfXlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_self_training_pad, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        title.setVisibility(View.GONE);
        // The dialog is created once per fragment instance and reused for every search tap.
        if (itemBankDialog == null) {
            itemBankDialog = ItemBankDialog.newInstance();
        }

        llChapter.setOnClickListener(this);
        llPoint.setOnClickListener(this);
        // Unlike in PadMergesSelfLearningFragment, the search bar here has no bound click method,
        // so it is routed to onClick together with the tabs.
        searchLL.setOnClickListener(this);

        llChapter.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chapter:
                tvChapter.setSelected(true);
                tvPoint.setSelected(false);
                showFragment(0);
                index = 0;
                // filterType is static on ItemBankDialog, so the tab choice reaches the dialog
                // without an argument: "1" while the chapter tab is selected and "2" for the point
                // tab. The book label is shown only for chapters.
                ItemBankDialog.filterType = "1";
                tvBook.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_point:
                tvPoint.setSelected(true);
                tvChapter.setSelected(false);
                showFragment(1);
                index = 1;
                ItemBankDialog.filterType = "2";
                tvBook.setVisibility(View.GONE);
                break;
            case R.id.searchLL:
                // Shows the dialog only if it is not already attached, visible or being removed,
                // so repeated taps do not add it twice.
                if (itemBankDialog != null && !itemBankDialog.isAdded() && !itemBankDialog.isVisible() && !itemBankDialog.isRemoving()) {
                    itemBankDialog.show(getChildFragmentManager(), "itemBankDialog");
                }

                break;
            default:
                break;
        }
    }

    private BaseFragment currentFragment;

    private void showFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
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
            // With no current fragment, the other tab's tag is 1 - index: showing 0 hides "1" and
            // showing 1 hides "0", covering a copy the child manager restored as visible.
            BaseFragment other = (BaseFragment) fm.findFragmentByTag((1 - index) + "");
            if (other != null) {
                ft.hide(other);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // There is no executePendingTransactions here, so the add or show is applied later on the
        // main thread rather than before this method returns.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = ItemBankChapterFragment.newInstance();
                break;
            case 1:
                fragment = ItemBankPointFragment.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Views are unbound after super runs. Then the shared static list is emptied, so a later
        // instance starts with no selection.
        super.onDestroy();
        ButterKnife.unbind(this);
        getSelectItemBankList().clear();
        if (itemBankDialog != null) {
            itemBankDialog.destroyDisposable();
        }
    }

    @Subscribe
    public void onEvent(BookBeanEvent event) {
        // A null event is ignored, and a null book shows a fixed placeholder text instead of a
        // title.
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

        // Any TestEvent empties the shared selection list, whatever the event carries.
        getSelectItemBankList().clear();
    }


}
