/*
 * Shows one news item in a web view, taking the title, time, source label, "hp" value and page
 * address from the launching intent. Each touch goes to a fling detector, and a rightward swipe
 * closes the screen. Tapping the bottom bar passes those values on to XwPlActivity.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.webView;

public class XyzxInfoActivity extends BaseActivity {
	private Button back;
	private TextView title;
	private LinearLayout add_father;
	private GestureDetector gesture;
	private LinearLayout add;
	private webView wv;
	private TextView pl;

	private String url;

	private String bt;
	private String sj;
	private String ly;
	private String hp;
	private String newsUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyzxinfo);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		wv = (webView) findViewById(R.id.webview);
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);
		pl = (TextView) findViewById(R.id.pl);
	}

	public void initApp() {
		Intent intent = getIntent();
		String flag = intent.getStringExtra("flag");
		bt = intent.getStringExtra("bt");
		sj = intent.getStringExtra("sj");
		ly = intent.getStringExtra("ly");
		hp = intent.getStringExtra("hp");
		newsUrl = intent.getStringExtra("newsUrl");
		// Only the flags "activity" and "news" set a title; any other flag leaves the layout's
		// default title.
		if (flag.equals("activity")) {
			title.setText("作品详情");
		} else if (flag.equals("news")) {
			title.setText("校园新闻");
		}
		WebSettings webSettings = wv.getSettings();
		// JavaScript is enabled for the loaded page, while file access stays off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultFontSize(16);
		wv.loadUrl(newsUrl);
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling with more than 200 px of vertical travel counts as a scroll and is
				// ignored. Only a rightward horizontal fling over 200 px closes the screen.
				if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
					return true;
				}
				if (e2.getRawX() - e1.getRawX() > 200) {
					finish();
					return true;
					// 从左到右的手势 上一个界面
				} else if (e1.getRawX() - e2.getRawX() > 200) {
					// 从右到左的滑动
					return true;
				}
				return true;
			}
		});
		add_father.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XyzxInfoActivity.this, XwPlActivity.class);
				intent.putExtra("bt", bt);
				intent.putExtra("sj", sj);
				intent.putExtra("ly", ly);
				intent.putExtra("hp", hp);
				startActivity(intent);
			}
		});
	}

	// ***********************手势处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself are also passed to the web view.
		wv.onTouchEvent(event); // 将touch事件传给wv做处理
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each event reaches the fling detector before normal dispatch, so a swipe is seen even
		// over the web view. The return value is always false, whatever the children did.
		gesture.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return false;
	}
}
