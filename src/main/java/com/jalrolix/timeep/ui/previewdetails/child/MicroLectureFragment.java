/*
 * Adds preLessonId to the arguments withArgs built, so every findResouceWK request carries userId,
 * periodId and preLessonId.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import com.library.ApiConstants;

/**
 * 微课 tab of a lesson preview.
 */
public class MicroLectureFragment extends PreviewTabFragment {

    public static MicroLectureFragment newInstance(int periodId, String preLessonId) {
        MicroLectureFragment fragment = withArgs(new MicroLectureFragment(), "微课", ApiConstants.findResouceWK, periodId);
        fragment.getArguments().putString("preLessonId", preLessonId);
        return fragment;
    }
}
