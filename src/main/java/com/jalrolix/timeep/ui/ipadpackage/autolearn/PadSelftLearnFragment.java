/*
 * Runs a tabbed self-learning screen. Each of four tab containers routes to onClickChild, which
 * marks that tab's label as selected and swaps the child fragment in fl_container through
 * showFragment. It also stores the tab key in index and creates that tab's search dialog the first
 * time the tab is chosen. Tapping the search bar then shows the dialog that matches index. Child
 * fragments are tagged with their key as a string and hidden rather than removed, so going back to
 * a tab reuses the same instance. onDestroyView calls destroyDisposable on every dialog that was
 * created.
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
import com.jalrolix.timeep.ui.selflearning.CountryResourceFragment;
import com.jalrolix.timeep.ui.selflearning.MaterialLibraryDialog;
import com.jalrolix.timeep.ui.selflearning.MaterialLibraryFragment;
import com.jalrolix.timeep.ui.selflearning.PadLearningRecordActivity;
import com.jalrolix.timeep.ui.selflearning.ProvinceResourcesDialog;
import com.jalrolix.timeep.ui.selflearning.ProvinceResourcesFragment;
import com.jalrolix.timeep.ui.selflearning.TeacherPushDialog;
import com.jalrolix.timeep.ui.selflearning.TeacherPushFragment;
import com.library.base.BaseFragment;

public class PadSelftLearnFragment extends BaseFragment {

    @Bind(R.id.tv_learning_record)
    TextView tv_learning_record;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(R.id.searchLL)
    LinearLayout searchLL;

    @Bind(R.id.ll_learning)
    LinearLayout llLearning;
    @Bind(R.id.tv_learning)
    TextView tvLearning;
    @Bind(R.id.tv_teacher_push)
    TextView tvTeacherPush;
    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;
    @Bind(R.id.tv_country_resources)
    TextView tvCountryResources;

    /**
     * This is the child currently shown in fl_container, and showFragment hides it before showing
     * another. It is null until the first tab is shown.
     */
    private BaseFragment currentFragment;
    private MaterialLibraryDialog materialLibraryDialog;
    private TeacherPushDialog teacherPushDialog;
    private ProvinceResourcesDialog provinceResourcesDialog;
    /**
     * Holds the key of the selected tab, which is 0, 2, 3 or 4 in the code here. The same key is
     * used as the child fragment's tag.
     */
    int index = 0;//搜索索引

    public static PadSelftLearnFragment getInstance() {
        return new PadSelftLearnFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_self_learning_pad, container, false);
        // Binding has to come first because the view fields below are null until ButterKnife fills
        // them.
        ButterKnife.bind(this, view);
        tv_action_title.setText("自主学习");
        tv_learning_record.setVisibility(View.VISIBLE);
        tv_learning_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadLearningRecordActivity.start(mContext);
            }
        });

        // Runs after binding so that the click listener on llLearning exists when setUpView
        // triggers it.
        setUpView();
        return view;
    }

    @OnClick({R.id.searchLL})
    public void search() {
        // Each branch shows a dialog only if its tab has created it and it is not already added,
        // visible or being removed. Without this check, a tap while the dialog is attached or
        // closing would add the same DialogFragment again. With index 4, no branch matches, so
        // search does nothing.
        if (index == 0) {//素材库
            if (materialLibraryDialog != null && !materialLibraryDialog.isAdded() && !materialLibraryDialog.isVisible()
                    && !materialLibraryDialog.isRemoving()) {
                // The dialog goes into the activity's fragment manager, not the child manager that
                // holds the tab fragments.
                materialLibraryDialog.show(getActivity().getSupportFragmentManager(), "materialLibraryDialog");
            }
        } else if (index == 2) {
            if (teacherPushDialog != null && !teacherPushDialog.isAdded() && !teacherPushDialog.isVisible()
                    && !teacherPushDialog.isRemoving()) {
                teacherPushDialog.show(getActivity().getSupportFragmentManager(), "teacherPushDialog");
            }
        } else if (index == 3) {
            if (provinceResourcesDialog != null && !provinceResourcesDialog.isAdded() && !provinceResourcesDialog.isVisible()
                    && !provinceResourcesDialog.isRemoving()) {
                provinceResourcesDialog.show(getActivity().getSupportFragmentManager(), "provinceResourcesDialog");
            }
        }
    }

    /**
     * 设置页面
     */
    private void setUpView() {
        // performClick runs the listener synchronously, so onClickChild selects tab 0 before
        // onCreateView returns.
        llLearning.performClick();
    }

    public void onClickChild(View view) {
        // All four labels are cleared first so that, for these four ids, exactly one label ends up
        // selected.
        tvLearning.setSelected(false);
        tvTeacherPush.setSelected(false);
        tvProvinceResources.setSelected(false);
        tvCountryResources.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_learning:
                tvLearning.setSelected(true);
                // Example: tapping ll_teacher_push selects tvTeacherPush and runs showFragment(2),
                // which finds tag "2" or creates a TeacherPushFragment. It then sets index to 2
                // and creates teacherPushDialog once, so the next search opens that dialog.
                showFragment(0);
                index = 0;
                if (materialLibraryDialog == null) {
                    materialLibraryDialog = MaterialLibraryDialog.newInstance();
                }
                break;
            case R.id.ll_teacher_push:
                tvTeacherPush.setSelected(true);
                showFragment(2);
                index = 2;
                if (teacherPushDialog == null) {
                    teacherPushDialog = TeacherPushDialog.newInstance();
                }
                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(3);
                index = 3;
                if (provinceResourcesDialog == null) {
                    provinceResourcesDialog = ProvinceResourcesDialog.newInstance();
                }
                break;
            // The country tab creates no dialog, which matches the lack of an index-4 branch in
            // search.
            case R.id.ll_country_resources:
                tvCountryResources.setSelected(true);
                showFragment(4);
                index = 4;
                break;
        }
    }

    /**
     * The tag is looked up first so a fragment already held by the child manager is shown
     * again instead of being added a second time.
     */
    private void showFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the key turned into text, for example 3 becomes "3", matching the tag given
        // to add below.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");

        // On the first visit to a tab the manager has no fragment with that tag, so a new one is
        // built.
        if (fragment == null) {
            fragment = getFragment(index);
        }

        if (currentFragment != null) {
            // Choosing the tab that is already shown returns before anything is committed, so the
            // transaction is abandoned and nothing changes.
            if (currentFragment.equals(fragment)) {
                return;
            }
            // Hiding instead of removing keeps the previous child and its view in the manager, so
            // the tag lookup finds it next time.
            ft.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // The tag passed to add is the same string that findFragmentByTag searches for.
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state. If that happens, the change can be missing after a restore.
        ft.commitAllowingStateLoss();
        /**
         * 在这里调用executePendingTransactions()方法，
         * 是为了确保add()方法已经执行完成，
         * 后面才可以去做isAdd()方法的判断逻辑
         */
        fm.executePendingTransactions();
        // currentFragment is only updated after the commit has run, so the next call hides the
        // fragment that is actually on screen.
        currentFragment = fragment;
    }

    /**
     * Maps tab keys 0, 2, 3 and 4 to new fragment instances. Any other key returns null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = MaterialLibraryFragment.newInstance();
                break;
            case 2:
                fragment = TeacherPushFragment.newInstance();
                break;
            case 3:
                fragment = ProvinceResourcesFragment.newInstance();
                break;
            case 4:
                fragment = CountryResourceFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only dialogs whose tabs were opened exist, so the null checks skip tabs that were never
        // visited.
        if (materialLibraryDialog != null) {
            materialLibraryDialog.destroyDisposable();
        }
        if (teacherPushDialog != null) {
            teacherPushDialog.destroyDisposable();
        }
        if (provinceResourcesDialog != null) {
            provinceResourcesDialog.destroyDisposable();
        }
    }
}
