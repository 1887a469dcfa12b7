/*
 * Runs a self-training screen with two practice modes, by chapter and by knowledge point, each
 * shown as a fragment in fl_container. onClickChild swaps the fragment through showFragment,
 * records the mode in index and sets the static ItemBankDialog.filterType to "1" or "2". A single
 * search dialog is created in onCreate. A static list of selected TopicObj items is exposed to
 * other classes and emptied on destroy or when a TestEvent arrives. A BookBeanEvent updates the
 * textbook label.
 */
package com.jalrolix.timeep.ui.selflearning;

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
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.events.BookBeanEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PadSelfTrainingActivity  extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_learning_record) TextView tv_learning_record;
    @Bind(R.id.tv_action_title) TextView tv_action_title;
    @Bind(R.id.searchLL) LinearLayout searchLL;
    @Bind(R.id.ll_chapter) LinearLayout llChapter;
    @Bind(R.id.tv_chapter) TextView tvChapter;
    @Bind(R.id.tv_point) TextView tvPoint;
    @Bind(R.id.tv_book) TextView tvBook;

    private BaseFragment currentFragment;
    private ItemBankDialog itemBankDialog;
    /**
     * Set by onClickChild after showFragment; showFragment uses 1 - index to find the other tab,
     * so only 0 and 1 work.
     */
    int index = 0;//0 按章节练习 1 按知识点练习 默认为0

    /**
     * Static, so it outlives any one instance and is shared by every caller of
     * getSelectItemBankList.
     */
    private static ArrayList<TopicObj> selectItemBankList = new ArrayList<>();//选中试题

    /**
     * Returns the field itself, so callers' additions and clears act directly on the shared list.
     */
    public static ArrayList<TopicObj> getSelectItemBankList() {
        return selectItemBankList;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PadSelfTrainingActivity.class);
        context.startActivity(starter);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_pad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("自主训练");
        tv_learning_record.setVisibility(View.VISIBLE);
        tv_learning_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PadLearningRecordActivity.start(mContext);
            }
        });
        // Created once here, before any tab is chosen, so search() has a dialog to show from the
        // start.
        if(itemBankDialog ==null){
            itemBankDialog = ItemBankDialog.newInstance();
        }
        llChapter.performClick();
    }
    @OnClick(R.id.searchLL) public void search(){
        if(itemBankDialog !=null&&!itemBankDialog.isAdded()&&!itemBankDialog.isVisible()&&!itemBankDialog.isRemoving()) {
            itemBankDialog.show(getSupportFragmentManager(),"itemBankDialog");
        }
    }

    public void onClickChild(View view) {
        tvChapter.setSelected(false);
        tvPoint.setSelected(false);
        switch (view.getId()){
            case R.id.ll_chapter://按章练习
                tvChapter.setSelected(true);
                showFragment(0);
                index = 0;
                // filterType is static on ItemBankDialog, so the value from the last tab tap is
                // what any later reader of that field sees.
                ItemBankDialog.filterType = "1";
                // The textbook label is shown only for chapter practice and hidden for point
                // practice.
                tvBook.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_point://按知识点练习
                tvPoint.setSelected(true);
                showFragment(1);
                index = 1;
                ItemBankDialog.filterType = "2";
                tvBook.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses the same tag scheme as the learning screen, with tags "0" and "1". Example: a first
     * call with index 0 and no fragments held creates an ItemBankChapterFragment and adds it under
     * "0".
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag = index+"";
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) { return; }
            ft.hide(currentFragment);
        } else {
            // With two tabs, 1 - index names the other one; for example, index 1 hides the
            // fragment tagged "0".
            BaseFragment other = (BaseFragment) fm.findFragmentByTag((1 - index) + "");
            if (other != null) { ft.hide(other); }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, tag);
        }
        // The commit is not executed at once here, so the fragment may not yet be found by its tag
        // when this method returns.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch(index) {
            case 0:
                fragment = ItemBankChapterFragment.newInstance();
                break;
            case 1:
                fragment = ItemBankPointFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Empties the shared selection so that a later instance starts with none.
        getSelectItemBankList().clear();
        if (itemBankDialog != null) {
            itemBankDialog.destroyDisposable();
        }
    }
    /**
     * A null event is ignored, and a null book shows the placeholder text instead of a title.
     */
    @Subscribe public void onEvent(BookBeanEvent event) {
        if (event != null) {
            BookBean bookBean = event.getBookBean();
            if (bookBean != null){
                tvBook.setText(bookBean.getTitle());
            }else{
                tvBook.setText("暂无教材");
            }
        }
    }
    /**
     * Any TestEvent clears the shared selection; the event's contents are not read.
     */
    @Subscribe public void onEvent(TestEvent testEvent) {
        getSelectItemBankList().clear();
    }
}
