/*
 * Lists a teacher's classes as tabs, each page being a PreviewDetailTeachFragment for one class
 * id. onCreate calls setupDate, which reads the cached class list, puts the head teacher's class
 * first, and only then calls setupView to attach the pager and the tabs. With no classes, it shows
 * an empty state instead and the pager gets no adapter. The inner adapter reads classObjsArrayList
 * directly, so that list must be filled before setupView runs.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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

public class PreviewDetailTeachActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.container)
    ViewPager viewPager;
    String heaaderClassId;
    private List<ClassObj> classObjs;
    /**
     * Holds the classes in display order. It stays null when there are no classes, which is why
     * setupView is called only after this list is filled.
     */
    private List<ClassObj> classObjsArrayList;

    public static void start(Context context){
        Intent intent = new Intent(context,PreviewDetailTeachActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_detail_teach);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupDate();
    }

    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A single class hides the tab strip. Up to three tabs share the width equally, and more
        // than three scroll: two classes give two fixed half-width tabs, while five give a
        // scrolling strip.
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }
    private void setupDate(){
        classObjs = FastData.getClassObj();

        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            classObjsArrayList = new ArrayList<>();
            if (FastData.getHeaderClassId() != null && classObjs.size() != 0) {
                heaaderClassId = FastData.getHeaderClassId();

                // the head teacher's class is shown first
                for (ClassObj classObj : classObjs) {
                    // The numeric class id is compared as a string with the stored header id. A
                    // match is inserted at index 0, so if several classes matched, the last one
                    // would end up first; the others keep their cached order.
                    if (String.valueOf(classObj.getClassId()).equals(heaaderClassId)) {
                        classObjsArrayList.add(0, classObj);
                    } else {
                        classObjsArrayList.add(classObj);
                    }
                }
            }else{
                // Without a header class id, the cached order is kept as it is.
                for (ClassObj classObj : classObjs) {
                        classObjsArrayList.add(classObj);
                }
            }
            setupView();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold that
     * page's fragment, so newInstance is not run again for a page whose fragment is still held.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewDetailTeachFragment.newInstance(String.valueOf(classObjsArrayList.get(position).getClassId()));
        }

        @Override
        public int getCount() {
            return classObjsArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab's title is the class name at the same index as that page's fragment.
            return classObjsArrayList.get(position).getClassName();
        }

    }
}
