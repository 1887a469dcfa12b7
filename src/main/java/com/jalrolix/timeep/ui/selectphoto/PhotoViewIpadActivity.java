package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;

import com.library.model.base.ImgObj;

import java.util.List;

/**
 * The pad's view of the chosen photos; same as the phone's.
 */
public class PhotoViewIpadActivity extends PhotoViewActivity {

    public static void open(Activity activity, List<ImgObj> photos) {
        open(activity, photos, PhotoViewIpadActivity.class);
    }
}
