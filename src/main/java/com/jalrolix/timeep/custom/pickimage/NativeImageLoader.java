package com.jalrolix.timeep.custom.pickimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes pictures from local files at thumbnail size off the UI thread and keeps them in a memory
 * cache; a cached one is returned at once, otherwise the callback gets it later on the UI thread.
 */
public class NativeImageLoader {
	private static final NativeImageLoader instance = new NativeImageLoader();
	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}

	private NativeImageLoader() {
		int size = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static NativeImageLoader getInstance() {
		return instance;
	}

	/** the cached thumbnail of path, or null while it is being decoded for the callback */
	public Bitmap loadNativeImage(final String path, final int size, final NativeImageCallBack callBack) {
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap decoded = decode(path, size);
				if (decoded != null) {
					cache.put(path, decoded);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onImageLoader(decoded, path);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap decode(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (size > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
