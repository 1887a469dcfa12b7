/*
 * Hosts two child tabs, a chapter list and a point list, and switches between them inside
 * fl_child_container. A tab click updates the header selection, shows the matching child through
 * showFragment, records the tab index and writes ItemBankDialog.filterType. The book label is
 * visible only on the chapter tab. Event-bus subscriptions set the book label from BookBeanEvent
 * and empty the shared static selection list on TestEvent. That list is also emptied when the view
 * is destroyed.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自主学习
 */
public class ExamTrainingFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.tv_book)
    TextView tvBook;
    /**
     * Tab last chosen: 0 for chapter and 1 for point, as set by the click handlers.
     */
    int index = 0;
    // 已选择的题目
    private static ArrayList<TopicObj> selectItemBankList = new ArrayList<>();
    private ItemBankDialog itemBankDialog;
    /**
     * Child now on screen; it is hidden before another child is shown, and a repeat click on it is
     * skipped.
     */
    private BaseFragment currentFragment;

    public ExamTrainingFragment() {
    }

    public static ArrayList<TopicObj> getSelectItemBankList() {
        return selectItemBankList;
    }

    public static ExamTrainingFragment newInstance() {
        Bundle args = new Bundle();
        ExamTrainingFragment fragment = new ExamTrainingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_training, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Runs the chapter handler through the bound listener, so each new view starts on the
        // chapter tab.
        llChapter.performClick();
    }

    @OnClick(R.id.ll_chapter)
    public void chapterClick() {
        tvChapter.setSelected(true);
        tvPoint.setSelected(false);
        showFragment(0);
        index = 0;
        ItemBankDialog.filterType = "1";
        tvBook.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_point)
    public void pointClick() {
        tvChapter.setSelected(false);
        tvPoint.setSelected(true);
        showFragment(1);
        index = 1;
        ItemBankDialog.filterType = "2";
        tvBook.setVisibility(View.GONE);
    }

    private void showFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Children are tagged with their index as a string, "0" or "1", so a child that survived
        // re-creation is reused instead of being built again.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }

        if (currentFragment != null) {
            // Clicking the tab that is already shown commits nothing.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        } else {
            // After re-creation the other child may be restored visible; hide it.
            BaseFragment other = (BaseFragment) fm.findFragmentByTag((1 - index) + "");
            if (other != null) {
                ft.hide(other);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_child_container, fragment, index + "");
        }
        // Commits even after the host has saved its state; in that case this switch may be lost on
        // restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Builds a new child for index 0 or 1; any other index returns null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = ItemBankChapterFragment.newInstance();
                break;
            case 1:
                fragment = ItemBankPointFragment.newInstance();
                break;
        }
        return fragment;
    }


    @Subscribe
    public void onEvent(BookBeanEvent bookBeanEvent) {
        if (bookBeanEvent != null) {
            BookBean bookBean = bookBeanEvent.getBookBean();
            if (bookBean != null) {
                tvBook.setText(bookBean.getTitle());
            } else {
                tvBook.setText("暂无教材");
            }
        }
    }

    /**
     * 刷新
     */
    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Only the shared selection list is reset; the visible child is left as it is.
        getSelectItemBankList().clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is static, so clearing it here stops selections from carrying over into the
        // next view.
        getSelectItemBankList().clear();
        ButterKnife.unbind(this);
    }
}
