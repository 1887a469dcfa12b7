package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
        Intent next = OldStart.login(user);
        if (next.getComponent().getClassName().equals(BjselectorActivity.class.getName())) {
            BjselectorActivity select = Robolectric.buildActivity(BjselectorActivity.class, next).setup().get();
            OldStart.settle();
            ListView classes = (ListView) select.findViewById(R.id.listview);
            classes.performItemClick(classes.getChildAt(0), 0, 0);
            next = shadowOf(select).getNextStartedActivity();
        }
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, next).setup().get();
        OldStart.settle();
        return host;
    }

    /** A screen started with the Intent its code reads. */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        T activity = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        OldStart.settle();
        return activity;
    }

    /** The texts of every row of the lists inside the view, as their adapters make them. */
    static String rows(View v) {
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

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    /** Types the text into every input with the id inside the view. */
    static void type(View v, int id, String text) {
        if (v.getId() == id && v instanceof EditText) {
            ((EditText) v).setText(text);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                type(((ViewGroup) v).getChildAt(i), id, text);
            }
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        OldStart.settle();
    }

    /** Answers the picker the screen started last (the chapter tree) with a chapter. */
    static void pickChapter(Activity screen) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("path", "第三单元 秋天的雨")
                .putExtra("unitId", 31).putExtra("materiaYear", "2019").putExtra("resultMaterialId", "7"));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static com.google.gson.JsonObject pack(String name) {
        return StubServer.store().first("prePackages", "packageName", name);
    }

    @Test
    public void aTeacherAddsAPackageForHerClass() {
        signIn("teacher01");
        MyPrePackageActivity list = open(MyPrePackageActivity.class, new Intent());
        AddPackageActivity add = open(AddPackageActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.package_title)).setText("《山行》预习");
        click(add, R.id.package_submit);
        assertEquals("请选择备课包章节!", toast());
        click(add, R.id.add_package_txt_chapter);
        pickChapter(add);
        ((CheckBox) ((ViewGroup) add.findViewById(R.id.add_package_ly_select_class)).getChildAt(0)).setChecked(true);
        type(add.getWindow().getDecorView(), R.id.stepNameEdit, "读古诗");
        type(add.getWindow().getDecorView(), R.id.stepContentEdit, "读三遍。");
        click(add, R.id.package_submit);
        assertEquals("备课包添加成功", toast());
        com.google.gson.JsonObject p = pack("《山行》预习");
        assertEquals("[101]", p.get("classIds").toString());
        assertEquals(2, StubServer.store().find("packageSteps", r -> Store.text(p, "packageId").equals(Store.text(r, "packageId"))).size());
        assertTrue(rows(list), rows(list).contains("《山行》预习") && rows(list).contains("两位数乘法预习"));
        StubServer.store().delete("prePackages", r -> r == p);
    }
}
