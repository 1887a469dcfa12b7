/*
 * Unit tests of the library's list adapters, built directly with a layout and a one-item list.
 * Each test checks that setData shows the new list.
 */
package com.jalrolix.timeep.ui.library.adapter;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PadSearchHistoryAdapterTest {

    @Test
    public void setDataWithANewListShowsThatList() {
        PadSearchHistoryAdapter adapter = new PadSearchHistoryAdapter(
                R.layout.activity_resource_center_search_history_item_pad, new ArrayList<>(Arrays.asList("语文")));
        // The adapter starts with one item, and setData with two must leave exactly those two.
        adapter.setData(new ArrayList<>(Arrays.asList("数学", "英语")));
        assertEquals(2, adapter.getItemCount());
        assertEquals("数学", adapter.getItem(0));
    }

    @Test
    public void theSearchResultAdaptersShowTheListGivenToSetData() {
        PadSearchContentAdapter results = new PadSearchContentAdapter(
                R.layout.fragment_library_cloud_child_item_pad, new ArrayList<>(Arrays.asList("语文")));
        // Both search result adapters must hold the new list, in order, after setData.
        results.setData(new ArrayList<>(Arrays.asList("数学", "英语")));
        assertEquals(Arrays.asList("数学", "英语"), results.getData());
        PadLibrarySearchContentAdapter libraryResults = new PadLibrarySearchContentAdapter(
                R.layout.fragment_library_cloud_child_item_pad, new ArrayList<>(Arrays.asList("语文")));
        libraryResults.setData(new ArrayList<>(Arrays.asList("数学", "英语")));
        assertEquals(Arrays.asList("数学", "英语"), libraryResults.getData());
    }
}
