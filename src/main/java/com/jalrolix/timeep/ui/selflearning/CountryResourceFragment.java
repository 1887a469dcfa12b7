package com.jalrolix.timeep.ui.selflearning;

/**
 * 国家资源: the library resources of national level; this tab has no filter panel.
 */
public class CountryResourceFragment extends ProvinceResourcesFragment {

    public static CountryResourceFragment newInstance() {
        return new CountryResourceFragment();
    }

    @Override
    protected String level() {
        return "国家级";
    }
}
