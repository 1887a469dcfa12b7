/*
 * Starts TestActivity through Robolectric and checks that exactly one view was placed in the
 * activity's content frame, showing that its layout was found and inflated.
 */
package com.telvizo;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The maker's test screen finds its layout by name. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void itsLayoutIsFoundByName() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
