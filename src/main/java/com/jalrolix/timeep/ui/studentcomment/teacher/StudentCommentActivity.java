/*
 * Shows the teacher's classes as tabbed pages, each holding a CommentFragment for one class id,
 * with the header class moved to the first tab. onCreate binds the views and calls setupDate.
 * setupDate reads the class list, reorders it, and only then calls setupView, which builds the
 * pager adapter and the listeners. The add button, the page listener and commitConfig all share
 * one step: they read the current page's fragment from the adapter's fragments list and set the
 * button to 取消 or 添加 from its bottomVisibility flag.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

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
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.OnClickComments;
import com.jalrolix.timeep.ui.studentcomment.CommitListener;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生评语activty
 */

public class StudentCommentActivity extends BaseActivity implements CommitListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Built in setupView, so it stays null when setupDate finds no classes.
     */
    SectionsClassAdapter mSectionsPagerAdapter;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.container)
    ViewPager viewPager;
    @Bind(R.id.tv_add)
    TextView tvAddComment;
    private List<ClassObj> classObjs;
    /**
     * The same classes as classObjs, reordered with the header class first; every tab's position
     * indexes this list.
     */
    private List<ClassObj> classObjsArrayList;
    String heaaderClassId;

    public static void start(Context context) {
        Intent intent = new Intent(context, StudentCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_comment);
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        // setupDate must run after ButterKnife.bind, because setupView touches the bound views.
        setupDate();
    }

    private void setupView() {

        mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only one class the tab bar is hidden, since there is nothing to switch between.
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to three tabs share the full width; with four or more tabs the bar scrolls.
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The limit equals the page count, so the pager keeps every page's fragment instantiated,
        // and the listeners below find an entry in fragments for any position.
        viewPager.setOffscreenPageLimit(classObjs.size());

        tvAddComment.setOnClickListener(view -> {
            // Tells the current page's fragment, by class id, that the add button was pressed.
            EventBus.getDefault().post(new OnClickComments(classObjsArrayList.get(viewPager.getCurrentItem()).getClassId() + ""));

            // The flag is read after the post, and the label shows 取消 while it is set and 添加
            // otherwise.
            boolean bottomVisibility = ((CommentFragment) mSectionsPagerAdapter.fragments.get(viewPager.getCurrentItem())).bottomVisibility;
            if(bottomVisibility){
                tvAddComment.setText("取消");
            }else{
                tvAddComment.setText("添加");
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label in step with the fragment of the newly selected page.
                boolean bottomVisibility = ((CommentFragment) mSectionsPagerAdapter.fragments.get(position)).bottomVisibility;
                if(bottomVisibility){
                    tvAddComment.setText("取消");
                }else{
                    tvAddComment.setText("添加");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void setupDate() {
        classObjs = FastData.getClassObj();
        // With no classes an empty state is shown, and the method returns before setupView, so no
        // adapter or listeners exist.
        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            return;
        }

        heaaderClassId = FastData.getHeaderClassId();
        classObjsArrayList = new ArrayList<>();
        for (ClassObj classObj : classObjs) {
            // Class ids are compared as strings. For classes 1, 2 and 3 with header id "2", the
            // list becomes [2, 1, 3]. If no class matches, the original order is kept.
            if(String.valueOf(classObj.getClassId()).equals(heaaderClassId)){
                classObjsArrayList.add(0,classObj);
            }else {
                classObjsArrayList.add(classObj);
            }
        }
        setupView();
    }

    /**
     * CommitListener callback that refreshes the button label for the page now on screen.
     */
    @Override
    public void commitConfig(String classId) {
        boolean bottomVisibility = ((CommentFragment) mSectionsPagerAdapter.fragments.get(viewPager.getCurrentItem())).bottomVisibility;
        if(bottomVisibility){
            tvAddComment.setText("取消");
        }else{
            tvAddComment.setText("添加");
        }
    }

    public class SectionsClassAdapter extends FragmentPagerAdapter {
        /**
         * Fragments indexed by page position, filled only through instantiateItem.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return classObjsArrayList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter only calls getItem for a position that has no fragment
            // attached, from instantiateItem, which records the new fragment in fragments.
            return CommentFragment.newInstance(classObjsArrayList.get(position).getClassId() + "");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records new fragments and those restored by the fragment manager, for which getItem
            // is not called.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Pads the list with nulls so set works when a later position is instantiated first.
            // For example, instantiating position 2 into an empty list grows it to three entries
            // before index 2 is set.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the class name at the same position used for the fragment's class
            // id.
            return classObjsArrayList.get(position).getClassName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
