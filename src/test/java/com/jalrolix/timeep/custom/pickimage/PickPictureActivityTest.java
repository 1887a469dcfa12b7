/*
 * Starts the per-picture screen with three paths and ticks two of them. It checks the send
 * button's count and that a recycled row drops a stale tick. It then sends and waits for the
 * screen to finish with the picked paths in list order.
 */
package com.jalrolix.timeep.custom.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickPictureActivityTest {

    @Test
    public void thePickedPicturesGoBackToTheCaller() throws InterruptedException {
        // The screen reads its paths from a string ArrayList under "data".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PickPictureActivity.class)
                .putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        PickPictureActivity activity = Robolectric.buildActivity(PickPictureActivity.class, start).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.child_grid);
        View row = null;
        // Ticking position 2 before 0 shows that the result follows list position, not tap order:
        // the answer is a, then c.
        for (int position : new int[]{2, 0}) {
            // A null convertView makes the adapter build a fresh row, so each click lands on a new
            // row. After the loop, row holds position 0's row, which shows a ticked picture.
            row = grid.getAdapter().getView(position, null, grid);
            // The click goes to the checkbox's container, the area that takes the tap.
            row.findViewById(R.id.checkbox_ll).performClick();
        }
        Button send = (Button) activity.findViewById(R.id.pick_picture_send_btn);
        // The label carries the number of picks, 2 here.
        assertEquals("发送(2/9)", send.getText().toString());
        // A row that showed a picked picture, reused for one not picked, shows it unpicked.
        assertEquals(false, ((CheckBox) grid.getAdapter().getView(1, row, grid).findViewById(R.id.child_checkbox)).isChecked());

        // The result is set off the main thread and posted back, so the screen has not finished
        // yet when the click returns.
        send.performClick();
        // Waits up to 50 rounds of 20 ms (about one second). The sleep gives the background work
        // time, and idleFor runs what it posted to the main looper.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Order a, c matches list positions 0 and 2.
        assertArrayEquals(new String[]{"/sdcard/a.jpg", "/sdcard/c.jpg"},
                shadowOf(activity).getResultIntent().getStringArrayExtra("imgs"));
    }
}
