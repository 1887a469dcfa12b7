package com.jalrolix.timeep.ui.classbulletin;

import android.app.Activity;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BulletinTeachActivityTest {

    @Test
    public void aHeadTeacherSeesHerClassNoticesAndMayPublish() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(BulletinTeachActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("春游安排") && shown.contains("家长会通知"));
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals(PublishBulletinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
