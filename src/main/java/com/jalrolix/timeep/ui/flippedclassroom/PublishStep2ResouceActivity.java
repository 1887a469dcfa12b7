/*
 * Shows a seven-tab picker of teaching resources. Each tab, ll_1 to ll_7, has an indicator, view_1
 * to view_7. Tabs two to seven display a PublishStep2ResouceFragment in fl_container, while the
 * first tab shows the ll_no_contact placeholder. onCreate binds the views, fills the static
 * resouceObjArrayList and then has setupView wire the listeners and click the first tab. onClick
 * routes tab, cancel and submit clicks, and showContent swaps fragments. The lists and
 * activityName are static, so they are shared by every instance and outlive a finished screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicExtObj;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.PublishStep2Fragment;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.PublishStep2ResouceFragment;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PublishStep2ResouceActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    /**
     * Exposed through getSelectTopicList and emptied by showContent whenever a different fragment
     * becomes current.
     */
    private static ArrayList<TopicExtObj> selectTopicList = new ArrayList<>();
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;
    @Bind(R.id.ll_4)
    LinearLayout ll_4;
    @Bind(R.id.ll_5)
    LinearLayout ll_5;
    @Bind(R.id.ll_6)
    LinearLayout ll_6;
    @Bind(R.id.ll_7)
    LinearLayout ll_7;
    @Bind(R.id.view_1)
    View view_1;
    @Bind(R.id.view_2)
    View view_2;
    @Bind(R.id.view_3)
    View view_3;
    @Bind(R.id.view_4)
    View view_4;
    @Bind(R.id.view_5)
    View view_5;
    @Bind(R.id.view_6)
    View view_6;
    @Bind(R.id.view_7)
    View view_7;

    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;

    @Bind(R.id.fl_container)
    FrameLayout frameLayout;

    @Bind(R.id.rl_cancel)
    TextView rl_cancel;
    @Bind(R.id.rl_submit)
    TextView rl_submit;

    /**
     * The fragment shown now; showContent compares against it to ignore repeat clicks and hides it
     * before showing another.
     */
    BaseFragment currentFragment;
    /**
     * Static and handed to every fragment built by getFragment. requestData clears it and refills it
     * with ten entries on each onCreate.
     */
    public static List<PublishStep2ResouceObj> resouceObjArrayList = new ArrayList<>();
    /**
     * Set by start and read only on submit, where the value "SelectResourceDialog" also closes
     * SelectResourceActivity.instance.
     */
    private static String activityName = "";

    public static ArrayList<TopicExtObj> getSelectTopicList() {
        return selectTopicList;
    }

    /**
     * activityName is assigned after startActivity, which still works because it is read only when
     * submit is clicked; a later call overwrites the shared value.
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, PublishStep2ResouceActivity.class);
        context.startActivity(intent);
        activityName = str;
    }

    /**
     * ButterKnife.bind must follow setContentView so that the fields exist before setupView uses
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_step2_resouce);
        ButterKnife.bind(this);

        initHead();
        requestData();
        setupView();
    }

    /**
     * Clears the list first, so each launch leaves exactly ten entries. Id, image type and status
     * come from the loop counter, so entry 3 gets "3" for all three, and the other fields are the
     * same constant text.
     */
    private void requestData() {
        resouceObjArrayList.clear();
        for (int i = 0; i < 10; i++) {
            PublishStep2ResouceObj resouceObj = new PublishStep2ResouceObj();
            resouceObj.setResouceId(i + "");
            resouceObj.setImgType(i + "");
            resouceObj.setResouceTitle("在山的那边");
            resouceObj.setResouceName("王家新");
            resouceObj.setResouceType("教学分类");
            resouceObj.setResouceTime("2019.11.05");
            resouceObj.setResouceStatus(i + "");
            resouceObjArrayList.add(resouceObj);
        }
    }

    private void setupView() {
        tv_action_title.setText("上传同步资源");

        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);

        rl_cancel.setOnClickListener(this);
        rl_submit.setOnClickListener(this);

        // Runs onClick for ll_1, so the screen opens with the first tab selected, view_1 shown and
        // the placeholder visible.
        ll_1.performClick();
    }

    @Override
    public void onClick(View view) {
        ll_1.setSelected(false);
        ll_2.setSelected(false);
        ll_3.setSelected(false);
        ll_4.setSelected(false);
        ll_5.setSelected(false);
        ll_6.setSelected(false);
        ll_7.setSelected(false);

        view_1.setVisibility(View.INVISIBLE);
        view_2.setVisibility(View.INVISIBLE);
        view_3.setVisibility(View.INVISIBLE);
        view_4.setVisibility(View.INVISIBLE);
        view_5.setVisibility(View.INVISIBLE);
        view_6.setVisibility(View.INVISIBLE);
        view_7.setVisibility(View.INVISIBLE);

        // Stays 0 for ll_1 and also for cancel and submit, so those clicks take the placeholder
        // branch below as well.
        int index = 0;
        switch (view.getId()) {
            case R.id.ll_1:
                index = 0;
                view.setSelected(true);
                view_1.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_2:
                index = 1;
                view.setSelected(true);
                view_2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_3:
                index = 2;
                view.setSelected(true);
                view_3.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_4:
                index = 3;
                view.setSelected(true);
                view_4.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_5:
                index = 4;
                view.setSelected(true);
                view_5.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_6:
                index = 5;
                view.setSelected(true);
                view_6.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_7:
                index = 6;
                view.setSelected(true);
                view_7.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_submit:

                PublishStep2Fragment.setResource2();
                finish();

                // The constant sits on the left of equals, so a null activityName passed to start
                // gives false instead of throwing.
                if (("SelectResourceDialog").equals(activityName)) {
                    SelectResourceActivity.instance.finish();
                }

                break;
        }

        // For example, tapping ll_4 sets index 3, shows the container and calls showContent(3);
        // index 0 hides the container and shows ll_no_contact.
        if (index == 0) {
            frameLayout.setVisibility(View.GONE);
            ll_no_contact.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            ll_no_contact.setVisibility(View.GONE);
            showContent(index);
        }

    }

    /**
     * Fragments are tagged with their index as text, such as "3", so a tab's fragment is found and
     * reused; getFragment builds one only when none exists yet.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        // Clicking the tab already shown changes nothing and keeps selectTopicList. A switch
        // clears it, hides the old fragment and then shows or adds the new one.
        if (null == currentFragment || !currentFragment.equals(fragment)) {
            selectTopicList.clear();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index + "");
                }
                // commitAllowingStateLoss does not throw after the activity has saved its state,
                // but a change made then can be lost on restore.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Each fragment gets the same static list together with its own tab index.
     */
    private BaseFragment getFragment(int index) {
        return PublishStep2ResouceFragment.newInstance(resouceObjArrayList, index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Finishes this screen when a ClearEvent is posted to its subscribers.
     */
    @Subscribe
    public void clearEvent(ClearEvent event) {
        finish();
    }
}
