/*
 * Shows one student's comments in a pull-to-refresh list, lets the user open a comment in
 * CkpyActivity, delete one after a long press, or add one through AddPyActivity. Data is fetched
 * off the UI thread: MyAsyncTask is handed an object and the names of its two methods, getTable
 * and handleTable, while GetDataTask does pull-down refresh and pull-up paging. Both paths share
 * allList, adapter, pageNum and pageCount, so the list the adapter shows is the same list object
 * that later loads append to and deletes remove from. The server reply is a "###"-separated
 * string: page count, an unused part, then a JSON array.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.XspyAdapter;
import com.jalrolix.timeep.bean.StudentComment;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XspyActivity extends BaseActivity	{

	/**
	 * Holds the most recently created instance; it is assigned in onCreate and cleared in onDestroy.
	 */
	public static XspyActivity xspy = null;
	
	/**
	 * Header labels for the student's name, class and user id, plus the "no data" label that
	 * replaces the list when it is empty.
	 */
	private TextView news_title, fl_name, sj_tv, nodata;

	private PullToRefreshListView lvLst;
	private ListView mListView;
	private List<StudentComment> allList;
	private XspyAdapter adapter;
	private String sDay, eDay;
	/**
	 * Formats the "last updated" label of the list as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True while a pull-down refresh runs and false during a pull-up load; onPostExecute reads it
	 * to pick how to apply the result.
	 */
	private boolean mIsStart = true;
	private int pageCount = 0;
	private int pageSize = 20;/* 设置一页显示多少个 */
	private int pageNum = 1;/* 当前页码 */
	private String btValue = "";
	/**
	 * Set by GetDataTask when the server answered with a non-empty reply, so onPostExecute can
	 * tell an empty reply from a successful one.
	 */
	private boolean isSec = false;

	private LinearLayout add_father;
	private StudentInfo info;

	private int location;/* 长按Item的位置序号 */
	private String commentId;/* 长按Item的评语Id */
	private String stuName;
	private String childId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xspy);

		xspy = this;
		findViews();
		initApp();
		BindListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (xspy == this) {
			xspy = null;
		}
	}

	public void findViews() {
		lvLst = (PullToRefreshListView) findViewById(R.id.lv);

		news_title = (TextView) findViewById(R.id.news_title);

		fl_name = (TextView) findViewById(R.id.fl_name);

		sj_tv = (TextView) findViewById(R.id.sj);

		nodata = (TextView) findViewById(R.id.nodata);

		add_father = (LinearLayout) findViewById(R.id.add_father);
	}

	public void initApp() {
		Intent intent = getIntent();
		info = (StudentInfo) intent.getSerializableExtra("info");
		// Name and class are trimmed, so the "info" extra must be present with non-null name and
		// class fields.
		String trueName = info.getTrueName().trim();
		String className = info.getClassName().trim();
		stuName = info.getTrueName().trim();
		String stuId = info.getUserId();
		childId = info.getUserId();

		allList = new ArrayList<StudentComment>();

		// Pulling and scroll loading stay off until the first load returns rows; handleTable turns
		// them on.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);

		mListView = lvLst.getRefreshableView();

		news_title.setText(trueName);
		fl_name.setText(className);
		sj_tv.setText(stuId);

		getData();

	}

	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// Runs obj.getTable in the background and then obj.handleTable with its result; the wait
		// dialog is shown first.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	/**
	 * Reloads from the first page each time this runs, for example on returning from
	 * AddPyActivity.
	 */
	@Override
	public void onResumTwo() {
		super.onResumTwo();
		pageNum = 1;
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	@Override
	public void onClickItem(View[] btns) {
		super.onClickItem(btns);
	}

	public void BindListener() {

		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Scroll loading is turned off while refreshing so a pull-up cannot start a second
				// task; onPostExecute turns it back on.
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				// Likewise, pull-down is turned off during a page load and re-enabled in
				// onPostExecute.
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				StudentComment comment = (StudentComment) mListView
						.getItemAtPosition(arg2);
				Intent intent = new Intent(XspyActivity.this, CkpyActivity.class);
				// Each field is trimmed before it is passed to CkpyActivity, so none of these
				// getters may return null.
				String btValue = comment.getCommentTitle().trim();
				String nrValue = comment.getCommentContent().trim();
				String sjValue = comment.getCommentTime().trim();
				String xkValue = comment.getSubjectName().trim();
				String fbr = comment.getCommentUserName().trim();
				intent.putExtra("name", stuName);
				intent.putExtra("bt", btValue);
				intent.putExtra("fbr", fbr);
				intent.putExtra("sj", sjValue);
				intent.putExtra("xk", xkValue);
				intent.putExtra("nr", nrValue);
				innerStartDetailActivity(intent);

			}
		});

		/* 长按删除当前Item确定 */
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					private AlertDialog dialog;
					private ListView lv;

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int arg2, long arg3) {
						// The position and the id are kept in fields because the delete task reads
						// them later, after the user confirms.
						location = arg2;
						StudentComment studetcomment = (StudentComment) mListView
								.getItemAtPosition(arg2);
						String bt = studetcomment.getCommentTitle();
						studetcomment.getCommentContent();
						studetcomment.getCommentTime();
						studetcomment.getCommentUserName();
						commentId = intToStr(studetcomment.getId());

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getParent());
						builder.setTitle("提示");
						builder.setMessage("确定要删除:" + bt + "?");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showDialog(DIALOG1_KEY);
										// Deletion reuses MyAsyncTask with obj_delcomment, whose
										// getTable and handleTable do the server call and the list
										// update.
										new MyAsyncTask(obj_delcomment,
												"getTable", "handleTable")
												.execute();
									}

								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						dialog = builder.create();
						dialog.show();

						// true为屏蔽 false为不屏蔽
						return true;
					}
				});
		add_father.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XspyActivity.this,
						AddPyActivity.class);
				intent.putExtra("stuName", stuName);
				intent.putExtra("childId", childId);
				innerStartDetailActivity(intent);
			}
		});

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 学生评语列表
	 */
	private Object obj = new Object() {
		public List<StudentComment> getTable(String param) {
			// Fetches page pageNum with pageSize rows for childId, filtered by btValue, sDay and
			// eDay.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getJwzxDao().getCommentPage(childId, btValue, sDay, eDay,
							pageNum, pageSize));
			Log.i("aa", "学生评语json=" + json);
					if (!TextUtils.isEmpty(json)) {
						// The limit -1 keeps trailing empty parts, so a reply such as "3###x###"
						// gives ["3","x",""] and jsons[2] is an empty string rather than missing.
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons[0];
						String s = jsons[1];
						String jsonStr = jsons[2];
						pageCount = strToInt(pageCountStr);
						Log.i("aa", "学生评语总页数 pageCount=" + pageCount);
						if (!TextUtils.isEmpty(jsonStr)) {
							 // allList is replaced, not appended to, so this path always shows
							 // only the fetched page; on an empty reply the previous list is
							 // returned unchanged.
							 allList = (List<StudentComment>) Json2BeanUtils.Json2List(jsonStr,"com.jalrolix.timeep.bean.StudentComment");
						}
					}
			return allList;
		}

		public void handleTable(String param) {
			List<StudentComment> result = (List<StudentComment>) p_result;
			if (result != null && result.size() > 0) {
				nodata.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				// The adapter wraps the very list getTable returned, which is allList, so later
				// additions to or removals from allList show up after notifyDataSetChanged.
				adapter = new XspyAdapter(XspyActivity.this, result);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				nodata.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};

	/**
	 * 内部类主要用于下拉刷新和上拉加载更多
	 *
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<StudentComment>> {
		boolean hasMoreData = false;
		List<StudentComment> moreList = new ArrayList<StudentComment>();

		@Override
		protected List<StudentComment> doInBackground(Void... params) {
			// With pageCount 3, a refresh reports more data because 1 < 3; the count used is the
			// one from the previous load, and it is updated just after.
			if (mIsStart) {
				/* 总的页数大于当前的页数 */
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getJwzxDao().getCommentPage(childId, btValue, sDay,
								eDay, 1, pageSize));
				Log.i("aa", "刷新学生评语json=" + json);
				if (!TextUtils.isEmpty(json)) {
					// A successful refresh resets paging to page 1 and replaces allList with its
					// contents.
					pageNum = 1;
					isSec = true;
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String s = jsons[1];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					Log.i("aa", "刷新班学生评语页数 pageCount=" + pageCount);
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<StudentComment>) Json2BeanUtils.Json2List(jsonStr,"com.jalrolix.timeep.bean.StudentComment");
					}
				}else{
					isSec=false;
				}

			} else {

				// With pageCount 3 and pageNum 1, the next load asks for page 2; at pageNum 3
				// nothing is fetched and hasMoreData stays false.
				if (pageNum < pageCount) {
					hasMoreData = true;
					/* 加载新的数据 */
					pageNum++;
					String json = StringUtil.removeAnyTypeStr(RepositoryService
							.getJwzxDao().getCommentPage(childId, btValue,
									sDay, eDay, pageNum, pageSize));
					Log.i("aa", "加载学生评语json=" + json);
							if (!TextUtils.isEmpty(json)) {
								isSec=true;
								String[] jsons = json.split("###", -1);
								String pageCountStr = jsons[0];
								String s = jsons[1];
								String jsonStr = jsons[2];
								pageCount = strToInt(pageCountStr);
								Log.i("aa", "加载学生评语总页数 pageCount=" + pageCount);
								if (!TextUtils.isEmpty(jsonStr)) {
								List<StudentComment>	 mList = (List<StudentComment>) Json2BeanUtils.Json2List(jsonStr,"com.jalrolix.timeep.bean.StudentComment");
										if (mList != null && mList.size() > 0) {
												for (StudentComment studentComment : mList) {
													// New rows go into moreList, not allList, because
													// allList backs the adapter and is only changed in
													// onPostExecute on the UI thread.
													moreList.add(studentComment);
												}
									}
								}
							}else{
								isSec=false;
								// An empty reply undoes the increment so the same page is
								// requested on the next pull-up.
								pageNum--;
							}
				} else {
					hasMoreData = false;
				}

			}

			// Both branches return allList; the result only tells onPostExecute whether there is
			// anything listed at all.
			return allList;
		}

		@Override
		protected void onPostExecute(List<StudentComment> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						// A new adapter is made because the refresh replaced allList with a new
						// list object.
						adapter = new XspyAdapter(XspyActivity.this, allList);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					}else{
						Toast.makeText(XspyActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {

					if (hasMoreData) {
						if (isSec) {
							// Appending to the shared allList and notifying the existing adapter
							// keeps the current scroll position.
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						}else{
							Toast.makeText(XspyActivity.this, "费劲力气，没有获取到新的消息", Toast.LENGTH_SHORT).show();
						} 
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			}else{
				Toast.makeText(XspyActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/* 删除学生评语 */
	private Object obj_delcomment = new Object() {

		boolean b = false;
		public Boolean getTable(String param) {
			// The flag is reset on each call so a failed call cannot report an earlier success.
			b = false;
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getJwzxDao()
							.deleteStudentComment(commentId));
			Log.i("aa", "删除学生评语json=" + json);
						
				if (!TextUtils.isEmpty(json)) {
					// Only a reply that trims to exactly "true" counts as deleted; an empty or
					// other reply leaves b false.
					if (json.trim().equals("true")) {
						b = true;
					} else {
						b = false;
					}
				}
			return b;
		}

		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				// Removes the row at the long-pressed position from the list the adapter shows;
				// the server copy is already gone.
				allList.remove(location);
				adapter.notifyDataSetChanged();
				if (allList.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
					lvLst.setVisibility(View.GONE);
					// Pending refresh or load indicators are completed before pulling and scroll
					// loading are turned off for the empty list.
					lvLst.setScrollLoadEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setScrollLoadEnabled(false);
					lvLst.setPullRefreshEnabled(false);
				}
			} else {
				Toast.makeText(XspyActivity.this, "删除评语失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	  /**
	   * An empty or null string gives 0; a non-numeric one makes Integer.parseInt throw
	   * NumberFormatException.
	   */
	  public int strToInt(String str){
	    	int i=0;
	    	if(!TextUtils.isEmpty(str)){
	    	i =Integer.parseInt(str);
	    	}
	    	return i;
	    }
	    
	    public String intToStr(int i){
	    	return String.valueOf(i);
	    }

}
