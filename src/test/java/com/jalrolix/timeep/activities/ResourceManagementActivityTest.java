/*
 * Logs in as teacher01, builds the resources screen and taps its micro-lesson button, then checks
 * the started Intent. The Intent must name the maker's GridActivity class, and the app's package
 * manager must be able to resolve it. The Config's sandbox shadow lets the screen start activities
 * under Robolectric.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's resources screen hands a new micro lesson to the maker, which this app holds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ResourceManagementActivityTest {

    @Test
    public void aNewMicroLessonOpensTheMakerOfThisApp() {
        OldStart.login("teacher01");
        ResourceManagementActivity resources = Robolectric.buildActivity(ResourceManagementActivity.class).setup().get();
        resources.findViewById(R.id.bdwkBtn).performClick();
        Intent maker = shadowOf(resources).getNextStartedActivity();
        assertEquals("com.telvizo.oosic.apps.iemaker.GridActivity", maker.getComponent().getClassName());
        // resolveActivity returns null when no declared activity matches the Intent, so this only
        // passes if the manifest Robolectric loads declares the maker.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(maker, 0));
    }
}
