/*
 * Wraps a WorkNoticeObj as a sectioned-list entry: one constructor makes a header row from a title
 * string, and the other makes an item row that holds the notice.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.model.entity.WorkNoticeObj;

public class PadHomeWorkFamilySection extends SectionEntity<WorkNoticeObj> {

    public PadHomeWorkFamilySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PadHomeWorkFamilySection(WorkNoticeObj t) {
        super(t);
    }

}
