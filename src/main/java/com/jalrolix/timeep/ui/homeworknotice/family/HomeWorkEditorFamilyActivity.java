/*
 * Reads the cached class list from FastData once, in onCreate, and builds a ViewPager of
 * HomeWorkStudentFragment pages, one per class, linked to a TabLayout titled with the class names.
 * The search click does not call a fragment. It posts a ShowSearchEvent on the default EventBus,
 * so whichever list subscribes reacts. With no classes the activity shows an empty StateView and
 * returns early, leaving the tabs and the pager unset.
 */
package com.jalrolix.timeep.ui.homeworknotice.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 作业本 for students and parents: one tab per class, each the class's homework notices. The
 * search button shows or hides the search field of the lists.
 */
public class HomeWorkEditorFamilyActivity extends BaseActivity {
    private List<ClassObj> classObjList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeWorkEditorFamilyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_family);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Wired before the empty check, so the button still posts its event on the no-class
        // screen.
        findViewById(R.id.tv_search).setOnClickListener(v -> EventBus.getDefault().post(new ShowSearchEvent(true, 0)));
        classObjList = FastData.getClassObj();
        // Null and an empty list are both treated as having no classes.
        if (classObjList == null || classObjList.size() == 0) {
            StateView stateView = StateView.inject(this, true);
            stateView.showEmpty("没有班级哦~");
            return;
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives the class ID as a string plus the fixed arguments "-1" and
                // "".
                return HomeWorkStudentFragment.newInstance(String.valueOf(classObjList.get(position).getClassId()), "-1", "");
            }

            @Override
            public int getCount() {
                return classObjList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classObjList.get(position).getClassName();
            }
        });
        // The limit equals the number of classes, so with 4 classes it is 4, and no page's view is
        // destroyed while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(classObjList.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tab strip, so the strip is hidden while the pager still shows
        // that one page.
        if (classObjList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
