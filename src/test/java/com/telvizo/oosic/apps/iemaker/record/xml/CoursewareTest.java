/*
 * Checks that each Courseware keeps its own upload values. A first recording is decoded, then a
 * second one is decoded on another instance. Encoding the first must still give q1, b1, status 1
 * and its category, which fails if the second decode overwrote values they share.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import com.telvizo.oosic.apps.iemaker.net.UploadFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A recording's ini entry, read and written again. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

    @After
    public void noUploadLeft() {
        // Clears the static upload info after each test, so a value left by one test does not
        // reach the next.
        UploadFile.mUploadInfo = null;
    }

    /** A recording read before another one is written again with its own upload values. */
    @Test
    public void aRecordingKeepsItsUploadValuesWhenAnotherIsRead() {
        Courseware first = new Courseware();
        first.decode("{\"title\":\"有理数\",\"quesid\":\"q1\",\"bankid\":\"b1\",\"status\":\"1\",\"cate\":\"数学\"}");
        // The second decode is never kept; it runs only to overwrite anything the two instances
        // might share.
        new Courseware().decode("{\"title\":\"古诗\",\"quesid\":\"q2\",\"bankid\":\"b2\",\"status\":\"2\",\"cate\":\"语文\"}");
        StringBuilder saved = new StringBuilder();
        first.encode(saved);
        String s = saved.toString();
        assertTrue(s, s.contains("\"quesid\":\"q1\"") && s.contains("\"bankid\":\"b1\"")
                && s.contains("\"status\":\"1\"") && s.contains("\"cate\":\"数学\""));
    }
}
