/*
 * Shows a paged feed of posts for the current user, fetched from the repository's e-blog DAO as a
 * "###"-joined string of total pages, page size and a JSON list. The first load and event-driven
 * reloads run through MyAsyncTask with obj's getTable/handleTable pair, while pull-down refresh
 * and pull-up paging run through GetDataTask, steered by mIsStart, pageNum and pageCount. Like,
 * unlike and delete taps from EBolgAdapter store the row position and post id in fields, then run
 * obj_laud, obj_del or del, whose result handlers patch the adapter's list in place. allList is
 * the list these loaders return and build the adapter from, so every path shares it.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.EBolgAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.CommentCountEvent;
import com.jalrolix.timeep.utils.IEventBus;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.RefreshDataEvent;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint suppression covers mDateFormat, which is built without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class EBolgActivity extends BaseActivity implements View.OnClickListener,IEventBus{
	/**
	 * 用户的ID
	 */
	private String userId;
	
	// 下拉刷新控件
	private PullToRefreshListView lvLst;
	private LinearLayout add,add_father;
	// 日期格式显示
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True for a pull-down refresh (reload page 1), false for pull-up paging; set by the refresh
	 * listener just before GetDataTask starts and read by both doInBackground and onPostExecute to
	 * choose their branch.
	 */
	private boolean mIsStart = true;
	/**
	 * Total pages from the first "###" field of the last response; while it is 0, paging never
	 * starts because pageNum < pageCount fails.
	 */
	private int pageCount = 0;
	private int pageSize = 5;
	/**
	 * Page last fetched; paging asks for pageNum + 1, e.g. with pageSize 5 and pageNum 2 the next
	 * request is page 3 of five items.
	 */
	private int pageNum = 1;
	private Intent intent;
	/**
	 * Set by GetDataTask when the server returned a non-empty string; onPostExecute uses it to
	 * choose between updating the list and a failure toast.
	 */
	private boolean isSec = false;
	private MyApplication myapp;
	private List<TalkAboutInfoBean> allList;
	private ListView listView;
	private EBolgAdapter adapter;
	/**
	 * 是否点赞
	 */
	private int isLauded;
	/**
	 * Row positions stored by the like and delete callbacks and read later by the matching iniDate
	 * handlers, which run after the request returns.
	 */
	private int i,j;
	private String talkid;
	private String id;//删除e博广场说说
	private String beUserId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ebolg);
		findViews();// 初始化各个控件
		// 初始化app全局数据
		initApp();
		// 给各个控件添加监听器
		BindListener();
	}

	private void findViews() {
		lvLst = (PullToRefreshListView) findViewById(R.id.ebolg_listview);
		add = (LinearLayout) findViewById(R.id.ebolg_add);
		add_father = (LinearLayout) this.findViewById(R.id.ebolg_add_father);
		add_father.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EBolgActivity.this,SendEBolgActivity.class);
				startActivity(intent);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EBolgActivity.this,SendEBolgActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * getUser_2() must return a user here; its id is sent with every request this screen makes.
	 */
	private void initApp() {
		myapp = (MyApplication)this.getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId=userInfo.getUserId();
		
		allList = new ArrayList<TalkAboutInfoBean>();
		// 设置上拉加载更多数据的状态
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		this.setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG1_KEY);
		// The wait dialog shown just before this is not dismissed anywhere in this class.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private void BindListener() {
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Scroll-loading is disabled during a refresh so a page-2 request cannot start
				// while page 1 is reloading; onPostExecute re-enables it.
				mIsStart = true;
				// 刷新的时候禁止自动加载
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				// 加载更多的时候禁止下拉刷新
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Opens the poster's home page, passing their trimmed name, avatar URL and user id
				// as extras; a null field on the bean would throw here.
				intent = new Intent(EBolgActivity.this,PersonalHomePageActivity.class);
				TalkAboutInfoBean aboutInfoBean = (TalkAboutInfoBean) listView.getItemAtPosition(arg2);
				String idStr = aboutInfoBean.getUserId().trim();
				String name = aboutInfoBean.getTrueName().trim();
				String picUrl = aboutInfoBean.getHeadPicture().trim();
				intent.putExtra("name",name);
				intent.putExtra("picUrl",picUrl);
				intent.putExtra("ID",idStr);
				startActivity(intent);
			}
			
		});
	}

	/**
	 * The work method runs off the main thread and the handler on it; the handler reads the shared
	 * p_result field, cast to the list type getTable returns.
	 */
	private Object obj = new Object() {
		public List<TalkAboutInfoBean> getTable(String st) {
			try {
				String json_str = StringUtil.removeAnyTypeStr(RepositoryService
						.getEBolgDao().getEBolgPage(userId, 1, pageNum, pageSize));
				System.out.println("e博广场用户ID>>>>>"+userId);
				System.out.println("e博广场取到的数据>>>>>>>>>>"+json_str);
				if (!TextUtils.isEmpty(json_str)) {
					// Without a limit, split drops trailing empty fields, so a response ending in
					// "###" has no strs[2] and the exception is caught below.
					String strs[] = json_str.split("###");
					String total_page_str = strs[0];
					String page_size_str = strs[1];
					String result_str = strs[2];
					pageCount = strToInt(total_page_str);
					
					if (!TextUtils.isEmpty(result_str)) {
						allList = (List<TalkAboutInfoBean>) Json2BeanUtils
								.Json2List(result_str,
										"com.jalrolix.timeep.bean.TalkAboutInfoBean");
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// On an empty response or an exception, allList keeps its previous contents and is
			// returned unchanged.
			return allList;
		}

		public void handleTable(String st) {
			List<TalkAboutInfoBean> result = (List<TalkAboutInfoBean>) p_result;
			// A null or empty result disables both pull directions and shows a failure toast,
			// leaving any earlier adapter in place.
			if (result != null&&result.size()>0) {
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new EBolgAdapter(EBolgActivity.this,result);
				// 点赞的监听回调
				adapter.setOnZanClickedListener(new EBolgAdapter.OnZanClickedListener() {
					@Override
					public void onZanClicked(int position, int datingId, int isZan) {
						// isZan 0 means the post is not yet liked, so obj_laud sends a like; any
						// other value sends an unlike through obj_del.
						isLauded = isZan;
						i = position;
						talkid = intToStr(datingId);
						// beUserId is the post author's id, sent with the like so the server knows
						// whose post it is.
						beUserId = adapter.getList().get(position).getUserId();
						if(isLauded == 0){
							setWaitMsg("");
							showDialog(DIALOG1_KEY);
							new MyAsyncTask(obj_laud,"getService","iniDate").execute();
						}else{
							setWaitMsg("");
							showDialog(DIALOG1_KEY);
							new MyAsyncTask(obj_del,"getService","iniDate").execute();
						}
					}
				});
				adapter.setOnDelClickerListener(new EBolgAdapter.OnDelClickerListener(){

					@Override
					public void onDelClicker(int position, int datingId) {
						j=position;
						id=intToStr(datingId);
						System.out.println("说说id<<<<<<<<<<<<删除"+datingId);
						// Deletion runs only after the user confirms; the neutral button just
						// closes the dialog.
						new AlertDialog.Builder(EBolgActivity.this)
						.setTitle("提示")
						.setMessage("确定删除该条e博?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int i)
									{
										showDialog(DIALOG1_KEY);
										new MyAsyncTask(del,
												"getService",
										"iniDate")
										.execute();
									}
								})
						.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
										DialogInterface arg0,
										int arg1) {
									}
								})
						.show();
					}
					
				});
				// The adapter is rebuilt with fresh listeners on every successful full load, so
				// both callbacks always refer to the current adapter.
				listView.setAdapter(adapter);
				// 更新最近更新时间
				setLastUpdateTime();
			} else {
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
				Toast.makeText(EBolgActivity.this, "数据获取失败!", Toast.LENGTH_SHORT).show();
			}

		}

	};
	
	/**
	 * Sends action code 1 to LaudOrDeleteLaud; the request counts as successful only when the
	 * trimmed reply is exactly "true", and any exception yields false.
	 */
	private Object obj_laud = new Object() {
		public boolean getService(String st) {
			boolean flag = false;
			try {
				String LaudO = StringUtil.removeAnyTypeStr(RepositoryService
						.getEBolgDao().LaudOrDeleteLaud(userId, beUserId, talkid, 1));
				System.out.println("说说ID>>>>>>>>>>>>>>>>."+talkid);
				System.out.println("用户ID>>>>>>>>>>>>>>>>."+userId);
				if (LaudO.trim().equals("true")) {
					flag = true;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return flag;
		}

		public void iniDate(String st) {
			
			boolean result = (Boolean) p_result;
			if(result){
				// On success the row's count and flag are changed locally instead of reloading,
				// e.g. a count of 4 becomes 5 with isLauded set to 1.
				int num=adapter.getList().get(
						i).getLaudCount();
				adapter.getList().get(
						i)
				.setLaudCount(num + 1);
				adapter.getList().get(
						i)
				.setIsLauded(1);
				adapter.notifyDataSetChanged();
				
				// refreshData in this class acts only on pages 200 and 400, so this event does not
				// trigger a reload here.
				EventBus.getDefault().post(new RefreshDataEvent(300));
			}else {
				
				Toast.makeText(EBolgActivity.this, "点赞失败!", Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	/**
	 * Same request as obj_laud but with action code 2; on success the local count drops by one and
	 * isLauded returns to 0.
	 */
	private Object obj_del = new Object() {
		public boolean getService(String st) {
			boolean flag = false;
			try {
				String LaudO = StringUtil.removeAnyTypeStr(RepositoryService
						.getEBolgDao().LaudOrDeleteLaud(userId, beUserId, talkid, 2));
				System.out.println("取消说说ID>>>>>>>>>>>>>>>>."+talkid);
				System.out.println("取消用户ID>>>>>>>>>>>>>>>>."+userId);
				if (LaudO.trim().equals("true")) {
					flag = true;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return flag;
		}

		public void iniDate(String st) {
			
			boolean result = (Boolean) p_result;
			if(result){
				int num=adapter.getList().get(
						i).getLaudCount();
				adapter.getList().get(
						i)
				.setLaudCount(num - 1);
				adapter.getList().get(
						i)
				.setIsLauded(0);
				adapter.notifyDataSetChanged();
				EventBus.getDefault().post(new RefreshDataEvent(300));
			}else {
				
				Toast.makeText(EBolgActivity.this, "取消赞失败!", Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	/**
	 * Deletes post id through the DAO; success again means the trimmed reply equals "true".
	 */
	private Object del = new Object() {
		public boolean getService(String st) {
			boolean flag = false;
			try {
				String toBBS_result = StringUtil
						.removeAnyTypeStr(RepositoryService.getEBolgDao()
								.delEBlog(id));
				
				System.out.println("删除返回结果"+toBBS_result);
				if (toBBS_result.toString().trim().equals("true")) {
						flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return flag;
		}

		public void iniDate(String st) {
			
			boolean result = (Boolean) p_result;
			if (result)	{
				// Removing from allList updates the screen only because the adapter was built from
				// that same list; position j must still match the row that was tapped.
				allList.remove(j);
				adapter.notifyDataSetChanged();
				
				EventBus.getDefault().post(new RefreshDataEvent(300));
			} else {
				Toast.makeText(EBolgActivity.this, "删除失败!",Toast.LENGTH_SHORT).show();
			}
		}

	};
	/**
	 * 初始化异步任务，下拉刷新，上拉加载更多
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<TalkAboutInfoBean>> {
		/**
		 * Computed in doInBackground and applied in onPostExecute to tell the list whether a
		 * further pull-up may fetch anything.
		 */
		boolean hasMoreData = false;
		/**
		 * Rows fetched by a pull-up are buffered here and appended on the main thread, so allList
		 * is never changed from the background thread.
		 */
		List<TalkAboutInfoBean> newItems = new ArrayList<TalkAboutInfoBean>();

		@Override
		protected List<TalkAboutInfoBean> doInBackground(Void... params) {
			if (mIsStart) {
				// 手动刷新的时候进入此判断
				if (1 < pageCount)
					hasMoreData = true;
				else
					hasMoreData = false;
				String json_str = StringUtil.removeAnyTypeStr(RepositoryService
						.getEBolgDao().getEBolgPage(userId, 1, 1, pageSize));
				System.out.println("e博广场的上拉加载>>>>>>>>>>"+json_str);
				if (!TextUtils.isEmpty(json_str)) {
					// A refresh always restarts at page 1, so a later pull-up asks for page 2.
					pageNum = 1;
					isSec = true;
					// The -1 limit keeps trailing empty fields, so a reply ending in "###" still
					// yields an empty third element instead of a shorter array.
					String strs[] = json_str.split("###", -1);
					String total_page_str = strs[0];
					String page_size_str = strs[1];
					String result_str = strs[2];
					pageCount = strToInt(total_page_str);
					hasMoreData = 1 < pageCount;
					
					if (!TextUtils.isEmpty(result_str)) {
						List<TalkAboutInfoBean> mlist = (List<TalkAboutInfoBean>) Json2BeanUtils
								.Json2List(result_str,
										"com.jalrolix.timeep.bean.TalkAboutInfoBean");
						// If the JSON part is empty, allList keeps its old rows even though
						// pageNum was reset.
						allList = mlist;
					}
				} else {
					isSec = false;
				}
			} else {
				// Paging only runs while pages remain, e.g. pageNum 3 with pageCount 3 sets
				// hasMoreData false without a request.
				if (pageNum < pageCount) {
					// 加载更多的时候进入此方法
					hasMoreData = true;
					pageNum = pageNum + 1;
					String json_str = StringUtil.removeAnyTypeStr(RepositoryService
							.getEBolgDao().getEBolgPage(userId, 1, pageNum, pageSize));
					System.out.println("e博广场的上拉加载>>>>>>>>>>"+json_str);
					System.out.println("刷新页码数>>>>"+pageNum);
					System.out.println("刷新每页条数>>>>>"+pageSize);
					if (!TextUtils.isEmpty(json_str)) {
						isSec = true;
						String strs[] = json_str.split("###", -1);
						String total_page_str = strs[0];
						String page_size_str = strs[1];
						String result_str = strs[2];
						pageCount = strToInt(total_page_str);
						if (!TextUtils.isEmpty(result_str)) {
							List<TalkAboutInfoBean> mlist = (List<TalkAboutInfoBean>) Json2BeanUtils
									.Json2List(result_str,
											"com.jalrolix.timeep.bean.TalkAboutInfoBean");
							if (mlist != null && mlist.size() > 0) {
								for (TalkAboutInfoBean talkAboutInfoBean : mlist) {
									// New items are collected here and appended to allList in
									// onPostExecute, where notifyDataSetChanged shows them.
									newItems.add(talkAboutInfoBean);
								}

							}
						}
					} else {
						isSec = false;
						// An empty reply undoes the increment, so the next pull-up retries the
						// same page.
						pageNum = pageNum - 1;
					}
				} else {
					hasMoreData = false;
				}
			}
			// Both branches return allList; its emptiness, not the new page, decides success in
			// onPostExecute.
			return allList;
		}

		@Override
		protected void onPostExecute(List<TalkAboutInfoBean> result) {
			super.onPostExecute(result);
			// Appended before the checks below so that notifyDataSetChanged on the current adapter
			// shows the new rows; it is empty after a refresh.
			allList.addAll(newItems);
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					// 手动刷新的时候进入此方法
					if (isSec) {// 判断是否刷新成功
						// After a successful refresh the adapter is rebuilt on the new list,
						// mirroring handleTable.
						adapter = new EBolgAdapter(EBolgActivity.this,result);
						// 点赞的监听回调
						adapter.setOnZanClickedListener(new EBolgAdapter.OnZanClickedListener() {
							@Override
							public void onZanClicked(int position, int datingId, int isZan) {
								isLauded = isZan;
								i = position;
								talkid = intToStr(datingId);
								beUserId = adapter.getList().get(position).getUserId();
								if(isLauded == 0){
									setWaitMsg("");
									showDialog(DIALOG1_KEY);
									new MyAsyncTask(obj_laud,"getService","iniDate").execute();
								}else{
									setWaitMsg("");
									showDialog(DIALOG1_KEY);
									new MyAsyncTask(obj_del,"getService","iniDate").execute();
								}
							}
						});
						adapter.setOnDelClickerListener(new EBolgAdapter.OnDelClickerListener(){

							@Override
							public void onDelClicker(int position, int datingId) {
								j=position;
								id=intToStr(datingId);
								System.out.println("说说id<<<<<<<<<<<<删除"+id);
								new AlertDialog.Builder(EBolgActivity.this)
								.setTitle("提示")
								.setMessage("确定删除该条e博?")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int i)
											{
												showDialog(DIALOG1_KEY);
												new MyAsyncTask(del,
														"getService",
												"iniDate")
												.execute();
											}
										})
								.setNeutralButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
												DialogInterface arg0,
												int arg1) {
											}
										})
								.show();
							}
							
						});
						listView.setAdapter(adapter);
						// 更新最近更新时间
						setLastUpdateTime();
					} else {
						Toast.makeText(EBolgActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// After any refresh attempt with rows present, paging is allowed again and
					// both pull indicators are stopped.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					// With no further pages the list is not notified; only the pull state is
					// reset.
					if (hasMoreData) {
						// 加载更多的时候进入此方法
						if (isSec) {
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(EBolgActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				// An empty list means no rows to show; whichever pull direction was disabled for
				// this request is turned back on.
				Toast.makeText(EBolgActivity.this, "数据获取失败",Toast.LENGTH_SHORT).show();
				if (mIsStart) {
					lvLst.setScrollLoadEnabled(true);
				} else {
					lvLst.setPullRefreshEnabled(true);
				}
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}
		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 yields an empty label; any other value is formatted as month-day
		// hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {

		v.getId();
		
	}

	/**
	 * Empty or null input gives 0; any other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String s)
	{
		int result=0;
		if(TextUtils.isEmpty(s))
		{
			return result;
		}
		result=Integer.parseInt(s);
		return result;
	}
	
	/**
	 * int转String
	 */
	public String intToStr(int i)
	{	
		return String.valueOf(i);
	}
	/**
	 * Turns real carriage returns and line feeds into their backslash escapes so the text can sit
	 * inside a JSON string.
	 */
	protected String RemoveIllegalCharacterForJson(String str) {  
        return str.replace("\r", "\\r").replace("\n", "\\n").replace("'", "'");    
	}
	
	/**
	 * Shows the wait dialog, resets paging to page 1 and reruns the initial load through
	 * getTable/handleTable.
	 */
	public void refresh() {
		
		this.setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG1_KEY);
		pageNum = 1;
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	/**
	 * Page 200 reloads with the wait dialog; page 400 reloads silently; other values, such as the
	 * 300 posted after likes and deletions here, are ignored.
	 */
	@Subscribe
	public void refreshData(RefreshDataEvent dataEvent){
		int page = dataEvent.getPage();
		if (page == 200) {
			Log.e("EBolgActivity", "refreshData: "+page );
			refresh();
		}
		if(page == 400){
			pageNum=1;
			new MyAsyncTask(obj, "getTable", "handleTable").execute();
		}
	}
	
	/**
	 * Adds the event's count as a change to the first post whose id matches, e.g. 2 comments plus
	 * 1 gives 3; id 0 or no adapter yet means nothing changes.
	 */
	@Subscribe
	public void commentCountChange(CommentCountEvent countEvent){
		int talkId = countEvent.getId();
		int commentCount = countEvent.getCount();
		if (talkId != 0 && adapter != null) {
			List<TalkAboutInfoBean> list = adapter.getList();
			for (TalkAboutInfoBean infoBean : list) {
				int infoBeanId = infoBean.getId();
				if (talkId == infoBeanId) {
					int disCount = infoBean.getDiscussCount();
					infoBean.setDiscussCount(disCount+commentCount);
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
