/*
 * Builds an AddPackage2Adapter in a bare activity and types a title and a content into its first
 * row, moving focus between the fields. It then asks the adapter for row 0 again with no
 * convertView and checks both texts are still there.
 */
package com.jalrolix.timeep.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddPackage2AdapterTest {

    @Test
    public void aStepKeepsItsTitleAndItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddPackage2Adapter adapter = new AddPackage2Adapter(activity);
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        View row = adapter.getView(0, null, list);
        list.addView(row);
        EditText title = (EditText) row.findViewById(R.id.package_item1_title);
        EditText content = (EditText) row.findViewById(R.id.package_item1_content);
        // Focus moves to each field before its setText and back to the title afterwards, so each
        // text is typed and then left.
        title.requestFocus();
        title.setText("读古诗");
        content.requestFocus();
        content.setText("读三遍。");
        title.requestFocus();
        // A null convertView gives a new row, so its fields can only show what the adapter kept.
        row = adapter.getView(0, null, list);
        assertEquals("读古诗", ((EditText) row.findViewById(R.id.package_item1_title)).getText().toString());
        assertEquals("读三遍。", ((EditText) row.findViewById(R.id.package_item1_content)).getText().toString());
    }
}
