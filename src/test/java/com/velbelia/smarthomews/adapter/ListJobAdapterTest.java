/*
 * Builds ListJobAdapter rows from JobBean JSON parsed by Gson and checks the texts and visibility
 * each row gets. The mode argument picks the side. AppConst.APP_MOD_J rows are checked for the
 * grade letter and the checked state, and mode 0 rows for the hand-in ratio and the uncorrected
 * count. The last test draws one homework into the view another produced, so any state the first
 * bind leaves must be reset.
 */
package com.velbelia.smarthomews.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The homework rows: a checked homework's grade for the student, the hand-in counts for the teacher. */
@RunWith(RobolectricTestRunner.class)
public class ListJobAdapterTest {

    /**
     * Wraps one parsed bean in a one-item adapter with a do-nothing click listener and asks for a
     * fresh row: a null convertView under a throwaway FrameLayout parent.
     */
    static View row(int mode, String json) {
        JobBean job = new Gson().fromJson(json, JobBean.class);
        ListJobAdapter adapter = new ListJobAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(job), mode, v -> { });
        return adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCheckedHomeworkShowsTheStudentsGrade() {
        // The expected letters show that the precision string picks the grade: 74.9% gives C,
        // while 85% (the second row) gives A.
        View row = row(AppConst.APP_MOD_J, "{subjectName:'数学',status:'2',averagePrecision:'74.9%',rank:'3',createDate:0}");
        assertEquals("C", text(row, R.id.passRate));
        assertEquals("已批改", text(row, R.id.jobState));
        assertEquals(View.VISIBLE, row.findViewById(R.id.statics).getVisibility());
        row = row(AppConst.APP_MOD_J, "{status:'2',averagePrecision:'85%',createDate:0}");
        assertEquals("A", text(row, R.id.passRate));
    }

    @Test
    public void anUncheckedHomeworkShowsTheTeacherTheHandIns() {
        // committedNum 18 over totalStuNum 40 is expected as "18/40", and unCorrectedNum 5 lands
        // in the classIndex view.
        View row = row(0, "{correctStatus:'1',committedNum:'18',totalStuNum:'40',unCorrectedNum:'5',createDate:0}");
        assertEquals("18/40", text(row, R.id.passRate));
        assertEquals("5", text(row, R.id.classIndex));
        assertEquals("待批改", text(row, R.id.jobState));
    }

    @Test
    public void aRecycledRowOfAnUnfinishedHomeworkHidesTheTeacherTheCounts() {
        Gson gson = new Gson();
        ListJobAdapter adapter = new ListJobAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                gson.fromJson("{correctStatus:'2',committedNum:'40',totalStuNum:'40',averagePrecision:'90%',createDate:0}", JobBean.class),
                gson.fromJson("{correctStatus:'0',createDate:0}", JobBean.class)), 0, v -> { });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 1 (correctStatus 0) is bound into the view built for row 0 (40/40 handed in, 90%),
        // so the assertion catches a statics view left visible by the earlier bind.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.GONE, row.findViewById(R.id.statics).getVisibility());
    }
}
