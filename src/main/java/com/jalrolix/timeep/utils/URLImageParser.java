/*
 * Html.fromHtml calls getDrawable once per image source; each call starts its own download and
 * returns a placeholder that the task fills in later. All tasks share the text view and context;
 * the context supplies resources for the final drawable.
 */
package com.jalrolix.timeep.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Image getter for Html.fromHtml: each <img> gets an empty drawable at once, filled when the
 * picture has been downloaded, and the text view is then laid out again.
 */
public class URLImageParser implements Html.ImageGetter {
	private TextView container;
	private Context context;

	public URLImageParser(TextView container, Context context) {
		this.container = container;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		UrlDrawable urlDrawable = new UrlDrawable();
		new ImageGetterTask(urlDrawable).execute(source);
		return urlDrawable;
	}

	/**
	 * Its bounds start empty and drawable starts null, so an image takes no room and draws nothing
	 * until its picture arrives.
	 */
	static class UrlDrawable extends BitmapDrawable {
		Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}

	class ImageGetterTask extends AsyncTask<String, Void, Bitmap> {
		private UrlDrawable urlDrawable;

		ImageGetterTask(UrlDrawable urlDrawable) {
			this.urlDrawable = urlDrawable;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Any failure, such as a bad URL or a stream that is not a picture, gives null.
			try {
				InputStream is = new URL(params[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				return bitmap;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// On failure the placeholder keeps zero size and stays blank.
			if (bitmap == null) {
				return;
			}
			Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// The placeholder's bounds must match too, because the text span reserves room from
			// them; a 320x240 picture gets 320x240 bounds.
			urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			urlDrawable.drawable = drawable;
			// Setting the same text again lays out the spans anew, so the new bounds take effect.
			container.setText(container.getText());
		}
	}
}
