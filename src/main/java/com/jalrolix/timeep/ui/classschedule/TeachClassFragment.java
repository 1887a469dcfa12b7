/*
 * Shows a teacher's classes as pager pages. The stored class list sets the page count, and each
 * page is a class detail fragment for that class's id, titled with the class name and linked to a
 * tab strip. With no classes it shows an empty message and builds no pager. The tab mode depends
 * on how many classes there are.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

public class TeachClassFragment extends BaseFragment {

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Read once in setupView, then shared with the pager adapter, which indexes it by page
     * position.
     */
    private List<ClassObj> classObjsArrayList;

    public static TeachClassFragment newInstance() {
        return new TeachClassFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_teach_class, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }


    private void setupView() {
        // The state view is attached to the root layout so the empty message covers the page.
        StateView stateView = StateView.inject(rlContent);
        classObjsArrayList = FastData.getClassObj();
        // A null list and an empty list both stop here, before any pager adapter reads the list.
        if (classObjsArrayList == null || classObjsArrayList.size() == 0) {
            stateView.showEmpty("没有班级哦~");
            return;
        }
        // The child fragment manager ties the page fragments to this fragment.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        //班级数不超过3个
        if (classObjsArrayList.size() <= 3) {
            // Fill gravity only takes effect in fixed mode, so it is set on this branch alone.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {//班级大于3个就可以滑动
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // With a single class the strip is hidden, but the pager still shows that one page.
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Page count and titles come straight from classObjsArrayList, so the list must not change
     * while the pager uses it.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when a position has no fragment yet, because FragmentPagerAdapter keeps the
         * pages it has made.
         */
        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classObjsArrayList.get(position);
            // The class id is converted to a string to fit the detail fragment's argument.
            return TeachClassDetailFragment.newInstance(String.valueOf(classObj.getClassId()));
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
