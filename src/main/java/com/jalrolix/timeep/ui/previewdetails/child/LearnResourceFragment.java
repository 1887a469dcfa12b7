package com.jalrolix.timeep.ui.previewdetails.child;

/**
 * 学习资源 tab of a lesson preview.
 */
public class LearnResourceFragment extends PreviewTabFragment {

    public static LearnResourceFragment newInstance(int periodId) {
        return withArgs(new LearnResourceFragment(), "学习资源", periodId);
    }
}
