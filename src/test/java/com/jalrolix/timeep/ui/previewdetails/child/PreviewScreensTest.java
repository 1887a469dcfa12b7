package com.jalrolix.timeep.ui.previewdetails.child;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.register.LicencesActivity;
import com.library.okhttp.model.LessonPeriods;
import com.library.okhttp.request.RequestCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PreviewScreensTest {

    @Before
    public void signIn() {
        Screens.signIn("student01");
    }

    static String waitFor(Activity activity, String text) {
        for (int i = 0; i < 20 && !Screens.texts(activity).contains(text); i++) {
            Screens.settle();
        }
        return Screens.texts(activity);
    }

    @Test
    public void listsThePreviewsNotStudiedYet() {
        Activity activity = Robolectric.buildActivity(PreviewDetailChildActivity.class).setup().get();
        String shown = waitFor(activity, "时、分、秒");
        assertTrue(shown, shown.contains("时、分、秒"));
        assertFalse(shown, shown.contains("第一单元 大青树下的小学"));
    }

    @Test
    public void aStudyNoteIsSaved() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "10002");
        params.put("status", 0);
        params.put("classId", "101");
        params.put("subjectId", -1);
        String answer = RequestCompat.getInstance().setupParams("FUNCM0100", params).blockingFirst();
        LessonPeriods lesson = null;
        for (JsonElement e : JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("svcCont").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("learnId").getAsInt() == 2) {
                lesson = new Gson().fromJson(e, LessonPeriods.class);
            }
        }
        PreviewChildContentActivity.start(Robolectric.buildActivity(LicencesActivity.class).setup().get(), lesson, 1, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreviewChildContentActivity activity = Robolectric.buildActivity(PreviewChildContentActivity.class, intent).setup().get();
        Screens.settle();
        ((TabLayout) activity.findViewById(R.id.tb_top)).getTabAt(4).select();
        Screens.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnNoteFragment) {
                f.getView().findViewById(R.id.btn_edit).performClick();
                Screens.settle();
                ((EditText) f.getView().findViewById(R.id.et_note_content)).setText("花孩子们在雨中跳舞");
                f.getView().findViewById(R.id.btn_submit).performClick();
            }
        }
        for (int i = 0; i < 20 && StubServer.store().find("learnNotes", n -> "2".equals(Store.text(n, "learnId"))).isEmpty(); i++) {
            Screens.settle();
        }
        assertEquals("花孩子们在雨中跳舞", Store.text(StubServer.store().find("learnNotes",
                n -> "10002".equals(Store.text(n, "userId")) && "2".equals(Store.text(n, "learnId"))).get(0), "studyNote"));
    }
}
