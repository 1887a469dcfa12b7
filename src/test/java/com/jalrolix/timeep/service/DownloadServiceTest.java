/*
 * Runs the download service on one file from the stub server. It waits for the file to land in the
 * resource folder, then checks its content and that the last broadcast reports 100 percent
 * progress.
 */
package com.jalrolix.timeep.service;

import android.content.Intent;

import com.jalrolix.timeep.utils.WebConfig;
import com.jalrolix.timeep.utils.WebConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void aResourceIsSavedAndItsProgressBroadcast() throws Exception {
        // The resource path is appended straight onto the stub server's base URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("url", StubServer.start().url() + "upload/update/AndroidManifest.xml");
        // startCommand with flags 0 and start id 1 hands the intent to the service, which
        // downloads off the test thread.
        Robolectric.buildIntentService(DownloadService.class, intent).create().startCommand(0, 1);
        // The file is saved under WebConfig.SD_RES with the URL's last path segment as its name.
        File saved = new File(WebConfig.SD_RES, "AndroidManifest.xml");
        // Polls up to 100 times 20 ms (about two seconds) for the file to appear.
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(20);
        }
        // The file can exist before writing ends, so the test waits a further 100 ms before
        // reading it.
        Thread.sleep(100);
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("versionName=\"1.0\""));

        // Broadcasts are recorded in order, so the last one is the final progress report.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(WebConstant.DownloadService, last.getAction());
        // 0 is the fallback if the extra is missing, so a missing extra fails the test just as a
        // short download would.
        assertEquals(100, last.getIntExtra("progress", 0));
    }
}
