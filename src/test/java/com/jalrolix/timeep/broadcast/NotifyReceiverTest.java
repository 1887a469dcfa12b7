/*
 * Sends two notices through the app's notify broadcast and idles the main looper after each so the
 * receiver runs. Each notice is a JSON array holding one string split by pipes. The test passes as
 * long as nothing throws.
 */
package com.jalrolix.timeep.broadcast;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    /** Notices whose text has fewer fields than their kind carries are taken without a crash. */
    @Test
    public void shortNoticesAreTaken() {
        for (String content : new String[]{"[\"TEP_Sx|10001|李老师\"]", "[\"TEP_Bkb|12\"]"}) {
            // setPackage limits the broadcast to receivers in this app's own package.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.jalrolix.timeep.notifyreceiver")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("notifyContent", content));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
