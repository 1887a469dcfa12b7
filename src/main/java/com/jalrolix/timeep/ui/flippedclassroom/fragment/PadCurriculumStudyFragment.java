/*
 * Hosts four child tabs for one period code (resources, sync questions, material and notes) and
 * shows one child fragment at a time in fl_container. onCreateView binds the views, then setView
 * reads the arguments and calls performClick on the resource container, so tab 0 is shown first.
 * Each click clears all four label selections, selects one and calls showFragment, which hides the
 * visible child and shows or adds the target under a tag equal to its index, then posts a
 * StudyVedioPlayEvent. curTab keeps the last clicked tab, and onEvent echoes it in a
 * StudySaveNoteEvent when a StudySaveEvent arrives for the same period code.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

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

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.StudySaveEvent;
import com.jalrolix.timeep.support.events.StudySaveNoteEvent;
import com.jalrolix.timeep.support.events.StudyVedioPlayEvent;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadCurriculumStudyFragment extends BaseFragment implements View.OnClickListener, IEventBus {

    @Bind(R.id.tv_resource)
    TextView tv_resource;
    @Bind(R.id.tv_sync_topic)
    TextView tv_sync_topic;
    @Bind(R.id.tv_material)
    TextView tv_material;
    @Bind(R.id.tv_study_notes)
    TextView tv_study_notes;
    @Bind(R.id.ll_resource)
    LinearLayout ll_resource;
    @Bind(R.id.ll_sync_topic)
    LinearLayout ll_sync_topic;
    @Bind(R.id.ll_study_notes)
    LinearLayout ll_study_notes;
    @Bind(R.id.ll_material)
    LinearLayout ll_material;

    private String periodsCode;
    private String userPeriodJobCode;
    private String unitName;
    private String status;
    private String paperStatus;

    private BaseFragment currentFragment;

    /**
     * Stores the five strings in the arguments bundle under the keys setView reads back; jobCode
     * is stored under "userPeriodJobCode".
     */
    public static PadCurriculumStudyFragment getInstance(String periodsCode,String jobCode,String unitName,String status,String paperStatus) {
        PadCurriculumStudyFragment curriculumStudyFragment = new PadCurriculumStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode",periodsCode);
        bundle.putString("userPeriodJobCode",jobCode);
        bundle.putString("unitName",unitName);
        bundle.putString("status",status);
        bundle.putString("paperStatus",paperStatus);
        curriculumStudyFragment.setArguments(bundle);
        return curriculumStudyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_curriculum_pad, container, false);
        // Binding must come before setView, because setView sets listeners on the bound
        // containers.
        ButterKnife.bind(this, view);
        setView();
        return view;
    }

    private void setView() {

        // Without arguments the five fields stay null and get passed as null to the child
        // fragments.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            unitName = getArguments().getString("unitName");
            status = getArguments().getString("status");
            paperStatus = getArguments().getString("paperStatus");
        }
        ll_resource.setOnClickListener(this);
        ll_sync_topic.setOnClickListener(this);
        ll_material.setOnClickListener(this);
        ll_study_notes.setOnClickListener(this);
        // performClick calls onClick right away with ll_resource, so tab 0 is selected and its
        // fragment added while the view is being created.
        ll_resource.performClick();
    }

    @Override
    public void onClick(View v) {
        clickStudentFragment(v);
    }

    /**
     * 设置当前选中的tab
     */
    public void clickStudentFragment(View v) {
        tv_resource.setSelected(false);
        tv_sync_topic.setSelected(false);
        tv_material.setSelected(false);
        tv_study_notes.setSelected(false);

        // A label id and its container id lead to the same tab. Only the containers get listeners
        // in setView, and any other id only leaves all labels unselected.
        switch (v.getId()) {
            case R.id.tv_resource:
            case R.id.ll_resource:
                tv_resource.setSelected(true);
                showFragment(0);
                // curTab is set even when showFragment returned early because this tab was already
                // showing.
                curTab = 0;
                break;
            case R.id.tv_sync_topic:
            case R.id.ll_sync_topic:
                tv_sync_topic.setSelected(true);
                showFragment(1);
                curTab = 1;
                break;
            case R.id.tv_material:
            case R.id.ll_material:
                tv_material.setSelected(true);
                showFragment(2);
                curTab = 2;
                break;
            case R.id.tv_study_notes:
            case R.id.ll_study_notes:
                tv_study_notes.setSelected(true);
                showFragment(3);
                curTab = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 to 3 of the last clicked tab, starting at 0. onEvent reads it.
     */
    private int curTab = 0;

    /**
     * 显示不同的fragment界面
     */
    private void showFragment(int tag) {
        // The child manager keeps the tab fragments inside this fragment, so tags "0" to "3" only
        // need to be unique here.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment the manager already holds under this tag, for example after recreation, is
        // reused; only otherwise is a new one built.
        BaseFragment toFragment = (BaseFragment) fm.findFragmentByTag(tag + "");
        if (toFragment == null) {
            toFragment = getFragment(tag);
        }

        // When currentFragment is null on the first switch, every tab already held under tags 0 to
        // 3 except the target is hidden. For example, if restored children 0 and 2 exist and tab 0
        // is requested, child 2 is hidden.
        if (currentFragment != null) {
            // Clicking the active tab commits no transaction and posts no event.
            if (currentFragment.equals(toFragment)) {
                return;
            }
            ft.hide(currentFragment);
        } else {
            for (int i = 0; i < 4; i++) {
                BaseFragment restored = (BaseFragment) fm.findFragmentByTag(i + "");
                if (restored != null && restored != toFragment) {
                    ft.hide(restored);
                }
            }
        }
        // Showing an added fragment keeps its state. A new fragment is added with its index as
        // tag, so later lookups by tag find it.
        if (toFragment.isAdded()) {
            ft.show(toFragment);
        } else {
            ft.add(R.id.fl_container, toFragment, tag + "");
        }

        // commitAllowingStateLoss lets the switch happen after state is saved, at the cost that
        // this change may be lost if the fragment is restored.
        ft.commitAllowingStateLoss();
        currentFragment = toFragment;
        // The event's flag is false only for the resource tab. Switching to material posts (true,
        // periodsCode, 2), and switching back to resources posts (false, periodsCode, 0).
        if (tag != 0) {
            EventBus.getDefault().post(new StudyVedioPlayEvent(true, periodsCode, tag));
        } else {
            EventBus.getDefault().post(new StudyVedioPlayEvent(false, periodsCode, tag));
        }
    }

    /**
     * 获取Fragment
     *
     * @param tag 0-资源；1-同步试题；2-资料；3-笔记
     */
    private BaseFragment getFragment(int tag) {
        // The sync-question tab receives paperStatus as its status argument, while the note tab
        // receives status. Any tag outside 0 to 3 yields null.
        return tag == 0 ? PadCurriculumResourceFragment.getInstance(periodsCode) :
                tag == 1 ? PadCurriculumSyncTopicFragment.getInstance(periodsCode, userPeriodJobCode, unitName, paperStatus) :
                        tag == 2 ? PadCurriculumMaterialFragment.getInstance(periodsCode) :
                                tag == 3 ? PadCurriculumNoteFragment.getInstance(periodsCode, userPeriodJobCode, status) : null;
    }


    /*************EventBus********************/
    @Subscribe
    public void onEvent(StudySaveEvent event) {
        // Only save requests for this period code are answered. The reply carries periodsCode and
        // the current tab index.
        if (event != null && periodsCode.equals(event.getPeriodCode()))
            EventBus.getDefault().post(new StudySaveNoteEvent(true, periodsCode, curTab));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the generated ViewBinder, after the base class has handled
        // the view teardown.
        ButterKnife.unbind(this);
    }
}
