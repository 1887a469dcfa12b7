package com.jalrolix.timeep.ui.library.adapter;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PadSearchContentAdaptersTest {

    @Test
    public void searchResultsSetDataWithANewListShowsThatList() {
        PadSearchContentAdapter adapter = new PadSearchContentAdapter(
                R.layout.fragment_library_cloud_child_item_pad, new ArrayList<>(Arrays.asList("语文")));
        adapter.setData(new ArrayList<>(Arrays.asList("数学", "英语")));
        assertEquals(2, adapter.getItemCount());
        assertEquals("数学", adapter.getItem(0));
    }

    @Test
    public void librarySearchResultsSetDataWithANewListShowsThatList() {
        PadLibrarySearchContentAdapter adapter = new PadLibrarySearchContentAdapter(
                R.layout.fragment_library_cloud_child_item_pad, new ArrayList<>(Arrays.asList("语文")));
        adapter.setData(new ArrayList<>(Arrays.asList("数学", "英语")));
        assertEquals(2, adapter.getItemCount());
        assertEquals("数学", adapter.getItem(0));
    }
}
