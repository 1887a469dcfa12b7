package com.jalrolix.timeep.ui.classbulletin;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.jalrolix.timeep.api.model.entity.ClassNoticeObj;

/**
 * One row of the teacher's notice list: a year header, or one notice.
 */
public class BulletinSection extends SectionEntity<ClassNoticeObj> {

    public BulletinSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BulletinSection(ClassNoticeObj t) {
        super(t);
    }
}
