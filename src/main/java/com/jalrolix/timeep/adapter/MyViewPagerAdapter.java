/*
 * Holds a pair of lists, tab titles and tab views, that callers read and replace through getters
 * and setters; it does no paging itself and never checks that the two lists have matching sizes.
 */
package com.jalrolix.timeep.adapter;

import android.view.View;

import java.util.List;

public class MyViewPagerAdapter {
    private List<String> tabTitleList;
    private List<View> tabViewList;

    public MyViewPagerAdapter(List<String> tabTitleList, List<View> tabViewList) {
        this.tabTitleList = tabTitleList;
        this.tabViewList = tabViewList;
    }

    public List<String> getTabTitleList() {
        return tabTitleList;
    }

    public void setTabTitleList(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
    }

    public List<View> getTabViewList() {
        return tabViewList;
    }

    public void setTabViewList(List<View> tabViewList) {
        this.tabViewList = tabViewList;
    }
}
