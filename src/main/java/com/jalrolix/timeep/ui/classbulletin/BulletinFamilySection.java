package com.jalrolix.timeep.ui.classbulletin;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.okhttp.model.ClassNotice;

/**
 * One row of the family's notice list: a year header, or one notice.
 */
public class BulletinFamilySection extends SectionEntity<ClassNotice> {

    public BulletinFamilySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BulletinFamilySection(ClassNotice t) {
        super(t);
    }
}
