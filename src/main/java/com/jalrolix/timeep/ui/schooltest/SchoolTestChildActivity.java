/*
 * Hosts a three-tab screen on the activity_online_test_child_ipad layout. ll_1, ll_2 and ll_3 act
 * as tabs, and view_1 to view_3 as the indicator under each. The activity is its own click
 * listener. onClick marks the tapped tab, shows its indicator, records index and calls
 * showFragment. showFragment keeps one SchoolTestChildFragment per position, tagged by that
 * position, and hides or shows them in flContainer. setView reads the intent ids before the first
 * simulated click, because each fragment takes those ids at creation. EventBus events return to
 * the first tab or forward a new class and subject as a PreviewEvent.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.filter.FilterDialog;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.schooltest.dialog.SchoolTestChildDialog;
import com.jalrolix.timeep.ui.schooltest.fragment.SchoolTestChildFragment;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolTestChildActivity extends BaseActivity implements IEventBus,View.OnClickListener{
    @Bind(R.id.fl_container)
    FrameLayout        flContainer;
    @Bind(R.id.view_1)
    View view_1;


    @Bind(R.id.view_2)
    View view_2;

    @Bind(R.id.view_3)
    View view_3;

    @Bind(R.id.ll_1)
    LinearLayout ll_1;

    @Bind(R.id.ll_2)
    LinearLayout ll_2;



    @Bind(R.id.ll_3)
    LinearLayout       ll_3;


    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    private List<SubjectObj> subjectsList;

    private String testId;

    /**
     * The tab fragment shown last. showFragment hides it before showing another and returns early
     * when asked for it again.
     */
    private BaseFragment currentFragment;

    private String classId = "";
    /**
     * "-1" marks no subject. A non-empty intent extra or a FilterSectionEvent replaces it.
     */
    private String subjectId = "-1";
    private DialogFragment filterDialog;

    private SchoolTestChildDialog dialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolTestChildActivity.class));
    }

    /**
     * Launches with both extras. A null or empty subjectId leaves the "-1" default in place.
     */
    public static void start(Context context, String testId, String subjectId) {
        context.startActivity(new Intent(context, SchoolTestChildActivity.class)
                .putExtra("testId", testId)
                .putExtra("subjectId", subjectId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_child_ipad);
        ButterKnife.bind(this);
        initHead();
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setOnClickListener(this);
        tv_action_title.setText("上传同步资源");
        setView();
    }

    /**
     * Listeners are registered before the simulated click on ll_1. Without a listener,
     * performClick would reach no handler and no fragment would be shown.
     */
    private void setView() {
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        if (getIntent() != null) {
            testId = getIntent().getStringExtra("testId");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("subjectId"))) {
                subjectId = getIntent().getStringExtra("subjectId");
            }
        }
        ll_1.performClick();
    }

    /**
     * The tab chosen last, from 0 to 2. It persists across clicks, so a click that is not on a tab
     * re-requests the current tab.
     */
    int index = 0;

    @Override
    public void onClick(View v) {
        // Only tab clicks clear the selection and the indicators. A click on iv_shaixuan leaves
        // the current tab marked.
        if (v.getId() != R.id.iv_shaixuan) {
            ll_1.setSelected(false);
            ll_2.setSelected(false);
            ll_3.setSelected(false);
            view_1.setVisibility(View.INVISIBLE);
            view_2.setVisibility(View.INVISIBLE);
            view_3.setVisibility(View.INVISIBLE);
        }
        switch        (v.getId()) {
            case R.id.iv_shaixuan:

                if (dialog== null&& Utils.isPad2(activity)){

                }
                if (dialog != null && !dialog.isAdded()
                        && !dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.setClassId("1");
                    dialog.show(getSupportFragmentManager(), "");
                }

                break;
            case R.id.ll_1:
                index = 0;
                v.setSelected(true);
                view_1.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_2:
                index = 1;
                v.setSelected(true);
                view_2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_3:
                index = 2;
                v.setSelected(true);
                view_3.setVisibility(View.VISIBLE);
                break;
        }
        // Runs for every handled id. After tapping ll_3, for instance, index is 2 and the fragment
        // tagged "2" is shown. For iv_shaixuan the index is unchanged.
        showFragment(index);

    }

    /**
     * Finds the fragment tagged by position, creating it only the first time. It skips the
     * transaction if that fragment is already current, and otherwise hides the current one and
     * shows or adds the target.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);

        if (fragment == null) {
            fragment = SchoolTestChildFragment.newInstance(position, testId, classId, subjectId);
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
        // Does not throw when the state has already been saved; the transaction is carried out
        // afterwards.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 从本地读取科目
     */
    private void getSubjectList() {
        subjectsList = new ArrayList<>();
        // Parses the stored user JSON and takes its subjects, replacing the empty list made above.
        String userJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        // Searches only when a subject is set, stopping at the first subject whose id equals
        // subjectId.
        if (!subjectId.equals("-1")) {
            for (SubjectObj subjectObj : subjectsList) {
                if (subjectId.equals(subjectObj.getSubjectId())) {

                    break;
                }
            }
        }

    }

    /**
     * Skips super, so nothing is written to the bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }


    /**
     * Creates the filter dialog lazily, and repeat calls keep the first instance.
     */
    private void setupHeaderview() {
        if (filterDialog == null) {
            filterDialog = FilterDialog.newInstance();
        }
    }

    /**
     * A TestEvent sends the screen back to the first tab along the same path as a tap on ll_1.
     */
    @Subscribe
    public void onEvent(TestEvent event) {
        ll_1.performClick();
    }

    /**
     * Stores the class and subject and re-posts them as a PreviewEvent. parseInt throws unless
     * subjectId is a decimal integer string; for example, "7" becomes 7.
     */
    @Subscribe
    public void onEventFilterSection(final FilterSectionEvent event) {
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        EventBus.getDefault().post(new PreviewEvent(classId, Integer.parseInt(subjectId)));
    }

    /**
     * Static, so both arrays are shared by every instance and outlive the activity. They start as
     * arrays of 3 and 4 null entries.
     */
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[4];


    /**
     * Stores the caller's arrays themselves, not copies. Later changes the caller makes to them
     * show here, and the lengths need not stay 3 and 4.
     */
    public static void refreshListView(String[] strings1, String[] strings2) {

        showString1 = strings1;
        showString2 = strings2;

    }


}
