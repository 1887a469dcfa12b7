/*
 * Starts two host screens under Robolectric. MessageActivity must show each push extra's key with
 * its value, and MainActivity must inflate a layout holding leftMenuListView.
 */
package com.jalrolix.timeep;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void aPushMessageShowsItsSummaryAndExtras() {
        Intent intent = new Intent().putExtra("summary", "明天放假").putExtra("extraMap", "{\"k\":\"v\"}");
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The summary value sits on its own line, while the extraMap JSON follows its key
        // directly.
        assertEquals("summary\n明天放假\nextraMap{\"k\":\"v\"}", ((TextView) message.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void theHostScreenShowsTheMainHostLayout() {
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.leftMenuListView));
    }
}
