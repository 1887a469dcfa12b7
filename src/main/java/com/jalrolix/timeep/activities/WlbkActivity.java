/*
 * Shows a paged list of PrePackageInfo items for the current user and class, fetched from the
 * learning-center DAO. It supports a keyword search, pull-down refresh and pull-up paging, and a
 * tap on an item marks it read and opens a detail screen. onCreate binds views, reads the user and
 * class from MyApplication, then getData passes obj with the names getTable and handleTable to
 * MyAsyncTask, and handleTable reads the fetched list from p_result. Search runs obj_search the
 * same way, and pull gestures run GetDataTask. All paths share allList, pageNum, pageCount and
 * searchStr, and each response is a string split on "###" into page count, an unused part and a
 * JSON array.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.WlbkAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WlbkActivity extends BaseActivity{

	/**
	 * Formats the last-updated label as month-day and 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private PullToRefreshListView plv;
	private LinearLayout no_data;

	private ListView mListView;
	private List<PrePackageInfo> allList;
	private WlbkAdapter adapter;
	private TextView nodata_tv;
	
	/**
	 * True for a pull-down that reloads page 1, false for a pull-up that loads the next page;
	 * GetDataTask reads it both in the background and in onPostExecute.
	 */
	private boolean mIsStart = true;
	/**
	 * Total pages from the first "###" field of the latest response; 0 until a response arrives or
	 * when that field is empty.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	/**
	 * One-based number of the last page loaded; paging raises it before the request and lowers it
	 * again when the response is unusable.
	 */
	private int pageNum = 1;
	private int classId;
	private String userId;
	private int userType;
	/**
	 * Lets onVissible reload until a first result has been handled or the screen has lost focus.
	 */
	private boolean isLoad = true;
	/**
	 * Server-corrected current time, computed once in initApp and handed to every adapter as its
	 * now-day.
	 */
	private Date date;
	private MyApplication myapp;
	/**
	 * Sent as the date range by every request here, and never changed in this class.
	 */
	private String sDay = "";
	private String eDay = "";
	/**
	 * Set by GetDataTask when the latest response split into at least three "###" fields, which
	 * onPostExecute takes as success.
	 */
	private boolean isSec = false;
	private RelativeLayout search;
	private EditText search_tv;
	private ImageView search_iv;
	/**
	 * Trimmed search text; once set, it is also sent by refreshes and paging, not only by the
	 * search itself.
	 */
	private String searchStr = "";
	
	ModuleDao moduleDao = RepositoryService.getModuleDao(); // operation database
	SQLiteDatabase configDB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlbk);
		findViews();
		initApp();
		BindListener();
	}
	
	public void findViews(){
		plv = (PullToRefreshListView) findViewById(R.id.lv);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
		search = (RelativeLayout) findViewById(R.id.search);
		search_tv = (EditText) findViewById(R.id.search_tv);
		search_iv = (ImageView) findViewById(R.id.search_iv);
	}
	
	public void initApp(){

		myapp = (MyApplication) getApplication();
		configDB = myapp.getConfigDB();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		// The same module key is used below for per-item read states.
		moduleDao.updateRefreshTimeById(myapp.getConfigDB(),"mk010101");
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		userType = userInfo.getUserType();
		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();
		allList = new ArrayList<PrePackageInfo>();
		// Gestures stay off until handleTable finds rows, so no pull can start before pageCount is
		// known.
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		getData();
	}
	
	@Override
	public void onVissible() {
		// 用户开始关注本屏
		super.onVissible();
		// Reloads when the screen becomes visible again, unless isLoad has already been cleared.
		if (isLoad){
			getData();
		}
	}
	
	public void getData(){
		setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	/**
	 * getTable runs in the background and requests page pageNum; handleTable applies the result on
	 * the UI side.
	 */
	private Object obj = new Object(){
		public List<PrePackageInfo> getTable(String p){
			int userID=0;
			if (userId != null){
				// A null userId is sent as 0; a non-numeric one throws NumberFormatException.
				userID = Integer.parseInt(userId);
			}
			
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao(
					).getOnlineClassPage(userID,(""+userType),classId,searchStr,sDay,eDay,pageNum,pageSize));
			Log.i("aa","网络备课json="+json);
			if (!TextUtils.isEmpty(json)){
				// Split without a limit, unlike GetDataTask, so trailing empty fields are dropped.
				String[] jsons=json.split("###");
            	String pageCountStr = jsons[0];
            	@SuppressWarnings("unused")
				String part = jsons[1];
            	String jsonStr = jsons[2];
            	
        		pageCount = strToInt(pageCountStr);
        		Log.i("aa","网络备课总页数 pageCount="+pageCount);
        		if (!TextUtils.isEmpty(jsonStr)){
        			allList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageInfo");
        		}
			}
			// Returns allList, which still holds the previous list when the response or its JSON
			// part is empty.
			return allList;
		}
		public void handleTable(String u){

			List<PrePackageInfo> result = (List<PrePackageInfo>)p_result;
			// A fresh adapter is built over the result each time, replacing any earlier list.
			if (result != null && result.size() > 0){
				no_data.setVisibility(View.GONE);
				plv.setVisibility(View.VISIBLE);
				// Paging and refresh are enabled only once there are rows to show.
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter = new WlbkAdapter(WlbkActivity.this,result);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			}else{
				no_data.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
			}
			isLoad = false;
		}
	};
	
	public void BindListener(){
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Turning off the opposite gesture keeps one GetDataTask running at a time;
				// onPostExecute turns it back on.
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PrePackageInfo prePackageInfo = (PrePackageInfo) mListView.getItemAtPosition(position);
				// On the first tap of an item its packageId is stored as read and the row gets the
				// read background; later taps skip both.
				boolean dState = moduleDao.getNewsReadState(configDB, "mk010101",String.valueOf(prePackageInfo.getPackageId()));
				if (!dState){
					moduleDao.insertNewsReadState(configDB, "mk010101", String.valueOf(prePackageInfo.getPackageId()));
					view.setBackgroundResource(R.drawable.list_1);
				}
				Intent intent = new Intent(WlbkActivity.this,WlbkInfoActivity.class);
				// The item travels to WlbkInfoActivity as an intent extra.
				intent.putExtra("prePackageInfo", prePackageInfo);
				startActivity(intent);
            }
	    });
		search_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchStr = search_tv.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
			}
		});
	}
	
	/**
	 * Same as obj but always requests page 1, and resets pageNum to 1 only when the response is
	 * non-empty.
	 */
	private Object obj_search = new Object(){
		public List<PrePackageInfo> getTable(String p){
			int userID=0;
			if (userId != null){
				userID = Integer.parseInt(userId);
			}
			
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao(
			).getOnlineClassPage(userID,(""+userType),classId,searchStr,sDay,eDay,1,pageSize));
			Log.i("aa","搜索班级公告json="+json);
			if (!TextUtils.isEmpty(json)){
				pageNum = 1;
				String[] jsons=json.split("###");
            	String pageCountStr = jsons[0];
            	@SuppressWarnings("unused")
				String part = jsons[1];
            	String jsonStr = jsons[2];
            	
        		pageCount = strToInt(pageCountStr);
        		Log.i("aa","搜索班级公告总页数 pageCount="+pageCount);
        		if (!TextUtils.isEmpty(jsonStr)){
        			allList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr,
							"com.jalrolix.timeep.bean.PrePackageInfo");
        		}
			}
			return allList;
		}
		public void handleTable(String u){
			List<PrePackageInfo> result = (List<PrePackageInfo>)p_result;
			if (result != null && result.size() > 0){
				
				no_data.setVisibility(View.GONE);
				plv.setVisibility(View.VISIBLE);
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);

				adapter = new WlbkAdapter(WlbkActivity.this,result);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			}else{
				// 获取公告列表为空
				if (result != null) {
					allList = new ArrayList<PrePackageInfo>();
					adapter = new WlbkAdapter(WlbkActivity.this,allList);
					adapter.setNowDay(date);
					adapter.setModuleDao(moduleDao);
					adapter.setConfigDB(configDB);
					mListView.setAdapter(adapter);
					setLastUpdateTime();
				}

				no_data.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
			}
		}
	};

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Runs pull-down refresh or pull-up paging depending on mIsStart, storing hasMoreData, isSec
	 * and newItems for onPostExecute.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<PrePackageInfo>> {

		boolean hasMoreData = false;
		List<PrePackageInfo> newItems = null;
		@Override
		protected List<PrePackageInfo> doInBackground(Void... params) {
			if (mIsStart){
				// For a refresh, hasMoreData comes from the previous response's pageCount, e.g. 3
				// gives true and 1 gives false.
				if (1 < pageCount){
					hasMoreData = true;
				}else{
					hasMoreData = false;
				}

				int userID=0;
				if (userId != null){
					userID = Integer.parseInt(userId);
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao(
				).getOnlineClassPage(userID,(""+userType),classId,searchStr,sDay,eDay,1,pageSize));
				Log.i("aa","刷新网络备课json="+json);
				// The -1 limit keeps trailing empty fields, so "5###x###" yields three parts with
				// an empty JSON part and leaves allList unchanged.
				if (!TextUtils.isEmpty(json) && json.split("###", -1).length > 2){
					pageNum = 1;
					isSec = true;
					String[] jsons=json.split("###", -1);
	            	String pageCountStr = jsons[0];
	            	@SuppressWarnings("unused")
					String part = jsons[1];
	            	String jsonStr = jsons[2];
	            	
	        		pageCount = strToInt(pageCountStr);
	        		Log.i("aa","刷新网络备课总页数 pageCount="+pageCount);
	        		if (!TextUtils.isEmpty(jsonStr)){
	        			allList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.PrePackageInfo");
	        		}
				}else{
					isSec = false;
				}
			}else{
				// E.g. pageNum 2 and pageCount 3 request page 3; at pageNum 3 no request is made
				// and hasMoreData becomes false.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					int userID=0;
					if (userId != null){
						userID = Integer.parseInt(userId);
					}
					String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao(
					).getOnlineClassPage(userID,(""+userType),classId,searchStr,sDay,eDay,pageNum,pageSize));
					Log.i("aa","加载网络备课json="+json);
					if (!TextUtils.isEmpty(json) && json.split("###", -1).length > 2){
						isSec = true;
						String[] jsons=json.split("###", -1);
		            	String pageCountStr = jsons[0];
		            	@SuppressWarnings("unused")
						String part = jsons[1];
		            	String jsonStr = jsons[2];
		            	
		        		pageCount = strToInt(pageCountStr);
		        		Log.i("aa","加载网络备课总页数 pageCount="+pageCount);
		        		if (!TextUtils.isEmpty(jsonStr)){
		        			List<PrePackageInfo> mList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr,
									"com.jalrolix.timeep.bean.PrePackageInfo");
		        			if (mList != null && mList.size() > 0){
		        				// Only a non-empty page is kept for appending; allList itself is
		        				// returned unchanged.
		        				newItems = mList;
		        			}
		        		}
					}else{
						isSec = false;
						// Undoes the increment so the next pull-up asks for the same page again.
						pageNum--;
					}
	            } else {
	            	hasMoreData = false;
	            }
			}
            return allList;
        }

		@Override
        protected void onPostExecute(List<PrePackageInfo> result) {
            super.onPostExecute(result);
            
            // An empty allList reports failure in both modes.
            if (result != null && result.size() > 0){
            	if (mIsStart){
                	if (isSec){
                		// A refresh rebuilds the adapter over the reloaded allList.
                		adapter = new WlbkAdapter(WlbkActivity.this,allList);
                		adapter.setNowDay(date);
                		adapter.setModuleDao(moduleDao);
                		adapter.setConfigDB(configDB);
    					mListView.setAdapter(adapter);
    					setLastUpdateTime();
                	}else{
                		Toast.makeText(WlbkActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                	}
        			// Scroll loading, turned off when the pull-down started, is turned back on
        			// here.
        			plv.setScrollLoadEnabled(true);
        			plv.setHasMoreData(hasMoreData);
        			plv.onPullDownRefreshComplete();
        			plv.onPullUpRefreshComplete();
                }else{
                	if (hasMoreData){
                		if (isSec){
                			if (newItems != null){
                				// The new page is appended to allList before the adapter is told
                				// its data changed.
                				allList.addAll(newItems);
                			}
                			adapter.notifyDataSetChanged();
                			setLastUpdateTime();
                		}else{
                			Toast.makeText(WlbkActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                		}
                	}
                	// Restores pull-down refresh, which was turned off when the pull-up started.
                	plv.setPullRefreshEnabled(true);
                	plv.onPullDownRefreshComplete();
        			plv.onPullUpRefreshComplete();
                	plv.setHasMoreData(hasMoreData);
                }
            }else{
            	Toast.makeText(WlbkActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
            	// Both gestures are turned back on so the user can retry.
            	plv.setPullRefreshEnabled(true);
            	plv.setScrollLoadEnabled(true);
            	plv.onPullDownRefreshComplete();
            	plv.onPullUpRefreshComplete();
            }
        }
    }
	
	/**
	 * Null or empty text gives 0; other non-numeric text throws NumberFormatException.
	 */
	public int strToInt(String str) {
    	int i = 0;
    	if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
    	return i;
    }
	
	@Override
	public void onGoneVissible() {
		// 用户失去本屏的焦点
		super.onGoneVissible();
		// Clearing isLoad here stops onVissible from reloading when the screen comes back.
		isLoad = false;
	}
}
