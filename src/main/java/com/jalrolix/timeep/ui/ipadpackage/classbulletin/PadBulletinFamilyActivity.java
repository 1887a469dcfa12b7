/*
 * Shows class bulletins with one tab per class, using the list from FastData.getClassObj. Each
 * page is a PadBulletinStudentFragment that receives that class's id and name as arguments. When
 * there are no classes, a StateView shows an empty message and the pager is never set up. The
 * search icon posts a ShowSearchEvent on the default EventBus for any subscribers to handle.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadBulletinFamilyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;

    private List<ClassObj> classObjList;
    private StateView stateView;

    public static void start(Context context) {
        Intent intent = new Intent(context, PadBulletinFamilyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_pad);
        // Binding must come before setupView, which reads viewPager and tabLayout.
        ButterKnife.bind(this);
        initHead();
        titletext.setText("班级公告");
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.search_img);
        shaixuan.setOnClickListener(this);

        //每个班级一个标签页
        classObjList = FastData.getClassObj();
        // A null list and an empty list are handled the same way, so setupView and the adapter can
        // assume at least one class.
        if (classObjList == null || classObjList.size() == 0) {
            stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupView();
            Utils.reflex(tabLayout);
        }
    }

    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // Setting the limit to the class count keeps every page alive. For example, with 4 classes
        // the limit is 4, so swiping never destroys a page.
        viewPager.setOffscreenPageLimit(classObjList.size());
        tabLayout.setupWithViewPager(viewPager);
        // With only one class, the tab strip is hidden because there is nothing to switch between.
        if (classObjList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Example: 5 classes give fixed tabs that fill the width, while 6 classes switch to a
        // scrollable strip.
        if (classObjList.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shaixuan:
                // The event is only posted here; whatever happens next depends on the subscribers.
                EventBus.getDefault().post(new ShowSearchEvent(true, 0));
                break;
        }
    }

    public class SectionsClassAdapter extends FragmentPagerAdapter {
        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position yet, and each such call builds a new page.
            PadBulletinStudentFragment fragment = new PadBulletinStudentFragment();
            Bundle bundle = new Bundle();
            // The class id is narrowed to int before it is put into the arguments. The class name
            // goes under the key keywords.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the fields that ButterKnife filled in onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }
}
