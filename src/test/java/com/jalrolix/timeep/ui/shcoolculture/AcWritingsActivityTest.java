/*
 * Opens the school-culture writing screens as a signed-in student, building their extras from JSON
 * with GsonUtils: the activity's writing list is checked for which titles it shows, and a favour
 * tapped on a writing's detail is checked on screen and in the StubServer store.
 */
package com.jalrolix.timeep.ui.shcoolculture;

import android.app.Activity;
import android.content.Intent;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.AcitionsObj;
import com.library.model.entity.MyWritingsObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AcWritingsActivityTest {

    @Test
    public void listsTheWritingsOfTheActivity() {
        Screens.signIn("student01");
        AcitionsObj action = GsonUtils.jsonTobean("{\"id\":1,\"title\":\"春季征文\"}", AcitionsObj.class);
        // The activity object goes in under the acwritingsobj extra, carrying only its id 1 and a
        // title.
        Intent intent = new Intent().putExtra("acwritingsobj", action);
        Activity activity = Robolectric.buildActivity(AcWritingsActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("我的妈妈") && shown.contains("春天来了"));
        // A writing not in this activity must be absent from the list.
        assertFalse(shown, shown.contains("我的家乡"));
    }

    @Test
    public void aFavourGivenOnTheDetailIsCounted() {
        Screens.signIn("student01");
        // Starts from favourCount 3, so one tap must bring it to 4.
        MyWritingsObj writing = GsonUtils.jsonTobean("{\"id\":\"803\",\"workTitle\":\"我的家乡\",\"workAuthor\":\"陈静\","
                + "\"createTime\":\"2026-03-15\",\"commonsCount\":1,\"favourCount\":3}", MyWritingsObj.class);
        Intent intent = new Intent().putExtra("obj", writing).putExtra("position", 0);
        Activity activity = Robolectric.buildActivity(WritingDetailActivity.class, intent).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("不错"));
        activity.findViewById(R.id.tv_favour_count).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("4"));
        // The store's writing 803 must hold the new count, so the tap reached the server and was
        // not only shown.
        assertEquals("4", Store.text(StubServer.store().first("writings", "id", "803"), "favourCount"));
    }
}
