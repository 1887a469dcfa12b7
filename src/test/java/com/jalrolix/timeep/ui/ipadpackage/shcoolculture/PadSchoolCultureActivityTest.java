package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import com.jalrolix.timeep.ui.Screens;

import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadSchoolCultureActivityTest {

    @Test
    public void theSchoolsActivitiesAreListedNewestFirst() {
        Screens.signIn("student01");
        PadSchoolCultureActivity activity = Robolectric.buildActivity(PadSchoolCultureActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(activity).contains("秋季绘画比赛"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        PadAcitivityAdapter adapter = (PadAcitivityAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        assertEquals("春季诗词朗诵会", adapter.getData().get(2).getTitle());
    }
}
