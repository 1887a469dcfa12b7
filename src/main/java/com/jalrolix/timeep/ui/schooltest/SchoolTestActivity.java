/*
 * Hosts a two-tab screen in flContainer. Position 0 sits behind ll_unfinished and tv_unfinished,
 * and position 1 behind ll_finished and tv_finished. onCreate binds the views and sets up the
 * toolbar. It then reads the test and subject ids from the launching intent, opens tab 0 by a
 * simulated click and prepares the filter dialog. showFragment keeps one OnLineExamFragment per
 * position, tagged by that position, and hides or shows them instead of replacing them. EventBus
 * events either move the screen to position 1 or forward a new class and subject as a
 * PreviewEvent.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.filter.FilterDialog;
import com.jalrolix.timeep.ui.onlinetest.child.OnLineExamFragment;
import com.jalrolix.timeep.ui.onlinetest.child.OnlineExamChildActivity;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class SchoolTestActivity
        extends BaseActivity
        implements IEventBus {

    @Bind(R.id.title)
    TextView           title;
    @Bind(R.id.tv_select_menu)
    TextView           tvSelectMenu;
    @Bind(R.id.toolbar)
    Toolbar            toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout       appbarLayout;
    @Bind(R.id.tv_unfinished)
    TextView           tvUnfinished;
    @Bind(R.id.iv_unfinished_msg)
    ImageView          ivUnfinishedMsg;
    @Bind(R.id.ll_unfinished)
    LinearLayout       llUnfinished;
    @Bind(R.id.tv_finished)
    TextView           tvFinished;
    @Bind(R.id.iv_finished_msg)
    ImageView          ivFinishedMsg;
    @Bind(R.id.ll_finished)
    LinearLayout       llFinished;
    @Bind(R.id.fl_container)
    FrameLayout        flContainer;
    /**
     * Filled from the stored user's subjects by getSubjectList, and null until that runs.
     */
    private List<SubjectObj> subjectsList;

    private String testId;

    /**
     * The tab fragment shown last. showFragment compares against it to skip a repeat, and hides it
     * before showing another.
     */
    private BaseFragment currentFragment;

    /**
     * Passed to each tab fragment when that fragment is first created. A FilterSectionEvent
     * replaces this and subjectId.
     */
    private String classId = "";
    /**
     * "-1" means no subject is chosen. A non-empty intent extra or a FilterSectionEvent replaces
     * it.
     */
    private String subjectId = "-1";
    private DialogFragment filterDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolTestActivity.class));
    }

    /**
     * Launches with both extras. setView stores testId as given, but a null or empty subjectId
     * leaves the "-1" default.
     */
    public static void start(Context context, String testId, String subjectId) {
        context.startActivity(new Intent(context, SchoolTestActivity.class)
                .putExtra("testId", testId)
                .putExtra("subjectId", subjectId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_child);
        // Must come before any use of the view fields below, which are null until bound.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);
        title.setText(R.string.tv_test_online);
        setView();
        setupHeaderview();
    }

    private void setView() {
        if (getIntent() != null) {
            testId = getIntent().getStringExtra("testId");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("subjectId"))) {
                subjectId = getIntent().getStringExtra("subjectId");
            }
        }
        // The simulated click comes after the extras are read, because the fragment it causes to
        // be created captures testId and subjectId at creation.
        llUnfinished.performClick();
    }

    /**
     * Deselects both tabs, then selects the tapped one and shows its fragment. The row id and its
     * text id both select the same tab. Any other id leaves both tabs deselected and shows no
     * fragment.
     */
    public void onClickChild(View view) {
        tvUnfinished.setSelected(false);
        tvFinished.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_finished:
            case R.id.tv_finished:
                tvFinished.setSelected(true);
                showFragment(1);
                break;
            case R.id.ll_unfinished:
            case R.id.tv_unfinished:
                tvUnfinished.setSelected(true);
                showFragment(0);
                break;
        }
    }

    /**
     * Looks up the tab's fragment by tag, so position 1 looks up tag "1". It creates a fragment
     * only when none exists, so later switches reuse that instance along with the ids it was built
     * with. If the fragment is already current, nothing is committed. Otherwise the current one is
     * hidden and the target is shown, or, the first time, added to flContainer under its tag.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);

        if (fragment == null) {
            fragment = OnLineExamFragment.newInstance(position, testId, classId, subjectId);
        }

        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + position);
        }
        // Does not throw if the activity state has already been saved; the transaction is carried
        // out afterwards.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 从本地读取科目
     */
    private void getSubjectList() {
        subjectsList = new ArrayList<>();
        String userJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        // Skips the lookup for the "-1" sentinel. Otherwise the first subject with a matching id
        // gives its name to the menu text, so subjectId "3" shows the name of the subject whose id
        // is "3". If nothing matches, the text is left unchanged.
        if (!subjectId.equals("-1")) {
            for (SubjectObj subjectObj : subjectsList) {
                if (subjectId.equals(subjectObj.getSubjectId())) {
                    tvSelectMenu.setText(subjectObj.getSubjectName());
                    break;
                }
            }
        }

    }

    /**
     * Skips super, so no view or fragment state goes into the bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Creates the filter dialog once and opens it from tvSelectMenu.
     */
    private void setupHeaderview() {
        if (filterDialog == null){
            filterDialog = FilterDialog.newInstance();
        }
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DialogFragment can be added only once at a time. It is therefore shown only
                // when it is not already added, visible or being removed, and taps while it is
                // open do nothing.
                if (filterDialog != null && !filterDialog.isAdded()
                        && !filterDialog.isVisible() && !filterDialog.isRemoving()) {
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            }
        });
    }

    /**
     * Called by EventBus. It switches to position 1 by simulating a click on llFinished, which
     * runs the same path as a tap on that view.
     */
    @Subscribe
    public void onEvent(TestEvent event) {
        llFinished.performClick();
    }

    /**
     * Stores the chosen class and subject and re-posts them as a PreviewEvent. subjectId must be a
     * decimal integer string, so "12" becomes 12 and any other value makes parseInt throw.
     * Fragments that already exist keep the ids they were built with.
     */
    @Subscribe
    public void onEventFilterSection(final FilterSectionEvent event) {
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        EventBus.getDefault().post(new PreviewEvent(classId, Integer.parseInt(subjectId)));
    }

}
