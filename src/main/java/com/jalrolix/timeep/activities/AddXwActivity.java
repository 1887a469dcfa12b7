/*
 * Shows the news-posting screen: it looks up its views, sets the title, closes on the back button
 * and closes on a rightward fling. onCreate must call findViews before BindListener, because the
 * back listener uses the button that findViews looks up. dispatchTouchEvent passes every touch to
 * the GestureDetector built in BindListener before normal dispatch, so the fling rule sees
 * gestures even over child views.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class AddXwActivity extends BaseActivity {

	private TextView title;
	private Button back,tj;
	private GestureDetector gesture;
	private ScrollView sv;
	private ImageView tp,yp,sp,ll;
	private EditText bt,nr;
	private LinearLayout additem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addxw);
		findViews();
		initApp();
		BindListener();
	}
	public void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		back = (Button) findViewById(R.id.back);
	}

	public void initApp() {
		title.setText("新闻发布");
		sv = (ScrollView) findViewById(R.id.sv);
		tp = (ImageView) findViewById(R.id.tp);
		yp = (ImageView) findViewById(R.id.yp);
		sp = (ImageView) findViewById(R.id.sp);
		ll = (ImageView) findViewById(R.id.ll);
		bt = (EditText) findViewById(R.id.bt);
		nr = (EditText) findViewById(R.id.nr);
		additem = (LinearLayout) findViewById(R.id.additem);
		tj = (Button) findViewById(R.id.tj);
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddXwActivity.this.finish();
			}
		});
		gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				Log.i("aa", "onFling");
				if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
					return true;
				}
				if (e2.getRawX() - e1.getRawX() > 200) {
					
					Log.i("aa", "滑动1");
					AddXwActivity.this.finish();
				} else if (e1.getRawX() - e2.getRawX() > 200) {
					Log.i("aa", "滑动2");
				}
				return true;
			}

		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		sv.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	//按下事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// gesture is assigned in BindListener during onCreate; any touch arriving before then
		// would hit a null detector here.
		gesture.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return false;
	}

}
