package com.jalrolix.timeep.ui.growthportfolio;

import android.app.Activity;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GrowthPortfolioActivityTest {

    @Test
    public void opensOnTheGradesAndSwitchesToTheComments() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(GrowthPortfolioActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("期中考试"));
        activity.findViewById(R.id.ll_daily_comment).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("课堂表现"));
    }
}
