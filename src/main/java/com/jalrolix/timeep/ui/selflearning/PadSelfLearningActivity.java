/*
 * Shows a self-learning screen with five tabs, each backed by a fragment in fl_container, and
 * search dialogs for four of them. A tab tap goes to onClick, which marks its label selected and
 * calls showFragment to hide the current fragment and show or add the chosen one. onClick then
 * records the tab in index and lazily creates that tab's dialog. The search bar calls search,
 * which reads index to pick the dialog to show. onCreate must bind views before setUpView fires
 * the first tab, and onDestroy calls destroyDisposable on each created dialog before the base
 * teardown.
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
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

public class PadSelfLearningActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.tv_learning_record) TextView tv_learning_record;
    @Bind(R.id.tv_action_title) TextView tv_action_title;
    @Bind(R.id.searchLL) LinearLayout searchLL;
    @Bind(R.id.ll_learning) LinearLayout llLearning;
    @Bind(R.id.ll_training) LinearLayout llTraining;
    @Bind(R.id.ll_province_resources) LinearLayout llProvince;
    @Bind(R.id.ll_country_resources) LinearLayout llCountry;
    @Bind(R.id.ll_teacher_push) LinearLayout llTeacher;

    @Bind(R.id.tv_learning) TextView tvLearning;
    @Bind(R.id.tv_training) TextView tvTraining;
    @Bind(R.id.tv_teacher_push) TextView tvTeacherPush;
    @Bind(R.id.tv_province_resources) TextView tvProvinceResources;
    @Bind(R.id.tv_country_resources) TextView tvCountryResources;

    /**
     * Fragment last shown by showFragment; it is null until the first tab is shown and lets a
     * repeat tap on the same tab skip all work.
     */
    private BaseFragment currentFragment;
    /**
     * Each dialog field stays null until its tab is first selected, which is why search() and
     * onDestroy check for null.
     */
    private MaterialLibraryDialog materialLibraryDialog;
    private TeacherPushDialog teacherPushDialog;
    private ProvinceResourcesDialog provinceResourcesDialog;
    private ItemBankDialog itemBankDialog;
    /**
     * Set in onClick after showFragment and read only by search(), where tab 3 has no dialog.
     */
    int index = 0;//0 资源库 1 试题库 2 省级资源 3 国家资源 4 教师推送资源 默认为0

    public static void start(Context context) {
        Intent starter = new Intent(context, PadSelfLearningActivity.class);
        context.startActivity(starter);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_learning_pad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("自主学习");
        tv_learning_record.setVisibility(View.VISIBLE);
        tv_learning_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PadLearningRecordActivity.start(mContext);
            }
        });
        // Must follow ButterKnife.bind, since setUpView uses the bound layouts and selects the
        // first tab.
        setUpView();
    }
    @OnClick(R.id.searchLL) public void search(){

        // Only the tab recorded in index gets a dialog; with index 3 no branch matches, so tapping
        // search on the country tab does nothing.
        if(index==0){
            // The isAdded, isVisible and isRemoving checks keep the same dialog instance from
            // being shown again while it is on screen or being dismissed. A fragment can be added
            // only once.
            if(materialLibraryDialog!=null&&!materialLibraryDialog.isAdded()
                    &&!materialLibraryDialog.isVisible()&&!materialLibraryDialog.isRemoving()) {
                materialLibraryDialog.show(getSupportFragmentManager(),"materialLibraryDialog");
            }
        }else if(index==1){
            if(itemBankDialog!=null&&!itemBankDialog.isAdded()&&!itemBankDialog.isVisible()&&!itemBankDialog
                    .isRemoving()) {
                itemBankDialog.show(getSupportFragmentManager(),"itemBankDialog");
            }
        }else if(index==2){
            if(provinceResourcesDialog!=null&&!provinceResourcesDialog.isAdded()&&!provinceResourcesDialog
                    .isVisible()&&!provinceResourcesDialog.isRemoving()) {
                provinceResourcesDialog.show(getSupportFragmentManager(),"provinceResourcesDialog");
            }
        }else if(index==4){
            if(teacherPushDialog!=null&&!teacherPushDialog.isAdded()&&!teacherPushDialog.isVisible()&&!teacherPushDialog.isRemoving()) {
                teacherPushDialog.show(getSupportFragmentManager(),"teacherPushDialog");
            }
        }
    }

    private void setUpView() {
        llLearning.setOnClickListener(this);
        llTraining.setOnClickListener(this);
        llProvince.setOnClickListener(this);
        llCountry.setOnClickListener(this);
        llTeacher.setOnClickListener(this);
        // performClick runs onClick for the learning tab, so the screen opens on tab 0 with its
        // fragment shown and its dialog created.
        llLearning.performClick();
    }

    @Override public void onClick(View view) {
        // All five labels are cleared first so that exactly one stays selected after the switch.
        tvLearning.setSelected(false);
        tvTeacherPush.setSelected(false);
        tvProvinceResources.setSelected(false);
        tvCountryResources.setSelected(false);
        tvTraining.setSelected(false);
        switch (view.getId()){
            case R.id.ll_learning://教材
                tvLearning.setSelected(true);
                showFragment(0);
                // index is set after showFragment, which takes the tab number as its own parameter
                // and does not read this field.
                index = 0;
                if (materialLibraryDialog ==  null){
                    materialLibraryDialog = MaterialLibraryDialog.newInstance();
                }
                break;
            case R.id.ll_training://试题库
                tvTraining.setSelected(true);
                showFragment(1);
                index = 1;
                if (itemBankDialog ==  null){
                    itemBankDialog = ItemBankDialog.newInstance();
                }
                break;
            case R.id.ll_province_resources:
                tvProvinceResources.setSelected(true);
                showFragment(2);
                index = 2;
                if (provinceResourcesDialog ==  null){
                    provinceResourcesDialog = ProvinceResourcesDialog.newInstance();
                }
                break;
            // The country tab creates no dialog, matching search() having no branch for index 3.
            case R.id.ll_country_resources:
                tvCountryResources.setSelected(true);
                showFragment(3);
                index = 3;
                break;
            case R.id.ll_teacher_push://教师推送
                tvTeacherPush.setSelected(true);
                showFragment(4);
                index = 4;
                if (teacherPushDialog == null){
                    teacherPushDialog = TeacherPushDialog.newInstance();
                }
                break;
        }
    }

    /**
     * Tags each fragment with its tab number as a string and reuses a fragment the FragmentManager
     * already holds under that tag before creating one. Example: tapping the training tab gives
     * tag "1". If no fragment has that tag, getFragment(1) makes an ExamTrainingFragment, the
     * current fragment is hidden, and the new one is added to fl_container under "1".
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
            // Tapping the tab already on show returns here, before anything is committed.
            if (currentFragment.equals(fragment)) { return; }
            ft.hide(currentFragment);
        } else {
            // With no current fragment, as on the first call or after the activity is recreated
            // with fragments restored under tags 0 to 4, every other tagged fragment is hidden so
            // only the chosen one is visible.
            for (int i = 0; i < 5; i++) {
                BaseFragment other = (BaseFragment) fm.findFragmentByTag(i + "");
                if (other != null && other != fragment) { ft.hide(other); }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // add happens only the first time; after that the fragment is only hidden and shown,
            // so it keeps its state across tab switches.
            ft.add(R.id.fl_container, fragment, tag);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of that change not being kept in the saved state.
        ft.commitAllowingStateLoss();
        // Runs the commit at once so that, on the next call, the fragment is found by its tag and
        // reports isAdded, instead of a new instance being made for the same tag.
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Maps tab numbers 0 to 4 to new fragment instances; any other number returns null.
     */
    private BaseFragment getFragment(int index) {
        BaseFragment fragment = null;
        switch(index) {
            case 0:
                fragment = MaterialLibraryFragment.newInstance();
                break;
            case 1:
                fragment = ExamTrainingFragment.newInstance();
                break;
            case 2:
                fragment = ProvinceResourcesFragment.newInstance();
                break;
            case 3:
                fragment = CountryResourceFragment.newInstance();
                break;
            case 4:
                fragment = TeacherPushFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        if (materialLibraryDialog != null) {
            materialLibraryDialog.destroyDisposable();
        }
        if (teacherPushDialog != null) {
            teacherPushDialog.destroyDisposable();
        }
        if (provinceResourcesDialog != null) {
            provinceResourcesDialog.destroyDisposable();
        }
        if (itemBankDialog != null) {
            itemBankDialog.destroyDisposable();
        }
        // The dialogs are released before the base class teardown runs.
        super.onDestroy();
    }
}
