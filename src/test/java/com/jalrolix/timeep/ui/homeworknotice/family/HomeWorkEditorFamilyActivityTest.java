/*
 * Signs in student01, opens the family homework screen and checks that 口算练习 is listed above 背诵古诗,
 * then that a search for 口算 keeps only the matching homework.
 */
package com.jalrolix.timeep.ui.homeworknotice.family;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkEditorFamilyActivityTest {

    @Test
    public void aStudentSeesTheClassHomeworkAndSearchesIt() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(HomeWorkEditorFamilyActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // indexOf checks both presence and order: 口算练习 must appear, and it must come before 背诵古诗.
        assertTrue(shown, shown.indexOf("口算练习") >= 0 && shown.indexOf("口算练习") < shown.indexOf("背诵古诗"));
        activity.findViewById(R.id.tv_search).performClick();
        EditText search = activity.findViewById(R.id.et_search);
        assertTrue(search.isShown());
        search.setText("口算");
        // The search is submitted through the IME search action on the field, not through a
        // button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("口算练习"));
        assertFalse(shown, shown.contains("背诵古诗"));
    }
}
