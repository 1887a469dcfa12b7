package com.jalrolix.timeep.ui.schooltest;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.ui.onlinetest.student.NoCorrectActivity;
import com.jalrolix.timeep.ui.schooltest.fragment.PadNoCorrectFragment;

/**
 * The pad screen of a submitted test that the teacher has not corrected yet: the answers one
 * question a page (PadNoCorrectFragment).
 */
public class PadNoCorrectActivity extends NoCorrectActivity {

    public static void start(Activity activity, OnlineTestObj obj, String jobCode, String id, String paperName, String isOpenAnswer) {
        start(activity, PadNoCorrectActivity.class, obj, jobCode, id, paperName, isOpenAnswer);
    }

    @Override
    protected Fragment page(int position, WithCorrectObj data, int jobType, String isOpenAnswer, String classJobId, String jobCode) {
        return PadNoCorrectFragment.getInstance(position, data, jobType, 1, isOpenAnswer, classJobId, classJobId, jobCode);
    }
}
