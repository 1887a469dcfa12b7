/*
 * Two factories for the same tab with the getResourceZY code: one uses period 0 and no learnId,
 * the other takes both ids, and send puts them in the request.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.os.Bundle;

import com.library.ApiConstants;

/**
 * 导学案 tab of a lesson preview.
 */
public class LearnPlanFragment extends PreviewTabFragment {

    public static LearnPlanFragment newInstance() {
        return withArgs(new LearnPlanFragment(), "导学案", ApiConstants.getResourceZY, 0);
    }

    public static LearnPlanFragment newInstance(int periodId, int learnId) {
        LearnPlanFragment fragment = withArgs(new LearnPlanFragment(), "导学案", ApiConstants.getResourceZY, periodId);
        Bundle args = fragment.getArguments();
        args.putInt("learnId", learnId);
        return fragment;
    }
}
