/*
 * Shows the user's classes as tabs over a pager, with one SmartStudentListFragment page per class
 * id. onCreate reads the class list from FastData. When that list is null or empty, only an empty
 * state is shown and no adapter is attached. Otherwise setupDate builds an ordered copy with the
 * header class first, then calls setupView. The adapter that setupView attaches reads that copy,
 * so the copy must be built before the adapter is set.
 */
package com.jalrolix.timeep.ui.smartclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class SmartStudentActivity extends BaseActivity {

    /**
     * Ordered copy that the pager adapter reads; it stays null when there are no classes.
     */
    private List<ClassObj> classObjsArrayList;
    /**
     * Compared with the text form of each class id, so it must use that same form.
     */
    String heaaderClassId;

    private StateView stateView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.container)
    ViewPager viewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, SmartStudentActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_student);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        List<ClassObj> classObjs = FastData.getClassObj();

        if (classObjs == null || classObjs.size() == 0) {
            stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupDate();
        }


    }

    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // A limit equal to the class count keeps every page alive. With 4 classes, any tab is at
        // most 3 pages away, so no fragment is torn down and reloaded when switching tabs.
        viewPager.setOffscreenPageLimit(classObjsArrayList.size());
        tabLayout.setupWithViewPager(viewPager);
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to three tabs share the width equally, and a fourth switches the strip to scrolling.
        // A single tab is already hidden above.
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        }
    }


    private void setupDate() {

        List<ClassObj> classObjs = FastData.getClassObj();

        heaaderClassId = FastData.getHeaderClassId();

        classObjsArrayList = new ArrayList<>();

        // the head teacher's class goes first
        for (ClassObj classObj : classObjs) {
            // add(0) puts a match in front: classes 1, 2, 3 with header id "2" give the order 2,
            // 1, 3.
            if (String.valueOf(classObj.getClassId()).equals(heaaderClassId)) {
                classObjsArrayList.add(0, classObj);
            } else {
                classObjsArrayList.add(classObj);
            }

        }

        setupView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each page gets the class id as text, with empty subject and search values.
            return SmartStudentListFragment.getInstance(FastData.getUserId(), classObjsArrayList.get(position).getClassId() + "", "", "");
        }

        @Override
        public int getCount() {
            return classObjsArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjsArrayList.get(position).getClassName();
        }
    }


}
