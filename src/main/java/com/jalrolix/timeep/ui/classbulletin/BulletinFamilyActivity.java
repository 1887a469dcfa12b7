/*
 * Shows class notices split into one tab per class from the stored class list, or an empty-state
 * message when there are no classes. onCreate reads the list once; setupView builds a pager whose
 * adapter turns each position into a BulletinStudentFragment given that class's id and name, and
 * sizes the tab strip to the class count.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

/**
 * 按班级分页展示公告
 */

public class BulletinFamilyActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.container)
    CoordinatorLayout container;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Snapshot of the user's classes taken in onCreate; the pager adapter indexes it by position,
     * so it must not change while the pager is shown.
     */
    private List<ClassObj> classObjList;
    private StateView stateView;

    public static void start(Context context) {
        Intent starter = new Intent(context, BulletinFamilyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        classObjList = FastData.getClassObj();
        // A null list and an empty list both lead to the empty state, and no pager adapter is set.
        if (classObjList == null || classObjList.size() == 0) {
            stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupView();
        }
    }

    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // A limit equal to the class count, e.g. 5 for five classes, keeps every page alive, so
        // switching tabs does not recreate a class's fragment.
        viewPager.setOffscreenPageLimit(classObjList.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tabs, so the strip is hidden while the pager still shows that
        // page.
        if (classObjList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to three tabs share the width equally; four or more scroll horizontally instead.
        if (classObjList.size()<=3){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * One page per class, in list order; the titles come from the same list entries as the
     * fragment arguments.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BulletinStudentFragment fragment = new BulletinStudentFragment();
            Bundle bundle = new Bundle();
            // The class id goes under "classId" and the class name under "keywords"; the id is
            // cast to int to fit the Bundle int entry.
            bundle.putInt("classId", (int) classObjList.get(position).getClassId());
            bundle.putString("keywords", classObjList.get(position).getClassName());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return classObjList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjList.get(position).getClassName();
        }
    }
}
