/*
 * Tests the parent's view of teacher comments on a child: the first page shows each comment with
 * its subject teacher, and paging is driven through helpers shared with
 * GrowthPortfolioActivityTest. The paging tests sign in as another student and add comments on two
 * dates under a commentId prefix. Each then deletes every comment with that prefix in a finally
 * block, so the store is left as it was even when an assertion fails.
 */
package com.jalrolix.timeep.ui.studentcomment.family;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.growthportfolio.GrowthPortfolioActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChildrenCommentActivityTest {

    @Test
    public void aParentSeesTheTeachersCommentsOnTheChild() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(ChildrenCommentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("作业情况") && shown.contains("数学老师: 赵强"));
        assertTrue(shown, shown.contains("课堂表现") && shown.contains("语文老师: 王芳"));
    }

    @Test
    public void loadingMoreShowsTheCommentsOfANewDate() {
        Screens.signIn("student03");
        try {
            // Prefix 95 keeps these rows apart from the other test's prefix 94, so one test's
            // cleanup never removes the other's rows.
            GrowthPortfolioActivityTest.addCommentsOnTwoDates("95");
            Activity activity = Robolectric.buildActivity(ChildrenCommentActivity.class).setup().get();
            Screens.settle();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            GrowthPortfolioActivityTest.loadingMoreShowsTheEarlierDate(activity, list);
        } finally {
            StubServer.store().delete("comments", c -> Store.text(c, "commentId").startsWith("95"));
        }
    }

    @Test
    public void anEmptyNextPageEndsLoadingMore() {
        Screens.signIn("student03");
        try {
            GrowthPortfolioActivityTest.addCommentsOnTwoDates("94");
            // With comment 9420 deleted the next page comes back empty, so scrolling to the last
            // item must end paging and show the no-more-data text.
            StubServer.store().delete("comments", c -> Store.text(c, "commentId").equals("9420"));
            Activity activity = Robolectric.buildActivity(ChildrenCommentActivity.class).setup().get();
            Screens.settle();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.settle();
            assertTrue(Screens.texts(activity), Screens.texts(activity).contains("没有更多数据"));
        } finally {
            StubServer.store().delete("comments", c -> Store.text(c, "commentId").startsWith("94"));
        }
    }
}
