package com.telvizo.oosic.apps.iemaker;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OldStart;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A saved lesson's page: its name, its first page loaded and ready to play. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareGridDetailTest {

    @Test
    public void aSavedLessonOpensReadyToPlay() throws Exception {
        SlideActivityTest.recordLesson();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CoursewareGridDetail.class).putExtra("load_file_name", "Recorder");
        CoursewareGridDetail detail = Robolectric.buildActivity(CoursewareGridDetail.class, open).setup().get();
        View play = detail.findViewById(R.id.courseware_detail_rl_paly_btn);
        for (int i = 0; i < 10 && play.getVisibility() != View.VISIBLE; i++) {
            OldStart.settle();
        }
        assertEquals("Recorder", ((TextView) detail.findViewById(R.id.courseware_detail_rl_rl_name)).getText().toString());
        assertEquals(View.VISIBLE, play.getVisibility());
        SlideSwitcher switcher = (SlideSwitcher) detail.findViewById(R.id.switcher);
        assertTrue(((RelativeLayout) switcher.getCurrentView()).getChildAt(0) instanceof TouchView);
    }
}
