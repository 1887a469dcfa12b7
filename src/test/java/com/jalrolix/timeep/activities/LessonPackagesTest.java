/*
 * Runs the lesson-package and resource screens of a teacher and a student under Robolectric
 * against StubServer. Each test reads the server's store to check what was sent, and edits it to
 * set up or undo rows. The helpers sign in through OldStart, open a screen with an intent and
 * settle its requests, read list rows by asking each adapter for fresh views, type into inputs by
 * id, and answer the chapter picker with a fixed chapter. Tests that change packages work on a
 * spare copy with packageId 8090 and drop it afterwards. Tests that delete stored rows put them
 * back, so later tests still find the seeded data.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.prepare.PackageAddActivity;
import com.jalrolix.timeep.activities.prepare.PackageListActivity;
import com.jalrolix.timeep.activities.prepare.PackageModifyActivity;
import com.jalrolix.timeep.activities.prepare.PackagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's lesson packages and resources on the older side (served by stubserver.parts.OldLessonPart). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class LessonPackagesTest {

    /** Logs in as the user (a user with several classes takes the first, 三年级(1)班) and opens the main screen. */
    static MainHostActivity signIn(String user) {
        // The main-screen intent from OldStart signs the user in. Settling lets the screen's first
        // requests answer before the test goes on.
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, OldStart.mainScreen(user)).setup().get();
        OldStart.settle();
        return host;
    }

    /** A screen started with the Intent its code reads. */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass fills in the component on the caller's intent and keeps its extras.
        T activity = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        OldStart.settle();
        return activity;
    }

    /** The texts of every row of the lists inside the view, as their adapters make them. */
    static String rows(View v) {
        // Every adapter position is inflated afresh with no recycled view, so rows out of sight
        // are read too. A ListView's own children are not walked.
        StringBuilder out = new StringBuilder();
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(rows(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * A list inside a row is read through rows. Every TextView, buttons and inputs included, gives
     * one line.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof ListView) {
            out.append(rows(v));
        } else if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Reads every list on the screen, starting from the window's root view.
     */
    static String rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    /** Types the text into every input with the id inside the view. */
    static void type(View v, int id, String text) {
        // The search goes on after a match, so each input with that id gets the same text.
        if (v.getId() == id && v instanceof EditText) {
            ((EditText) v).setText(text);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                type(((ViewGroup) v).getChildAt(i), id, text);
            }
        }
    }

    static void click(Activity activity, int id) {
        // Settles after the click, so any request it starts has answered before the next check.
        activity.findViewById(id).performClick();
        OldStart.settle();
    }

    /** Answers the picker the screen started last (the chapter tree) with a chapter. */
    static void pickChapter(Activity screen) {
        // Takes the intent the screen started for a result and answers RESULT_OK with a fixed
        // chapter: path 第三单元 秋天的雨, unit and leaf 31, year 2019 and material 7.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("path", "第三单元 秋天的雨")
                .putExtra("unitId", 31).putExtra("leafId", 31).putExtra("materiaYear", "2019").putExtra("resultMaterialId", "7"));
    }

    /** The class check box at the position, once the teacher's classes have come. */
    private static CheckBox classBox(Activity screen, int position) {
        ViewGroup classes = (ViewGroup) screen.findViewById(R.id.add_package_ly_select_class);
        // The classes come from the server after the screen opens, so this settles up to ten more
        // times until a box exists at the position. If none comes, getChildAt gives null and the
        // cast passes the null on.
        for (int i = 0; i < 10 && classes.getChildCount() <= position; i++) {
            OldStart.settle();
        }
        return (CheckBox) classes.getChildAt(position);
    }

    /**
     * The latest toast text, checked after each submit.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static com.google.gson.JsonObject pack(String name) {
        // The first stored package with that name, or null when none is left, which is what the
        // delete test expects.
        return StubServer.store().first("prePackages", "packageName", name);
    }

    @Test
    public void aTeacherAddsAPackageForHerClass() {
        signIn("teacher01");
        // The list is opened before adding, and afterwards it must show the new package beside the
        // seeded one.
        MyPrePackageActivity list = open(MyPrePackageActivity.class, new Intent());
        AddPackageActivity add = open(AddPackageActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.package_title)).setText("《山行》预习");
        click(add, R.id.package_submit);
        // With only a title set, the submit is refused for the missing chapter.
        assertEquals("请选择备课包章节!", toast());
        click(add, R.id.add_package_txt_chapter);
        pickChapter(add);
        // Only the first class box is ticked, so the stored classIds must be [101].
        classBox(add, 0).setChecked(true);
        type(add.getWindow().getDecorView(), R.id.stepNameEdit, "读古诗");
        type(add.getWindow().getDecorView(), R.id.stepContentEdit, "读三遍。");
        click(add, R.id.package_submit);
        assertEquals("备课包添加成功", toast());
        com.google.gson.JsonObject p = pack("《山行》预习");
        assertEquals("[101]", p.get("classIds").toString());
        assertEquals(2, StubServer.store().find("packageSteps", r -> Store.text(p, "packageId").equals(Store.text(r, "packageId"))).size());
        assertTrue(rows(list), rows(list).contains("《山行》预习") && rows(list).contains("两位数乘法预习"));
        // Removed by identity, so later tests see only the seeded packages.
        StubServer.store().delete("prePackages", r -> r == p);
    }

    /** The device's picture gallery, holding one picture (at path). */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so the test can set the picture file before Robolectric builds the provider.
         * query answers any URI with one row holding that path in _data and icon as its title.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_data", "title"});
            c.addRow(new Object[]{path, "icon"});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** A package of the teacher's for a test to change, with one step in class. */
    private static com.google.gson.JsonObject spare(String name) {
        // Clears any 8090 an earlier test left, then stores a copy of 两位数乘法预习 with id 8090, the
        // new name and src 0. Tests read the server's changes back through the returned object.
        StubServer.store().delete("prePackages", r -> "8090".equals(Store.text(r, "packageId")));
        // deepCopy keeps the seeded template untouched by the property changes below.
        com.google.gson.JsonObject p = pack("两位数乘法预习").deepCopy();
        p.addProperty("packageId", 8090);
        p.addProperty("packageName", name);
        p.addProperty("src", "0");
        StubServer.store().insert("prePackages", null, p);
        return p;
    }

    private static void drop(com.google.gson.JsonObject p) {
        // Deletes by identity, so only the spare object is removed.
        StubServer.store().delete("prePackages", r -> r == p);
    }

    /** The row of the list holding the text, as its adapter makes it. */
    private static View row(ListView list, String text) {
        // Each row is a fresh view from the adapter, and the first whose texts contain the text is
        // returned. If no row matches, the test fails with that text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder shown = new StringBuilder();
            texts(row, shown);
            if (shown.toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static ListView list(Activity activity, int id) {
        // The id may name a PullToRefreshListView, whose inner ListView getRefreshableView gives.
        View v = activity.findViewById(id);
        return v instanceof ListView ? (ListView) v : ((com.jalrolix.timeep.custom.view.PullToRefreshListView) v).getRefreshableView();
    }

    @Test
    public void aPackageIsMadeInThreeStepsOnThePrepareScreen() throws Exception {
        signIn("teacher01");
        PackageListActivity list = open(PackageListActivity.class, new Intent());
        PackageAddActivity add = open(PackageAddActivity.class, new Intent());
        // With nothing filled in, the first step is refused for the missing name.
        click(add, R.id.next_step);
        assertEquals("请输入备课包名称", toast());
        ((EditText) add.findViewById(R.id.bkb_name)).setText("《望天门山》");
        click(add, R.id.bkb_chapter);
        pickChapter(add);
        // A 4 by 4 PNG is written to a temp file so the gallery's row points at a real picture.
        Gallery.path = java.io.File.createTempFile("icon", ".png").getPath();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100,
                new java.io.FileOutputStream(Gallery.path));
        // Registers Gallery under the authority gallery, which the picked URI below names.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        click(add, R.id.local_image);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://gallery/1")));
        ((EditText) add.findViewById(R.id.bkb_desc)).setText("古诗两首之一");
        click(add, R.id.next_step);
        type(add.getWindow().getDecorView(), R.id.process_name, "朗读");
        type(add.getWindow().getDecorView(), R.id.process_desc, "有感情地朗读。");
        click(add, R.id.next_step);
        click(add, R.id.kqyx_push_class);
        Dialog push = ShadowDialog.getLatestDialog();
        ((CheckBox) push.findViewById(R.id.check_all)).setChecked(true);
        // Ticking check_all pushes the package to both classes, which classIds must then list as
        // [101,102].
        push.findViewById(R.id.ok_button).performClick();
        click(add, R.id.finish);
        assertEquals("备课包添加成功", toast());
        com.google.gson.JsonObject p = pack("《望天门山》");
        assertEquals("[101,102]", p.get("classIds").toString());
        // The uploaded icon must be stored under the iconURL that the package keeps.
        assertTrue(StubServer.store().file(Store.text(p, "iconURL")) != null);
        assertTrue(rows(list), rows(list).contains("《望天门山》") && rows(list).contains("《秋天的雨》预习"));
        drop(p);
    }

    @Test
    public void aPackageIsChangedOnThePrepareScreen() {
        signIn("teacher01");
        com.google.gson.JsonObject p = spare("乘法预习");
        PackageListActivity list = open(PackageListActivity.class, new Intent());
        PackageModifyActivity modify = open(PackageModifyActivity.class, new Intent().putExtra("packageId", "8090"));
        ((EditText) modify.findViewById(R.id.bkb_name)).setText("");
        click(modify, R.id.bkb_modify);
        assertEquals("请输入备课包名称", toast());
        ((EditText) modify.findViewById(R.id.bkb_name)).setText("乘法预习（二）");
        ((EditText) modify.findViewById(R.id.bkb_desc)).setText("竖式");
        type(modify.getWindow().getDecorView(), R.id.process_name, "口算");
        type(modify.getWindow().getDecorView(), R.id.process_desc, "十道口算题。");
        click(modify, R.id.bkb_modify);
        assertEquals("备课包修改成功", toast());
        assertEquals("乘法预习（二）", Store.text(p, "packageName"));
        assertTrue(rows(list), rows(list).contains("乘法预习（二）"));
        drop(p);
    }

    @Test
    public void aPackageThatFailsToLoadClosesThePrepareScreen() {
        signIn("teacher01");
        PackageModifyActivity modify = open(PackageModifyActivity.class, new Intent().putExtra("packageId", "8099"));
        assertEquals("获取数据失败", toast());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aPackageIsDeletedSharedAndSummedUpFromTheList() {
        signIn("teacher01");
        com.google.gson.JsonObject p = spare("待删的备课包");
        PackageListActivity list = open(PackageListActivity.class, new Intent());
        // The share button of the spare's row opens the share dialog, and ticking the school box
        // must set schoolShareStatus to 1.
        row(list(list, R.id.my_bkb_listview), "待删的备课包").findViewById(R.id.bkb_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((CheckBox) share.findViewById(R.id.share_school_cbox)).setChecked(true);
        share.findViewById(R.id.confirm_button).performClick();
        OldStart.settle();
        assertEquals("分享成功！", toast());
        assertEquals("1", Store.text(p, "schoolShareStatus"));
        row(list(list, R.id.my_bkb_listview), "待删的备课包").findViewById(R.id.bkb_summary).performClick();
        OldStart.settle();
        Dialog summary = ShadowDialog.getLatestDialog();
        ((EditText) summary.findViewById(R.id.et_summary)).setText("学生竖式掌握得好。");
        summary.findViewById(R.id.ok_button).performClick();
        OldStart.settle();
        assertEquals("提交成功", toast());
        assertEquals("学生竖式掌握得好。", Store.text(p, "summary"));
        row(list(list, R.id.my_bkb_listview), "待删的备课包").findViewById(R.id.bkb_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        assertEquals("删除成功！", toast());
        // No drop is needed, since the spare is deleted through the screen and pack then finds
        // nothing.
        assertEquals(null, pack("待删的备课包"));
        assertTrue(rows(list), !rows(list).contains("待删的备课包") && rows(list).contains("两位数乘法预习"));
    }

    @Test
    public void aPackageShowsItsStepsAndTheirResources() {
        // As student02, opens package 8001's detail and 8002's preview. The preview must not show
        // 圈出生字, which the 8001 detail shows.
        signIn("student02");
        BkbDetailActivity detail = open(BkbDetailActivity.class, new Intent().putExtra("packageId", "8001"));
        String shown = OldStart.texts(detail) + rows(detail);
        assertTrue(shown, shown.contains("《秋天的雨》预习") && shown.contains("圈出生字") && shown.contains("秋天的雨 朗读音频"));
        PackagePreviewActivity preview = open(PackagePreviewActivity.class, new Intent().putExtra("packageId", "8002"));
        shown = OldStart.texts(preview) + rows(preview);
        assertTrue(shown, shown.contains("两位数乘法预习") && !shown.contains("圈出生字"));
    }

    @Test
    public void aStepListsItsAttachments() {
        signIn("student02");
        // The step's shown fields come from extras, and stepId 1 selects the attachments, two of
        // which must be listed.
        WlbkInfoContentActivity step = open(WlbkInfoContentActivity.class, new Intent().putExtra("stepId", 1)
                .putExtra("title", "朗读课文").putExtra("nr", "大声朗读").putExtra("fbr", "王芳").putExtra("sj", "2026-12-12"));
        String shown = OldStart.texts(step) + rows(step);
        assertTrue(shown, shown.contains("附件(2)：") && shown.contains("秋天的雨 课件.ppt") && shown.contains("秋天的雨 朗读音频.mp3"));
    }

    @Test
    public void aPackageIsChangedOnTheOlderScreen() {
        signIn("teacher01");
        com.google.gson.JsonObject p = spare("乘法复习");
        UpdataPackageActivity change = open(UpdataPackageActivity.class, new Intent().putExtra("updataId", "8090"));
        assertEquals("乘法复习", ((EditText) change.findViewById(R.id.updata_package_title)).getText().toString());
        // A second class is ticked, and classIds must then contain 102.
        classBox(change, 1).setChecked(true);
        ((EditText) change.findViewById(R.id.updata_package_title)).setText("乘法复习（一）");
        click(change, R.id.updata_package_submit);
        // The first submit is refused for the chapter until one is picked.
        assertEquals("请选择备课包章节!", toast());
        click(change, R.id.updata_package_txt_chapter);
        pickChapter(change);
        click(change, R.id.updata_package_submit);
        assertEquals("备课包修改成功", toast());
        assertEquals("乘法复习（一）", Store.text(p, "packageName"));
        assertTrue(p.get("classIds").toString(), p.get("classIds").toString().contains("102"));
        drop(p);
    }

    @Test
    public void aPackageChangedWithoutAChapterKeepsItsYearAndAttribute() {
        signIn("teacher01");
        com.google.gson.JsonObject p = spare("乘法练习");
        // The spare gets unit 31 and attribute 7, so the test can show they are kept.
        p.addProperty("unitId", 31);
        p.addProperty("attributeId", 7);
        UpdataPackageActivity change = open(UpdataPackageActivity.class, new Intent().putExtra("updataId", "8090"));
        // Only waits for the class boxes to arrive; none is ticked.
        classBox(change, 0);
        ((EditText) change.findViewById(R.id.updata_package_title)).setText("乘法练习（一）");
        click(change, R.id.updata_package_txt_chapter);
        ShadowActivity.IntentForResult asked = shadowOf(change).getNextStartedActivityForResult();
        // The real chapter picker is opened with the intent the screen asked with and is left with
        // the back key. Its result code and intent are handed back to the screen.
        OnlineQueryActivity picker = open(OnlineQueryActivity.class, asked.intent);
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(change).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Backing out still sets the chapter label to 第四单元, and the saved package keeps year 2019
        // and attribute 7.
        assertEquals("第四单元", ((TextView) change.findViewById(R.id.updata_package_txt_chapter)).getText().toString());
        click(change, R.id.updata_package_submit);
        assertEquals("备课包修改成功", toast());
        assertEquals("2019", Store.text(p, "versionYear"));
        assertEquals("7", Store.text(p, "attributeId"));
        drop(p);
    }

    @Test
    public void aPackageSummaryIsWrittenAfterClass() {
        signIn("teacher01");
        com.google.gson.JsonObject p = spare("乘法课后");
        p.addProperty("summary", "口算较慢。");
        open(MyPrePackageActivity.class, new Intent()); // the list the summary screen refreshes
        PrePackageSummaryActivity summary = open(PrePackageSummaryActivity.class, new Intent().putExtra("summaryId", "8090").putExtra("summaryName", "乘法课后"));
        EditText text = (EditText) summary.findViewById(R.id.my_bkb_summary_edt_content);
        assertEquals("口算较慢。", text.getText().toString());
        // A lone space counts as missing text.
        text.setText(" ");
        click(summary, R.id.my_bkb_summary_btn_done);
        assertEquals("信息不全，不能提交", toast());
        text.setText("口算进步了。");
        click(summary, R.id.my_bkb_summary_btn_done);
        assertEquals("提交成功", toast());
        assertEquals("口算进步了。", Store.text(p, "summary"));
        drop(p);
    }

    @Test
    public void aTeacherManagesHerResources() {
        signIn("teacher01");
        ResourceManagementActivity resources = open(ResourceManagementActivity.class, new Intent());
        String shown = rows(resources);
        assertTrue(shown, shown.contains("秋天的雨 朗读音频") && shown.contains("乘法口诀表"));
        ((android.widget.RadioButton) resources.findViewById(21)).setChecked(true);
        // After the radio button with id 21 is checked, settling lets the reloaded list come. It
        // must then hold 乘法口诀表 without the reading audio.
        OldStart.settle();
        shown = rows(resources);
        assertTrue(shown, shown.contains("乘法口诀表") && !shown.contains("秋天的雨 朗读音频"));
    }

    @Test
    public void aPersonalResourceIsDeletedFromTheFirstList() {
        signIn("teacher01");
        ResourceManagementActivity resources = open(ResourceManagementActivity.class, new Intent());
        // The stored row 9102 is saved before the delete and inserted back afterwards, so later
        // tests still find it.
        com.google.gson.JsonObject kept = StubServer.store().first("personResources", "resourceId", "9102");
        row(list(resources, R.id.resources_list), "秋天的雨 朗读音频").findViewById(R.id.item_resources_del).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        StubServer.store().insert("personResources", null, kept);
        assertEquals("删除成功!", toast());
        String shown = rows(resources);
        assertTrue(shown, !shown.contains("秋天的雨 朗读音频") && shown.contains("乘法口诀表"));
    }

    @Test
    public void aTeacherUploadsAResource() throws Exception {
        signIn("teacher01");
        ResourceUploadActivity upload = open(ResourceUploadActivity.class, new Intent());
        ((EditText) upload.findViewById(R.id.zymcEdit)).setText("山行 课件");
        click(upload, R.id.tjBtn);
        // The first submit is refused while no file is chosen.
        assertEquals("请选择要上传的文件!", toast());
        // A temp .ppt holding slides is picked through a file URI, and the stored copy must hold
        // the same bytes.
        java.io.File file = java.io.File.createTempFile("shanxing", ".ppt");
        java.nio.file.Files.write(file.toPath(), "slides".getBytes("UTF-8"));
        click(upload, R.id.sczyBtn);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        click(upload, R.id.tjBtn);
        assertEquals("添加资源成功", toast());
        com.google.gson.JsonObject r = StubServer.store().first("personResources", "resourceName", "山行 课件");
        assertEquals("slides", new String(StubServer.store().file(Store.text(r, "resourceURL")), "UTF-8"));
        // The new row is removed by identity afterwards.
        StubServer.store().delete("personResources", x -> x == r);
    }

    @Test
    public void aTeacherRenamesAResource() {
        signIn("teacher01");
        com.google.gson.JsonObject r = StubServer.store().first("personResources", "resourceId", "9102");
        UpdatePersonalResourcesActivity change = open(UpdatePersonalResourcesActivity.class, new Intent().putExtra("resourceName", "秋天的雨 朗读音频")
                .putExtra("extentMark", "3").putExtra("memo", "范读").putExtra("resourceId", "9102"));
        ((EditText) change.findViewById(R.id.update_personal_title)).setText("");
        click(change, R.id.update_personal_submit);
        assertEquals("请填写资源名称!", toast());
        ((EditText) change.findViewById(R.id.update_personal_title)).setText("秋天的雨 范读");
        ((CheckBox) change.findViewById(R.id.cb_school)).setChecked(true);
        // Ticking the school box must add 2 to extentMark. The name and mark are then set back for
        // the other tests.
        click(change, R.id.update_personal_submit);
        assertEquals("修改资源成功", toast());
        assertEquals("秋天的雨 范读", Store.text(r, "resourceName"));
        assertTrue(Store.text(r, "extentMark"), Store.text(r, "extentMark").contains("2"));
        r.addProperty("resourceName", "秋天的雨 朗读音频");
        r.addProperty("extentMark", "3");
        // The same submit for resource 9999 must report failure.
        UpdatePersonalResourcesActivity gone = open(UpdatePersonalResourcesActivity.class, new Intent().putExtra("resourceName", "已删除")
                .putExtra("extentMark", "3").putExtra("memo", "").putExtra("resourceId", "9999"));
        click(gone, R.id.update_personal_submit);
        assertEquals("修改资源失败", toast());
    }

    @Test
    public void theClassResourcesAreListedDownloadedAndDeleted() {
        signIn("teacher01");
        // External storage is reported as mounted, so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ClassResourcesActivity resources = open(ClassResourcesActivity.class, new Intent());
        String shown = rows(resources);
        assertTrue(shown, shown.contains("第三单元练习.doc") && shown.contains("古诗朗读.mp3") && !shown.contains("乘法练习.pdf"));
        ListView list = list(resources, R.id.class_resources_listview);
        row(list, "第三单元练习.doc").findViewById(R.id.item_resources_download).performClick();
        OldStart.settle();
        assertEquals("下载成功!", toast());
        // The download raises the row's downloadNum, which must read 4 afterwards.
        assertEquals("4", Store.text(StubServer.store().first("classResources", "id", "9201"), "downloadNum"));
        // Row 9202 is saved before the delete and inserted back at the end.
        com.google.gson.JsonObject kept = StubServer.store().first("classResources", "id", "9202");
        row(list, "古诗朗读.mp3").findViewById(R.id.item_resources_del).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        assertEquals(null, StubServer.store().first("classResources", "id", "9202"));
        assertTrue(rows(resources), !rows(resources).contains("古诗朗读.mp3"));
        StubServer.store().insert("classResources", null, kept);
    }

    @Test
    public void aClassResourceFoundBySearchCanBeDeleted() {
        signIn("teacher01");
        ClassResourcesActivity resources = open(ClassResourcesActivity.class, new Intent());
        // Searching for 古诗 narrows the list, and the delete works on that filtered list.
        type(resources.getWindow().getDecorView(), R.id.class_resources_edtxt, "古诗");
        click(resources, R.id.search_btn);
        com.google.gson.JsonObject kept = StubServer.store().first("classResources", "id", "9202");
        ListView list = list(resources, R.id.class_resources_listview);
        row(list, "古诗朗读.mp3").findViewById(R.id.item_resources_del).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        assertEquals(null, StubServer.store().first("classResources", "id", "9202"));
        StubServer.store().insert("classResources", null, kept);
    }

    @Test
    public void aDownloadedClassResourceWithoutExtensionOpens() {
        signIn("teacher01");
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.google.gson.JsonObject res = StubServer.store().first("classResources", "id", "9201");
        String count = Store.text(res, "downloadNum");
        // The name loses its extension for this test; the finally block restores it, restores the
        // count, and removes the downloaded file.
        res.addProperty("resName", "第三单元练习");
        try {
            ClassResourcesActivity resources = open(ClassResourcesActivity.class, new Intent());
            ListView list = list(resources, R.id.class_resources_listview);
            row(list, "第三单元练习").findViewById(R.id.item_resources_download).performClick();
            OldStart.settle();
            // A second tap on the now-downloaded resource must open it with an ACTION_VIEW intent.
            row(list, "第三单元练习").findViewById(R.id.item_resources_download).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(resources).getNextStartedActivity().getAction());
        } finally {
            res.addProperty("resName", "第三单元练习.doc");
            res.addProperty("downloadNum", Integer.parseInt(count));
            // The download is left in WebConfig.SD_RES as 9201.doc, under the id with the .doc
            // extension.
            new java.io.File(com.jalrolix.timeep.utils.WebConfig.SD_RES, "9201.doc").delete();
        }
    }
}
