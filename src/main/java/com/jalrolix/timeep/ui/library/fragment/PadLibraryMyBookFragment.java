/*
 * Hosts a two-tab pager whose tabs each hold a PadLibraryCloudBookFragment. onCreateView inflates
 * fragment_library_cloud_pad and binds the view fields. initView then attaches the inner
 * PagerAdapter to the ViewPager and links the TabLayout to it. The adapter supplies each page from
 * getItem and each tab label from titleList1 by position.
 */
package com.jalrolix.timeep.ui.library.fragment;

import android.os.Bundle;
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
import com.jalrolix.timeep.ui.library.fragment.childfragment.PadLibraryCloudBookFragment;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;

public class PadLibraryMyBookFragment extends BaseFragment {

    /**
     * Tab labels by page position ("recently added", "recently read"). getPageTitle indexes this
     * array directly, so it needs at least getCount() entries.
     */
    private String[] titleList1 = {"最近加入",
            "最近阅读"};
    @Bind(R.id.tabs)
    TabLayout tabLayout;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    public static PadLibraryMyBookFragment getInstance() {
        return new PadLibraryMyBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_cloud_pad, container, false);
        // Must run before initView, which dereferences viewPager and tabLayout; until bind runs
        // those fields are null.
        ButterKnife.bind(this, view);
        initView();
        Utils.reflex(tabLayout);
        initData();
        return view;
    }


    /**
     * 初始化title数据
     */
    private void initView() {
        // The child fragment manager makes the page fragments children of this fragment, so they
        // follow its lifecycle.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With exactly two pages, a limit of 2 keeps both page fragments' views alive when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initData() {

    }


    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns a new instance for either position. FragmentPagerAdapter asks only when no
            // fragment exists yet for that position, so each tab gets its own instance.
            return PadLibraryCloudBookFragment.newInstance();

        }

        @Override
        public int getCount() {
            // Must not exceed titleList1's length, or getPageTitle throws
            // ArrayIndexOutOfBoundsException for the extra position.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList1[position];
        }


    }
}
