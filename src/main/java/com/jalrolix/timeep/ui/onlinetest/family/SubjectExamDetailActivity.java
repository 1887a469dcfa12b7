package com.jalrolix.timeep.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a timed exam of the child's list for answering, as SubjectTestDetailActivity does; the
 * exam's time frame goes along.
 */
public class SubjectExamDetailActivity extends SubjectTestDetailActivity {

    public static void start(Context context, int unitId, int testId, String title, int jobType, String timeFrame) {
        Intent intent = intent(context, SubjectExamDetailActivity.class, unitId, testId, title, jobType);
        intent.putExtra("timeFrame", timeFrame);
        context.startActivity(intent);
    }
}
