/*
 * Checks the teacher's CorrectContentActivity, started with only a jobId, which lists the paper's
 * question counts by type and its knowledge points joined by commas. The second test adds a new
 * job to the stub store: a deep copy of job 3002 under id 3902. Its first two questions get
 * knowledge points where the second name is contained in the first.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CorrectContentActivityTest {

    /** The teacher's view of a paper: question counts by type and its knowledge points. */
    @Test
    public void showsThePapersMakeUp() {
        Screens.signIn("teacher01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectContentActivity.class).putExtra("jobId", "3003");
        CorrectContentActivity activity = Robolectric.buildActivity(CorrectContentActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // For job 3003 there are two questions, both multiple-choice, and the knowledge points 成语
        // and 病句 are listed in question order.
        assertTrue(shown, shown.contains("共2题，选择题2题") && shown.contains("成语,病句"));
    }

    /** A knowledge point whose name is part of an earlier, longer one is listed too. */
    @Test
    public void aKnowledgePointInsideAnEarlierOneIsListed() {
        Screens.signIn("teacher01");
        // deepCopy keeps the edits below from reaching the stored job 3002, which other tests
        // read.
        JsonObject paper = StubServer.store().first("onlineJobs", "id", "3002").deepCopy();
        paper.addProperty("id", "3902");
        paper.addProperty("jobCode", "OJ3902");
        JsonArray questions = paper.getAsJsonArray("questions");
        questions.get(0).getAsJsonObject().addProperty("knowledgePointName", "古诗默写");
        questions.get(1).getAsJsonObject().addProperty("knowledgePointName", "古诗");
        // The copy is stored under its new id and jobCode, so the screen finds it by jobId 3902.
        StubServer.store().insert("onlineJobs", "id", paper);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectContentActivity.class).putExtra("jobId", "3902");
        CorrectContentActivity activity = Robolectric.buildActivity(CorrectContentActivity.class, intent).setup().get();
        Screens.settle();
        // Both names must appear, in question order. A listing that skipped 古诗 because it already
        // occurs inside 古诗默写 would show only the first name.
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("知识点:古诗默写,古诗"));
    }
}
