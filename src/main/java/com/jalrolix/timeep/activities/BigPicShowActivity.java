/*
 * Full-screen viewer for one image file. The path comes in the "path" intent extra. The file is
 * decoded, turned by its stored rotation and shown in an ImageView that PhotoViewAttacher makes
 * zoomable.
 */
package com.jalrolix.timeep.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.bigpic.PhotoViewAttacher;
import com.jalrolix.timeep.utils.ImageUtils;

//查看大图activity
public class BigPicShowActivity extends BaseActivity {
	private ImageView iv;
	private PhotoViewAttacher attacher;
	private Bitmap bit;
	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature and the full-screen flags must come before setContentView, or
		// Android rejects the feature request.
		super.onCreate(savedInstanceState);
		// 没有顶部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bigpicshow);
		picPath = this.getIntent().getStringExtra("path");
		TextView title = (TextView) findViewById(R.id.top_title);
		Button back=(Button)findViewById(R.id.back);
		iv = (ImageView) findViewById(R.id.iv);
		title.setText("图片详情");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BigPicShowActivity.this.finish();
			}
		});
		// The compressed image is rotated by the degree read from the file, so the picture shows
		// upright.
		Bitmap bit = ImageUtils.compressImage(picPath);
		int degree=ImageUtils.readPictureDegree(picPath);
		Bitmap newBit=ImageUtils.rotateBitmap(degree, bit);
		iv.setImageBitmap(newBit);
		attacher = new PhotoViewAttacher(iv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bit != null) {
			bit = null;
		}
	}

}
