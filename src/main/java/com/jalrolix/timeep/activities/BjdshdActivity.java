/*
 * Shows the writings submitted to one reading activity as a paged list, lets the user vote for a
 * writing, and opens either a writing's detail screen or the submission screen. Each onResume
 * reloads page one through MyAsyncTask run with obj and the method names getTable and handleTable;
 * the handler builds the adapter and turns on the pull gestures. Later pulls go through
 * GetDataTask, which either refreshes page one or fetches the next page and appends it. Server
 * replies are split on "###" into page count, total count and a JSON list. Votes run through
 * obj_laud, with the clicked position and writing id handed over in fields set by the adapter
 * callback.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.BjdshdAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.WritingInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BjdshdActivity extends BaseActivity {

	private TextView title;
	private Button back;
	private ListView mListView;
	private PullToRefreshListView plv;
	private List<WritingInfo> allList;
	private BjdshdAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True when the latest pull was downward (reload page one), false for pull-up (next page);
	 * GetDataTask reads it in both its background and post steps.
	 */
	private boolean mIsStart = true;
	/**
	 * Total pages from the last reply; 0 until a reply arrives, so a pull-up before then fetches
	 * nothing, because pageNum 1 is not below 0.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	/**
	 * 1-based page last loaded into allList; every page-one load resets it to 1.
	 */
	private int pageNum = 1;
	/**
	 * Whether the last GetDataTask request got a non-empty reply; it decides between updating the
	 * list and showing a failure toast.
	 */
	private boolean isSec = false;
	private String activityId;
	private MyApplication myapp;
	private Button add;
	private boolean flag;
	private String className;
	/**
	 * zanPosition and wriId are set by the vote callback before obj_laud runs and are read back by
	 * its methods; str carries the failure text from getService to iniDate.
	 */
	private int zanPosition;
	private String str;
	private int wriId;
	private int userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bjdshd);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back=(Button)findViewById(R.id.back);
		title=(TextView)findViewById(R.id.top_title);
		plv=(PullToRefreshListView)findViewById(R.id.lv);
		add=(Button)findViewById(R.id.add);
	}

	public void initApp() {
		myapp=(MyApplication)getApplication();
		PhoneUserInfo userInfo=myapp.getUser_2();
		// Integer.parseInt throws NumberFormatException if the stored user id is not numeric; the
		// parsed value is sent with every vote.
		userId = Integer.parseInt(userInfo.getUserId());
		Intent intent=getIntent();
		flag=intent.getBooleanExtra("flag", false);
		activityId=intent.getStringExtra("activityId");
		className=intent.getStringExtra("className");
		Log.i("aa", " 新列表 activityId="+activityId);
		title.setText("读书活动作品");
		allList = new ArrayList<WritingInfo>();
		// All pull gestures stay off until handleTable sees a non-empty first page.
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		// The add button, which opens the submission screen, shows only when the caller passed
		// flag=true.
		if(flag){
			add.setVisibility(View.VISIBLE);
		}else{
			add.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that coming back from AddzpActivity or ZpInfoActivity shows page
		// one again with fresh counts.
		getData();
	}
	
	public void getData() {
		setWaitMsg("正在获取数据," + "请稍候...");
		showDialog(DIALOG2_KEY);
		// Resets paging so that a later pull-up continues from page two.
		pageNum = 1;
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	private Object obj = new Object() {
		// Requests the current pageNum, which getData has just set to 1; if the reply or its list
		// part is empty, the previous allList is returned unchanged.
		public List<WritingInfo> getTable(String params) {
			String json=RepositoryService.getXyzxDao().getWritingList(activityId, pageNum, pageSize);
			String json_ = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "读书活动作品列表json="+json_);
			if (!TextUtils.isEmpty(json_)) {
				String[] jsons = json_.split("###");
				String pageCountStr = jsons[0];
				String count = jsons[1];
				String jsonStr = jsons[2];
				// strToInt maps an empty page-count field to 0.
				pageCount = strToInt(pageCountStr);
				Log.i("aa", "读书活动作品列表总页数 pageCount="+pageCount);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<WritingInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.WritingInfo");
				}
			}
			return allList;
		}

		public void handleTable(String methodname) {
			List<WritingInfo> result=(List<WritingInfo>)p_result;
			// On an empty result both pull gestures are turned off and the list is left as it was.
			if(result != null && result.size()>0){
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter=new BjdshdAdapter(BjdshdActivity.this, result);
				adapter.setOnZanClickedListener(new BjdshdAdapter.OnZanClickedListener() {
						@Override
						public void onZanClicked(int position,int writingId) {
							// Position and id travel through fields because the vote task's
							// methods take no such arguments.
							zanPosition=position;
							wriId=writingId;
							showDialog(DIALOG2_KEY);
							new MyAsyncTask(obj_laud, "getService", "iniDate").execute();	
						}
					});
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			}else{
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
			}
		}
	};
	
	private Object obj_laud = new Object() {
		public boolean getService(String params) {
			boolean flag = false;
			// Default message, kept for any reply other than true or false1 and after a thrown
			// exception, in which case flag stays false.
			str="投票失败品!";
			try {
				String isZan = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().favourWriting(wriId, userId));
				System.out.println("作业ID>>>>>>>>>>>>>>>>."+wriId);
				System.out.println("用户ID>>>>>>>>>>>>>>>>."+userId);
				System.out.println("投票返回>>>>>>>>>>>>>>>>."+isZan);
				// Replies are matched after trimming: "true" counts the vote, "false1" means this
				// user already voted for it today, and "false2" is a failure.
				if(isZan.toString().trim().equals("true")){
					flag=true;
				}else if(isZan.toString().trim().equals("false1")){
					str="今天已赞过该作品!";
				}else if(isZan.toString().trim().equals("false2")){
					str="投票失败品!";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		public void iniDate(String params) {
			boolean b=(Boolean) p_result;
			if (b) {
				// The count is raised locally by one instead of reloading the list; for example, a
				// writing at 4 shows 5 after a successful vote.
				int num = adapter.getList().get(zanPosition).getFavour();
				adapter.getList().get(zanPosition).setFavour(num+1);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(BjdshdActivity.this, str, Toast.LENGTH_SHORT).show();
			}
		}
	};
	

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Each direction turns off the other gesture while its task runs, so a refresh and
				// a load-more never overlap; onPostExecute turns it back on.
				plv.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				plv.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
		
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Opens the detail screen with the clicked writing's id, title, date and URL, plus
				// fixed source extras.
				WritingInfo info = (WritingInfo) mListView.getItemAtPosition(position);
				String id_ = info.getWriId().trim();
				String bt_ = info.getWritingTitle().trim();
				String sj_ = info.getWri_launchdate().trim();
				String newsUrl_ = info.getWritingUrl().trim();
				// 启用ZpInfoActivity
				Intent intent_ = new Intent(BjdshdActivity.this, ZpInfoActivity.class);
				intent_.putExtra("id", id_);
				intent_.putExtra("flag", "activity");
				intent_.putExtra("newsUrl", newsUrl_);
				intent_.putExtra("bt", bt_);
				intent_.putExtra("sj", sj_);
				intent_.putExtra("className", className);
				intent_.putExtra("ly", "读书活动");
				intent_.putExtra("hp", "27");
				startActivity(intent_);
			}
		});
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BjdshdActivity.this, AddzpActivity.class);
				// The submission screen receives the same activityId this list was opened with.
				intent.putExtra("activityId", activityId);
				startActivity(intent);
			}
		});

	}
	
	/**
	 * Handles both pull gestures off the UI thread; mIsStart, as read when the task runs, picks
	 * the branch.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<WritingInfo>> {
		boolean hasMoreData = false;
		private List<WritingInfo> loadedList = new ArrayList<WritingInfo>();
		
		@Override
		protected List<WritingInfo> doInBackground(Void... arg0) {
			
			if (mIsStart) {
				// hasMoreData starts from the page count known before this refresh and is set again
				// from the fresh page count once the reply arrives.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				// A refresh always requests page 1.
				String json=RepositoryService.getXyzxDao().getWritingList(activityId, 1, pageSize);
				String json_ = StringUtil.removeAnyTypeStr(json);
				Log.i("aa", "刷新读书活动作品json="+json_);
				if (!TextUtils.isEmpty(json_)) {
					// Only a non-empty reply resets the paging; an empty one keeps the old pageNum
					// and marks the refresh as failed through isSec.
					pageNum = 1;
					isSec = true;
					String[] jsons = json_.split("###", -1);
					String pageCountStr = jsons[0];
					String count = jsons[1];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					hasMoreData = 1 < pageCount;
					Log.i("aa", "刷新读书活动作品总页数 pageCount="+pageCount);
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<WritingInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.WritingInfo");
					}
				} else {
					isSec = false;
				}
			} else {
				// Example: with pageNum 1 and pageCount 3, page 2 is requested; once pageNum
				// reaches pageCount, no request is made and hasMoreData becomes false, which tells
				// the list that the end is reached.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String json=RepositoryService.getXyzxDao().getWritingList(activityId, pageNum, pageSize);
					String json_ = StringUtil.removeAnyTypeStr(json);
					Log.i("aa", "加载读书活动作品json="+json_);
					if (!TextUtils.isEmpty(json_)) {
						isSec = true;
						String[] jsons = json_.split("###", -1);
						String pageCountStr = jsons[0];
						String count = jsons[1];
						String jsonStr = jsons[2];
						pageCount = strToInt(pageCountStr);
						Log.i("aa", "加载读书活动作品总页数 pageCount="+pageCount);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<WritingInfo> mList = (List<WritingInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.WritingInfo");
							if (mList != null && mList.size() > 0) {
								for (WritingInfo writingInfo : mList) {
									// New pages are collected here, and onPostExecute appends them to
									// allList, the list passed to the adapter, then calls
									// notifyDataSetChanged.
									loadedList.add(writingInfo);
								}
							}
						}
					} else {
						isSec = false;
						// Undoes the increment so the next pull-up asks for the same page again.
						pageNum--;
					}
				} else {
					hasMoreData = false;
				}
			}
			// Returns the whole list rather than just the new page, so onPostExecute's emptiness
			// check is about the list on screen.
			return allList;
		}

		@Override
		protected void onPostExecute(List<WritingInfo> result) {
			super.onPostExecute(result);
			// Appending here on the UI thread means the list behind the adapter changes on the
			// same thread that then notifies it.
			if (!loadedList.isEmpty()) {
				allList.addAll(loadedList);
			}
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						// A fresh adapter is built because a refresh may have replaced allList
						// with a new parsed list object.
						adapter = new BjdshdAdapter(BjdshdActivity.this,allList);
						adapter.setOnZanClickedListener(new BjdshdAdapter.OnZanClickedListener() {
										@Override
										public void onZanClicked(int position,int writingId) {
											zanPosition=position;
											wriId=writingId;
											showDialog(DIALOG2_KEY);
											new MyAsyncTask(obj_laud, "getService", "iniDate").execute();	
										}
									});
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(BjdshdActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// Re-enables the loading that onPullDownToRefresh turned off; both complete
					// calls end whichever indicator is showing.
					plv.setScrollLoadEnabled(true);
					plv.setHasMoreData(hasMoreData);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
				} else {
					// When the last page was already loaded, nothing changed, so neither an update
					// nor a toast is shown.
					if (hasMoreData) {
						if (isSec) {
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(BjdshdActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					}
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}
			} else {
				// With an empty list on screen, each direction still restores the gesture it
				// disabled so the user can retry.
				Toast.makeText(BjdshdActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				if (mIsStart) {
					plv.setScrollLoadEnabled(true);
				} else {
					plv.setPullRefreshEnabled(true);
				}
				plv.onPullDownRefreshComplete();
				plv.onPullUpRefreshComplete();
			}
		}

	}

	private void setLastUpdateTime() {
		// The label shows month, day and 24-hour time in the MM-dd HH:mm pattern.
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Returns 0 for a null or empty string; any other non-numeric text makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public int strToInt(String str){
		int i=0;
		if(!TextUtils.isEmpty(str)){
			i=Integer.parseInt(str);
		}
		return i;
	}
	
}
