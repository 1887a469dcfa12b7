/*
 * Hosts a two-tab screen where a chapter tab and a point tab each switch a fragment into the same
 * container. Tab taps go through onClick, which marks the tapped tab selected and calls
 * showContent. showContent hides the previous fragment and shows or adds the new one. Selections
 * are kept in a static list shared with other screens and cleared on a real exit, and a ClearEvent
 * finishes the activity.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.jalrolix.timeep.ui.publishtest.fragment.ChapterFragment;
import com.jalrolix.timeep.ui.publishtest.fragment.PointFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PublishTestActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The fragment now visible. It is null until the first showContent, and it is compared against
     * the target so that a repeat tap does nothing.
     */
    BaseFragment currentFragment;

    /**
     * Static, so it outlives this activity and is reachable through getSelectList; onDestroy
     * empties it unless the activity is being recreated.
     */
    private static ArrayList<TopicObj> selectList = new ArrayList<>();

    /**
     * Hands out the static list itself, so callers read and change the same contents this activity
     * clears.
     */
    public static ArrayList<TopicObj> getSelectList() {
        return selectList;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_test);
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        setupToolbar(toolbar);
        llChapter.setOnClickListener(this);
        llPoint.setOnClickListener(this);
        // Opens on the chapter tab through the same path as a user tap; a recreated screen opens
        // on the tab whose restored page is shown.
        BaseFragment point = (BaseFragment) getSupportFragmentManager().findFragmentByTag("1");
        (point != null && !point.isHidden() ? llPoint : llChapter).performClick();
    }

    /**
     * Both tabs are deselected first so only the tapped one stays selected; an unknown id would
     * fall back to index 0 with neither tab marked.
     */
    @Override
    public void onClick(View v) {
        llChapter.setSelected(false);
        llPoint.setSelected(false);
        int index = 0;
        switch (v.getId()) {
            case R.id.ll_chapter:
                v.setSelected(true);
                index = 0;
                break;
            case R.id.ll_point:
                v.setSelected(true);
                index = 1;
                break;
        }
        showContent(index);
    }

    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged with their index, "0" or "1", so after recreation the restored
        // fragment is found and reused instead of a second copy being added.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    // commitAllowingStateLoss lets the switch run even after state has been saved,
                    // at the cost of the change being lost if that state is restored.
                    ft.add(R.id.fl_container, fragment, index + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(int index) {
        // Index 0 gives the chapter fragment and any other index gives the point fragment.
        return (index == 0) ? new ChapterFragment() : new PointFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectList != null && !isChangingConfigurations()) {
            selectList.clear();
        }
    }


    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

}
