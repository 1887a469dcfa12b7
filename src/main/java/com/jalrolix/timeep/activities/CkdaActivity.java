/*
 * Shows one homework entry taken from the launching Intent: title, publisher, time, week label,
 * body text and up to nine thumbnails. The thumbnail addresses arrive as one string joined by
 * "###". loadingImgs splits that string and passes each address, with its ImageView, to
 * setViewImage. setViewImage downloads the bitmap on a background task and sets it on the UI
 * thread. Tapping thumbnail n opens ViewPagerActivity with the full-size address string and index
 * n. onCreate must run findViews before initApp and BindListener, because both use the views it
 * looks up.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CkdaActivity extends BaseActivity {
	private TextView title, news_title, nr;
	private TextView fbr_tv, sj_tv, week_tv;
	private Button back;
	private ScrollView sv;
	private String content;
	private ImageView iv0, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;
	/**
	 * Array order matches thumbnail order, so index i in the split URL list, ivs[i] and the
	 * showPic(i) click handler all refer to the same picture.
	 */
	private ImageView[] ivs;
	private String[] picUrls_sl;
	/**
	 * Kept as the raw "###"-joined string and handed unchanged to the viewer, which receives only
	 * this string and an index.
	 */
	private String bmiddlePaths;
	private String thumbnailPaths;
	private String[] picUrls_yt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ckda);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		news_title = (TextView) findViewById(R.id.news_title);
		fbr_tv = (TextView) findViewById(R.id.fl_name);
		sj_tv = (TextView) findViewById(R.id.sj);
		week_tv = (TextView) findViewById(R.id.hptv);
		nr = (TextView) findViewById(R.id.nr);

		sv = (ScrollView) findViewById(R.id.sv);
		iv0 = (ImageView) findViewById(R.id.iv0);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		iv5 = (ImageView) findViewById(R.id.iv5);
		iv6 = (ImageView) findViewById(R.id.iv6);
		iv7 = (ImageView) findViewById(R.id.iv7);
		iv8 = (ImageView) findViewById(R.id.iv8);
		ivs = new ImageView[] { iv0, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8 };
	}

	public void initApp() {
		title.setText("作业详情");
		Intent intent = getIntent();
		String newTitle = intent.getStringExtra("childName");
		String fbr = intent.getStringExtra("fbr");
		String sj = intent.getStringExtra("sj");
		String week = intent.getStringExtra("week");
		content = intent.getStringExtra("content");
		bmiddlePaths = intent.getStringExtra("bmiddlePaths");
		thumbnailPaths = intent.getStringExtra("thumbnailPaths");
		Log.i("aa", "原图地址=" + bmiddlePaths);
		Log.i("aa", "缩略图地址" + thumbnailPaths);
		week_tv.setVisibility(View.VISIBLE);
		news_title.setText(newTitle);
		fbr_tv.setText(fbr);
		sj_tv.setText(sj);
		week_tv.setText(week);
		// The two full-width spaces indent the first line of the body text.
		nr.setText("　　" + content);
		// Downloads start only when thumbnail addresses were sent; otherwise the image views keep
		// their layout state.
		if (!TextUtils.isEmpty(thumbnailPaths)) {
			loadingImgs();
		}
	}

	public void loadingImgs() {
		if (!TextUtils.isEmpty(thumbnailPaths)) {
			// Example: "a###b###c" gives three URLs, so iv0 to iv2 become visible and load a, b
			// and c. A string without "###" becomes a one-element array.
			if (thumbnailPaths.contains("###")) {
				picUrls_sl = thumbnailPaths.split("###");
			} else {
				picUrls_sl = new String[] { thumbnailPaths };
			}
			if (picUrls_sl != null && picUrls_sl.length > 0) {
				// Each URL fills the view with the same index; past the nine views in ivs, the
				// remaining URLs get no thumbnail.
				for (int i = 0; i < picUrls_sl.length && i < ivs.length; i++) {
					ivs[i].setVisibility(View.VISIBLE);
					setViewImage(ivs[i], picUrls_sl[i]);
				}
			}
		}
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(0);
			}
		});
		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(1);
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(2);
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(3);
			}
		});
		iv4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(4);
			}
		});
		iv5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(5);
			}
		});
		iv6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(6);
			}
		});
		iv7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(7);
			}
		});
		iv8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(8);
			}
		});
	}

	// 显示图片
	public void showPic(int position) {
		// position is the tapped thumbnail's index. The viewer gets the whole full-size string
		// with "flag" set to "net", so both lists must be joined in the same order.
		Intent intent = new Intent(CkdaActivity.this, ViewPagerActivity.class);
		intent.putExtra("flag", "net");
		intent.putExtra("urls", bmiddlePaths);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	// 设置图片
	public void setViewImage(ImageView view, String value) {
		// Each thumbnail gets its own task. On Android 3.0 and later, execute() queues AsyncTasks
		// to run one after another.
		new ImageDownloadTask().execute(value, view);
	}

	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			InputStream is = null;
			// The target view is saved in a field because onPostExecute receives only the bitmap.
			imageView = (ImageView) params[1];
			try {
				is = new URL((String) params[0]).openStream();
				// Any exception, such as a malformed URL, a network error or an undecodable
				// stream, leaves bmp null.
				bmp = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the stream whether decoding succeeded or failed.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread. A null result clears the view instead of showing a picture.
			imageView.setImageBitmap(result);
		}

	}
}
