/*
 * Shows the online homework distribution records of the current user's class for one date, and
 * opens a score list for a tapped record. onCreate takes userId and realClassId from
 * MyApplication's user and starts dateStr at DateUtil.getDateString, then initData wires the date
 * text, the DatePickerDialog and the list and runs the first query. Each date picked in onDateSet
 * rewrites dateStr and reruns the same query object, whose handleTable replaces the list's
 * adapter.
 */
package com.jalrolix.timeep.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.homework.adapter.NewZyDistributionAdapter;
import com.jalrolix.timeep.homework.bean.OnlineJobDistributionInfo;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewZyDistributionListActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

	Date mDate;
	private NewZyDistributionAdapter adapter;
	private DatePickerDialog dialog;
	private TextView newzy_TimeSearchTxt;
	private ListView newzy_QueryList;//发表记录列表
	private String userId;
	private String realClassId;
	private String dateStr;
	/**
	 * year, month and day only seed the dialog's starting date; onDateSet does not write them.
	 */
	private int year;
	private int  month;
	private int day;
	private MyApplication myApp;
	private List<OnlineJobDistributionInfo> _list;



	/* 查询在线作业发表记录 */
	private Object findOnlineJobDistributionInfo = new Object() {
		// userId, realClassId and dateStr are read from the fields when the task runs, so a new
		// dateStr takes effect on the next run.
		public List<OnlineJobDistributionInfo> getTable(String p) {
			List<OnlineJobDistributionInfo> list = null;
			Log.i("newzylog", "userId="+userId+"realClassId="+realClassId+"dateStr="+dateStr);
			String jsonStr = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findOnlineJobDistributionInfo(userId, realClassId, dateStr,1,50));
			Log.i("newzylog","json="+jsonStr);
			if (!TextUtils.isEmpty(jsonStr)) {
				// 以###分隔，第三段为JSON列表
				String[] tmpStr=jsonStr.split("###");
				String cloudCampusCode=tmpStr[0];
				String pagerInfoStr = tmpStr[1];
				// A non-empty response must contain at least two ### separators; for example
				// "a###b###[...]" splits into three parts and only "[...]" is parsed, while the
				// first two parts are read but not used.
				list = (List<OnlineJobDistributionInfo>) Json2BeanUtils.Json2List(tmpStr[2], "com.jalrolix.timeep.homework.bean.OnlineJobDistributionInfo");
			}
			// An empty response returns null, which handleTable treats as no records.
			return list;
		}
		public void handleTable(String json) {
			List<OnlineJobDistributionInfo> list = (List<OnlineJobDistributionInfo>) p_result;
			// A null or empty result clears the list, so no records of an earlier date
			// remain shown.
			if(list!=null&&list.size()>0){
				//填充适配器
				adapter = new NewZyDistributionAdapter(NewZyDistributionListActivity.this, list);
				newzy_QueryList.setAdapter(adapter);
			} else {
				adapter = null;
				newzy_QueryList.setAdapter(null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzydistributionlist);
		myApp=(MyApplication)getApplication();
		//从当前用户获取userId，realClassId
		userId=myApp.getUser_2().getUserId();
		realClassId=String.valueOf(myApp.getUser_2().getRealClassId());
		//初始日期字符串
		dateStr= DateUtil.getDateString();
		initData();
	}

	private void initData(){
		newzy_TimeSearchTxt = (TextView) findViewById(R.id.newzy_TimeSearchTxt);
		newzy_QueryList = (ListView) findViewById(R.id.newzy_QueryList);
		//实时初始化时间
		Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
		year = mCalendar.get(Calendar.YEAR);
		month = mCalendar.get(Calendar.MONTH);
		day = mCalendar.get(Calendar.DAY_OF_MONTH);
		//初始化对话框
		dialog = new DatePickerDialog(this, this, year, month, day);
		//设置初始文本
		newzy_TimeSearchTxt.setText(dateStr);
		//时间框
		newzy_TimeSearchTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});


		//列表信息
		new MyAsyncTask(findOnlineJobDistributionInfo, "getTable", "handleTable").execute();
		//设置列表点击监听
		newzy_QueryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent  = new Intent(NewZyDistributionListActivity.this, NewZyScoreListActivity.class);
				// adapter is read at click time, so it is the one from the latest load; when it is
				// null the list has no rows to click.
				OnlineJobDistributionInfo info = (OnlineJobDistributionInfo) adapter.getItem(position);
				String title = info.getJobName();
				String xk = info.getSubjectName();
				String xkid = String.valueOf(info.getSubjectId());
				String dstc = info.getDistributionCount();
				String jobId = String.valueOf(info.getJobId());

				intent.putExtra("title", title);
				intent.putExtra("xk", xk);
				intent.putExtra("xkid", xkid);
				intent.putExtra("dstc",dstc);
				intent.putExtra("userId", userId);
				intent.putExtra("realClassId", realClassId);
				intent.putExtra("jobId", jobId);
				startDetailActivity(intent);
			}
		});

	}

	//月、日不足两位时补0，如 09-08
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String str1="";
		String str2="";
		//如果小于10，拼接
		if(monthOfYear+1<10){
			str1 = "0"+(monthOfYear+1);
		}else{
			str1=""+(monthOfYear+1);
		}
		if(dayOfMonth<10){
			str2="0"+dayOfMonth;
		}else{
			str2=""+dayOfMonth;
		}
		// The year is joined with the two padded parts, for example year-01-07, and this text is
		// both shown and sent to the query.
		dateStr=year+"-"+str1+"-"+str2;
		newzy_TimeSearchTxt.setText(dateStr);
		//刷新时间后重新加载列表
		new MyAsyncTask(findOnlineJobDistributionInfo, "getTable", "handleTable").execute();
	}
}
