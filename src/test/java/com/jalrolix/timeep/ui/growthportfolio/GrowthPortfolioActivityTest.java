/*
 * Tests the growth portfolio on phone and pad: the grades tab opens first, taps switch to comments
 * or works, and loading more comments reaches an earlier date. addCommentsOnTwoDates and
 * loadingMoreShowsTheEarlierDate are public static so that other tests can seed the stub server's
 * comments and check paging the same way.
 */
package com.jalrolix.timeep.ui.growthportfolio;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.ipadpackage.growthportfolio.PadGrowthPortfolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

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
    public void loadingMoreCommentsShowsThoseOfANewDate() {
        Screens.signIn("student03");
        try {
            // The prefix 97 marks the seeded comments, and the finally block deletes every comment
            // whose id starts with 97, so the store is restored even when an assertion fails.
            addCommentsOnTwoDates("97");
            FragmentActivity activity = Robolectric.buildActivity(GrowthPortfolioActivity.class).setup().get();
            Screens.settle();
            activity.findViewById(R.id.ll_daily_comment).performClick();
            Screens.settle();
            // The comments list lives in the fragment tagged 1, reached through the support
            // fragment manager.
            RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.mRecyclerView);
            loadingMoreShowsTheEarlierDate(activity, list);
        } finally {
            StubServer.store().delete("comments", c -> Store.text(c, "commentId").startsWith("97"));
        }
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

    /** Ten comments for student03 on one date and an eleventh, 早先的评语, on an earlier one. */
    public static void addCommentsOnTwoDates(String idPrefix) {
        // i runs from 0 to 10, which makes eleven comments. With prefix 97 the ids run from 9710
        // to 9720; the first ten fall at hours 10 to 19 of one day, and the last falls on an
        // earlier day.
        for (int i = 0; i <= 10; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", idPrefix + (10 + i));
            comment.addProperty("classId", "102");
            comment.addProperty("studentId", "10005");
            comment.addProperty("teacherId", "10001");
            comment.addProperty("commentTitle", i < 10 ? "课堂表现" : "早先的评语");
            comment.addProperty("commentContent", "认真。");
            comment.addProperty("commentTime", i < 10 ? "2026-05-06 1" + i + ":00:00" : "2026-03-01 10:00:00");
            StubServer.store().insert("comments", "commentId", comment);
        }
    }

    /** Scrolls the list to its end twice, loading more, and then 早先的评语 must be shown. */
    public static void loadingMoreShowsTheEarlierDate(Activity activity, RecyclerView list) {
        // Each pass scrolls to the adapter's current last item and then settles; after two passes
        // the earlier comment must be shown.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.settle();
        }
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("早先的评语"));
    }
}
