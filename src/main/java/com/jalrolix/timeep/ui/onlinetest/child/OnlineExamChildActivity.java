/*
 * Hosts two instances of the online test list fragment, one per completion status, as tabs sharing
 * one container, and passes filter choices on to them. onCreate binds views, reads the optional
 * test and subject ids from the intent, opens the unfinished tab and wires the subject menu to a
 * filter dialog. A FilterSectionEvent updates classId and subjectId and is re-posted as a
 * PreviewEvent, which the fragments handle by reloading. A TestEvent switches to the finished tab.
 * Tab fragments are looked up by tag and hidden or shown rather than created again.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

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

public class OnlineExamChildActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.tv_unfinished)
    TextView tvUnfinished;
    @Bind(R.id.iv_unfinished_msg)
    ImageView ivUnfinishedMsg;
    @Bind(R.id.ll_unfinished)
    LinearLayout llUnfinished;
    @Bind(R.id.tv_finished)
    TextView tvFinished;
    @Bind(R.id.iv_finished_msg)
    ImageView ivFinishedMsg;
    @Bind(R.id.ll_finished)
    LinearLayout llFinished;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    private BaseFragment currentFragment;
    private DialogFragment filterDialog;
    private String classId="";
    /**
     * Kept as a string. "-1" is the no-subject value, which the fragment parses to -1 and
     * getSubjectList checks for.
     */
    private String subjectId="-1";
    /**
     * Passed to each new fragment so the unfinished tab can pin that test to the top.
     */
    private String testId;// 默认选中
    private List<SubjectObj> subjectsList;


    public static void start(Context context){
        context.startActivity(new Intent(context,OnlineExamChildActivity.class));
    }

    public static void start(Context context, String exerciseId,String subjectId){
        context.startActivity(new Intent(context,OnlineExamChildActivity.class).putExtra("testId",exerciseId).putExtra("subjectId",subjectId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_child);

        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);
        title.setText(R.string.tv_test_online);
        // Must come after ButterKnife.bind, since setView clicks a bound view.
        setView();
       setupHeaderview();

    }

    private void setView() {
        if(getIntent()!=null){
            testId=getIntent().getStringExtra("testId");
            // A missing or empty extra keeps "-1".
            if(!TextUtils.isEmpty(getIntent().getStringExtra("subjectId"))){
                subjectId=getIntent().getStringExtra("subjectId");

            }
        }
        // Runs the unfinished row's click handling so the first tab opens the same way as a tap.
        // onClickChild maps ll_unfinished to showFragment(0).
        llUnfinished.performClick();


    }

    /**
     * Takes a View so it can serve as the click handler for both the row and the text of each tab.
     * Both tabs are deselected first, so only the tapped tab ends up selected.
     */
    public void onClickChild(View view) {
        tvUnfinished.setSelected(false);
        tvFinished.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_finished://已经完成
            case R.id.tv_finished:
                tvFinished.setSelected(true);
                showFragment(1);
                break;
            case R.id.ll_unfinished://未完成
            case R.id.tv_unfinished:
                tvUnfinished.setSelected(true);
                showFragment(0);
                break;
        }
    }

    /**
     * index is both the fragment tag and the completion status: 0 lists unfinished tests and 1
     * finished ones. A fragment is created only when none has that tag yet, and it takes the
     * class, subject and test ids current at that moment.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index+"");
        if (fragment == null) {
            fragment = OnLineExamFragment.newInstance(index,testId, classId,subjectId);
        }

        if (currentFragment != null) {
            // Tapping the tab already shown returns before commit, so nothing changes.
            if (currentFragment .equals(fragment))return;
            ft.hide( currentFragment);
        }

        if (fragment.isAdded()) {
            ft.show(fragment);
        }else{
            ft.add(R.id.fl_container, fragment, index+"");
        }
        // Unlike commit, this does not throw if the activity's state has already been saved.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }


    /**
     * Parses the stored user JSON into its subject list. When a subject is chosen, the menu shows
     * the name of the first subject whose id equals subjectId. With "-1" the menu text is left as
     * it is.
     */
    private void getSubjectList() {
        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        if(!subjectId.equals("-1")) {
            for (SubjectObj obj : subjectsList) {
                if(subjectId.equals(obj.getSubjectId())){
                    tvSelectMenu.setText(obj.getSubjectName());
                    break;
                }
            }
        }

    }

    private void setupHeaderview() {
        if (filterDialog == null) {
            filterDialog = FilterDialog.newInstance();
        }

        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog only while it is not attached and not being removed, so
                // repeated taps cannot add the same dialog twice.
                if (filterDialog != null&&!filterDialog.isAdded()&&!filterDialog.isVisible()&&!filterDialog.isRemoving()) {
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            }
        });
    }
    @Subscribe
    public void onEvent(TestEvent statusEvent) {
        // Opens the finished tab. Each fragment has its own TestEvent handler that reloads page 0.
        llFinished.performClick();
    }
    /**
     * Without the super call, the base classes write nothing into outState. onCreate opens the
     * first tab from the intent either way.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
    /**
     * 过滤筛选
     */
    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // 接收范围的选择
        classId=event.getClassId();
        // subjectId must be a numeric string because it is parsed for the PreviewEvent. For
        // example, "3" is posted as 3 together with the same classId.
        subjectId=event.getSubjectId();
        EventBus.getDefault().post(new PreviewEvent(classId,Integer.parseInt(subjectId)));
    }
}
