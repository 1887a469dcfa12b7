package com.telvizo.sk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page is written into the folder it is given, under its own name. */
    @Test
    public void anHtmlPageIsWrittenIntoItsFolder() throws Exception {
        File dir = folder.newFolder("pages");
        Utils.createHtml(dir.getPath(), "index.html", "<html></html>");
        assertTrue(new File(dir, "index.html").isFile());
        com.telvizo.sj.Utils.createHtml(dir.getPath(), "sj.html", "<html></html>");
        assertTrue(new File(dir, "sj.html").isFile());
    }

    /** A stroke file is listed by the path it has, capitals and all. */
    @Test
    public void aStrokeFileIsListedByItsOwnPath() throws Exception {
        File stroke = new File(folder.newFolder("Lesson"), "Stroke1.dat");
        assertTrue(stroke.createNewFile());
        assertEquals(java.util.Collections.singletonList(stroke.getAbsolutePath()),
                Utils.refreshFileList(folder.getRoot().getAbsolutePath()));
        assertEquals(java.util.Collections.singletonList(stroke.getAbsolutePath()),
                com.telvizo.sj.Utils.refreshFileList(folder.getRoot().getAbsolutePath()));
    }

    /** A bracket inside a string value is text: the value and the keys after it are all shown. */
    @Test
    public void aBracketInsideAStringValueIsKept() {
        String json = "{\"title\":\"[草稿\",\"page\":1}";
        String shown = Utils.formatJson(json, 0);
        assertTrue(shown, shown.contains("\"[草稿\"") && shown.contains("\"page\":1"));
        shown = com.telvizo.sj.Utils.formatJson(json, 0);
        assertTrue(shown, shown.contains("\"[草稿\"") && shown.contains("\"page\":1"));
    }
}
