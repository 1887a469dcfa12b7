/*
 * Puts a cover kept on the device into an ImageView, through a lazily made single instance;
 * nothing is fetched over the network.
 */
package com.veldero.reader.service;

import java.io.File;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.veldero.reader.bo.LocalImgInfo;
import com.veldero.reader.common.BaseFunc;

/** Shows pictures kept on the device (book covers in the shelf folder's covers/). */
public class ImageManager {
	private static ImageManager sInstance;

	public static synchronized ImageManager Instance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageManager();
		}
		return sInstance;
	}

	public void loadLocalImage(ImageView view, LocalImgInfo info) {
		// With no name, or no such file, the view is left as it was.
		if (info.name == null) {
			return;
		}
		File f = new File(BaseFunc.bookFolder(0), "covers/" + info.name);
		if (f.exists()) {
			view.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
		}
	}
}
