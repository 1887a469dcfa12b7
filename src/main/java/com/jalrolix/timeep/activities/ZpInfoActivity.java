/*
 * Shows one item in the same web-view layout as the news detail screen, and adds a "comment"
 * button to the header. The title, time, source label, "hp" value, item id, class name and page
 * address come from the launching intent. The comment button opens PlZpActivity with the id,
 * title, time and class name. The bottom bar opens XwPlActivity with the title, time, label and
 * "hp" value. A rightward swipe closes the screen.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.webView;

public class ZpInfoActivity extends BaseActivity {
	private Button back,btn_pl;
	private TextView title;
	private LinearLayout add_father;
	private GestureDetector gesture;
	private LinearLayout add;
	private webView wv;
	private TextView pl;

	private String url;
	private String id;

	private String bt;
	private String sj;
	private String ly;
	private String hp;
	private String newsUrl,className;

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
		// The header's button with id sc is reused here as the comment button.
		btn_pl = (Button) findViewById(R.id.sc);
		wv = (webView) findViewById(R.id.webview);
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);
		pl = (TextView) findViewById(R.id.pl);
	}

	public void initApp() {
		btn_pl.setVisibility(View.VISIBLE);
		btn_pl.setText("　评论　");
		btn_pl.setBackgroundResource(R.drawable.white_biankuang);
		btn_pl.setTextColor(0xffffffff);
		// Places the button at the parent's right edge, vertically centred, with an 8 px right
		// margin. The -1 passed to addRule is RelativeLayout.TRUE.
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 8, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		btn_pl.setLayoutParams(params);
		
		Intent intent = getIntent();
		// The item id is needed only by the comment button.
		id = intent.getStringExtra("id");
		Log.i("aa", "作品详情id="+id);
		String flag = intent.getStringExtra("flag");
		bt = intent.getStringExtra("bt");
		sj = intent.getStringExtra("sj");
		className = intent.getStringExtra("className");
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
		Log.v("aa", "newsUrl = "+newsUrl);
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
				Intent intent = new Intent(ZpInfoActivity.this, XwPlActivity.class);
				intent.putExtra("bt", bt);
				intent.putExtra("sj", sj);
				intent.putExtra("ly", ly);
				intent.putExtra("hp", hp);
				startActivity(intent);
			}
		});
		// Unlike the bottom bar, this passes the id and class name, but not the source label or
		// "hp" value.
		btn_pl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ZpInfoActivity.this, PlZpActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("bt", bt);
				intent.putExtra("sj", sj);
				intent.putExtra("className", className);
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
