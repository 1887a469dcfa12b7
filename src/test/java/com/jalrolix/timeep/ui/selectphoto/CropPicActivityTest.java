/*
 * Writes a wide PNG to the cache directory, opens the crop screen on it with a 1:1 ratio and a 150
 * by 150 output, confirms the crop, then decodes the file named in the result to check its size.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropPicActivityTest {

    @Test
    public void cropsTheMiddleSquareToTheWantedSize() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 400 by 200 picture: its largest 1:1 square is 200 on a side, so a 150 by 150
            // result shows the crop was also scaled down.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("imagePath", picture.getAbsolutePath())
                .putExtra("ratio_w", 1).putExtra("ratio_h", 1).putExtra("out_w", 150).putExtra("out_h", 150);
        Activity activity = Robolectric.buildActivity(CropPicActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // decodeFile returns null when the path cannot be decoded, so a missing result file fails
        // here rather than at the size checks.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("crop_path"));
        assertEquals(150, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
    }
}
