/*
 * Opens each of the three message detail screens without signing in, and checks that scrolling to
 * the end and back while the first load-more reloads leaves exactly ten rows in the adapter.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    /** Each message list scrolled to its end and back while its first load-more reloads shows its ten rows. */
    @Test
    public void aListScrolledBackWhileItsFirstLoadMoreReloadsShowsItsRows() {
        for (Class<? extends Activity> type : Arrays.asList(MessageDetailAnswerActivity.class, MessageDetailWriteActivity.class, MessageDetailStudyActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ac_wrtings);
            // An exact 720 by 300 size keeps only part of the list visible, so scrolling by 100000
            // pixels reaches its end.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 300);
            list.scrollBy(0, 100000);
            // Running the main looper lets the posted load-more start before the list scrolls
            // back; idleFor then advances 100 milliseconds so the reload can finish.
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollBy(0, -100000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(type.getSimpleName(), 10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        }
    }
}
