/*
 * Shows the given photos stacked in a scroll view, each loaded by Glide from its uri.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos chosen so far, one under the other.
 */
public class PhotoViewActivity extends BaseActivity {

    public static void open(Activity activity, List<ImgObj> photos) {
        open(activity, photos, PhotoViewActivity.class);
    }

    /**
     * Shared launcher: the subclass passes its own class, so both screens read the same "photos"
     * extra.
     */
    static void open(Activity activity, List<ImgObj> photos, Class<? extends PhotoViewActivity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.putParcelableArrayListExtra("photos", new ArrayList<Parcelable>(photos));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<ImgObj> photos = getIntent().getParcelableArrayListExtra("photos");
        // With no photos extra the screen is just an empty scroll view.
        if (photos != null) {
            for (ImgObj photo : photos) {
                ImageView imageView = new ImageView(this);
                // Adjusting bounds lets each image's height follow the picture's aspect ratio.
                imageView.setAdjustViewBounds(true);
                list.addView(imageView);
                // The view is added first; Glide fills it when loading finishes.
                Glide.with(this).load(photo.getUri()).into(imageView);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
