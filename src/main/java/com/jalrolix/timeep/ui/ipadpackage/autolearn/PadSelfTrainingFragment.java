/*
 * Self-training pane: a chapter row and a point row switch between two item-bank lists in
 * fl_container, a search row opens ItemBankDialog, and a record link opens
 * PadLearningRecordActivity. Choosing a row also sets ItemBankDialog.filterType ("1" for chapter,
 * "2" for point) and shows the book label only for chapters, whose text follows BookBeanEvent.
 * Selected items sit in a static list exposed by getSelectItemBankList and emptied on TestEvent or
 * when the fragment is destroyed.
 */
package com.jalrolix.timeep.ui.ipadpackage.autolearn;

import android.os.Bundle;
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
import com.jalrolix.timeep.ui.selflearning.ItemBankChapterFragment;
import com.jalrolix.timeep.ui.selflearning.ItemBankDialog;
import com.jalrolix.timeep.ui.selflearning.ItemBankPointFragment;
import com.jalrolix.timeep.ui.selflearning.PadLearningRecordActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自主训练
 */

public class PadSelfTrainingFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.tv_learning_record)
    TextView tv_learning_record;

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
    private ItemBankDialog itemBankDialog;
    private BaseFragment currentFragment;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * Static, so every instance and every caller of getSelectItemBankList sees the same list; it
     * survives fragment recreation until one of the clear calls runs.
     */
    private static ArrayList<TopicObj> selectItemBankList = new ArrayList<>();

    public static ArrayList<TopicObj> getSelectItemBankList() {
        return selectItemBankList;
    }

    public static PadSelfTrainingFragment getInstance() {
        return new PadSelfTrainingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_self_training_pad, container, false);
        ButterKnife.bind(this, view);
        tv_action_title.setText("自主训练");
        tv_learning_record.setVisibility(View.VISIBLE);
        tv_learning_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PadLearningRecordActivity.start(mContext);
            }
        });
        // The dialog is created once per fragment instance and reused by search.
        if (itemBankDialog == null) {
            itemBankDialog = ItemBankDialog.newInstance();
        }
        // Simulates a tap on the chapter row so onClickChild selects the chapter tab, shows its
        // list and sets filterType to "1" before the view is returned.
        llChapter.performClick();

        return view;
    }


    /**
     * Sub-list last chosen in onClickChild: 0 chapter, 1 point.
     */
    int index = 0;

    @OnClick(R.id.searchLL)
    public void search() {
        // Showing a DialogFragment that is already added throws, so the dialog is shown only when
        // it is not added, visible or being removed.
        if (itemBankDialog != null && !itemBankDialog.isAdded() && !itemBankDialog.isVisible() && !itemBankDialog.isRemoving()) {
            itemBankDialog.show(getActivity().getSupportFragmentManager(), "itemBankDialog");
        }
    }

    public void onClickChild(View v) {
        tvChapter.setSelected(false);
        tvPoint.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_chapter:
                tvChapter.setSelected(true);
                showFragment(0);
                index = 0;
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
            default:
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param index 0 章节;1 知识点
     */
    private void showFragment(int index) {
        // Uses the activity's fragment manager, so the tags "0" and "1" and the fl_container id
        // are resolved in the activity, not in this fragment.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment baseFragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (baseFragment == null) {
            baseFragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Choosing the row already showing returns without committing.
            if (currentFragment.equals(baseFragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (baseFragment.isAdded()) {
            ft.show(baseFragment);
        } else {
            ft.add(R.id.fl_container, baseFragment, "" + index);
        }
        ft.commitAllowingStateLoss();
        currentFragment = baseFragment;
    }

    /**
     * 创建fragment
     *
     * @param index 0 章节;1 知识点
     */
    private BaseFragment getFragment(int index) {
        BaseFragment baseFragment = null;
        switch (index) {
            case 0:
                baseFragment = ItemBankChapterFragment.newInstance();
                break;
            case 1:
                baseFragment = ItemBankPointFragment.newInstance();
                break;
        }
        return baseFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields; the shared selection is then emptied so the next
        // session starts with none, and destroyDisposable is called on the dialog.
        ButterKnife.unbind(this);
        getSelectItemBankList().clear();
        if (itemBankDialog != null) {
            itemBankDialog.destroyDisposable();
        }
    }

    @Subscribe
    public void onEvent(BookBeanEvent bookBeanEvent) {
        // A null book shows "暂无教材"; a null event changes nothing.
        if (bookBeanEvent != null) {
            BookBean bookBean = bookBeanEvent.getBookBean();
            if (bookBean != null) {
                tvBook.setText(bookBean.getTitle());
            } else {
                tvBook.setText("暂无教材");
            }
        }
    }

    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Any TestEvent empties the shared selection, whatever it carries.
        getSelectItemBankList().clear();
    }
}
