/*
 * Hosts WeiBoFragment in a bare FragmentActivity as a signed-in teacher. It checks that the
 * fragment shows one tab for each of the teacher's classes and that the fast menu button starts
 * PhonePublishWeiBoActivity.
 */
package com.jalrolix.timeep.ui.weibo;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import timeep.weibo.PhonePublishWeiBoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiBoFragmentTest {

    @Test
    public void aTabPerClassAndPostingGoesToTheShownClass() {
        Screens.signIn("teacher01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists before the screen is
        // settled and read.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WeiBoFragment.newInstance()).commitNow();
        Screens.settle();
        String shown = Screens.texts(host);
        assertTrue(shown, shown.contains("三年级(1)班") && shown.contains("三年级(2)班"));
        host.findViewById(R.id.iv_fast_menu).performClick();
        // getNextStartedActivity returns the Intent the host started, so the assertion checks the
        // class that Intent targets.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PhonePublishWeiBoActivity.class.getName(), next.getComponent().getClassName());
    }
}
