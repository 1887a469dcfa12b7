package com.jalrolix.timeep.ui.previewdetails.child;

import android.os.Bundle;

/**
 * 测试题目 tab of a lesson preview.
 */
public class TestTopicFragment extends PreviewTabFragment {

    public static TestTopicFragment newInstance(int periodId, String id, String preLessonId, int learnId, String classId) {
        TestTopicFragment fragment = withArgs(new TestTopicFragment(), "测试题目", periodId);
        Bundle args = fragment.getArguments();
        args.putString("id", id);
        args.putString("preLessonId", preLessonId);
        args.putInt("learnId", learnId);
        args.putString("classId", classId);
        return fragment;
    }
}
