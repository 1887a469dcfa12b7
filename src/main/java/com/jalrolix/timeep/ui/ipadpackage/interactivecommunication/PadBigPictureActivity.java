/*
 * Both start overloads put a starting URL and a URL list into the Intent; the one-URL form wraps
 * that URL in a one-item list. onCreate reads the list into a PagerAdapter that makes one
 * ImageView per page, loads it with Glide (showing sdeb_logo on error) and finishes the activity
 * when the picture is tapped. Pages are removed from the container when the pager drops them.
 */
package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;

import java.util.ArrayList;

/**
 * Pictures over the whole screen, swiped one by one, starting at the given one; a tap closes.
 */
public class PadBigPictureActivity extends BaseActivity {

    public static void start(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        // The single URL is both the starting picture and the only page.
        start(context, url, urls);
    }

    public static void start(Context context, String url, ArrayList<String> urls) {
        Intent intent = new Intent(context, PadBigPictureActivity.class);
        intent.putExtra("url", url);
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_picture_pad);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Glide.with(PadBigPictureActivity.this).load(urls.get(position)).error(R.mipmap.sdeb_logo).into(imageView);
                imageView.setOnClickListener(v -> finish());
                // Added at full width and height so the picture fills the page.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the same view the page created keeps the container from piling up pages
                // as the user swipes.
                container.removeView((View) object);
            }
        });
        // indexOf returns -1 when the start URL is not in the list, and Math.max turns that into
        // the first page. For example, urls [a, b, c] with url b open page 1.
        viewPager.setCurrentItem(Math.max(0, urls.indexOf(getIntent().getStringExtra("url"))));
    }
}
