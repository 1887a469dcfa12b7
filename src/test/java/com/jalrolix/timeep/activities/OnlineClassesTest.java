/*
 * Robolectric tests that sign in as a seeded student or teacher, open an older-side screen against
 * the in-process stub server, act on it and then check the toast, the rendered rows or the records
 * in the server's store. signIn, open, click, rows and toast come from LessonPackagesTest, and
 * OldStart.settle lets the server's answers reach the screen before anything is read. Every test
 * shares the one store returned by StubServer.store(), and the screens edit its JsonObject records
 * in place. For that reason several tests put back what they changed: they restore fields, delete
 * the rows they inserted or reinsert the ones they removed.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassBean;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.custom.CustomSpinner;
import com.jalrolix.timeep.custom.view.MicroPushDialog;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static com.jalrolix.timeep.activities.LessonPackagesTest.click;
import static com.jalrolix.timeep.activities.LessonPackagesTest.open;
import static com.jalrolix.timeep.activities.LessonPackagesTest.rows;
import static com.jalrolix.timeep.activities.LessonPackagesTest.signIn;
import static com.jalrolix.timeep.activities.LessonPackagesTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online classes, micro classes and the paper library on the older side (served by stubserver.parts.OldLessonPart). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class OnlineClassesTest {

    /** The row of the screen's pull-to-refresh list at the position, as its adapter makes it. */
    private static View row(Activity screen, int listId, int position) {
        // The row is built through the adapter's getView with no view to recycle, so it exists
        // even though the list was never laid out, and it carries the click listeners the adapter
        // attaches to its buttons.
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks the positive button of the most recent dialog, then settles so the request sent on
     * confirmation is answered before the caller asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
    }

    @Test
    public void aStudentSeesTheOnlineClassesOfHerGrade() {
        // student02 gets the two third-grade classes but not the second-grade one.
        signIn("student02");
        String shown = rows(open(OnlineClassActivity.class, new Intent()));
        assertTrue(shown, shown.contains("三年级语文 阅读课") && shown.contains("三年级数学 口算课") && !shown.contains("二年级 古诗诵读"));
    }

    @Test
    public void aTeacherOpensAnOnlineClass() {
        signIn("teacher01");
        AddOnLineClassActivity add = open(AddOnLineClassActivity.class, new Intent());
        // A submit with no title must be refused with a toast before anything is sent.
        click(add, R.id.add_onlineclass_submit);
        assertEquals("请填写课堂名称!", toast());
        ((EditText) add.findViewById(R.id.add_onlineclass_title)).setText("三年级 作文课");
        ((CheckBox) add.findViewById(R.id.cb_school)).setChecked(true);
        ((RadioButton) add.findViewById(R.id.rb_free)).setChecked(true);
        click(add, R.id.add_onlineclass_submit);
        assertEquals("添加网络课堂成功", toast());
        // The new classroom is looked up by the title just typed; the checked school box shows up
        // as orgIds "1".
        JsonObject c = StubServer.store().first("classrooms", "className", "三年级 作文课");
        assertEquals("同步课堂", Store.text(c, "ketangleixing"));
        assertEquals("1", Store.text(c, "orgIds"));
        // The record is deleted by identity, so only this one goes and the seeded classrooms stay
        // as the other tests expect them.
        StubServer.store().delete("classrooms", r -> r == c);
    }

    @Test
    public void aTeacherChangesAnOnlineClass() {
        signIn("teacher01");
        // The record is fetched before the screen opens because the update changes this same
        // object, which the later asserts read.
        JsonObject c = StubServer.store().first("classrooms", "classId", "9302");
        UpdateOnlineClassActivity change = open(UpdateOnlineClassActivity.class, new Intent().putExtra("updateId", "9302"));
        EditText price = (EditText) change.findViewById(R.id.add_onlineclass_price);
        // The price field is filled from the record's classroomPW, and emptying it makes the
        // screen refuse with the password toast.
        assertEquals("8888", price.getText().toString());
        price.setText("");
        click(change, R.id.add_onlineclass_submit);
        assertEquals("请填写密码!", toast());
        price.setText("6666");
        ((EditText) change.findViewById(R.id.add_onlineclass_title)).setText("三年级数学 口算天天练");
        click(change, R.id.add_onlineclass_submit);
        assertEquals("修改网络课堂成功", toast());
        assertEquals("三年级数学 口算天天练", Store.text(c, "className"));
        assertEquals("6666", Store.text(c, "classroomPW"));
        // Puts back the seeded title and password for the other tests.
        c.addProperty("className", "三年级数学 口算课");
        c.addProperty("classroomPW", "8888");
    }

    @Test
    public void aTeacherLetsOneStudentInAndRefusesAnother() {
        signIn("teacher01");
        OnlineClassApplyActivity apply = open(OnlineClassApplyActivity.class, new Intent().putExtra("classroomId", "9301"));
        String shown = rows(apply);
        // Only 赵红 and 周杰 are listed; the third record in classroom 9301, 李明, already has status 2
        // and is left out.
        assertTrue(shown, shown.contains("赵红") && shown.contains("周杰") && !shown.contains("李明"));
        // The first applicant's name is read before approving, because the approved row drops out
        // of the list.
        String first = ((android.widget.TextView) row(apply, R.id.apply_listview, 0).findViewById(R.id.apply_name)).getText().toString();
        row(apply, R.id.apply_listview, 0).findViewById(R.id.apply_yes).performClick();
        OldStart.settle();
        assertEquals("批准成功!", toast());
        assertTrue(rows(apply), !rows(apply).contains(first));
        // After the approval the list has reloaded, so position 0 now holds the other applicant,
        // who is refused.
        row(apply, R.id.apply_listview, 0).findViewById(R.id.apply_no).performClick();
        OldStart.settle();
        assertEquals("拒绝成功!", toast());
        List<JsonObject> asked = StubServer.store().find("classroomStudents", r -> "9301".equals(Store.text(r, "classroomId")));
        // The three statuses, sorted, are the approved 2 already there, the new approval 2 and the
        // refusal 3.
        assertEquals("[2, 2, 3]", asked.stream().map(r -> Store.text(r, "status")).sorted().collect(java.util.stream.Collectors.toList()).toString());
        // Resets the seed: student 10002 goes back to approved (2) and the others back to pending
        // (1).
        asked.forEach(r -> r.addProperty("status", "10002".equals(Store.text(r, "studentId")) ? 2 : 1));
    }

    @Test
    public void aTeacherAddsAndTakesBackAResourceOfAnOnlineClass() {
        signIn("teacher01");
        AddOnlineResourcesActivity add = open(AddOnlineResourcesActivity.class, new Intent().putExtra("classroomId", "9301").putExtra("classroomType", "1"));
        String shown = rows(add);
        assertTrue(shown, shown.contains("秋天的雨 朗读音频") && shown.contains("乘法口诀表"));
        // On this screen the row button adds the resource to classroom 9301. Row 0 is answered
        // with the failure toast and row 1 with the success toast.
        row(add, R.id.resources_list, 0).findViewById(R.id.item_resources_del).performClick();
        confirm();
        assertEquals("添加失败!", toast());
        row(add, R.id.resources_list, 1).findViewById(R.id.item_resources_del).performClick();
        confirm();
        assertEquals("添加成功!", toast());
        OnlineClassResourcesActivity resources = open(OnlineClassResourcesActivity.class, new Intent().putExtra("classroomId", "9301").putExtra("classroomType", "1"));
        assertTrue(rows(resources), rows(resources).contains("秋天的雨 朗读音频") && rows(resources).contains("秋天的雨 课件"));
        // The class list now also holds the added resource, and the row at position 2 is the audio
        // removed here.
        row(resources, R.id.online_resources_listview, 2).findViewById(R.id.item_resources_del).performClick();
        confirm();
        assertTrue(rows(resources), !rows(resources).contains("秋天的雨 朗读音频") && rows(resources).contains("乘法口诀表"));
        assertEquals(2, StubServer.store().find("classroomResources", r -> "9301".equals(Store.text(r, "classroomId"))).size());
    }

    @Test
    public void aSearchedResourceOfAnOnlineClassCanBeTakenBack() {
        signIn("teacher01");
        // A snapshot of the classroom's resources, so that whatever the search-and-delete removes
        // can be put back.
        List<JsonObject> before = StubServer.store().find("classroomResources", r -> "9301".equals(Store.text(r, "classroomId")));
        OnlineClassResourcesActivity resources = open(OnlineClassResourcesActivity.class, new Intent().putExtra("classroomId", "9301").putExtra("classroomType", "1"));
        ((EditText) resources.findViewById(R.id.online_resources_edtxt)).setText("课件");
        click(resources, R.id.search_btn);
        row(resources, R.id.online_resources_listview, 0).findViewById(R.id.item_resources_del).performClick();
        confirm();
        List<JsonObject> left = StubServer.store().find("classroomResources", r -> "9301".equals(Store.text(r, "classroomId")));
        // The removed records are reinserted before the asserts, so a failing assert does not
        // leave the store short for other tests.
        for (JsonObject r : before) {
            if (!left.contains(r)) {
                StubServer.store().insert("classroomResources", null, r);
            }
        }
        // `left` was taken before the reinsert, so it shows exactly one record removed.
        assertEquals(before.size() - 1, left.size());
        assertTrue(rows(resources), !rows(resources).contains("秋天的雨 课件"));
    }

    @Test
    public void aSearchedResourceOfAnOnlineClassPlays() {
        signIn("student02");
        // A student opens the class screen, filters its resources by "课件" and plays the first
        // match.
        OnlineClassInfoActivity info = open(OnlineClassInfoActivity.class, new Intent().putExtra("classroomId", "9301").putExtra("bt", "三年级语文 阅读课"));
        ((EditText) info.findViewById(R.id.online_resources_edtxt)).setText("课件");
        click(info, R.id.search_btn);
        row(info, R.id.online_resources_listview, 0).findViewById(R.id.item_resources_play).performClick();
        Intent play = shadowOf(info).getNextStartedActivity();
        // Play hands off to PlayAcy with the resource's URL; the match is the 9101.ppt file.
        assertEquals("com.vdemo.acy.PlayAcy", play.getComponent().getClassName());
        assertTrue(play.getStringExtra("resourceUrl"), play.getStringExtra("resourceUrl").endsWith("9101.ppt"));
    }

    @Test
    public void aTeacherPicksAPaperOfHerSubject() {
        signIn("teacher01");
        // teacher01 gets the two papers of her subject but not the arithmetic one.
        String shown = rows(open(HomeWorkExaminationActivity.class, new Intent()));
        assertTrue(shown, shown.contains("第三单元测验卷") && shown.contains("古诗默写卷") && !shown.contains("乘法口算卷"));
    }

    /** Picks the first entry of a drop-down list. */
    private static void choose(Activity screen, int id) {
        // The click opens CustomSpinner's shared popWin, whose content view is the entry list. Its
        // first entry is built through the adapter, since the popup is never laid out.
        screen.findViewById(id).performClick();
        ListView entries = (ListView) CustomSpinner.popWin.getContentView();
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        OldStart.settle();
    }

    /** Records a micro class (as the recorder reports it) and picks a knowledge point. */
    private static void recordAndPick(AddMicroClassActivity add) {
        // Sends the broadcast the recorder sends when an upload finishes, with video resource 77
        // and a thumbnail on the stub server.
        add.sendBroadcast(new Intent("com.jalrolix.timeep.receiver.UPLOAD_FINISH_RECEIVER").putExtra("videoResourceId", "77")
                .putExtra("msgImgPath", StubServer.start().url() + "upload/micro/77.png"));
        // The knowledge button starts an activity for a result; the request it started is answered
        // with request code 666.
        click(add, R.id.knowledge_button);
        KnowledgePointInfo point = new Gson().fromJson("{\"eduName\":\"乘法\",\"unitId\":21}", KnowledgePointInfo.class);
        // The point is parsed from JSON with unitId 21, which the save later sends as knowledgeId
        // "21".
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 666, new Intent().putExtra("KnowledgePointInfo", point));
    }

    @Test
    public void aTeacherMakesAMicroClass() {
        signIn("teacher01");
        MicroClassActivity list = open(MicroClassActivity.class, new Intent());
        ((RadioButton) list.findViewById(R.id.knowledge_radiobtn)).setChecked(true);
        OldStart.settle();
        AddMicroClassActivity add = open(AddMicroClassActivity.class, new Intent());
        ((RadioButton) add.findViewById(R.id.knowledge_radiobtn)).setChecked(true);
        OldStart.settle();
        ((EditText) add.findViewById(R.id.microclass_name_edit)).setText("乘法口诀 快速记");
        // A save before any knowledge point is picked must be refused with a toast.
        click(add, R.id.save_button);
        assertEquals("请选择知识点", toast());
        recordAndPick(add);
        // The first stage entry is the one saved as sectionName "小学".
        choose(add, R.id.stage_spinner);
        choose(add, R.id.subject_spinner);
        click(add, R.id.save_button);
        assertEquals("保存成功", toast());
        JsonObject m = StubServer.store().first("microClasses", "name", "乘法口诀 快速记");
        assertEquals("小学", Store.text(m, "sectionName"));
        assertEquals("21", Store.text(m, "knowledgeId"));
        // The list screen opened first now shows the new micro class next to the seeded 两位数乘一位数.
        assertTrue(rows(list), rows(list).contains("乘法口诀 快速记") && rows(list).contains("两位数乘一位数"));
        StubServer.store().delete("microClasses", r -> r == m);
    }

    @Test
    public void aMicroClassResourceNotYetSavedOffersADownload() {
        signIn("teacher01");
        JsonObject m = StubServer.store().first("microClasses", "id", "8502");
        // The resource list is added to the record only while the screen loads and removed right
        // after. The screen has already shown it, and the store is left as seeded.
        m.add("resourceList", new Gson().fromJson("[{\"resourceName\":\"竖式讲义.doc\",\"resourceURL\":\""
                + StubServer.start().url() + "upload/micro/g4-notes.doc\"}]", com.google.gson.JsonArray.class));
        MicroClassViewActivity view = open(MicroClassViewActivity.class, new Intent().putExtra("classId", 8502));
        m.remove("resourceList");
        String shown = rows(view.findViewById(R.id.res_list));
        // The file has not been saved on the device, so its row offers the download label.
        assertTrue(shown, shown.contains("竖式讲义.doc") && shown.contains("下载"));
    }

    @Test
    public void aTeacherChangesAMicroClass() {
        signIn("teacher01");
        JsonObject m = StubServer.store().first("microClasses", "id", "8502");
        AddMicroClassActivity change = open(AddMicroClassActivity.class, new Intent().putExtra("classId", 8502));
        EditText name = (EditText) change.findViewById(R.id.microclass_name_edit);
        // The form opens filled from micro class 8502.
        assertEquals("两位数乘一位数", name.getText().toString());
        name.setText("两位数乘一位数（竖式）");
        click(change, R.id.save_button);
        assertEquals("保存成功", toast());
        assertEquals("两位数乘一位数（竖式）", Store.text(m, "name"));
        // The knowledge point the record already had is kept through the save.
        assertEquals("乘法", Store.text(m, "knowledgeName"));
    }

    @Test
    public void changingAChapterMicroClassKeepsItsGrade() {
        signIn("teacher01");
        // Saving chapter micro class 8501 unchanged must keep its grade 3 / 三年级.
        JsonObject m = StubServer.store().first("microClasses", "id", "8501");
        // The picture is kept aside and restored at the end, since the save rewrites it.
        String pic = Store.text(m, "pic");
        AddMicroClassActivity change = open(AddMicroClassActivity.class, new Intent().putExtra("classId", 8501));
        click(change, R.id.save_button);
        assertEquals("保存成功", toast());
        assertEquals("3", Store.text(m, "gradeId"));
        assertEquals("三年级", Store.text(m, "gradeName"));
        m.addProperty("pic", pic);
    }

    @Test
    public void aTeacherPushesAMicroClassToHerClasses() {
        signIn("teacher01");
        MicroClassActivity list = open(MicroClassActivity.class, new Intent());
        List<ClassBean> classes = new ArrayList<>();
        for (int id : new int[]{101, 102}) {
            ClassBean c = new ClassBean();
            c.id = id;
            classes.add(c);
        }
        // A push dialog for micro class 8501 over two classes, 101 and 102, built directly instead
        // of through the list screen.
        MicroPushDialog push = new MicroPushDialog(list, classes, "8501");
        push.show();
        push.findViewById(R.id.ok_button).performClick();
        // Confirming with no class chosen is refused with a toast.
        assertEquals("请选择推送范围", toast());
        ((CheckBox) push.findViewById(R.id.check_all)).setChecked(true);
        push.findViewById(R.id.ok_button).performClick();
        OldStart.settle();
        assertEquals("推送成功", toast());
        // Checking all makes one push record per class, 2 in all.
        assertEquals(2, StubServer.store().find("microClassPushes", r -> "8501".equals(Store.text(r, "microClassId"))).size());
        StubServer.store().delete("microClassPushes", r -> "101".equals(Store.text(r, "classId")));
    }
}
