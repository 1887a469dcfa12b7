/*
 * Only the period id is added, so getPreResource requests carry just userId and periodId.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import com.library.ApiConstants;

/**
 * 学习资源 tab of a lesson preview.
 */
public class LearnResourceFragment extends PreviewTabFragment {

    public static LearnResourceFragment newInstance(int periodId) {
        return withArgs(new LearnResourceFragment(), "学习资源", ApiConstants.getPreResource, periodId);
    }
}
