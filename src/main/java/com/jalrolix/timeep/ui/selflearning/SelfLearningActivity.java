/*
 * Hosts five tabbed fragment pages and a search row whose dialog depends on the current tab.
 * onPageSelected records the tab in index and creates that tab's dialog the first time it is
 * needed. search shows the dialog for index if it exists and is not already added, visible or
 * being removed. onDestroy calls destroyDisposable on each dialog that was created, before the
 * base class runs its own teardown.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * 自主学习
 */
public class SelfLearningActivity extends BaseActivity {
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;

    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.searchLL)
    LinearLayout searchLL;

    /**
     * The order must match the positions in getFragment, and the array length sets both the page
     * count and the offscreen limit.
     */
    private String[] pageTitles = {"学习素材", "试题训练", "省级资源", "国家资源", "教师精推"};

    public static void start(Context context) {
        Intent starter = new Intent(context, SelfLearningActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_learning);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setUpView();
    }

    @OnClick(R.id.tv_learning_record)
    public void learningRecord() {
        LearningRecordActivity.start(this);
    }

    @OnClick(R.id.searchLL)
    public void search() {
        // Index 3 has no dialog, so tapping search on that tab does nothing.
        if (index == 0) {
            // These checks keep the same fragment from being shown, and so added, a second time
            // while it is already attached or still being removed.
            if (materialLibraryDialog != null && !materialLibraryDialog.isAdded() && !materialLibraryDialog.isVisible() && !materialLibraryDialog.isRemoving()) {
                materialLibraryDialog.show(getSupportFragmentManager(), "materialLibraryDialog");
            }
        } else if (index == 1) {
            if (itemBankDialog != null && !itemBankDialog.isAdded() && !itemBankDialog.isVisible() && !itemBankDialog.isRemoving()) {
                itemBankDialog.show(getSupportFragmentManager(), "itemBankDialog");
            }
        } else if (index == 2) {
            if (provinceResourcesDialog != null && !provinceResourcesDialog.isAdded() && !provinceResourcesDialog.isVisible() && !provinceResourcesDialog.isRemoving()) {
                provinceResourcesDialog.show(getSupportFragmentManager(), "provinceResourcesDialog");
            }
        } else if (index == 4) {
            if (teacherPushDialog != null && !teacherPushDialog.isAdded() && !teacherPushDialog.isVisible() && !teacherPushDialog.isRemoving()) {
                teacherPushDialog.show(getSupportFragmentManager(), "teacherPushDialog");
            }
        }
    }

    private void setUpView() {
        // Page 0 is the initial page, and onPageSelected does not fire for it, so its dialog is
        // created here.
        if (materialLibraryDialog == null) {
            materialLibraryDialog = MaterialLibraryDialog.newInstance();
        }
        MyAdapter mPagerAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // With a limit equal to the page count, every page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(pageTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The recorded position is what search later uses to pick a dialog.
                index = position;
                if (index == 0) {
                    if (materialLibraryDialog == null) {
                        materialLibraryDialog = MaterialLibraryDialog.newInstance();
                    }
                } else if (index == 1) {
                    if (itemBankDialog == null) {
                        itemBankDialog = ItemBankDialog.newInstance();
                    }
                } else if (index == 2) {
                    if (provinceResourcesDialog == null) {
                        provinceResourcesDialog = ProvinceResourcesDialog.newInstance();
                    }
                } else if (index == 4) {
                    if (teacherPushDialog == null) {
                        teacherPushDialog = TeacherPushDialog.newInstance();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts at 0 to match the pager's initial page.
     */
    int index = 0;
    //学习素材
    private MaterialLibraryDialog materialLibraryDialog;
    //试题训练
    private ItemBankDialog itemBankDialog;
    //省级资源
    private ProvinceResourcesDialog provinceResourcesDialog;
    //教师精推
    private TeacherPushDialog teacherPushDialog;

    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment does not already exist
     * in the fragment manager.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }


    /**
     * Returns null for any position outside 0 to 4, although getCount limits the pager to those
     * five positions.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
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
        // Only dialogs for tabs that have been visited exist, which is why each one is
        // null-checked.
        if (materialLibraryDialog != null) {
            materialLibraryDialog.destroyDisposable();
        }
        if (itemBankDialog != null) {
            itemBankDialog.destroyDisposable();
        }
        if (provinceResourcesDialog != null) {
            provinceResourcesDialog.destroyDisposable();
        }
        if (teacherPushDialog != null) {
            teacherPushDialog.destroyDisposable();
        }
        super.onDestroy();
    }
}
