/*
 * Reads the class list from FastData in onCreate. When that list is null or empty, only an empty
 * state is shown and no adapter is attached. Otherwise setupDate copies the classes with the
 * header class first and calls setupView, which sets a pager adapter over that copy and links the
 * tab strip to the pager. The adapter reads the copy on every call, so the copy must be filled
 * first.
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

/**
 * Teacher counterpart of the student screen: same class tabs and ordering, but each page is a
 * SmartStudentListFragment.
 */
public class SmartTeacherActivity extends BaseActivity {

    /**
     * Stays null on the empty path, where the adapter is never created.
     */
    private List<ClassObj> classObjsArrayList;
    /**
     * Matched against String.valueOf of each class id.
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
        Intent intent = new Intent(context, SmartTeacherActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_teacher);
        ButterKnife.bind(this);
        setupToolbar(toolbar);


        List<ClassObj> classObjs = FastData.getClassObj();

        if (classObjs == null || classObjs.size() == 0) {
            // Injected only on this path; on the filled path stateView stays null.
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
        // Retaining as many pages as there are classes keeps every page's fragment alive. With 5
        // classes the farthest page is 4 away, which is within the limit.
        viewPager.setOffscreenPageLimit(classObjsArrayList.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tab strip.
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Three or fewer tabs split the width equally; four or more scroll.
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        }
    }


    private void setupDate() {

        // Reads FastData again rather than reusing the list checked in onCreate.
        List<ClassObj> classObjs = FastData.getClassObj();

        heaaderClassId = FastData.getHeaderClassId();

        classObjsArrayList = new ArrayList<>();

        // the head teacher's class goes first
        for (ClassObj classObj : classObjs) {
            // A match is inserted at index 0: ids 7, 8, 9 with header "9" give the order 9, 7, 8.
            // If several classes match, the last one processed ends up first.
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

            // Same fragment and arguments as the student screen: the class id as text, with empty
            // subject and search values.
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
