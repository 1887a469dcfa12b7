package com.jalrolix.timeep.ui.homeworknotice.family;

import com.library.model.entity.WorkNoticeObj;

import java.util.List;

/**
 * One month group of homework notices inside a year.
 */
public class HomeWorkNoticeFamilyItem {
    private String month;
    private List<WorkNoticeObj> workNoticeObjList;

    public List<WorkNoticeObj> getWorkNoticeObjList() {
        return workNoticeObjList;
    }
}
