/*
 * Shows one pager page per class from FastData's stored class list, with a tab for each class
 * name, plus a menu action that opens the editor for a new notice. setupDate orders the classes,
 * moving the header class to the front, and then setupView attaches the pager adapter and adjusts
 * the tabs to the class count. With no classes, an empty message is shown and the pager gets no
 * adapter. Each page is a HomeWorkNoticeTeachFragment created with its class id as a string.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkNoticeTeachActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar                toolbar;
    @Bind(R.id.tabs) TabLayout                 tabs;
    @Bind(R.id.viewpager) NoScrollViewPager    viewpager;
    private List<ClassObj> classObjs;
    /**
     * The display order used by the pager adapter; it is set only when there is at least one
     * class, which is also the only case where the adapter is created.
     */
    private List<ClassObj> classObjsArrayList;
    String heaaderClassId;


    public static void start(Context context) {
        Intent starter = new Intent(context, HomeWorkNoticeTeachActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_teach);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupDate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish_homework, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_publish_homework:
                HomeWorkEditorActivity.start(this,null,null,5);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupDate() {
        classObjs = FastData.getClassObj();
        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            classObjsArrayList = new ArrayList<>();
            if (FastData.getHeaderClassId() != null && classObjs.size() != 0) {
                heaaderClassId = FastData.getHeaderClassId();
                for (ClassObj classObj : classObjs) {
                    // Class ids are compared as strings. With classes 1, 2 and 3 and header id
                    // "2", the order becomes 2, 1, 3; if several classes matched, the last one
                    // found would sit first.
                    if (String.valueOf(classObj.getClassId()).equals(heaaderClassId)) {
                        classObjsArrayList.add(0, classObj);
                    } else {
                        classObjsArrayList.add(classObj);
                    }
                }
            } else {
                for (ClassObj classObj : classObjs) {
                    classObjsArrayList.add(classObj);
                }
            }
            setupView();
        }
    }

    private void setupView() {
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every class page alive once created, instead of
        // rebuilding neighbors while swiping.
        viewpager.setOffscreenPageLimit(classObjsArrayList.size());
        tabs.setupWithViewPager(viewpager);
        // A single class needs no tab strip; up to three tabs share the width, and more tabs
        // scroll.
        if (classObjsArrayList.size() == 1) {
            tabs.setVisibility(View.GONE);
        }
        if (classObjsArrayList.size() <= 3) {
            tabs.setTabMode(TabLayout.MODE_FIXED);//均分长度
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position exists in
            // the manager yet, so each class page is built once per pager.
            return HomeWorkNoticeTeachFragment.newInstance(String.valueOf(classObjsArrayList.get(position).getClassId()));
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
