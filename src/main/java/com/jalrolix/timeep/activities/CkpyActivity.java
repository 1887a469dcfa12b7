/*
 * Displays one student comment record built entirely from Intent extras, and closes on the back
 * button or on a rightward fling. dispatchTouchEvent passes every event to the gesture detector
 * created in BindListener before normal dispatch, so the fling is seen even while the ScrollView
 * is handling the touch. onCreate therefore has to call BindListener before any touch arrives.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class CkpyActivity extends BaseActivity {
	private TextView title, news_title, nr, xk_tv;
	private TextView fl_name, sj_tv;
	private Button back;
	private ScrollView sv;
	private GestureDetector gesture;
	private String bt;
	private String nrStr;
	private String sj;
	private String xkStr;
	private String fbrStr;
	private String stuName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ckpy);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		news_title = (TextView) findViewById(R.id.news_title);
		fl_name = (TextView) findViewById(R.id.fl_name);
		sj_tv = (TextView) findViewById(R.id.sj);
		xk_tv = (TextView) findViewById(R.id.hptv);
		nr = (TextView) findViewById(R.id.nr);

		sv = (ScrollView) findViewById(R.id.sv);
	}

	public void initApp() {
		Intent intent = getIntent();
		bt = intent.getStringExtra("bt");
		nrStr = intent.getStringExtra("nr");
		sj = intent.getStringExtra("sj");
		xkStr = intent.getStringExtra("xk");
		fbrStr = intent.getStringExtra("fbr");
		stuName = intent.getStringExtra("name");
		title.setText(stuName + "同学评语详情");
		news_title.setText(bt);
		fl_name.setText(fbrStr);
		sj_tv.setText(sj);
		nr.setText("　　" + nrStr);
		xk_tv.setVisibility(View.VISIBLE);
		xk_tv.setText(xkStr);
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 创建手势检测器，向右滑动时关闭页面
		gesture = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						Log.i("aa", "onFling");
						// A fling that drifts more than 200 pixels vertically counts as a scroll
						// and is ignored.
						if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
						} else {
							// Example: moving from x=100 to x=350 with 50 pixels of vertical drift
							// gives 250 > 200, so the page closes. A leftward fling of the same
							// size is only logged.
							if (e2.getRawX() - e1.getRawX() > 200) {
								Log.i("aa", "滑动1");
								finish();
							} else if (e1.getRawX() - e2.getRawX() > 200) {
								Log.i("aa", "滑动2");
							}
						}
						return true;
					}
				});
	}

	// 重写onTouchEvent方法，这个方法是监听此事件的回调地址
	public boolean onTouchEvent(MotionEvent event) {
		sv.onTouchEvent(event); // 先把触摸事件交给ScrollView
		return super.onTouchEvent(event); // 再调用Activity默认的实现
	}

	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
		// The detector sees each event first. super.dispatchTouchEvent then still delivers it to
		// the views, including the ScrollView. Its result is discarded, and false is returned
		// every time.
		gesture.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return false;
	};
}
