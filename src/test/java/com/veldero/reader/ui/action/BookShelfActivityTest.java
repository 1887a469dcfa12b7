/*
 * Drives the cloud library from MainHostActivity. The first test logs in as student02, checks the
 * bottom tab labelled 云图书馆 and takes the BookShelfActivity intent that starts. It builds the shelf
 * from that intent, expects two named books and not a third, then taps the first book and checks
 * the detail it opens. The second test starts the shelf for an unknown user id and expects the
 * login-failure toast. ShadowSdkSandboxActivityAuthority is installed as a shadow for the whole
 * class.
 */
package com.veldero.reader.ui.action;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.MainHostActivity;
import com.jalrolix.timeep.activities.OldStart;
import com.jalrolix.timeep.activities.ShadowSdkSandboxActivityAuthority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud library as the older side's main screen opens it: the school's shelf, then a book. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class BookShelfActivityTest {

    @Test
    public void theSchoolsShelfListsItsBooksAndOpensOne() {
        MainHostActivity main = Robolectric.buildActivity(MainHostActivity.class, OldStart.login("student02")).setup().get();
        OldStart.settle();
        RadioGroup bottom = (RadioGroup) main.findViewById(R.id.bottomRadioGroup);
        // The tab is found by its label, not by its index; checking it is expected to start the
        // shelf as the next activity.
        for (int i = 0; i < bottom.getChildCount(); i++) {
            if ("云图书馆".equals(((RadioButton) bottom.getChildAt(i)).getText().toString())) {
                ((RadioButton) bottom.getChildAt(i)).setChecked(true);
            }
        }
        Intent shelfIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BookShelfActivity.class.getName(), shelfIntent.getComponent().getClassName());
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class, shelfIntent).setup().get();
        OldStart.settle();
        String shown = OldStart.texts(shelf);
        // The shelf is expected to hold 城南旧事 and 昆虫记 but not 草房子; the message shows all texts when
        // this fails.
        assertTrue(shown, shown.contains("城南旧事") && shown.contains("昆虫记") && !shown.contains("草房子"));

        ListView books = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) shelf.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        // A null view at position 0 opens the first row, which the detail checks below expect to
        // be 城南旧事 with 3/5 copies.
        books.performItemClick(null, 0, 0);
        OldStart.settle();
        Intent detailIntent = shadowOf(shelf).getNextStartedActivity();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent).setup().get();
        assertEquals("城南旧事", ((TextView) detail.findViewById(R.id.txtBookName)).getText().toString());
        assertEquals("3/5", ((TextView) detail.findViewById(R.id.item_copycount)).getText().toString());
    }

    @Test
    public void aUserTheLibraryDoesNotKnowIsToldTheLoginFailed() {
        StubServer.start();
        Robolectric.buildActivity(BookShelfActivity.class, new Intent().putExtra("userId", "90909")).setup();
        // Settles at most ten times and stops as soon as any toast exists, so a toast that never
        // comes fails the assertion after ten rounds.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            OldStart.settle();
        }
        assertEquals("图书馆登录失败", ShadowToast.getTextOfLatestToast());
    }
}
