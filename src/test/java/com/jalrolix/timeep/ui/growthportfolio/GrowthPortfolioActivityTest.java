package com.jalrolix.timeep.ui.growthportfolio;

import android.app.Activity;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.ipadpackage.growthportfolio.PadGrowthPortfolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void onThePadTheTabsSwitchToTheWorks() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(PadGrowthPortfolioActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("期中考试"));
        activity.findViewById(R.id.ll_my_work).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("我的妈妈"));
    }
}
