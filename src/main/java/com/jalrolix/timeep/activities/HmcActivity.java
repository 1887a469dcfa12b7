/*
 * Loads the current class's student roster from the server and shows it in a grid, with an empty
 * view when nothing comes back. getData shows a wait dialog and starts a task with obj, whose
 * getTable fetches and parses the roster and whose handleTable fills the grid. The search button
 * wired in onClickItem stores the trimmed query in searchStr and reloads, so every reload uses the
 * latest query. Tapping a student opens RosterDetailedActivity with that StudentInfo.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.HmcAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HmcActivity extends BaseActivity
{
	public GridView mGridView;
	private LinearLayout noData;
	private MyApplication myapp;
	/**
	 * Requests page 1 with up to 150 students per page.
	 */
	private int classId, pageSize = 150, pageNum = 1;
	/**
	 * An empty string means no filter; the value is sent as-is with each roster request.
	 */
	private String searchStr = "";
	private TextView nodata_tv;
	public List<StudentInfo> allList;
	public HmcAdapter adapter;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmc);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews()
	{
		mGridView = (GridView)this.findViewById(R.id.gv);
		noData = (LinearLayout)this.findViewById(R.id.empty_view);
		nodata_tv = (TextView)this.findViewById(R.id.nodata_tv);
	}

	public void initApp()
	{
		allList = new ArrayList<StudentInfo>();
		myapp = (MyApplication)getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();
		nodata_tv.setText("暂无班级同学信息");
		getData();
	}
	
	public void getData()
	{
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		MyAsyncTask task = new MyAsyncTask(obj, "getTable", "handleTable");
		task.execute();
	}

	/**
	 * Expects btn to hold at least three views, with the search box at index 1 as an EditText and
	 * the search button at index 2.
	 */
	@Override
	public void onClickItem(View[] btn)
	{
		super.onClickItem(btn);
		View search_toplayout = btn[0];
		final EditText search_edtxt = (EditText)btn[1];
		View search_btn = btn[2];
		search_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				searchStr = search_edtxt.getText().toString().trim();
				Log.i("aa", "search_str=" + searchStr);
				// Each search builds a new task and a new adapter rather than filtering the list
				// already shown.
				getData();
			}
		});
	}

	public void BindListener()
	{
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				StudentInfo stuInfo = (StudentInfo)mGridView.getItemAtPosition(position);
				Intent intent = new Intent(HmcActivity.this, RosterDetailedActivity.class);
				intent.putExtra("stuinfo", stuInfo);
				startActivity(intent);
			}
		});
	}
	
	private Object obj = new Object()
	{
		public List<StudentInfo> getTable(String type)
		{
			String p_str = "";
			// Reset before the request so a failed or empty reply yields an empty list instead of
			// the previous results.
			allList = new ArrayList<StudentInfo>();
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getClassStudentsList(classId + "", searchStr, pageNum, pageSize));
			Log.i("aa", "花名册json=" + json);
			if (!TextUtils.isEmpty(json))
			{
				// Only the second "###" segment is parsed: for "a###[{...}]" p_str is "[{...}]",
				// and a reply without "###" gives an empty list.
				String[] arr = json.split("###");
				p_str = arr.length > 1 ? arr[1] : "";
				if (!TextUtils.isEmpty(p_str))
				{
					allList = (List<StudentInfo>)Json2BeanUtils.Json2List(p_str, "com.jalrolix.timeep.bean.StudentInfo");
					// Also stores the parsed list in the shared application object.
					myapp.setStudentInfoList(allList);
				}
			}
			
			return allList;
		}

		public void handleTable(String type)
		{
			List<StudentInfo> result = (List<StudentInfo>)p_result;
			// Null and empty results both show the empty view with its "暂无班级同学信息" text.
			if (result != null && result.size() > 0)
			{
				noData.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				// Builds the adapter from allList, which getTable set to the same list it
				// returned.
				adapter = new HmcAdapter(HmcActivity.this, allList);
				mGridView.setAdapter(adapter);
			}
			else
			{
				noData.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
			}
		}
	};
}
