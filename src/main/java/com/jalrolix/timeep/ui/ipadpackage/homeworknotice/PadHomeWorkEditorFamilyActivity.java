/*
 * Uses BaseActivity's head as its title bar, naming it 作业本 and turning the shaixuan button into a
 * search icon that this activity handles in onClick. It reads the cached classes from FastData and
 * shows an empty StateView when there are none. Otherwise it builds a ViewPager of
 * PadHomeWorkStudentFragment pages, one per class, tied to a TabLayout titled with the class
 * names. Search reaches the lists only as a ShowSearchEvent on the default EventBus; the activity
 * holds no reference to its fragments.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
 * 作业本 on the pad for students and parents: one tab per class, each the class's homework notices.
 * The search button opens the search field of the shown list.
 */
public class PadHomeWorkEditorFamilyActivity extends BaseActivity implements View.OnClickListener {
    private List<ClassObj> classObjList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PadHomeWorkEditorFamilyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_pad);
        initHead();
        titletext.setText("作业本");
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.search_img);
        // The activity is itself the listener, so onClick has to tell the button apart by its ID.
        shaixuan.setOnClickListener(this);
        classObjList = FastData.getClassObj();
        // Null and an empty list are both treated as having no classes; the early return leaves
        // the pager without an adapter.
        if (classObjList == null || classObjList.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            return;
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives the class ID as a string and two empty strings.
                return PadHomeWorkStudentFragment.newInstance(String.valueOf(classObjList.get(position).getClassId()), "", "");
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
        // The limit equals the number of classes, so every page stays alive and keeps its loaded
        // list while the user swipes.
        viewPager.setOffscreenPageLimit(classObjList.size());
        tabLayout.setupWithViewPager(viewPager);
        // With one class the tab strip is hidden and the pager shows that single page.
        if (classObjList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view routed here are ignored.
        if (view.getId() == R.id.iv_shaixuan) {
            EventBus.getDefault().post(new ShowSearchEvent(true, 0));
        }
    }
}
