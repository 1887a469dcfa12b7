/*
 * Tests the wrong-notes screens on phone and pad: subject lists, note text, the answer card that
 * moves the note pager, analysis, details, excellent answers and special training. The helpers fit
 * together as follows: from gives a running activity to start screens from, and started builds
 * whatever Intent the application last recorded as started. waitFor re-settles until the expected
 * text appears, and shownNote finds the note at the centre of the visible fragment's pager. Notes
 * added with insertNote go straight into the StubServer store.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.onlinetest.student.AnalysisActivity;
import com.jalrolix.timeep.ui.onlinetest.student.SchoolTestAnswerActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadAnalysisActivity;
import com.jalrolix.timeep.ui.wrongnotes.pad.activity.PadWrongNotesActivity;
import com.jalrolix.timeep.ui.register.LicencesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrongNotesActivityTest {

    /**
     * Runs before each test, so every test starts signed in as student01. Tests that need another
     * account call signIn again, and they must do so before building any activity.
     */
    @Before
    public void signIn() {
        Screens.signIn("student01");
    }

    /**
     * Builds LicencesActivity only to have a set-up activity whose context can start the screens
     * under test; its own content is never read.
     */
    static Activity from() {
        return Robolectric.buildActivity(LicencesActivity.class).setup().get();
    }

    /**
     * Settles at most 20 times and stops as soon as the text appears. It returns the final text
     * either way, so callers assert on it and a missing text fails with the whole screen text as
     * the message.
     */
    static String waitFor(View view, String text) {
        for (int i = 0; i < 20 && !Screens.texts(view).contains(text); i++) {
            Screens.settle();
        }
        return Screens.texts(view);
    }

    /**
     * Takes the Intent the application recorded as last started and builds the named type from it.
     * It must come after the call that starts the screen, and it does not check that the Intent
     * targets that type.
     */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listsTheSubjectsWithTheirWrongQuestions() {
        WrongNotesActivity activity = Robolectric.buildActivity(WrongNotesActivity.class).setup().get();
        // The wrong-count text appears only after loading, so waiting for it makes sure the
        // subject counts read next are filled in.
        String shown = waitFor(activity.getWindow().getDecorView(), "答错2次");
        assertTrue(shown, shown.contains("语文 (3)") && shown.contains("数学 (1)") && shown.contains("答错2次"));
    }

    /** Puts a wrong note with no wrong answers into the stand-in server's store; the values in the names' order below. */
    private static void insertNote(String... values) {
        // There are twelve names, so each call must pass at least twelve values in this order.
        // Fewer values throw ArrayIndexOutOfBoundsException, and extra values are ignored.
        String[] names = {"userId", "subjectId", "paperId", "paperLibId", "fzPaperTitle", "fzPaperAnswer",
                "qstDificulty", "qstKey", "leafId", "leafName", "leafType", "fzLeafId"};
        JsonObject note = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            note.addProperty(names[i], values[i]);
        }
        // An empty wrongs array gives a note with no wrong answers, which the list shows with a
        // wrong count of zero.
        note.add("wrongs", new JsonArray());
        StubServer.store().insert("wrongNotes", null, note);
    }

    @Test
    public void aRightAnswerKeepsTheSpacesBetweenItsWords() {
        Screens.signIn("student03");
        // The right answer is HTML with spaces between its words, and the shown text must keep
        // those spaces once the tags are gone.
        insertNote("10005", "3", "821", "921", "<p>Translate: 他是一个男孩。</p>", "<p>He is a boy.</p>", "2", "", "41", "句子", "1", "41");
        WrongNotesActivity activity = Robolectric.buildActivity(WrongNotesActivity.class).setup().get();
        String shown = waitFor(activity.getWindow().getDecorView(), "答错0次");
        assertTrue(shown, shown.contains("He is a boy."));
    }

    /** The note the pager of the subject's fragment shows; fails when no note is shown. */
    static View shownNote(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(R.id.rv_view) != null) {
                RecyclerView pager = f.getView().findViewById(R.id.rv_view);
                // The child under the pager's centre point is taken as the note on screen. This
                // assumes one note fills the pager, and the result is null if no child lies there.
                return pager.findChildViewUnder(pager.getWidth() / 2f, pager.getHeight() / 2f);
            }
        }
        throw new AssertionError("no note is shown");
    }

    /** The note the pager of the subject's fragment shows clicks its view (id). */
    static void onShownNote(FragmentActivity activity, int id) {
        Screens.tap(shownNote(activity).findViewById(id));
    }

    @Test
    public void theAnswerCardJumpsToTheChosenNote() {
        WrongNotesActivity activity = Robolectric.buildActivity(WrongNotesActivity.class).setup().get();
        waitFor(activity.getWindow().getDecorView(), "答错2次");
        activity.findViewById(R.id.ll_count).performClick();
        SchoolTestAnswerActivity card = started(SchoolTestAnswerActivity.class);
        Screens.settle();
        // Child 2 is the third entry and the index label counts from one, so the label must read
        // 3.
        Screens.tap(((RecyclerView) card.findViewById(R.id.recyclerView)).getChildAt(2));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void theAnswerCardJumpsToANoteNotLoadedYet() {
        Screens.signIn("student02");
        // The account already has a note that shows one wrong answer, and these eleven make twelve
        // notes. Tapping the card's child 11, the twelfth entry, must show index 12 and knowledge
        // point K12.
        for (int i = 2; i <= 12; i++) {
            insertNote("10004", "1", "86" + i, "96" + i, "<p>第" + i + "题</p>", "A", "2", "K" + i, "311", "生字", "1", "311");
        }
        WrongNotesActivity activity = Robolectric.buildActivity(WrongNotesActivity.class).setup().get();
        waitFor(activity.getWindow().getDecorView(), "答错1次");
        activity.findViewById(R.id.ll_count).performClick();
        SchoolTestAnswerActivity card = started(SchoolTestAnswerActivity.class);
        Screens.settle();
        Screens.tap(((RecyclerView) card.findViewById(R.id.recyclerView)).getChildAt(11));
        Screens.settle();
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        // Checking the knowledge point of the centred note, and not only the index label, shows
        // that the pager really moved to the note loaded late.
        assertEquals("K12", ((TextView) shownNote(activity).findViewById(R.id.tv_knowledge_point)).getText().toString());
    }

    @Test
    public void aWrongNotesAnalysisOpens() {
        WrongNotesActivity activity = Robolectric.buildActivity(WrongNotesActivity.class).setup().get();
        waitFor(activity.getWindow().getDecorView(), "答错2次");
        onShownNote(activity, R.id.tv_check_analyze);
        AnalysisActivity analysis = started(AnalysisActivity.class);
        String shown = waitFor(analysis.getWindow().getDecorView(), "文字解析");
        assertTrue(shown, shown.contains("文字解析"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void onThePadTheAnswerCardJumpsAndTheAnalysisOpens() {
        PadWrongNotesActivity activity = Robolectric.buildActivity(PadWrongNotesActivity.class).setup().get();
        waitFor(activity.getWindow().getDecorView(), "答错2次");
        activity.findViewById(R.id.ll_count).performClick();
        Screens.settle();
        Dialog card = ShadowDialog.getLatestDialog();
        // Robolectric gives the floating card no minimum width; a device gives it the screen's.
        card.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Screens.settle();
        // Tapping child 2 of the dialog's list must move the pad's pager to index 3, the same as
        // on the phone.
        Screens.tap(((RecyclerView) card.findViewById(R.id.recyclerView)).getChildAt(2));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        onShownNote(activity, R.id.tv_check_analyze);
        PadAnalysisActivity analysis = started(PadAnalysisActivity.class);
        String shown = waitFor(analysis.getWindow().getDecorView(), "文字解析");
        assertTrue(shown, shown.contains("文字解析"));
    }

    @Test
    public void detailsListEveryWrongAnswer() {
        // start launches the details screen from the helper activity with ids 801 and 901, and
        // started then builds that screen from the recorded Intent.
        WrongNotesDetailsActivity.start(from(), "801", "901");
        WrongNotesDetailsActivity activity = started(WrongNotesDetailsActivity.class);
        String shown = waitFor(activity.getWindow().getDecorView(), "课堂小测");
        assertTrue(shown, shown.contains("第一单元练习") && shown.contains("课堂小测"));
    }

    @Test
    public void excellentAnswersAreOtherStudentsRightAnswers() {
        // The empty last argument is passed unchanged. The screen must show one named student's
        // answer while another student's name stays absent.
        ExcellentAnswerActivity.start(from(), "q3011", "1", "");
        ExcellentAnswerActivity activity = started(ExcellentAnswerActivity.class);
        String shown = waitFor(activity.getWindow().getDecorView(), "赵红");
        assertTrue(shown, shown.contains("赵红") && !shown.contains("李明"));
    }

    @Test
    public void aSpecialTrainingIsMarkedAndKept() {
        // Only the two WrongAnswerFragment pages get answers: the first gets A and the second B.
        // The count check that follows makes sure exactly two such fragments were found.
        WrongAnswerActivity.start(from(), 1, "311", "311", "1", "生字");
        WrongAnswerActivity activity = started(WrongAnswerActivity.class);
        waitFor(activity.getWindow().getDecorView(), "专项训练");
        int i = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WrongAnswerFragment) {
                ((EditText) f.getView().findViewById(R.id.et_my_answer)).setText(i++ == 0 ? "A" : "B");
            }
        }
        assertEquals(2, i);
        // onClickSubmit is called directly rather than through a click. With one answer right and
        // one wrong, the single training row kept for the user must hold one of each.
        activity.onClickSubmit();
        Screens.settle();
        List<JsonObject> kept = StubServer.store().find("trainings", t -> "10002".equals(Store.text(t, "userId")));
        assertEquals(1, kept.size());
        assertEquals(1, kept.get(0).get("rightNum").getAsInt());
        assertEquals(1, kept.get(0).get("wrongNum").getAsInt());

        // The training history for the same knowledge point must then list it, which shows the
        // kept training is read back.
        SpecialTrainingActivity.start(from(), 1, "311", "311", "1");
        SpecialTrainingActivity history = started(SpecialTrainingActivity.class);
        String shown = waitFor(history.getWindow().getDecorView(), "生字");
        assertTrue(shown, shown.contains("生字"));
    }
}
