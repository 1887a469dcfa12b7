/*
 * Tablet tests of the school culture screens. One checks the activity list through its adapter.
 * The other opens the writings screen for one activity and filters it with the keyboard's search
 * key.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import com.jalrolix.timeep.ui.Screens;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
        // Three activities are listed. Newest first puts "春季诗词朗诵会" last, at index 2.
        assertEquals(3, adapter.getData().size());
        assertEquals("春季诗词朗诵会", adapter.getData().get(2).getTitle());
    }

    @Test
    public void theSearchKeyOfTheKeyboardFiltersTheWritingsOfAnActivity() {
        Screens.signIn("student01");
        PadSchoolCultureActivity culture = Robolectric.buildActivity(PadSchoolCultureActivity.class).setup().get();
        Screens.settle();
        PadAcitivityAdapter actions = (PadAcitivityAdapter) ((RecyclerView) culture.findViewById(R.id.recyclerView)).getAdapter();
        // The second listed activity is handed to the writings screen under the "acwritingsobj"
        // extra.
        Intent intent = new Intent().putExtra("acwritingsobj", actions.getData().get(1));
        PadAcWritingsActivity activity = Robolectric.buildActivity(PadAcWritingsActivity.class, intent).setup().get();
        Screens.settle();
        // iv_shaixuan brings up the search field.
        activity.findViewById(R.id.iv_shaixuan).performClick();
        Screens.settle();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("妈妈");
        // As on a device, the keyboard types into the focused field of a focused window.
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(search.getRootView().getParent())).callWindowFocusChanged(true);
        search.requestFocus();
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        PadWritingAdapter writings = (PadWritingAdapter) ((RecyclerView) activity.findViewById(R.id.rv_ac_wrtings)).getAdapter();
        // Only one writing of that activity has "妈妈" in its title.
        assertEquals(1, writings.getData().size());
        assertEquals("我的妈妈", writings.getData().get(0).getWorkTitle());
    }
}
