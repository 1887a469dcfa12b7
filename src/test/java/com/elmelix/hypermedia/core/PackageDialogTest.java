/*
 * Checks under Robolectric that a PackageDialog built with a theme wraps its context in that
 * theme, and that once shown it counts down on its advert text and then closes itself. Fake
 * main-looper time drives the check: one second in, the countdown reads 4, and four seconds later
 * the dialog is gone.
 */
package com.elmelix.hypermedia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.elmelix.hypermedia.dreambookplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PackageDialogTest {

    @Test
    public void anAdvertMadeWithAThemeCountsDownAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageDialog dialog = new PackageDialog(activity, android.R.style.Theme_Dialog);
        assertEquals(android.R.style.Theme_Dialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4", ((TextView) dialog.findViewById(R.id.textView_advert_countdown)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
    }
}
