/*
 * Shows the score sheet for one class, theme and child, lets the teacher edit it, and posts the
 * edited scores back. onCreate binds the views, then initApp reads the class from the application
 * object and the theme, title, teacher and time from the launching intent, and starts a background
 * load. Two anonymous objects are handed to MyAsyncTask together with the method names getTable
 * and handleTable: getTable does the network work, and handleTable reads its return value through
 * p_result. Both objects share allList, which the load fills and the adapter and the submit step
 * then read.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.FixXscjAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentScoreInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改学生成绩
 */
public class FixXscjActivity extends BaseActivity {
	
	private TextView score_title, fl_name, sj_tv;
	private ListView listview;
	private Button done;
	/**
	 * Holds the rows shown in the list; the load replaces it, and the submit step reads it and
	 * updates it in place.
	 */
	private List<StudentScoreInfo> allList;
	private int classId,themeId;
	/**
	 * themeid is the string form of themeId and is used only by the submit request.
	 */
	private String childId, teacherName, sjStr, studentScore,titleStr,themeid;
	private MyApplication myapp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fixxscj);
		findViews();
		initApp();
		BindListener();
	}
	
	private void findViews() {
		score_title = (TextView) findViewById(R.id.news_title);
		fl_name = (TextView) findViewById(R.id.fl_name);
		sj_tv = (TextView) findViewById(R.id.sj);
		listview = (ListView) findViewById(R.id.score_listview);
		done = (Button) findViewById(R.id.fix_score_done);
	}
	
	private void initApp()
	{
		myapp = (MyApplication) getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();

		allList = new ArrayList<StudentScoreInfo>();
		
		Intent intent = getIntent();
		// Falls back to 0 when the intent carries no theme extra.
		themeId = intent.getIntExtra("themeInfo", 0);
		titleStr = intent.getStringExtra("title");
		teacherName = intent.getStringExtra("teacherName");
		sjStr = intent.getStringExtra("sj");
		
		childId = myapp.getUser_2().getChildId().trim();
		
		score_title.setText(titleStr);
		fl_name.setText(teacherName);
		sj_tv.setText(sjStr);
		
		//将intger转为string
		themeid = this.intToStr(themeId);
		
		//开线程从网络获取成绩
		setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	public void BindListener()
	{
		//提交按钮
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//开启线程提交成绩
				setWaitMsg("正在获取数据,请稍候...");
				FixXscjActivity.this.showDialog(DIALOG2_KEY);
				// Reuses the same method names as the load, but on obj_fix, so a submit runs
				// instead of a fetch.
				new MyAsyncTask(obj_fix, "getTable", "handleTable").execute();
			}
		});
	}
	
	//请求网络获取信息
	private Object obj = new Object()
	{
		// Requests page 1 with up to 150 rows; an empty reply or an empty data section returns
		// allList unchanged.
		public List<StudentScoreInfo> getTable(String par)
		{
			String result = RepositoryService.getJwzxDao().getResultMsgPage(classId+"", themeId+"", childId, 1, 150);
			result = StringUtil.removeAnyTypeStr(result);
			Log.i("aa", "学生成绩列表="+ result);
			
			if(TextUtils.isEmpty(result))
			{
				return allList;
			}
			else
			{
				// The reply is three sections joined by "###" (page, title and data); the limit of
				// -1 keeps trailing empty sections, so "p###t###" gives an empty data part that
				// the next check catches.
				String[] jsons = result.split("###", -1);
				String jsonPage = jsons[0];
				String jsonTitle = jsons[1];
				String jsonDatas = jsons[2];
				
				if(TextUtils.isEmpty(jsonDatas))
				{
					return allList;
				}
				else
				{
					allList = (List<StudentScoreInfo>) Json2BeanUtils.Json2List(jsonDatas, "com.jalrolix.timeep.bean.StudentScoreInfo");
					return allList;
				}
			}
		}
		
		public void handleTable(String par)
		{
			List<StudentScoreInfo> templist = (List<StudentScoreInfo>) p_result;
			
			if(templist != null && templist.size() >0)
			{
				// Passes allList, which getTable has just set to the same list as templist.
				FixXscjAdapter fixAdapter = new FixXscjAdapter(FixXscjActivity.this,allList);
				listview.setAdapter(fixAdapter);
			}
			else
			{
				Toast.makeText(FixXscjActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	//请求网络提交信息
	private Object obj_fix = new Object()
	{
		// Result flag of the submit; it starts false, so an empty reply on the first submit
		// reports failure.
		boolean success = false;
		public Boolean getTable(String par)
		{
			//将成绩与id组合成一个字符串
			String resultstr = "";
			// Builds id/score pairs joined by "&"; for ids 5 and 7 with scores "90" and empty, it
			// yields "5/90&7/0".
			for(int i=0; i<allList.size(); i++)
			{
				if(allList.get(i).getStudentScore() == null || allList.get(i).getStudentScore().equals(""))
				{
					// Blank scores are written back into allList as "0", so the list itself
					// changes before it is sent.
					allList.get(i).setStudentScore("0");
				}
				
				//如果当前是最后一个条目，就不需要加‘&’了
				if(i == allList.size()-1)
				{
					resultstr = resultstr + StringUtil.removeNull(allList.get(i).getSsId()) + "/" +  StringUtil.removeNull(allList.get(i).getStudentScore());
				}
				else
				{
					resultstr = resultstr + StringUtil.removeNull(allList.get(i).getSsId()) + "/" +  StringUtil.removeNull(allList.get(i).getStudentScore()) + "&";
				}
			}
			
			studentScore = resultstr;
			Log.e("aa","学生成绩 = " + studentScore);
			
			Log.v("aa", "themeid = " + themeid);
			
			String result = RepositoryService.getJwzxDao().updateStudentMark(themeid, studentScore);
			result = StringUtil.removeAnyTypeStr(result);
			Log.i("aa", "修改学生成绩json="+ result);
			
			if(!TextUtils.isEmpty(result))
			{
				// Only the exact text true, after trimming, counts as success.
				if(result.trim().equals("true"))
				{
					success = true;
				}
				else
				{
					success = false;
				}
			}
			return success;
		}
		
		public void handleTable(String par)
		{
			boolean booleanResult = (Boolean) p_result;
			
			if(booleanResult)
			{
				Toast.makeText(FixXscjActivity.this, "成绩修改成功", Toast.LENGTH_SHORT).show();
				//重新加载成绩详情页面
				if (XscjInfoActivity.xscjinfo != null) {
					XscjInfoActivity.xscjinfo.onResumTwo();
				}
				innerDestroy();
			}
			else
			{
				Toast.makeText(FixXscjActivity.this, "成绩修改失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	// int 转String
	public String intToStr(int i) 
	{
		return String.valueOf(i);
	}
}
