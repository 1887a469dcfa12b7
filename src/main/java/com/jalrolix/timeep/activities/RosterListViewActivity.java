/*
 * Shows a roster as one page tab in a pull-to-refresh list, with the tab index taken from the
 * "num" extra. Tab "0" loads its data in initApp. Tab "1" loads when onVissible is called while
 * isLoad is still true. Both go through getData, which shows a wait dialog and runs MyAsyncTask
 * with obj and the names of its getTable and handleTable methods. Pull gestures run GetDataTask,
 * which steps pageNum against pageCount and then clears or extends the shared allList on the UI
 * thread before notifying the adapter.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.RosterAdapter;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RosterListViewActivity extends BaseActivity
{
	/**
	 * These are the rows for the adapter, as filled by test: each map holds "bt" for the name text
	 * and "tb" for a Drawable.
	 */
	private List<Map<String, Object>> allList;
	private PullToRefreshListView plv;
	private boolean mIsStart = true; //判断是刷新还是加载更多
	private RosterAdapter adapter;
	/**
	 * The last-updated label shows month, day, hour and minute, with no year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * For example, pull-ups starting from page 1 raise pageNum to 2 and then to 3. The next
	 * pull-up finds 3<3 false, so it adds no rows and reports no more data.
	 */
	private int pageCount=3;	//总页数
	private int pageSize=9;	//每页9个名单
	private int pageNum=1;		//当前页数
	private ListView mListView;
	/**
	 * isLoad is cleared by handleTable and by onGoneVissible, so onVissible fetches at most once
	 * while it stays false.
	 */
	private boolean isLoad=true; //是否加载数据
	private String num;//页卡编号
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jwzx_roster_listview);
		// When the extra is missing, the index defaults to 0, and it is compared later as the
		// string "0" or "1".
		num=String.valueOf(getIntent().getIntExtra("num", 0));
		findViews();
		initApp();
		BindListener();
	}
	
	public void findViews()
	{
		plv=(PullToRefreshListView)findViewById(R.id.roster_listview);
	}

	public void initApp()
	{
		allList=new ArrayList<Map<String, Object>>();
		// All gestures stay off until handleTable receives a non-empty result.
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		//获取到listview
		mListView=plv.getRefreshableView();
		//设置分隔线
		mListView.setDivider(new ColorDrawable(Color.rgb(218, 215, 210)));
		mListView.setDividerHeight(1);
		
		//如果是第一个页卡,则加载数据
		if(num.equals("0"))
		{
			getData();
		}
	}
	
	public void getData()
	{
		//显示等待框
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// getTable and handleTable are passed by name as strings, so renaming those methods of obj
		// breaks this call.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	public void BindListener()
	{
		// 设置刷新和加载更多模式
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView)
			{
				mIsStart = true;
				// Scroll loading is turned off during a refresh so a load cannot start at the same
				// time. onPostExecute turns it back on when the result is not empty.
				plv.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView)
			{
				mIsStart = false;
				// In the same way, pull refresh is turned off while loading more rows.
				plv.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}

		});
		
		//名单 ListView 项点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				//跳转到，详细
				Intent intent=new Intent(RosterListViewActivity.this,RosterDetailedActivity.class);
				startActivity(intent);
			    
			}
		});
	}
	
	//获取数据的异步方式
	private class GetDataTask extends AsyncTask<Void, Void, List<Map<String, Object>>>
	{
		/**
		 * Both flags are set in doInBackground and read in onPostExecute, and each task instance
		 * starts them as false.
		 */
		boolean hasMoreData=false;
		boolean loadPage=false;
		@Override
		protected List<Map<String, Object>> doInBackground(Void... params)
		{
			try
			{
				// Simulates a background job.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// A refresh resets to page 1. Since 1<3, hasMoreData becomes true and the page is
			// always reloaded.
			if (mIsStart)
			{
				pageNum=1;
				if(pageNum<pageCount)
				{
					hasMoreData=true;
				}
				else
				{
					hasMoreData=false;
				}
				loadPage=true;
			}
			else
			{
				if(pageNum<pageCount)
				{
					hasMoreData=true;
					pageNum++;
					loadPage=true;
				}
				else
				{
					hasMoreData=false;
				}
			}
			// This returns the shared allList itself. The list is changed only in onPostExecute,
			// on the UI thread.
			return allList;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result)
		{
			super.onPostExecute(result);
			// loadPage is false only when a pull-up finds the last page already reached. Then no
			// rows are added.
			if (loadPage)
			{
				if (mIsStart)
				{
					allList.clear();
				}
				test();
			}
			// result is allList, so this check tests the list after any clear and append above.
			if (result != null && result.size() > 0)
			{
				//刷新
				if (mIsStart)
				{
					adapter.notifyDataSetChanged();
					plv.onPullDownRefreshComplete();
					setLastUpdateTime();
				}
				else
				{
					//加载
					if (hasMoreData)
					{
						adapter.notifyDataSetChanged();
					}

					plv.onPullUpRefreshComplete();
					// 设置判断是否还有更多数据来控制脚布局
					plv.setHasMoreData(hasMoreData);
					setLastUpdateTime();
				}
				//允许刷新和加载更多
				plv.setScrollLoadEnabled(true);
				// Both gestures are turned back on, undoing the switch that was made when the pull
				// started.
				plv.setPullRefreshEnabled(true);
				//是否启用下拉刷新和上拉加载
				plv.setHasMoreData(hasMoreData);
			}
			else
			{
				// The toast is shown when allList is still empty after this pass.
				Toast.makeText(RosterListViewActivity.this, "刷新失败",
						   Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//异步获取数据
	private Object obj=new Object()
	{
		public List<Map<String, Object>> getTable(String param)
		{
			//查询名单
			try
			{
				// test appends the six sample rows to allList. Any exception is only logged, and
				// allList is returned anyway.
				Thread.sleep(1000);
				
				test();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return allList;
		}
		
		public void handleTable(String param)
		{
			//获取查询结果
			List<Map<String ,Object>> result=(List<Map<String, Object>>)p_result;
			
			//查询失败
			if (result == null || result.size() <= 0)
			{
				// An empty or null result leaves both gestures disabled, so the user cannot pull
				// again.
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
				Toast.makeText(RosterListViewActivity.this, "获取数据失败",
						   Toast.LENGTH_SHORT).show();
			}
			else
			{
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				// adapter is created only here, and GetDataTask's notifyDataSetChanged calls
				// depend on it existing.
				adapter=new RosterAdapter(RosterListViewActivity.this, result);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			}
			// isLoad is cleared on success and on failure alike, so onVissible does not call
			// getData again.
			isLoad=false;
		}
	};

	//刷新时间
	private void setLastUpdateTime()
	{
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}
	
	private String formatDateTime(long time) 
	{
		// A time of 0 gives an empty label instead of a formatted date.
		if (0 == time)
		{
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	@Override
	public void onVissible()
	{
		// Only tab "1" loads lazily here, because tab "0" already loaded in initApp.
		if(num.equals("1")&&isLoad)
		{
			getData();
		}
	}
	
	@Override
	public void onGoneVissible()
	{
		// Once the tab has been hidden, a later onVissible will not fetch.
		isLoad=false;
	}
	
	public void test()
	{
		// A fresh HashMap is assigned before each add so the six rows do not share one map.
		Map<String, Object> map=new HashMap<String, Object>();
	
			map.put("bt", "王小明 ");
			Drawable draw=getResources().getDrawable(R.drawable.xyzxtest4);
			map.put("tb", draw);
			allList.add(map);
		
			map=new HashMap<String, Object>();
			map.put("bt", "陈丽");

			draw=getResources().getDrawable(R.drawable.xyzxtest5);
			map.put("tb", draw);
			allList.add(map);
			
			map=new HashMap<String, Object>();
			map.put("bt", "赵芳");

			draw=getResources().getDrawable(R.drawable.xyzxtest6);
			map.put("tb", draw);
			allList.add(map);
			
			map=new HashMap<String, Object>();
			map.put("bt", "孙磊");

			draw=getResources().getDrawable(R.drawable.xyzxtest4);
			map.put("tb", draw);
			allList.add(map);
			
			
			map=new HashMap<String, Object>();
			map.put("bt", "王小明 ");

			draw=getResources().getDrawable(R.drawable.xyzxtest4);
			map.put("tb", draw);
			allList.add(map);
			
			map=new HashMap<String, Object>();
			map.put("bt", "赵芳");

			draw=getResources().getDrawable(R.drawable.xyzxtest6);
			map.put("tb", draw);
			allList.add(map);
	
	}
}
