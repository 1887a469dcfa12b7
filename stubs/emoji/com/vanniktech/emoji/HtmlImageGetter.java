// Stand-in for the emoji library's HtmlImageGetter: loads each img (http URL or local file) on a
// worker thread, scaled to the text height, and redraws the TextView when it arrives.
package com.vanniktech.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final LoadingDrawable result = new LoadingDrawable();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source);
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                        int height = (int) (container.getLineHeight() * 1.2f);
                        int width = bitmap.getHeight() == 0 ? height : bitmap.getWidth() * height / bitmap.getHeight();
                        drawable.setBounds(0, 0, width, height);
                        result.setBounds(0, 0, width, height);
                        result.drawable = drawable;
                        container.setText(container.getText());
                    }
                });
            }
        }).start();
        return result;
    }

    private static Bitmap load(String source) {
        if (source == null) {
            return null;
        }
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return BitmapFactory.decodeFile(source.startsWith("file://") ? source.substring(7) : source);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Stands in for the picture until it is loaded. */
    static class LoadingDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
