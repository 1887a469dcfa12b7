/*
 * Shows a class's notices in a pull-to-refresh list, loaded page by page from a remote service
 * through getAnnouncementPage, whose reply is split on "###" into a page count, a time field and a
 * JSON list. Three anonymous objects (obj for the first load, obj_search for a search, obj_delect
 * for deleting) each pair a getTable worker with a handleTable UI step and are handed to
 * MyAsyncTask by method name. Pull-down and pull-up run GetDataTask, which reloads page one or
 * appends the next page. All of them share allList, pageNum, pageCount, the search filters and the
 * adapter. Users with bjggPower can also add notices and delete one by long-press.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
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
import com.jalrolix.timeep.adapter.BjggAdapter;
import com.jalrolix.timeep.adapter.EtAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.RealClassNotice;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 班级公告列表界面 (调取数据方法)
 */
public class BjggActivity extends BaseActivity {
	/**
	 * Set to the newest instance in onCreate, so it holds the last created screen.
	 */
	public static BjggActivity activity;
	private PullToRefreshListView plv;
	private LinearLayout add,add_father,ll;
	private EditText search_tv;
	private ImageView search_iv;
	private LinearLayout no_data;
	private TextView nodata_tv;
	private RelativeLayout search;
	/**
	 * Backing list for the adapter: replaced on first load, search and pull-down refresh, appended
	 * on load-more, and shrunk by position on delete.
	 */
	private List<RealClassNotice> allList;
	private Date date;
	private MyApplication myapp;
	private Calendar cal;
	private BjggAdapter adapter;
	private ListView mListView;
	/**
	 * Month-day hour:minute pattern used by formatDateTime for the list's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * True for a pull-down (reload page one) and false for a pull-up (fetch the next page);
	 * GetDataTask branches on it.
	 */
	private boolean  mIsStart = true;
	private int classId;
	/**
	 * Taken from the first "###" field of each reply; load-more stops once pageNum reaches it.
	 */
	private int pageCount=0;  //总页数
    private int pageSize=20;//每页条数
    /**
     * Page most recently loaded; reset to 1 on every first-page fetch.
     */
    private int pageNum = 1;//页码
    /**
     * Set by GetDataTask to whether its request got a non-empty reply; onPostExecute uses it to
     * choose between updating the list and showing a failure toast.
     */
    private boolean isSec=false;
    SQLiteDatabase configDB ;
    /**
     * Both filters are sent with every page request, so a search term stays in force for later
     * refresh and load-more until obj clears it.
     */
    private String searchStr = "";//查询按键
	private String searchTime="";//查询时间
	private boolean bjggPower = false;//班级公告权限
	
	/**
	 * noticeId and location are captured on long-press and read later by obj_delect.
	 */
	private int noticeId;
	private int location;
	
