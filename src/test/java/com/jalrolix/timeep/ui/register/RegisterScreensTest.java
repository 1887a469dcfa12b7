/*
 * Robolectric tests of the registration screens, run against the stub server without signing in.
 * The level picker is checked twice: choosing another school must clear the phases and grades, and
 * the keyboard's done key must search the schools. The pad form is checked for showing a school
 * and phase that arrive through an EventBus event.
 */
package com.jalrolix.timeep.ui.register;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.publishtest.event.RegisterSelectStudentEvent;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    /**
     * Runs before each test in this class: it calls Screens.freshClicks and starts the stub
     * server.
     */
    @Before
    public void startServer() {
        Screens.freshClicks();
        StubServer.start();
    }

    @Test
    public void anotherSchoolTakesAwayThePhasesAndGradesOfTheFormerOne() {
        RegisterSelectLevelActivity picker = Robolectric.buildActivity(RegisterSelectLevelActivity.class).setup().get();
        Screens.settle();
        RecyclerView schools = picker.findViewById(R.id.recycler_view);
        RecyclerView phases = picker.findViewById(R.id.recycler_phase);
        RecyclerView grades = picker.findViewById(R.id.recycler_grade);
        Screens.tap(schools.findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(phases.findViewHolderForAdapterPosition(0).itemView);
        // Choosing the first school and then its first phase fills the grade list.
        assertTrue(grades.getAdapter().getItemCount() > 0);

        // Scrolls the school list by its own height and advances the main looper's clock by one
        // second before tapping the second school.
        schools.scrollBy(0, schools.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(schools.findViewHolderForAdapterPosition(1).itemView);
        // Choosing a different school empties both the phase list and the grade list.
        assertEquals(0, phases.getAdapter().getItemCount());
        assertEquals(0, grades.getAdapter().getItemCount());
    }

    @Test
    public void theDoneKeySearchesTheSchools() {
        RegisterSelectLevelActivity picker = Robolectric.buildActivity(RegisterSelectLevelActivity.class).setup().get();
        Screens.settle();
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("第二");
        // The done action alone must run the search for "第二".
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
        // Reads only the school list, so text elsewhere on the screen cannot satisfy the checks.
        String shown = Screens.texts(picker.findViewById(R.id.recycler_view));
        assertTrue(shown, shown.contains("第二实验中学"));
        assertFalse(shown, shown.contains("第一实验学校"));
    }

    @Test
    public void aSchoolAndPhaseChosenWithoutGradeOrClassAreShownOnThePadForm() {
        RegisterPadActivity form = Robolectric.buildActivity(RegisterPadActivity.class).setup().get();
        SchoolObj school = new SchoolObj();
        school.setSchoolId("1");
        school.setSchoolName("第一实验学校");
        PhaseObj phase = new PhaseObj();
        phase.setPhaseId("1");
        phase.setPhaseName("小学");
        // Grade and class are null here. No settle follows the post, so the form must update while
        // the event is being posted, joining the school and phase names with two spaces.
        EventBus.getDefault().post(new RegisterSelectStudentEvent(school, phase, null, null));
        assertEquals("第一实验学校  小学", ((TextView) form.findViewById(R.id.tv_school_name)).getText().toString());
    }
}
