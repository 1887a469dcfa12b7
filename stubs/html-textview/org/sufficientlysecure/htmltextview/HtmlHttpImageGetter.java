// Stand-in for html-textview's HtmlHttpImageGetter: loads each img over HTTP on a worker thread,
// fits it to the TextView's width and redraws the text when it arrives.
package org.sufficientlysecure.htmltextview;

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

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;
    private final String baseUrl;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this.container = textView;
        this.baseUrl = baseUrl;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(source);
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                        int width = bitmap.getWidth(), height = bitmap.getHeight();
                        int max = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                        // Images wider than the view's content width are always shrunk here,
                        // keeping their ratio (1600x900 in 800 px gives 800x450), while
                        // html-textview scales only when matchParentWidth is set, and then to the
                        // full width.
                        if (max > 0 && width > max) {
                            height = height * max / width;
                            width = max;
                        }
                        drawable.setBounds(0, 0, width, height);
                        urlDrawable.setBounds(0, 0, width, height);
                        urlDrawable.drawable = drawable;
                        container.setText(container.getText());
                    }
                });
            }
        }).start();
        return urlDrawable;
    }

    private Bitmap fetch(String source) {
        try {
            URL url = baseUrl == null ? new URL(source) : new URL(new URL(baseUrl), source);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
