/*
 * Lists online tests for a teacher, with one pager page per class. onCreate reads the cached
 * classes. If there are none, it shows an empty state, hides the select and publish actions and
 * stops; otherwise it moves the header class to the front and calls setupView. The pager adapter
 * builds each page from classObjsArrayList by position, so that list's order is also the tab
 * order. The select text opens OnlineSelectDialog with the current page's class id, and the
 * publish text opens a dialog that leads to the publish screen.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.dialog.OnlineSelectDialog;
import com.jalrolix.timeep.ui.onlinetest.dialog.PublishTestDialog;
import com.jalrolix.timeep.ui.publishtest.PublishTestActivity;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class OnlineExamTeachActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.container)
    ViewPager viewPager;
    @Bind(R.id.tv_select)
    TextView tvSelect;
    @Bind(R.id.tv_publish_test)
    TextView tvPublishTest;
    /**
     * Classes as cached, in their stored order.
     */
    private List<ClassObj> classObjs;
    /**
     * Id of the class to list first, compared as a string against each class id.
     */
    String heaaderClassId;
    /**
     * Page order: the header class first, then the rest in cached order. It stays null when there
     * are no classes, because setupView is never reached then.
     */
    private List<ClassObj> classObjsArrayList;

    public static void start(Context context) {
        Intent starter = new Intent(context, OnlineExamTeachActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        classObjs = FastData.getClassObj();
        if (classObjs == null || classObjs.size() == 0) //没有班级
        {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            tvPublishTest.setVisibility(View.GONE);
            tvSelect.setVisibility(View.GONE);
            // Returning here skips setupView, so the pager gets no adapter.
            return;
        }
        heaaderClassId = FastData.getHeaderClassId();
        classObjsArrayList = new ArrayList<>();
        // Example: cached classes A, B and C with a header id matching B give B, A, C. If several
        // classes matched, each would be inserted at 0, so the last match would come first.
        for (ClassObj classObj : classObjs) {
            if (String.valueOf(classObj.getClassId()).equals(heaaderClassId)) {
                classObjsArrayList.add(0, classObj);
            } else {
                classObjsArrayList.add(classObj);
            }
        }
        setupView();
    }

    private void setupView() {
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        //如果有3个或小于班级,那么tab占满宽度
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);//重新设置tab宽度
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // With one class the tab strip is hidden, but its single page still shows in the pager.
        if (classObjs.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        tvSelect.setOnClickListener(v -> {
            // The dialog is created once and reused for later taps.
            if (dialog == null) {
                dialog = OnlineSelectDialog.newInstance();
            }
            if (dialog != null) {
                // Skips show while the dialog is added, visible or being removed, so repeated taps
                // do not add it twice.
                if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {

                    // The class id comes from the page now shown, using the same order as the
                    // tabs.
                    dialog.setClassId(String.valueOf(classObjsArrayList.get(viewPager.getCurrentItem()).getClassId()));
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

    private OnlineSelectDialog dialog;

    @OnClick(R.id.tv_publish_test)
    public void clickPublish(View view) {
        // A new dialog is made on each tap, and choosing its item opens the publish screen.
        PublishTestDialog dialog = PublishTestDialog.newInstance();
        dialog.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishTestActivity.start(OnlineExamTeachActivity.this); //发布测试
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
     * position, so existing pages are not rebuilt from classObjsArrayList.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classObjsArrayList.get(position);
            return OnlineExamTechFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName());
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
