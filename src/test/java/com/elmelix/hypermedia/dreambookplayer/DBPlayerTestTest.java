/*
 * Opens DBPlayerTest on zip books built in a temporary folder and checks how they are unpacked.
 * The files go into a folder named after the archive without its extension, keep their entry
 * paths, and the book appears as an MTopLayout. An entry whose path climbs out of that folder
 * fails the unpack with a toast, closes the screen, and leaves no unpacked descriptor behind.
 * setUp gives the storage root free space and makes AsyncTask work run at once, so each check can
 * follow open directly.
 */
package com.elmelix.hypermedia.dreambookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elmelix.hypermedia.core.MTopLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DBPlayerTestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        ShadowStatFs.registerStats(FileSearchActivity.root, 100000, 100000, 100000);
        // Runs paused AsyncTasks inline on the calling thread, so an unpack the activity starts is
        // done before open returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private DBPlayerTest open(File book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBPlayerTest.class)
                .putExtra(DBPlayerTest.EXTRA_CONTENTS_PATH, book.getPath());
        DBPlayerTest activity = Robolectric.buildActivity(DBPlayerTest.class, intent).setup().get();
        // Idling the main looper runs the callbacks the finished tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes each entry's own name as its content in UTF-8; a name ending in a slash becomes a
     * folder entry.
     */
    private File zip(String name, String... entries) throws Exception {
        File file = new File(tmp.getRoot(), name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(entry.getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    @Test
    public void zippedBookIsUnpackedAndShown() throws Exception {
        DBPlayerTest activity = open(zip("book.dbz", "document.dbplayer", "pages/p1.dat"));

        File folder = new File(tmp.getRoot(), "book");
        assertTrue(new File(folder, "document.dbplayer").isFile());
        assertTrue(new File(folder, "pages/p1.dat").isFile());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MTopLayout);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void filesWithoutADotAndFoldersWithADotAreUnpackedAsSuch() throws Exception {
        // v1.0/ is a folder whose name has a dot, and pages/p1 is a file without one. Both must
        // come out by their entry type, not by their names.
        DBPlayerTest activity = open(zip("dotted.dbz", "document.dbplayer", "pages/p1", "v1.0/", "v1.0/a.dat"));

        File folder = new File(tmp.getRoot(), "dotted");
        assertTrue(new File(folder, "pages/p1").isFile());
        assertTrue(new File(folder, "v1.0/a.dat").isFile());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedUnpackIsNotTakenForAnUnpackedBookNextTime() throws Exception {
        // The entry climbing out of the folder fails the unpack. document.dbplayer, which comes
        // before it, must not remain, or a later open would take broken as already unpacked.
        open(zip("broken.dbz", "document.dbplayer", "../outside.txt"));

        assertFalse(new File(tmp.getRoot(), "broken/document.dbplayer").exists());
    }

    @Test
    public void entryLeavingTheBookFolderFailsTheUnpack() throws Exception {
        DBPlayerTest activity = open(zip("evil.zip", "document.dbplayer", "../outside.txt"));

        // Nothing may be written beside the archive through the ../ entry.
        assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
        assertEquals("解压失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
