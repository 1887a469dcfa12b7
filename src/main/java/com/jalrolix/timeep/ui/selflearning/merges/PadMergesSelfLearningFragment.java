/*
 * Shows a row of four tabs whose content fragments share one container, plus a search bar whose
 * dialog depends on the selected tab. onCreateView binds views, hides the title and calls
 * setUpView, which routes tab clicks to onClick and clicks the first tab, so tab 0 is showing
 * before the view is returned. onClick highlights one label, swaps the child fragment through
 * showFragment, stores the tab number in index and creates that tab's dialog once. search later
 * reads index to pick which dialog to open, and onDestroy releases the dialogs that were created.
 */
package com.jalrolix.timeep.ui.selflearning.merges;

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
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.selflearning.CountryResourceFragment;
import com.jalrolix.timeep.ui.selflearning.MaterialLibraryDialog;
import com.jalrolix.timeep.ui.selflearning.MaterialLibraryFragment;
import com.jalrolix.timeep.ui.selflearning.ProvinceResourcesDialog;
import com.jalrolix.timeep.ui.selflearning.ProvinceResourcesFragment;
import com.jalrolix.timeep.ui.selflearning.TeacherPushDialog;
import com.jalrolix.timeep.ui.selflearning.TeacherPushFragment;
import com.library.base.BaseFragment;

public class PadMergesSelfLearningFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the selected tab number: 0, 2, 3 or 4, matching the fragment tags used by
     * showFragment. The value 1 is never assigned here.
     */
    int index = 0;
    @Bind(R.id.searchLL)
    LinearLayout searchLL;
    // 首页
    @Bind(R.id.ll_learning)
    LinearLayout llLearning;
    @Bind(R.id.ll_teacher_push)
    LinearLayout ll_teacher_push;
    @Bind(R.id.ll_province_resources)
    LinearLayout ll_province_resources;

    @Bind(R.id.ll_country_resources)
    LinearLayout ll_country_resources;
    @Bind(R.id.title)
    LinearLayout title;

    @Bind(R.id.tv_learning)
    TextView tvLearning;

    @Bind(R.id.tv_teacher_push)
    TextView tvTeacherPush;

    @Bind(R.id.tv_province_resources)
    TextView tvProvinceResources;

    @Bind(R.id.tv_country_resources)
    TextView tvCountryResources;

    /**
     * Each dialog is created the first time its tab is selected and is then reused. The country
     * tab has no dialog, so search does nothing while that tab is selected.
     */
    private MaterialLibraryDialog materialLibraryDialog;

    private TeacherPushDialog teacherPushDialog;

    private ProvinceResourcesDialog provinceResourcesDialog;


    public static PadMergesSelfLearningFragment newInstance() {
        Bundle args = new Bundle();
        PadMergesSelfLearningFragment fragment = new PadMergesSelfLearningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_self_learning_pad, container, false);
        ButterKnife.bind(this, rootView);
        title.setVisibility(View.GONE);
        setUpView();
        return rootView;
    }

    /**
     * Opens the dialog for the current tab. The isAdded, isVisible and isRemoving checks skip the
     * call while the dialog is already attached or leaving, so a second tap cannot add the same
     * instance twice under its tag. With index 4 no branch matches and nothing opens.
     */
    @OnClick(R.id.searchLL)
    public void search() {

        if(index == 0) {
            if (materialLibraryDialog != null && !materialLibraryDialog.isAdded() && !materialLibraryDialog.isVisible() && !materialLibraryDialog.isRemoving()) {
                materialLibraryDialog.show(getChildFragmentManager(), "materialLibraryDialog");
            }
        } else if(index == 2) {
            if (teacherPushDialog != null && !teacherPushDialog.isAdded() && !teacherPushDialog.isVisible() && !teacherPushDialog.isRemoving()) {
                teacherPushDialog.show(getChildFragmentManager(), "teacherPushDialog");
            }
        } else if(index == 3) {
            if (provinceResourcesDialog != null && !provinceResourcesDialog.isAdded() && !provinceResourcesDialog.isVisible() && !provinceResourcesDialog.isRemoving()) {
                provinceResourcesDialog.show(getChildFragmentManager(), "provinceResourcesDialog");
            }
        }
    }

    private void setUpView() {

        llLearning.setOnClickListener(this);
        ll_teacher_push.setOnClickListener(this);
        ll_province_resources.setOnClickListener(this);
        ll_country_resources.setOnClickListener(this);
        // performClick calls onClick synchronously, so tab 0 is highlighted, its fragment is
        // committed and materialLibraryDialog is created before onCreateView returns.
        llLearning.performClick();

    }

    @Override
    public void onClick(View v) {
        // All four labels are cleared first so that only the tapped one ends up selected.
        tvLearning.setSelected(false);
        tvTeacherPush.setSelected(false);
        tvProvinceResources.setSelected(false);
        tvCountryResources.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_learning:
                tvLearning.setSelected(true);
                // showFragment takes the tab number as its own parameter, which shadows the field,
                // so it does not depend on index being updated first.
                showFragment(0);
                index = 0;
                if(materialLibraryDialog == null) {
                    materialLibraryDialog = MaterialLibraryDialog.newInstance();
                }

                break;
            case R.id.ll_teacher_push:
                tvTeacherPush.setSelected(true);
                showFragment(2);
                index = 2;
                if(teacherPushDialog == null) {
                    teacherPushDialog = TeacherPushDialog.newInstance();
                }

                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(3);
                index = 3;
                if(provinceResourcesDialog == null) {
                    provinceResourcesDialog = ProvinceResourcesDialog.newInstance();
                }

                break;
            case R.id.ll_country_resources:
                tvCountryResources.setSelected(true);
                showFragment(4);
                index = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the child fragment last shown. It is null before the first showFragment call, and
     * again after this fragment is recreated, because it is not saved.
     */
    private BaseFragment currentFragment;

    /**
     * Tags each child fragment with its tab number as a string, so an existing one, including one
     * the child manager restored, is found again by tag. Example: the first tap on teacher push
     * finds no tag "2", creates the fragment, hides the learning fragment and adds the new one as
     * "2". Tapping learning afterwards finds "0" already added and only shows it. Re-selecting the
     * shown tab returns before any commit.
     */
    private void showFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        } else {
            // After re-creation another tab's fragment may be restored visible; hide it.
            for (int i = 0; i < 5; i++) {
                // Tags 0 to 4 cover every tag this class adds. Tag 1 is never used, so that lookup
                // finds nothing.
                BaseFragment other = (BaseFragment) fm.findFragmentByTag(i + "");
                if (other != null && other != fragment) {
                    ft.hide(other);
                }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, index + "");
        }
        // commitAllowingStateLoss lets a tab switch commit even after state is saved, although
        // such a change may not be restored. executePendingTransactions applies it at once, so the
        // next tag lookup sees the added fragment.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Maps a tab number to a new content fragment. 1 and any other value give null, but onClick
     * only passes 0, 2, 3 and 4.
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
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void onDestroy() {

        // Only dialogs that were actually created are released, and destroyDisposable runs before
        // super.onDestroy.
        if (materialLibraryDialog != null) {
            materialLibraryDialog.destroyDisposable();
        }
        if (teacherPushDialog != null) {
            teacherPushDialog.destroyDisposable();
        }
        if (provinceResourcesDialog != null) {
            provinceResourcesDialog.destroyDisposable();
        }
        super.onDestroy();
    }
}
