/*
 * Shows the teacher's classes as tabs, where each page is the bulletin list for one class, plus a
 * publish button for the header class only. onCreate reads the class list from FastData; with no
 * classes it shows an empty state and stops. Otherwise setupDate orders the classes with the
 * header class first, and setupView builds the pager and tabs from that order. The adapter, the
 * page listener and the button check all index the same classObjsArrayList, so its order must not
 * change after setup.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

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

/**
 * 移动讲台 --班级公告教师Activity
 */
public class BulletinTeachActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.container)
    NoScrollViewPager viewPager;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.activity_tbulletin_detail)
    CoordinatorLayout layout;

    /**
     * Created only when there are no classes; it stays null otherwise.
     */
    private StateView stateView;

    /**
     * Class list in tab order: a class whose id matches the header class id goes to index 0, and
     * the rest keep their order. setupDate fills it, and the adapter and onPageSelected index it
     * by position.
     */
    private List<ClassObj> classObjsArrayList;
    /**
     * Header class id as read in setupDate, compared as a string against each class id converted
     * with String.valueOf.
     */
    String heaaderClassId;


    /**
     * Opens this activity from any context; it passes no extras because the classes come from
     * FastData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BulletinTeachActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbulletin_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        List<ClassObj> classObj = FastData.getClassObj();
        // Null and empty lists both end here before setupDate, so classObjsArrayList stays null
        // and no pager adapter is set.
        if (classObj == null || classObj.size() == 0) {
            stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            return;
        }
        setupDate();
        // Tab 0 holds the header class whenever one matches, so the button appears at start only
        // in that case; onPageSelected updates it as tabs change.
        if (String.valueOf(classObjsArrayList.get(0).getClassId()).equals(FastData.getHeaderClassId())) {
            tvPublish.setVisibility(View.VISIBLE);
        }
    }


    /**
     * classObjsArrayList must be filled first, since the adapter count, the offscreen limit and
     * the tab mode all read its size.
     */
    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());

        viewPager.setAdapter(mSectionsPagerAdapter);

        viewPager.setOnPageChangeListener(this);

        // A limit equal to the class count keeps every page's fragment alive, so switching tabs
        // does not reload bulletins.
        viewPager.setOffscreenPageLimit(classObjsArrayList.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tab strip, so it is hidden.
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to three tabs share the full width; four or more tabs scroll.
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    /**
     * Example: classes with ids 1, 2, 3 and header id "2" give the order 2, 1, 3. If several ids
     * match, each is inserted at 0, so the last match ends up first.
     */
    private void setupDate() {
        List<ClassObj> classObj = FastData.getClassObj();
        heaaderClassId = FastData.getHeaderClassId();

        classObjsArrayList = new ArrayList<>();
        for (ClassObj obj : classObj) {
            if (String.valueOf(obj.getClassId()).equals(heaaderClassId)) {
                classObjsArrayList.add(0, obj);
            } else {
                classObjsArrayList.add(obj);
            }
        }

        setupView();
    }

    /**
     * Creates a new BulletinTeachFragment for each position, passing that class's id and name as
     * arguments; the page title is the class name.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BulletinTeachFragment fragment = new BulletinTeachFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("classId", (int) classObjsArrayList.get(position).getClassId());
            bundle.putString("keywords", classObjsArrayList.get(position).getClassName());
            fragment.setArguments(bundle);
            return fragment;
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


    /**
     * Always publishes for the header class, not the tab shown; Integer.valueOf needs the stored
     * header id to be a numeric string, or it throws NumberFormatException.
     */
    public void clickPublish(View view) {
        PublishBulletinActivity.start(BulletinTeachActivity.this, Integer.valueOf(FastData.getHeaderClassId()));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows the publish button only on the header class's page and hides it on every other page.
     */
    @Override
    public void onPageSelected(int position) {
        if (String.valueOf(classObjsArrayList.get(position).getClassId()).equals(FastData.getHeaderClassId())) {
            tvPublish.setVisibility(View.VISIBLE);
        } else {
            tvPublish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
