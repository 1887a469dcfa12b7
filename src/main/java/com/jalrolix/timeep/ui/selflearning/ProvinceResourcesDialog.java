/*
 * Filter panel that takes its whole UI from MaterialLibraryDialog and only turns the chosen phase,
 * grade and subject into a ProvinceResourcesFragment.FilterEvent through createEvent.
 */
package com.jalrolix.timeep.ui.selflearning;

import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

/**
 * Filter panel of the 省级资源 tab.
 */
public class ProvinceResourcesDialog extends MaterialLibraryDialog {

    public static ProvinceResourcesDialog newInstance() {
        return new ProvinceResourcesDialog();
    }

    @Override
    protected Object createEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
        return new ProvinceResourcesFragment.FilterEvent(phaseObj, gradeObj, subjectObj);
    }
}
