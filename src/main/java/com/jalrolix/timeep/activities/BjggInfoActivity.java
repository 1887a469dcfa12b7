/*
 * Shows one class announcement passed in through Intent extras. onCreate looks up the views, fills
 * them from the extras "bt", "yl", "sj", "fbr" and "imgPath", and then wires the listeners.
 * dispatchTouchEvent feeds each touch to a GestureDetector before normal dispatch, so a
 * left-to-right fling closes the screen. Tapping the image opens ViewPagerActivity with the same
 * path, and Picasso loads the image itself through setViewImage.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.squareup.picasso.Picasso;

import java.net.URL;

public class BjggInfoActivity extends BaseActivity{

	private Button back;
	private TextView title;
	private TextView news_title;
	private TextView fl_name;
	private TextView sj_tv;
	private TextView nr;
	private ScrollView sv;
	private GestureDetector gesture ;
	private TextView fbrTv;
	private ImageView iv;
	
	private String bt;
	private String yl;
	private String sj;
	private String fbr;
	private String imgPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bjgginfo);
		// findViews must run first, because initApp and BindListener use the view fields it
		// assigns.
		findViews();
		initApp();
		BindListener();
	}
	
	/**
	 * 实例化控件
	 * @Title: findViews
	 */
	public void findViews(){
		back = (Button)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.top_title);
		
		news_title = (TextView)findViewById(R.id.news_title);
		fl_name = (TextView)findViewById(R.id.fl_name);
		sj_tv = (TextView)findViewById(R.id.sj);
		nr = (TextView)findViewById(R.id.nr);
		sv = (ScrollView)findViewById(R.id.sv);
		fbrTv = (TextView) findViewById(R.id.hptv);
		iv = (ImageView) findViewById(R.id.iv);
	}
	
	/**
	 * 初始化控件数据
	 * @Title: initApp
	 */
	public void initApp(){
		Intent intent = getIntent();
		bt = intent.getStringExtra("bt");
		yl = intent.getStringExtra("yl");
		sj = intent.getStringExtra("sj");
		fbr = intent.getStringExtra("fbr");
		imgPath=intent.getStringExtra("imgPath");
		
		title.setText("班级动态");
		news_title.setText(bt);
		fl_name.setText("班级公告");
		// Keeps only the first 10 characters, so a 19-character value is shown as its first 10
		// characters; null or shorter values pass through unchanged.
		if(sj != null && sj.length() > 10){
			sj = sj.substring(0, 10);
		}
		sj_tv.setText(sj);
		fbrTv.setVisibility(View.VISIBLE);
		fbrTv.setText(fbr);
		// Prefixes two full-width spaces as a first-line indent; a null "yl" becomes the text
		// "null" after the spaces through string concatenation.
		nr.setText("　　"+yl);
		Log.i("aa", "imgPath="+imgPath);
		// A path that is empty or contains the text "null" anywhere counts as no image, and the
		// ImageView is removed from the layout.
		if (!TextUtils.isEmpty(imgPath) && !imgPath.contains("null")) {
			iv.setVisibility(View.VISIBLE);
			setViewImage(iv, imgPath);
		}else {
			iv.setVisibility(View.GONE);
		}
	}

	/**
	 * 事件监听
	 * @Title: BindListener
	 */
	public void BindListener(){
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A fling that moves more than 200 raw pixels vertically is ignored. Otherwise, a
		// rightward move over 200 pixels finishes the activity. For example, a fling from
		// (100,500) to (350,560) has dy 60 and dx 250, so the activity closes.
		gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				// 通过起点和终点的坐标判断滑动方向
				// 纵向滑动
			    if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
			    	
			    }
			    else {
			     // 从左到右滑
			    	if (e2.getRawX() - e1.getRawX() > 200) {
			    		finish();

			    	}
			    	// 从右到左
			    	else if (e1.getRawX() - e2.getRawX() > 200) {

			    	}
			    }
			    return true;
			}
		});

		// 点击图片时打开图片浏览页面
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BjggInfoActivity.this,ViewPagerActivity.class);
				intent.putExtra("flag", "net");
				intent.putExtra("urls", imgPath);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Forwards the event to the ScrollView, then lets the base class produce the return value.
		sv.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	/**
	 * gesture is created in BindListener during onCreate. This method returns false whatever the
	 * normal dispatch reports.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev){
		
		gesture.onTouchEvent(ev);//让GestureDetector响应触碰事件  
	    super.dispatchTouchEvent(ev);  
	    return false;
	}


	/**
	 * Expects params[0] to be a URL string and params[1] the target ImageView; a failed download
	 * yields a null bitmap, which onPostExecute still sets.
	 */
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {

		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			imageView = (ImageView) params[1];

			try {
				bmp = BitmapFactory.decodeStream(new URL(
						(String) params[0]).openStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}
	/**
	 * Picasso scales the image to 200x200 pixels before showing it.
	 */
	public void setViewImage(ImageView v, String url) {
		Picasso.with(this).load(url)
				.resize(200, 200)
                .into(v);
	}
}
