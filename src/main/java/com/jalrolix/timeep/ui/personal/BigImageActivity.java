/*
 * Opens a full-screen ImageView built in code, loads the signed-in user's avatar into it, and
 * closes on a tap.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;

/**
 * The signed-in user's avatar, full screen; a tap closes it.
 */
public class BigImageActivity extends BaseActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, BigImageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the whole avatar visible, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        // The avatar address comes from FastData. If it is missing or fails to load, the bundled
        // default avatar is shown instead.
        Glide.with(this).load(FastData.getUserAvatar()).error(R.mipmap.icon_default_avatar).into(imageView);
    }
}
