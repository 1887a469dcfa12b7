/*
 * Shows a weekday class timetable for the class stored on the application object, with today's
 * column heading in red. onCreate binds the views, then initApp reads the class id, picks the
 * heading from the calendar weekday and calls getData. getData shows a wait dialog and starts a
 * MyAsyncTask given obj and the names getTable and handleTable. getTable fetches and parses the
 * timetable into allList, and handleTable either hands that list and mWay to KcbAdapter or shows
 * the no-data panel.
 */
package com.jalrolix.timeep.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.KcbAdapter;
import com.jalrolix.timeep.bean.ClassTableLesson;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KcbInfoActivity extends BaseActivity {
	private TextView title_one;
	private TextView title_two;
	private TextView title_three;
	private TextView title_four;
	private TextView title_five;
	private ListView lv;
	private LinearLayout hava_data;
	private LinearLayout no_data;
	private TextView nodata_tv;
	private MyApplication myapp;

	private KcbAdapter adapter;
	public CurriculumActivity clactivity;
	
	private Calendar c;
	private String mWay;// 当前星期
	public int length;
	private int classId;
	
	/**
	 * Starts as an empty list in initApp and is replaced by the parsed result in getTable; an
	 * empty response leaves it as it was.
	 */
	private List<ClassTableLesson> allList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kcbinfo);
		findViews();
		initApp();
	}

	public void findViews() {
		title_one = (TextView) this.findViewById(R.id.one);
		title_two = (TextView) this.findViewById(R.id.two);
		title_three = (TextView) this.findViewById(R.id.three);
		title_four = (TextView) this.findViewById(R.id.four);
		title_five = (TextView) this.findViewById(R.id.five);
		lv = (ListView) this.findViewById(R.id.lv);
		hava_data = (LinearLayout) this.findViewById(R.id.hava_data);
		no_data = (LinearLayout) this.findViewById(R.id.no_data);
		nodata_tv = (TextView) this.findViewById(R.id.nodata_tv);
		nodata_tv.setText("暂无数据");
	}

	public void initApp() {
		myapp = (MyApplication) this.getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		// A class must already be stored on the application object; a null classInfo throws here.
		classId = classInfo.getRealClassId();

		allList = new ArrayList<ClassTableLesson>();
		
		 c = Calendar.getInstance();

		 // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so Monday to Friday map to "2" to "6"
		 // and to title_one to title_five; on a Wednesday mWay is "4" and title_three turns red,
		 // while Saturday (7) and Sunday (1) colour nothing. The same string is later passed to
		 // KcbAdapter.
		 mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		 
		 // 根据当前星期高亮对应的标题
		 if (mWay.equals("2")) {
			 title_one.setTextColor(Color.parseColor("#ff0000"));
		 } else if (mWay.equals("3")) {
			 title_two.setTextColor(Color.parseColor("#ff0000"));
		 } else if (mWay.equals("4")) {
			 title_three.setTextColor(Color.parseColor("#ff0000"));
		 } else if (mWay.equals("5")) {
			 title_four.setTextColor(Color.parseColor("#ff0000"));
		 } else if (mWay.equals("6")) {
			 title_five.setTextColor(Color.parseColor("#ff0000"));
		 }
		 getData();
	}

	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private Object obj = new Object() {

		@SuppressWarnings("unchecked")
		public List<ClassTableLesson> getTable(String result) {

			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getJwzxDao()
							.getCurriculumByClassId(classId + ""));
			Log.i("aa", "课程表json="+json);
			Log.i("aa", "课程表classId="+classId);

			// An empty response skips parsing, so the list returned is whatever allList already
			// held.
			if (!TextUtils.isEmpty(json)) {

				allList = (List<ClassTableLesson>) Json2BeanUtils.Json2List(json,
						"com.jalrolix.timeep.bean.ClassTableLesson");
				// 在第五节课后插入一行空行
				if (allList!= null && allList.size()>=5) {
					ClassTableLesson classTableLesson = new ClassTableLesson();
					classTableLesson.setLesson("");
					classTableLesson.setWeek1("");
					classTableLesson.setWeek2("");
					classTableLesson.setWeek3("");
					classTableLesson.setWeek4("");
					classTableLesson.setWeek5("");
					allList.add(5, classTableLesson);
		}
			}

			return allList;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String result) {

			// Casts p_result to the list type getTable returns; null or empty, including a failed
			// parse, shows the no-data panel with the text set in findViews.
			List<ClassTableLesson> mlist = (List<ClassTableLesson>) p_result;

			if (mlist != null && mlist.size() > 0) {

				hava_data.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				adapter = new KcbAdapter(KcbInfoActivity.this, mlist, mWay);
				lv.setAdapter(adapter);
			} else {

				hava_data.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
			}

		}
	};

}
