/*
 * Checks the tablet family notice list in the adapter's header-and-footer mode. The test copies
 * the screen's loaded notices into a new adapter in that mode, swaps it into the RecyclerView, and
 * checks both order and appending.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadHomeWorkEditorFamilyActivityTest {

    @Test
    public void theNoticeListWithAHeaderAndFooterShowsEveryNotice() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(PadHomeWorkEditorFamilyActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.rc_family_notice);
        // the same notices, in the header-and-footer mode of the screen's adapter
        PadHomeWorkNoticeFamilyAdapter withHeader = new PadHomeWorkNoticeFamilyAdapter(activity,
                PadHomeWorkNoticeFamilyAdapter.BOTH_HEADER_FOOTER);
        // The loaded notices are copied from the screen's own adapter, so the new adapter shows
        // the same data.
        withHeader.resetItem(((PadHomeWorkNoticeFamilyAdapter) list.getAdapter()).getWorkNoticeObjList());
        list.setAdapter(withHeader);
        Screens.settle();
        String shown = Screens.texts(list);
        // "口算练习" must appear, and before "背诵古诗".
        assertTrue(shown, shown.indexOf("口算练习") >= 0 && shown.indexOf("口算练习") < shown.indexOf("背诵古诗"));
        // a further notice is added below the shown ones
        withHeader.addAll(Collections.singletonList(withHeader.getWorkNoticeObjList().get(0)));
        Screens.settle();
        shown = Screens.texts(list);
        // The last "口算练习" now follows "背诵古诗", so the added notice went below the existing rows.
        assertTrue(shown, shown.lastIndexOf("口算练习") > shown.indexOf("背诵古诗"));
    }
}
