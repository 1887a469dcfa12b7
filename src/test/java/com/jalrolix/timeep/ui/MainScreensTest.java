/*
 * Checks the main screens against the stub server's store. It covers the phone home grid per user
 * type, the unread badge that home loads, the pad home in a large landscape configuration with a
 * newer version on offer, and a push notice opened while no user is stored. Screens.signIn sets
 * the current user before each screen is built, and the badge check compares the broadcast count
 * with the store.
 */
package com.jalrolix.timeep.ui;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrolix.timeep.PushPopupActivity;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.jalrolix.timeep.ui.personal.PersonalActivity;
import com.jalrolix.timeep.ui.schoolnews.SchoolNewsActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import stubserver.Store;
import stubserver.StubServer;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void theMainScreenOffersTheModulesOfTheUserTypeAndOpensThem() {
        // The modules on offer depend on the signed-in user type.
        Screens.signIn("teacher01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView modules = main.findViewById(R.id.gv_modules);
        assertEquals("班级公告", modules.getAdapter().getItem(1));
        // indexOfSubList with a one-element list gives that name's position in the grid.
        int news = Collections.indexOfSubList(java.util.Arrays.asList(names(modules)), Collections.singletonList("校园新闻"));
        // A click at that position must start the news screen.
        modules.performItemClick(null, news, news);
        assertEquals(SchoolNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Screens.signIn("parent01");
        GridView parentModules = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gv_modules);
        // The parent's grid must lack a module that the teacher's grid has.
        assertFalse(java.util.Arrays.asList(names(parentModules)).contains("翻转课堂"));
    }

    @Test
    public void theHomeLoadsTheUnreadCountThatReadingLowers() {
        Screens.signIn("student01");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the home's server calls finish so the badge broadcast has been sent.
        Screens.settle();
        int unread = unreadBadge();
        assertTrue(unread > 0);
        // Reading one record lowers the stored count by one: a badge of 3 gives 2.
        assertEquals(unread - 1, FastData.putUnreadCountAndReduce());
    }

    /** The count of the last badge broadcast, checked against the user's unread records on the server. */
    private static int unreadBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // -1 if the last broadcast has no count, which can never equal a store count.
        int shown = sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
        // The count must equal the number of unread records whose userId is the signed-in user's.
        assertEquals(StubServer.store().find("unread", u -> FastData.getUserId().equals(Store.text(u, "userId"))).size(), shown);
        return shown;
    }

    private static String[] names(GridView grid) {
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            // The adapter's items are the module names as strings.
            names[i] = (String) grid.getAdapter().getItem(i);
        }
        return names;
    }

    /**
     * The qualifiers give a 1280 by 800 dp extra-large landscape screen, so the pad layout is
     * used.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void thePadMainScreenShowsTheUserStoresItsClassesAndOffersANewerVersion() {
        Screens.signIn("teacher01");
        // A version record with forceUpdate 0 is added before the screen starts, so the version
        // check run at start finds it.
        JsonObject version = new JsonObject();
        version.addProperty("platform", "1");
        version.addProperty("version", "3.0.0");
        version.addProperty("forceUpdate", 0);
        version.addProperty("info", "新版本");
        version.addProperty("downloadUrl", "upload/update/TimeEpForAndroid.apk");
        StubServer.store().insert("versions", null, version);
        IpadMainActivity main = Robolectric.buildActivity(IpadMainActivity.class).setup().get();
        Screens.settle();
        // The pad home must also broadcast a badge that matches the store.
        unreadBadge();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本3.0.0"));
        main.findViewById(R.id.ll_personal).performClick();
        Intent personal = shadowOf(main).getNextStartedActivity();
        // Skips started intents with no component, such as action-only ones sent on the way, until
        // the explicit one to the personal screen.
        while (personal.getComponent() == null) {
            personal = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        Robolectric.buildActivity(PersonalActivity.class, personal).setup();
        // The pad home's name field shows the stored nickname.
        assertEquals(FastData.getUserNickName(), ((TextView) main.findViewById(R.id.teacher_name)).getText().toString());
        // The stored user, read back as a UserObj, has at least one class.
        assertFalse(GsonUtils.jsonTobean(FastData.getUserObj(), UserObj.class).getClasses().isEmpty());
    }

    @Test
    public void aPushNoticeOpensTheLoginWhenNoUserIsStored() {
        // Clears the stored user, so the notice has no one signed in.
        FastData.putUserInfo(null);
        Intent notice = new Intent().putExtra("title", "通知").putExtra("summary", "明天放假").putExtra("ext", "{\"k\":\"v\"}");
        PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class, notice).setup().get();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The notice's "ext" JSON is passed on unchanged to the sign-in screen as "extraMap".
        assertEquals("{\"k\":\"v\"}", next.getStringExtra("extraMap"));
    }
}
