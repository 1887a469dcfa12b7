/*
 * Hosts one lesson's study screen as four tabs: resources, sync topic, material and study notes.
 * Each tab is a child fragment kept in the child FragmentManager under the tag "0" to "3". A tab
 * click marks its label selected, hides the current child and shows or adds the chosen one. It
 * then posts a StudyVedioPlayEvent naming the lesson and tab. The index of the current tab is also
 * kept so that a StudySaveEvent for this lesson can be re-posted as a StudySaveNoteEvent aimed at
 * that tab.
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

public class CurriculumStudyFragment extends BaseFragment implements View.OnClickListener, IEventBus {

    @Bind(R.id.tv_sync_topic)
    TextView tv_sync_topic;//同步测试
    @Bind(R.id.ll_resource)
    LinearLayout ll_resource;
    @Bind(R.id.tv_resource)
    TextView tv_resource;//课程资源
    @Bind(R.id.ll_sync_topic)
    LinearLayout ll_sync_topic;
    @Bind(R.id.ll_material)
    LinearLayout ll_material;
    @Bind(R.id.tv_material)
    TextView tv_material;//课程资料
    @Bind(R.id.ll_study_notes)
    LinearLayout ll_study_notes;
    @Bind(R.id.tv_study_notes)
    TextView tv_study_notes;//学习笔记
    private String periodsCode;//课节code
    private String userPeriodJobCode;//对应提交作业的code
    private String unitName;//对应提交作业的unitName
    /**
     * The child shown now; it is null until the first showFragment call, and again after the
     * fragment is recreated.
     */
    private BaseFragment currentFragment;
    private String status;
    private String paperStatus;

    /**
     * All five values travel through the arguments Bundle, so a recreated fragment reads them back
     * in setView.
     */
    public static CurriculumStudyFragment getInstance(String periodsCode, String userPeriodJobCode, String unitName, String status, String paperStatus) {
        CurriculumStudyFragment fragment = new CurriculumStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("unitName", unitName);
        bundle.putString("status", status);
        bundle.putString("paperStatus", paperStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_curriculum, container, false);
        ButterKnife.bind(this, view);
        setView();
        return view;
    }

    private void setView() {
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
        // The listeners must be set before this call, because performClick only runs a listener
        // that is already attached; it opens tab 0 on every fresh view.
        ll_resource.performClick();
    }

    @Override
    public void onClick(View v) {
        clickStudentFragment(v);
    }

    /**
     * All four labels are cleared first, so exactly one label ends up selected. Either the
     * container or its label id picks the same tab, and any other id changes nothing but the
     * cleared selection.
     */
    public void clickStudentFragment(View v) {
        tv_resource.setSelected(false);
        tv_sync_topic.setSelected(false);
        tv_material.setSelected(false);
        tv_study_notes.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_resource:
            case R.id.tv_resource:
                tv_resource.setSelected(true);
                showFragment(0);
                curTab =0;
                break;
            case R.id.ll_sync_topic://同步话题
            case R.id.tv_sync_topic:
                tv_sync_topic.setSelected(true);
                showFragment(1);
                curTab =1;
                break;
            case R.id.ll_material:
            case R.id.tv_material://课件
                tv_material.setSelected(true);
                showFragment(2);
                curTab =2;
                break;
            case R.id.ll_study_notes:
            case R.id.tv_study_notes://学习笔记
                tv_study_notes.setSelected(true);
                showFragment(3);
                curTab =3;
                break;
            default:

                break;
        }
    }

    /**
     * Shows one child by position while keeping the others alive but hidden, so switching back to
     * a tab keeps its state.
     */
    private void showFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After a restore the child manager may still hold the tagged child, so it is reused
        // instead of added a second time under the same tag.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = getFragment(position);
        }
        if (currentFragment != null) {
            // Clicking the tab that is already shown returns before commit, so the begun
            // transaction is dropped and no play event is posted.
            if (currentFragment.equals(fragment)) {
                return;
            }
            transaction.hide(currentFragment);
        } else {
            // With no known current child, for example after recreation, every other restored tab
            // is hidden so that only the chosen one stays visible.
            for (int i = 0; i < 4; i++) {
                BaseFragment other = (BaseFragment) fm.findFragmentByTag("" + i);
                if (other != null && i != position) {
                    transaction.hide(other);
                }
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment, "" + position);
        }
        // commitAllowingStateLoss lets the switch go through even after state is saved, at the
        // cost that such a switch can be lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // The flag is true on every tab but resources (position 0), and false on the resources
        // tab.
        if(position!=0){
            EventBus.getDefault().post(new StudyVedioPlayEvent(true, periodsCode, position));
        }else{
            EventBus.getDefault().post(new StudyVedioPlayEvent(false, periodsCode, position));
        }
    }

    /**
     * Positions outside 0 to 3 give null. The sync topic tab receives paperStatus as its status,
     * and the notes tab receives status.
     */
    private BaseFragment getFragment(int position) {
        return position == 0 ? CurriculumResourceFragment.getInstance(periodsCode)
                : position == 1 ? CurriculumSyncTopicFragment.getInstance(periodsCode, userPeriodJobCode,unitName,paperStatus)
                : position == 2 ? CurriculumMaterialFragment.getInstance(periodsCode)
                : position == 3 ? CurriculumNoteFragment.getInstance(periodsCode, userPeriodJobCode,status) : null;
    }

    /**
     * Index of the selected tab (0 to 3), set by clickStudentFragment and carried in the
     * StudySaveNoteEvent.
     */
    private int curTab=0;
    /**
     * Only events whose period code matches this lesson are forwarded; receivers compare the
     * carried tab index with their own, so only the open tab saves.
     */
    @Subscribe
    public void onEvent(StudySaveEvent event) {
        if(event!=null && periodsCode.equals(event.getPeriodCode())){
            EventBus.getDefault().post(new StudySaveNoteEvent(true, periodsCode, curTab));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
