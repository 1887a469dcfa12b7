/*
 * Shows one tab per class of the current user and lets the user publish a post to the class whose
 * tab is on screen. onCreateView binds the views and calls reqData. reqData either shows an empty
 * state or calls setupView, which attaches a pager of per-class list fragments to the tabs. A page
 * listener keeps currentClassObj in step with the visible page, and goSendWeiBo reads it when the
 * publish button is clicked.
 */
package com.jalrolix.timeep.ui.weibo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.NoScrollViewPager;
import com.library.widget.StateView;

import java.util.List;

import timeep.weibo.PhonePublishWeiBoActivity;
import timeep.weibo.WeiBoListFragment;

public class WeiBoFragment extends BaseFragment {

    @Bind(R.id.iv_fast_menu)
    TextView ivFastMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.container)
    NoScrollViewPager viewPager;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;

    /**
     * Read once in reqData. The pager adapter and the page listener both index into it by
     * position, so its order is the page order.
     */
    private List<ClassObj> classObjs;
    /**
     * The class the publish button targets. It stays null until reqData finds at least one class.
     */
    private ClassObj currentClassObj;

    public static WeiBoFragment newInstance() {
        Bundle args = new Bundle();
        WeiBoFragment fragment = new WeiBoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wei_bo, container, false);
        ButterKnife.bind(this, view);
        toolbar.setTitle("互动交流");
        reqData();
        return view;
    }

    private void reqData() {
        // 获得班级列表
        classObjs = FastData.getClassObj();
        // The publish button is hidden for a null or empty list because currentClassObj stays null
        // in that case, and goSendWeiBo would dereference it.
        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(mainContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            ivFastMenu.setVisibility(View.GONE);
        } else {
            currentClassObj = classObjs.get(0);
            setupView();
        }
    }

    private void setupView() {
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        int pageLimit = classObjs.size();
        // With 3 or fewer classes the tabs share the full width. With 4 or more, for example 5,
        // the tabs scroll instead of being squeezed.
        if(pageLimit<=3){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }else{
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the publish target equal to the class on screen. Selecting page 2, for
                // example, makes the third class the target.
                currentClassObj = classObjs.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every class page alive, for example all 4 pages when there are 4 classes, so
        // switching tabs does not recreate the list fragments.
        viewPager.setOffscreenPageLimit(pageLimit);
        // The tab bar is hidden when there is only one class or when the user type is the family
        // type.
        if(pageLimit==1||FastData.getUserType()==TypeConstants.USERTYPE_FAMILY){
            tabLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_fast_menu)
    public void goSendWeiBo() {
        PhonePublishWeiBoActivity.start(getActivity(), String.valueOf(currentClassObj.getClassId()), currentClassObj.getClassName());
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            ClassObj classObj = classObjs.get(position);
            // Builds a list fragment for the class at this position from its id, turned into a
            // string, and its name. FragmentPagerAdapter calls getItem only when it has no
            // fragment for that position yet.
            return WeiBoListFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName());
        }

        @Override
        public int getCount() {
            return classObjs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjs.get(position).getClassName();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the root view whenever this fragment's menu is marked hidden. getView is null
        // before onCreateView runs, which is why it is checked first.
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
