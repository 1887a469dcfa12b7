/*
 * Starts two document downloads of the same URL, the first with a callback and the second without.
 * Each is run by pulling the started service intent and handling it directly. The callback must
 * fire once, only for its own download, and the second download must open the file viewer.
 */
package com.jalrolix.timeep.support;

import android.app.Application;
import android.content.Intent;

import com.jalrolix.timeep.ui.openfiles.TBSFileViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadDocServiceTest {

    /** Runs the download of the service Intent that start() sent last. */
    private static void download(Application app) {
        // Pops the most recent started-service intent, so each call consumes the intent that the
        // preceding start() queued.
        Intent intent = shadowOf(app).getNextStartedService();
        // Calling onHandleIntent directly runs the download on the test thread, so it has finished
        // when download() returns.
        Robolectric.buildIntentService(DownloadDocService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aDownloadWithoutACallbackOpensInTheViewerAndLeavesTheEarlierCallerAlone() {
        Application app = RuntimeEnvironment.getApplication();
        String url = StubServer.start().url() + "upload/update/AndroidManifest.xml";
        List<File> told = new ArrayList<>();
        // The callback collects each file it is given.
        DownloadDocService.start(app, url, false, told::add, false);
        download(app);
        // This start has no callback; the earlier one must not be reused for it.
        DownloadDocService.start(app, url, false);
        download(app);
        // One entry: the first download called back and the second did not.
        assertEquals(1, told.size());
        assertEquals(TBSFileViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
