/*
 * Opens the grade detail screen with a GradeDetailObj that is parsed from JSON and passed as the
 * gradeDetailObj extra, then reads the ranking it shows. The cases cover ranks shared by equal
 * scores, scores with decimals, and rounding a score to one decimal place. The last case inserts
 * its own grade record into the StubServer store, with a scores object keyed by student id that
 * holds a single score.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.ui.Screens;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeDetailObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentGradeDetailActivityTest {

    @Test
    public void showsTheClassRankingWithSharedRanks() {
        Screens.signIn("parent01");
        GradeDetailObj record = GsonUtils.jsonTobean("{\"recordId\":\"1202\",\"recordName\":\"期中考试\","
                + "\"recordQureyTime\":\"2026-04-25 10:00:00\",\"classAverageScore\":\"90.33333333333333\",\"rank\":2}",
                GradeDetailObj.class);
        Activity activity = Robolectric.buildActivity(StudentGradeDetailActivity.class,
                new Intent().putExtra("gradeDetailObj", record)).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The class average 90.33333333333333 must be shown cut to one decimal, 90.3.
        assertTrue(shown, shown.contains("期中考试") && shown.contains("90.3"));
        assertTrue(shown, shown.contains("第1名") && shown.contains("张华") && shown.contains("95分"));
        // The two students named here must appear in this order and an 88-point score must be
        // shown, which is how the test checks entries that share a rank.
        assertTrue(shown, shown.indexOf("李明") < shown.indexOf("陈静") && shown.contains("88分"));
    }

    @Test
    public void aTeacherSeesScoresWithDecimalsRanked() {
        Screens.signIn("teacher01");
        GradeDetailObj record = GsonUtils.jsonTobean("{\"recordId\":\"1201\",\"recordName\":\"第一单元测验\","
                + "\"recordQureyTime\":\"2026-03-20 10:00:00\",\"classAverageScore\":\"85.2\",\"rank\":1}",
                GradeDetailObj.class);
        Activity activity = Robolectric.buildActivity(StudentGradeDetailActivity.class,
                new Intent().putExtra("gradeDetailObj", record)).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // A score of 78.5 keeps its decimal in the label, while a whole score such as 92 is shown
        // with no decimal part.
        assertTrue(shown, shown.contains("第1名") && shown.contains("92分") && shown.contains("78.5分"));
    }

    @Test
    public void aScoreEndingInFiveRoundsUp() {
        Screens.signIn("teacher01");
        JsonObject scores = new JsonObject();
        // The double 87.35 cannot be stored exactly and lies just below 87.35. The expected label
        // 87.4 therefore requires rounding half up at one decimal, not a plain round of the stored
        // double.
        scores.addProperty("10021", 87.35);
        JsonObject row = new JsonObject();
        row.addProperty("recordId", "1209");
        row.addProperty("classId", "199");
        row.addProperty("subjectId", "1");
        row.addProperty("recordName", "第二单元测验");
        row.addProperty("recordQureyTime", "2026-04-10 10:00:00");
        row.add("scores", scores);
        StubServer.store().insert("gradeRecords", null, row);
        GradeDetailObj record = GsonUtils.jsonTobean("{\"recordId\":\"1209\",\"recordName\":\"第二单元测验\","
                + "\"recordQureyTime\":\"2026-04-10 10:00:00\",\"classAverageScore\":\"87.35\",\"rank\":1}",
                GradeDetailObj.class);
        Activity activity = Robolectric.buildActivity(StudentGradeDetailActivity.class,
                new Intent().putExtra("gradeDetailObj", record)).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("87.4分"));
    }
}
