/*
 * Drives ImportedGrid, the maker's material shelf, either inside the GridActivity host or on its
 * own. The tests cover importing a device picture, refusing a broken PDF, recording on an imported
 * picture, importing a camera photo after the shelf is recreated, a handler message that arrives
 * after destruction, and fetching a cloud file. An import is checked by the pdf_page_N.jpg files
 * it leaves in a folder under Utils.IMPORTED_FOLDER, plus a row in the imported table for a
 * picture. openDeviceFiles and importPicture are shared helpers, and importPicture also sets up
 * the recording test.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OldStart;
import com.jalrolix.timeep.custom.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** The maker's material shelf: the teacher's cloud files, one fetched to the device. */
@RunWith(RobolectricTestRunner.class)
public class ImportedGridTest {

    /** The teacher opens the material shelf's import from the device; its file list is shown. */
    private static GridActivity openDeviceFiles() {
        StubServer.start();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, GridActivityTest.recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        grid.findViewById(R.id.imported_btn).performClick();
        OldStart.settle();
        ImportedGrid shelf = (ImportedGrid) grid.getLocalActivityManager().getCurrentActivity();
        ((GridView) shelf.findViewById(R.id.grid)).getChildAt(0).performClick();
        // The first grid cell opens a dialog listing the ways to import. Entry 0 leads to the
        // device file list that callers then pick from.
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        return grid;
    }

    /** The teacher imports a picture kept on the device ("板书") from the material shelf. */
    static GridActivity importPicture() throws Exception {
        // A 64 by 48 PNG is written under external storage so the device file list can offer it.
        // Its base name, 板书, becomes the name of the import.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/板书.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        GridActivity grid = openDeviceFiles();
        // The first entry in the file list is picked, and the test relies on it being the picture
        // written above.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        OldStart.settle();
        return grid;
    }

