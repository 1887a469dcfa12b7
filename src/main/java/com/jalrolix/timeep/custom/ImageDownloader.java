package com.jalrolix.timeep.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from the net off the UI thread, keeps them in a memory cache by URL and hands
 * each one to the caller's OnImageDownload on the UI thread.
 */
public class ImageDownloader {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	/**
	 * @param url the picture; a cached one is handed over at once
	 * @param imageView the view waiting for it (its tag is the URL)
	 * @param path where a copy on disk would go; callers pass "" (memory cache only)
	 */
	public void imageDownload(final String url, ImageView imageView, String path, Activity activity,
			final OnImageDownload download) {
		if (url == null || url.length() == 0) {
			download.onDownloadSucc(null, url);
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			download.onDownloadSucc(cached, url);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					is = conn.getInputStream();
					return BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					return null;
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				download.onDownloadSucc(bitmap, url);
			}
		}.execute();
	}
}