	ModuleDao moduleDao = RepositoryService.getModuleDao();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bjgg);
		activity = this;
		findViews();
		initApp();
		BindListener();
		onResumTwo();
	}

	public void findViews(){
		plv = (PullToRefreshListView) findViewById(R.id.lv);
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);
		ll = (LinearLayout) findViewById(R.id.ll);
		search = (RelativeLayout) findViewById(R.id.search);
		search_tv = (EditText) findViewById(R.id.search_tv);
		search_iv = (ImageView) findViewById(R.id.search_iv);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}
	
	/**
	 * Reads the class id and notice permission from the application, records a refresh time for
	 * module "mk010100", and disables every pull gesture until a load succeeds.
	 */
	public void initApp() {
		myapp = (MyApplication) getApplication();
		configDB = myapp.getConfigDB();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		moduleDao.updateRefreshTimeById(myapp.getConfigDB(), "mk010100");
		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();
		bjggPower = myapp.isBjggPower();
		cal = Calendar.getInstance();
		allList = new ArrayList<RealClassNotice>();
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		if(bjggPower){//有权限
			add_father.setVisibility(View.VISIBLE);
		}else{//没权限
			add_father.setVisibility(View.GONE);
			// Without permission the add bar is gone, so ll is given full-size parameters with
			// zero margins to fill that space.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			ll.setLayoutParams(lp);
		}
	}
	
	/**
	 * Clears the search box and shows the wait dialog, then runs obj, which also resets both
	 * filters.
	 */
	public void onResumTwo(){
		search_tv.setText("");//搜索框清空
		setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	public void BindListener() {
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scroll-load is switched off while page one reloads, and onPostExecute switches
				// it back on.
				mIsStart = true;
				plv.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down is blocked while the next page loads, and onPostExecute re-enables it.
				mIsStart = false;
				plv.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				RealClassNotice classNotice = (RealClassNotice) mListView.getItemAtPosition(arg2);
				
				// 标记已阅读
				if(!moduleDao.getNewsReadState(configDB, "mk010100", String.valueOf(classNotice.getId()))) {
					moduleDao.insertNewsReadState(configDB, "mk010100", String.valueOf(classNotice.getId()));
					arg1.setBackgroundResource(R.drawable.list_1);
				}
				
				String bt = classNotice.getNoticeTitle();
				String yl = classNotice.getNoticeContent();
				String sj = classNotice.getNoticeDate();
				String fbr = classNotice.getTimeebuserName();
				// The image path is trimmed, so each notice opened here must carry a non-null
				// path.
				String imgPath = classNotice.getImgPath().trim();
				Intent intent = new Intent(BjggActivity.this,BjggInfoActivity.class);
				intent.putExtra("bt", bt);
				intent.putExtra("yl", yl);
				intent.putExtra("sj", sj);
				intent.putExtra("fbr", fbr);
				intent.putExtra("imgPath", imgPath);
				BjggActivity.this.startActivity(intent);

			}
		});
		
		add_father.setOnClickListener(new View.OnClickListener() {//添加
			
			@Override
			public void onClick(View v) {
				// Permission is checked again even though the button is hidden without it.
				if(bjggPower){
					Intent intent = new Intent(BjggActivity.this,AddBjggActivity.class);
					intent.putExtra("isadd", "add");
					BjggActivity.this.startActivity(intent);
				}
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			private AlertDialog dialog;
			private ListView lv;

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The long-press is consumed only with permission, because bjggPower is returned;
				// otherwise nothing happens and the event passes on.
				if(bjggPower){//有权限
					location = arg2;
					RealClassNotice classNotice = (RealClassNotice) mListView.getItemAtPosition(arg2);
					String bt = classNotice.getNoticeTitle();
					String yl = classNotice.getNoticeContent();
					String sj = classNotice.getNoticeDate();
					String fbr = classNotice.getTimeebuserName();
					
					noticeId = classNotice.getId();
					
					// The dialog and its list use the parent activity as their context.
					dialog = new AlertDialog.Builder(getParent()).create();
					View view = View.inflate(getParent(), R.layout.et_time, null);
					TextView selector = (TextView) view.findViewById(R.id.selector);
					selector.setText(bt+",请选择：");
					lv = (ListView)view.findViewById(R.id.sel_lv);
					String [] str ={"删除"};
					lv.setAdapter(new EtAdapter(getParent(),str));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
							dialog.dismiss();
							// The only option offered is delete, matched by its label; the wait
							// dialog is shown before obj_delect runs.
							if(((String)lv.getItemAtPosition(arg2)).equals("删除")){//删除
								BjggActivity.this.setWaitMsg("正在获取数据,请稍候...");
								BjggActivity.this.showDialog(DIALOG1_KEY);
								new MyAsyncTask(obj_delect, "getTable", "handleTable").execute();
							}
						}
					});
					dialog.setView(view, 0, 0, 0, 0);
					dialog.show();
				}
				return bjggPower;
			}
		});
		
		search_iv.setOnClickListener(new View.OnClickListener() {// 搜索动作
			@Override
			public void onClick(View v) {
				// The trimmed text becomes searchTime's companion filter for this search and for
				// every later page request.
				searchStr = search_tv.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
			}
		});
	}
	
	/**
	 * getTable clears both filters and fetches page one. Splitting with limit -1 keeps trailing
	 * empty fields, so a reply like "3###x###" still yields three parts, with an empty list part.
	 * If that part is empty, allList keeps its previous contents.
	 */
	private Object obj = new Object() {
		public List<RealClassNotice> getTable(String cs) {
			System.out.println("**********************************BJGG1");
			Log.v("aa", "**********************************BJGG1");
			searchTime="";
			searchStr="";
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getAnnouncementPage(classId,searchTime,searchStr,1,pageSize));//webservice获取首页班级公告数据(第一页)
			Log.i("aa", "班级公告json="+json);
			if(!TextUtils.isEmpty(json)){
				pageNum=1;
				String[] jsons = json.split("###", -1);
				String numStr = jsons[0];
				String timeStr = jsons[1];
				String listJson = jsons[2];
				pageCount = strToInt(numStr);
				if (!TextUtils.isEmpty(listJson)) {
					allList = (List<RealClassNotice>) Json2BeanUtils.Json2List(listJson, "com.jalrolix.timeep.bean.RealClassNotice");//解析后返回给handleTable方法
				}
			}
			return allList;
		}

		public void handleTable(String cs) {
			// A non-empty result shows the list, enables both pull gestures and binds a new
			// adapter to allList; otherwise the empty view is shown and pulling stays off.
			List<RealClassNotice> result = (List<RealClassNotice>) p_result;
			if (result != null && result.size()>0) {
				no_data.setVisibility(View.GONE);
				plv.setVisibility(View.VISIBLE);
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter = new BjggAdapter(BjggActivity.this, allList);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				no_data.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
			}
		}
	};
	
	/**
	 * Deletes the notice saved at long-press; b is reset on each call.
	 */
	private Object obj_delect = new Object() {
		boolean b = false;

		public Boolean getTable(String cs) {
			b = false;
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().delClassNotice(noticeId + ""));//webservice删除班级公告
			Log.i("aa", "删除班级公告json="+json);
			if (!TextUtils.isEmpty(json)) {
				// Only a reply that trims to exactly "true" counts as success; an empty or any
				// other reply gives false.
				if (json.trim().equals("true")) {
					b = true;
				} else {
					b = false;
				}
			}
			return b;
		}

		public void handleTable(String cs) {
			boolean result = (Boolean) p_result;
			if (result) {
				Log.i("aa","location="+location);
				// Removes by the list position saved at long-press rather than by id.
				allList.remove(location);
				adapter.notifyDataSetChanged();
				
				// When the last notice is gone, the empty view replaces the list, any pending
				// refresh indicators are completed, and both gestures are disabled.
				if(allList.size() == 0) {
					no_data.setVisibility(View.VISIBLE);
					plv.setVisibility(View.GONE);
					plv.setScrollLoadEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setScrollLoadEnabled(false);
					plv.setPullRefreshEnabled(false);
				}
			} else {
				Toast.makeText(BjggActivity.this, "删除公告失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Unlike obj, this keeps the current filters and resets allList to empty first, so a reply
	 * with no rows leaves an empty list instead of stale rows.
	 */
	private Object obj_search = new Object() {
		public List<RealClassNotice> getTable(String cs) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getAnnouncementPage(classId,searchTime,searchStr,1,pageSize));//webservice获取搜索班级公告数据
			Log.i("aa", "搜索班级公告json="+json);
			allList = new ArrayList<RealClassNotice>();
			if(!TextUtils.isEmpty(json)){
				pageNum=1;
				String[] jsons = json.split("###", -1);
				String numStr = jsons[0];
				String timeStr = jsons[1];
				String listJson = jsons[2];
				pageCount = strToInt(numStr);
				Log.i("aa","搜索班级公告总页数 pageCount=" + pageCount);
				if (!TextUtils.isEmpty(listJson)) {
					allList = (List<RealClassNotice>) Json2BeanUtils.Json2List(listJson, "com.jalrolix.timeep.bean.RealClassNotice");//解析后返回给handleTable方法
				}
			}
			return allList;
		}

		public void handleTable(String cs) {
			List<RealClassNotice> result = (List<RealClassNotice>) p_result;
			if ((result != null && result.size()>0)) {
				no_data.setVisibility(View.GONE);
				plv.setVisibility(View.VISIBLE);
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter = new BjggAdapter(BjggActivity.this, allList);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// A non-null but empty result still swaps in an empty adapter, so rows from the
				// previous query are dropped.
				if(result != null) {//清空列表
					allList = new ArrayList<RealClassNotice>();
					adapter = new BjggAdapter(BjggActivity.this, allList);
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

	/**
	 * Runs a refresh or a load-more depending on mIsStart; in both cases it returns allList, and
	 * new rows for load-more are kept in moreList.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<RealClassNotice>> {//下拉刷新/上拉加载
		boolean hasMoreData = false;
		List<RealClassNotice> moreList = new ArrayList<RealClassNotice>();

		@Override
		protected List<RealClassNotice> doInBackground(Void... params) {
			if(mIsStart){
				if(1<pageCount){
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getAnnouncementPage(classId,searchTime,searchStr,1,pageSize));//webservice刷新班级公告数据(第一页)
				Log.i("aa", "刷新班级公告json="+json);
				if(!TextUtils.isEmpty(json)){
					pageNum=1;
					isSec = true;
					String[] jsons = json.split("###", -1);
					String numStr = jsons[0];
					String timeStr = jsons[1];
					String listJson = jsons[2];
					pageCount = strToInt(numStr);
					// For example, pageCount 3 gives true and pageCount 1 gives false, which the
					// footer then reports.
					hasMoreData = 1 < pageCount;
					Log.i("aa","刷新班级公告总页数 pageCount=" + pageCount);
					if (!TextUtils.isEmpty(listJson)) {
						allList = (List<RealClassNotice>) Json2BeanUtils.Json2List(listJson, "com.jalrolix.timeep.bean.RealClassNotice");//解析后返回给onPostExecute方法
					}
				}else{
					isSec= false;
				}
			}else{
				// With pageNum 2 and pageCount 3, page 3 is fetched and pageNum becomes 3; the
				// next pull-up finds 3 < 3 false and reports no more data.
				if (pageNum < pageCount) {
					hasMoreData = true;
					++pageNum;
					String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getAnnouncementPage(classId,searchTime,searchStr,pageNum,pageSize));//加载更多班级公告
					Log.i("aa", "加载班级公告json="+json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String numStr = jsons[0];
						String timeStr = jsons[1];
						String listJson = jsons[2];
						pageCount = strToInt(numStr);
						Log.i("aa","加载班级公告总页数 pageCount=" + pageCount);
						if (!TextUtils.isEmpty(listJson)) {
							List<RealClassNotice> list = (List<RealClassNotice>) Json2BeanUtils.Json2List(listJson, "com.jalrolix.timeep.bean.RealClassNotice");
							if(list != null && list.size()>0){
								for(RealClassNotice news : list){
									moreList.add(news);
								}
							}
						}
					} else {
						isSec = false;
						// An empty reply rolls pageNum back, so the next pull-up asks for the same
						// page again.
						--pageNum;
					}
				} else {
					// 没有更多数据
					hasMoreData = false;
				}
			}
			
			return allList;
		}

		@Override
		protected void onPostExecute(List<RealClassNotice> result) {
			super.onPostExecute(result);
			// If allList is empty, only a failure toast is shown and the pull indicators are not
			// completed here.
			if (result != null && result.size()>0) {
				if(mIsStart){
					if(isSec){
						adapter = new BjggAdapter(BjggActivity.this, allList);
						adapter.setNowDay(date);
						adapter.setModuleDao(moduleDao);
						adapter.setConfigDB(configDB);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					}else{
						Toast.makeText(BjggActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					plv.setScrollLoadEnabled(true);
					plv.setHasMoreData(hasMoreData);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
				}else{
					if (hasMoreData) {
						if(isSec){
							// Rows are appended on the UI thread here, not in doInBackground,
							// before the adapter is notified.
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(BjggActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						}
					}
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(BjggActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Stamps the list with the current wall-clock time in mDateFormat.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * String转换int
	 * @param str
	 * @return
	 */
	public  int strToInt(String str){
		// A null or empty string gives 0, "3" gives 3, and a non-numeric string throws
		// NumberFormatException from parseInt.
		int i = 0;
		if(!TextUtils.isEmpty(str)){
			i = Integer.parseInt(str);
		}
		return i;
	}
}
