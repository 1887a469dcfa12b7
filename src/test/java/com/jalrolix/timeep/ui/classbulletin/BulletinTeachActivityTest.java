/*
 * Signs in a head teacher and checks the teacher's notice list. Both notices show, and the publish
 * button starts PublishBulletinActivity. The delete icon removes its notice from the store and
 * from the screen without opening the notice.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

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

    @Test
    public void theDeleteIconDeletesItsNoticeInsteadOfOpeningIt() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(BulletinTeachActivity.class).setup().get();
        Screens.settle();
        // findViewById returns the first delete icon in the tree. The title is read from the same
        // row through its parent, before the delete removes that row.
        View delete = activity.findViewById(R.id.img_delete);
        String title = ((TextView) ((View) delete.getParent()).findViewById(R.id.tv_title)).getText().toString();
        // tap is dispatched through the window instead of performClick, so item touch listeners
        // react as they would to a finger. A started activity here would mean the row's own click
        // took the tap.
        Screens.tap(delete);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(StubServer.store().find("notices", n -> title.equals(Store.text(n, "noticeTitle"))).isEmpty());
        assertFalse(Screens.texts(activity), Screens.texts(activity).contains(title));
    }
}
