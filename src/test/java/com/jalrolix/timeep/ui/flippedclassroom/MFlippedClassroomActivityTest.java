package com.jalrolix.timeep.ui.flippedclassroom;

import com.jalrolix.timeep.ui.Screens;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class MFlippedClassroomActivityTest {

    @Test
    public void theCoursesAreListedAndFilteredByStudyState() {
        Screens.signIn("student01");
        MFlippedClassroomActivity activity = Robolectric.buildActivity(MFlippedClassroomActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("分数的初步认识") && shown.contains("古诗两首") && shown.contains("专题课程    1课时    数学"));

        activity.findViewById(R.id.iv_shaixuan).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView states = (RecyclerView) dialog.findViewById(R.id.rv_select1);
        states.measure(0, 0);
        states.layout(0, 0, 1000, 1000);
        Screens.tap(states.findViewHolderForAdapterPosition(3).itemView);
        dialog.findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        shown = Screens.texts(activity.findViewById(R.id.rv_ac_wrtings));
        assertTrue(shown, shown.contains("分数的初步认识"));
        assertFalse(shown, shown.contains("古诗两首"));
    }
}