    /** A file named .pdf that is no PDF is refused with a message, and the import does not hang. */
    @Test
    public void aBrokenPdfIsRefused() throws Exception {
        // Plain text bytes saved under a .pdf name give the import a file it cannot read.
        File broken = new File(Utils.ROOT, "Download/坏文件.pdf");
        broken.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not a pdf".getBytes("UTF-8"));
        out.close();
        openDeviceFiles();
        ShadowAlertDialog files = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // The entry is found by its shown name, so other files on storage cannot shift its
        // position.
        files.clickOnItem(java.util.Arrays.asList(files.getItems()).indexOf("坏文件.pdf"));
        // While a progress dialog is the latest dialog the import is still running. The loop waits
        // up to about a second before reading the final message.
        for (int i = 0; i < 10 && ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(100);
            OldStart.settle();
        }
        // The file is removed before the assertion so it does not show up in later tests' file
        // lists.
        broken.delete();
        assertEquals("导入失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPictureOnTheDeviceIsImported() throws Exception {
        GridActivity grid = importPicture();
        // An imported picture is kept as a one-page document: a page 1 image in a folder named
        // after it, plus a row in the imported table.
        assertTrue(new File(Utils.IMPORTED_FOLDER + "板书", "pdf_page_1.jpg").exists());
        assertTrue(((MyApplication) grid.getApplication()).getDatabase().queryFromImportedTable("板书") != null);
    }

    @Test
    public void anImportedPictureIsRecordedOn() throws Exception {
        importPicture();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImportedGridDetail.class).putExtra("load_file_name", "板书");
        ImportedGridDetail detail = Robolectric.buildActivity(ImportedGridDetail.class, open).setup().get();
        assertEquals("板书", ((TextView) detail.findViewById(R.id.import_detail_rl_rl_name)).getText().toString());
        detail.findViewById(R.id.import_detail_ll_record).performClick();
        // The record button starts SlideActivity. That intent is built by hand, and the board's
        // current TouchView must hold an image.
        Intent record = shadowOf(detail).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), record.getComponent().getClassName());
        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, record).setup().get();
        OldStart.settle();
        assertTrue(SlideActivityTest.current(slide).getImageBitmap() != null);
    }

    /** The system drops the shelf while the camera is open; on return the photo is still imported. */
    @Test
    public void aPhotoTakenWhileTheShelfWasDroppedIsImported() throws Exception {
        StubServer.start();
        // Started without the host, the shelf gets its storage setup and user token here, where
        // the host would otherwise take the token from its extras.
        OldStart.oneStorage();
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserToken("10001");
        ActivityController<ImportedGrid> shelf = Robolectric.buildActivity(ImportedGrid.class).setup();
        OldStart.settle();
        ((GridView) shelf.get().findViewById(R.id.grid)).getChildAt(0).performClick();
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Entry 4 starts the camera for a result. The photo path the shelf chose is read from
        // mCameraImagePath, and a JPEG is written there the way a camera would.
        ways.performItemClick(ways.getChildAt(4), 4, 0);
        Intent camera = shadowOf(shelf.get()).getNextStartedActivityForResult().intent;
        File photo = new File(shelf.get().mCameraImagePath);
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        // recreate destroys the shelf and builds a new instance. The result is delivered to that
        // new instance, which must still know where the photo is.
        shelf.recreate();
        shadowOf(shelf.get()).receiveResult(camera, Activity.RESULT_OK, null);
        OldStart.settle();
        // The import is named after the photo file without its .jpg suffix.
        String name = photo.getName().replace(".jpg", "");
        assertTrue(new File(Utils.IMPORTED_FOLDER + name, "pdf_page_1.jpg").exists());
    }

    /** The shelf is closed and collected while a download runs; the download's last message is dropped. */
    @Test
    public void aDownloadMessageAfterTheShelfIsGoneIsDropped() {
        StubServer.start();
        ActivityController<ImportedGrid> shelf = Robolectric.buildActivity(ImportedGrid.class).setup();
        // The handler is taken before the screen goes away, so it can still be used after destroy.
        ImportedGrid.MyHandler handler = shelf.get().getMyHandler();
        shelf.pause().stop().destroy();
        handler.reference.clear(); // as the collector does once nothing holds the screen
        handler.sendEmptyMessage(2); // the download's failure message
        // The test passes if handling the message after the screen is gone throws nothing.
        OldStart.settle();
    }

    @Test
    public void aCloudFileIsFetchedIntoTheLocalShelf() {
        StubServer.start();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, GridActivityTest.recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        grid.findViewById(R.id.imported_btn).performClick();
        OldStart.settle();
        ImportedGrid shelf = (ImportedGrid) grid.getLocalActivityManager().getCurrentActivity();
        // The air button switches the shelf to the cloud list. It must show 分数的认识.pdf and leave
        // out 作文提纲.pdf.
        shelf.findViewById(R.id.air).performClick();
        OldStart.settle();
        String shown = OldStart.texts(grid);
        assertTrue(shown, shown.contains("分数的认识.pdf") && !shown.contains("作文提纲.pdf"));

        GridView files = (GridView) shelf.findViewById(R.id.grid);
        View first = files.getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.name)).getText().toString().equals("分数的认识.pdf"));
        // Clicking a cloud file asks for confirmation, and accepting it starts the download. The
        // loop settles up to ten times until the second page image exists.
        first.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && !new File(Utils.IMPORTED_FOLDER + "分数的认识", "pdf_page_2.jpg").exists(); i++) {
            OldStart.settle();
        }
        // This two-page file leaves pdf_page_1.jpg and pdf_page_2.jpg in a folder named after the
        // file without .pdf.
        assertTrue(new File(Utils.IMPORTED_FOLDER + "分数的认识", "pdf_page_1.jpg").exists());
        assertTrue(new File(Utils.IMPORTED_FOLDER + "分数的认识", "pdf_page_2.jpg").exists());
    }
}
