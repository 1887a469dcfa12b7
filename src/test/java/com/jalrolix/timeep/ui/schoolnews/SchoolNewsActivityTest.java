/*
 * Robolectric tests of the school news list for student01. They cover the order of items,
 * filtering by type through either a posted NewsTypeEvent or the type dialog, and opening an item.
 * Each test builds a fresh activity and settles it before reading its visible text. The last test
 * also checks the stub server's unread records.
 */
package com.jalrolix.timeep.ui.schoolnews;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.NewsTypeEvent;
import com.jalrolix.timeep.ui.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolNewsActivityTest {

    @Test
    public void listsTheSchoolsNewsNewestFirst() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The >= 0 check is needed because a missing newest title gives -1, which would pass the
        // ordering comparison on its own.
        assertTrue(shown, shown.indexOf("读书节开幕") >= 0 && shown.indexOf("读书节开幕") < shown.indexOf("五一放假通知"));
    }

    @Test
    public void aChosenTypeFiltersTheList() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        Screens.settle();
        // Type "2" must leave only the holiday notice and drop the reading-festival item.
        EventBus.getDefault().post(new NewsTypeEvent("2"));
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("五一放假通知"));
        assertFalse(shown, shown.contains("读书节开幕"));
    }

    @Test
    public void theTypeDialogFiltersTheList() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.tv_filter).performClick();
        Screens.settle();
        SchoolNewsTypeDialog dialog = (SchoolNewsTypeDialog) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("filterDialog");
        RecyclerView types = dialog.getView().findViewById(R.id.recyclerView);
        // Taps the name of the second type in the dialog; btn_finish then applies it.
        Screens.tap(types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name));
        dialog.getView().findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("五一放假通知"));
        assertFalse(shown, shown.contains("读书节开幕"));
    }

    @Test
    public void openingAnUnreadItemMarksItRead() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.rv_schoolNews);
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(SchoolNewsDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the first item, task 503, must remove user 10002's unread record for it from the
        // store.
        assertTrue(StubServer.store().find("unread", u -> "10002".equals(Store.text(u, "userId"))
                && "503".equals(Store.text(u, "taskId"))).isEmpty());
    }
}
