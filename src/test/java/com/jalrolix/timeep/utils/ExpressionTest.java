/*
 * Checks, under Robolectric, that choosing the first emoticon in the panel opened by
 * Expression.MyDialog appends its bracketed phrase to the existing text, attaches one image span
 * to it and closes the panel.
 */
package com.jalrolix.timeep.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {

    @Test
    public void aTappedEmoticonIsWrittenAsItsPhraseWithItsPicture() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText text = new EditText(screen);
        // Starting from "好" shows that the phrase is appended after the existing text instead of
        // replacing it.
        text.setText("好");
        new Expression(screen, text).MyDialog();

        Dialog panel = ShadowDialog.getLatestDialog();
        // The grid is the first child of the panel's content frame, and the test expects it to
        // offer sixty emoticons.
        GridView grid = (GridView) ((FrameLayout) panel.findViewById(R.id.contentDetailView)).getChildAt(0);
        assertEquals(60, grid.getAdapter().getCount());
        // A null view with position 0 and id 0 is enough to reach the grid's item click listener
        // for the first emoticon.
        grid.performItemClick(null, 0, 0);

        assertEquals("好[呵呵]", text.getText().toString());
        assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
        assertFalse(panel.isShowing());
    }
}
