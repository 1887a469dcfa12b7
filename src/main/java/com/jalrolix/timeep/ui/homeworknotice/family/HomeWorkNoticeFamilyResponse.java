package com.jalrolix.timeep.ui.homeworknotice.family;

import java.util.List;

/**
 * One year of a student's homework notices, in month groups, as the notice list returns it.
 */
public class HomeWorkNoticeFamilyResponse {
    private String year;
    private List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems;

    public String getYear() {
        return year;
    }

    public List<HomeWorkNoticeFamilyItem> getHomeWorkNoticeFamilyItems() {
        return homeWorkNoticeFamilyItems;
    }
}
