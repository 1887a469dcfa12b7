/*
 * Shows a full-width advert dialog at the bottom of the screen that counts down and then closes
 * itself, telling the given MTopLayout, if any, to show its content. Both constructors set the
 * advert layout and call init, which picks a horizontal or vertical background image from the
 * content's orientation and makes a tap on the image open a web page in another app. Calling show
 * sizes and places the window, then starts countDownRunnable on countDownHandler. Only that
 * runnable changes countDown, which it also displays.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.hypermedia.ImageUtil;
import com.elmelix.hypermedia.dreambookplayer.R;

public class PackageDialog extends Dialog {

    /**
     * Both constructors cast this to Activity, and it is also used to load the bitmaps and to
     * start the web intent.
     */
    Context context;
    private ImageView advertImageView;
    private TextView countDownTextView;
    private MTopLayout mtopLayout;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so posted
     * runnables run on that thread; handleMessage adds no behaviour of its own.
     */
    Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds left, shown in countDownTextView after each tick.
     */
    private int countDown = 5;
    // Ticks once per second; closes the advert and shows the content when the count reaches one.
    Runnable countDownRunnable = new Runnable() {
        public void run() {
            Log.e("count", countDown + "!!!!!!!!");
            // Trace from 5: the ticks at one to four seconds lower it to 1 and show 4, 3, 2, 1;
            // the fifth tick dismisses, reposts and shows 0; the sixth tick returns in the next
            // branch without reposting, so the loop stops.
            if (countDown == 1) {
                dismiss();
                if (mtopLayout != null) {
                    mtopLayout.showGLContent();
                }
            } else if (countDown == 0) {
                return;
            }
            countDownHandler.postDelayed(this, 1000);
            countDown--;
            countDownTextView.setText(String.valueOf(countDown));

        }
    };

    public PackageDialog(@NonNull Context context, MTopLayout mTopLayout) {
        super(context, R.style.dialog);
        this.context = context;
        this.mtopLayout = mTopLayout;
        // Throws ClassCastException when the context is not an Activity.
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dbp_advert);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.dbp_advert, null);
        advertImageView = (ImageView) findViewById(R.id.imageView_advert);
        countDownTextView = (TextView) findViewById(R.id.textView_advert_countdown);
        Bitmap bitmap_vertical;
        Bitmap bitmap_horizontal;
        // Orientation values other than 0, 1 or 2 leave the image with no background. A dialog
        // made without a layout follows the content's size, as orientation 2 does.
        switch (mtopLayout == null ? 2 : mtopLayout.getContentInfo().getOrientation()) {
            case 0:
                bitmap_horizontal = ImageUtil.readBitMap(context, R.drawable.dbp_advert_horizontal);
                advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_horizontal));
                break;
            case 1:
                bitmap_vertical = ImageUtil.readBitMap(context, R.drawable.dbp_advert_vertical);
                advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_vertical));
                break;
            case 2:
                // A content whose width is strictly less than its height gets the vertical image;
                // a square content gets the horizontal one.
                if (MTopLayout.getContentWidth() < MTopLayout.getContentHeight()) {
                    bitmap_vertical = ImageUtil.readBitMap(context, R.drawable.dbp_advert_vertical);
                    advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_vertical));
                } else {
                    bitmap_horizontal = ImageUtil.readBitMap(context, R.drawable.dbp_advert_horizontal);
                    advertImageView.setBackground(ImageUtil.bitmapToDrawable(bitmap_horizontal));
                }
                break;
        }
        advertImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.vendor.example");
                i.setData(content_url);
                // Opens the page in whichever app handles a VIEW intent for an https URI; if no
                // app does, this throws ActivityNotFoundException.
                context.startActivity(i);
            }
        });
    }

    /**
     * Leaves mtopLayout null, so init takes the orientation-2 path and the final tick shows no
     * content.
     */
    public PackageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dbp_advert);
        init();
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show() so they apply to the window that now
        // exists; clearing the decor padding lets MATCH_PARENT reach both screen edges.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
        // The first tick runs one second after the dialog appears.
        countDownHandler.postDelayed(countDownRunnable, 1000);
    }
}
