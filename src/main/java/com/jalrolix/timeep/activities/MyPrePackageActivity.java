/*
 * Shows a list of PrePackageInfo rows for the stored user and class, fetched page by page from the
 * learning-center DAO, with keyword search, pull-down refresh, pull-up paging and tap-to-open.
 * Each fetch returns a string split on "###" into a page count, an unused middle part and a JSON
 * list. The first load, onResumTwo and search pass anonymous objects to MyAsyncTask and name their
 * getTable and handleTable methods by string, while pull gestures run GetDataTask. All paths share
 * allList, pageNum, pageCount and searchStr, so a search term stays in effect for later refreshes
 * and pages.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.MybkbAdapter;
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

/**
 * Suppresses the Lint warning for building mDateFormat from a pattern without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class MyPrePackageActivity extends BaseActivity  {

	/**
	 * Empty-state text view, shown in place of the list when nothing is returned.
	 */
	private TextView txt;
	private PullToRefreshListView lvLst;
	private ListView listView;
	private MybkbAdapter adapter;
	private Intent intent;

	//首先获取配置文件数据库
	private MyApplication myapp;
	/**
	 * Database passed to moduleDao and to each adapter for the read/unread state of list items.
	 */
	SQLiteDatabase configDB;
	private Date date; //时间
	
	/**
	 * Set once in initApp from the application's class info and sent with every page request.
	 */
	private int realClassId; //真实班级ID
	private int userId; //用户ID
	private String userType; //用户类型
	private List<PrePackageInfo> allList;
	/**
	 * Formats the pull-to-refresh "last updated" label, e.g. a refresh on 5 March at 14:07 shows
	 * "03-05 14:07".
	 */
	private SimpleDateFormat mDateFormat =new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True while a pull-down is running and false for a pull-up; GetDataTask reads it to choose
	 * between fetching page 1 and fetching the next page.
	 */
	private boolean mIsStart = true;
	/**
	 * Total page count from the first "###" field of the latest successful response; it stays 0
	 * until one arrives.
	 */
	private int pageCount = 0;
	/**
	 * Rows requested per page; each request passes it with the page number.
	 */
	private int pageSize = 9;
	/**
	 * One-based number of the last page loaded into allList.
	 */
	private int pageNum = 1;
	/**
	 * Set by GetDataTask to record whether its request returned a non-empty response string.
	 */
	private boolean isSec = false;
    private String searchStr = "";
    
    private EditText search_tv;
    private ImageView search_iv;
    private RelativeLayout search;
	ModuleDao moduleDao = RepositoryService.getModuleDao();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bkb);
		// Publishes this instance through the static packageac field so other screens can reach
		// the live list.
		packageac = this;
		intent= new Intent();
		// findView must run before initApp and BindListener, because both use views found here;
		// BindListener also needs the listView that initApp takes from lvLst.
		findView();
		initApp();
		BindListener();

	}
	
	/** 当前的备课包列表界面（新增、修改后通知刷新） */
	public static MyPrePackageActivity packageac;

	@Override
	public void onResumTwo() {
		// Starts a fresh reload from page 1 with the current searchStr, replacing any rows loaded
		// earlier.
		allList = new ArrayList<PrePackageInfo>();
		pageNum = 1;
		setWaitMsg("正在获取备课包...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj,"getTable","handleTable").execute();
	}

	private void findView(){
		txt = (TextView) findViewById(R.id.my_bkb_txt);
		lvLst = (PullToRefreshListView) findViewById(R.id.my_bkb_listview);
		search = (RelativeLayout) this.findViewById(R.id.search);
		search_tv = (EditText) this.findViewById(R.id.search_tv);
		search_iv = (ImageView) this.findViewById(R.id.search_iv);
	}
	
	private void initApp(){
		//获取到配置文件数据库
		 myapp = (MyApplication) getApplication();
		 configDB=myapp.getConfigDB();
		 date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		RealClassInfo classInfo = myapp.getClassInfo();
		realClassId = classInfo.getRealClassId();

		PhoneUserInfo user_2 = myapp.getUser_2();
		// strToInt turns an empty user id into 0 and throws NumberFormatException on non-numeric
		// text.
		userId = strToInt(user_2.getUserId());
		userType = intToStr(user_2.getUserType());
		
		allList = new ArrayList<PrePackageInfo>();
		
		// All pull and scroll loading starts disabled; handleTable enables it only once a
		// non-empty list has been shown.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		
    	setWaitMsg("正在获取备课包...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj,"getTable","handleTable").execute();
	}
	
	/**
	 * 搜索
	 */
	 private Object obj_search = new Object(){
    	// Always requests page 1 for the current searchStr; pageNum is reset only when the
    	// response is non-empty. On an empty response, or an empty JSON part, it returns the
    	// previous allList unchanged.
    	public List<PrePackageInfo> getTable(String url){
    		String leCenter = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getOnlineClassPage(userId,userType, realClassId,searchStr,"", "",1, pageSize));
    		Log.i("aa","搜索班级公告json="+leCenter);
    		if(!TextUtils.isEmpty(leCenter)){
    		pageNum = 1;
    		String[] jsons = leCenter.split("###");
    		String pageCountStr = jsons[0];
    		String extra = jsons[1];
    		String jsonStr = jsons[2];
    		pageCount = strToInt(pageCountStr);
    		Log.i("aa","搜索班级公告总页数 pageCount="+pageCount);
    		if(!TextUtils.isEmpty(jsonStr)){
    			allList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageInfo");
    		}
    		}
			return allList;
    	}
    	
    	public void handleTable(String result){
    		// Reads the task output from p_result, not from its String parameter.
    		List<PrePackageInfo> list = (List<PrePackageInfo>)p_result;
    		if(list != null && list.size() > 0){
    			lvLst.setVisibility(View.VISIBLE);
    			txt.setVisibility(View.GONE);
    			lvLst.setScrollLoadEnabled(true);
    			lvLst.setPullRefreshEnabled(true);
    			adapter = new MybkbAdapter(MyPrePackageActivity.this, list);
    			 /*设置标题界面所要的时间数据*/
    			adapter.setNowDay(date); 
    			adapter.setModuleDao(moduleDao);
    			adapter.setConfigDB(configDB);
				listView.setAdapter(adapter);
				setLastUpdateTime();
    		}else if(list != null){
    			allList = new ArrayList<PrePackageInfo>();
				adapter = new MybkbAdapter(MyPrePackageActivity.this, allList);
				 /*设置标题界面所要的时间数据*/
				 adapter.setNowDay(date); 
				 adapter.setModuleDao(moduleDao);
				 adapter.setConfigDB(configDB);
				 listView.setAdapter(adapter);
				 setLastUpdateTime();
    			lvLst.setScrollLoadEnabled(false);
    			lvLst.setPullRefreshEnabled(false);
    			lvLst.setVisibility(View.GONE);
    			txt.setVisibility(View.VISIBLE);
    			txt.setText("暂无备课包");
    		}else{
    			lvLst.setScrollLoadEnabled(false);
    			lvLst.setPullRefreshEnabled(false);
    			lvLst.setVisibility(View.GONE);
    			txt.setVisibility(View.VISIBLE);
    			txt.setText("暂无备课包");
    		}
    	}
    };
    
    
    private Object obj = new Object(){
    	// Loads page pageNum with the current searchStr. Any exception during the fetch or the
    	// parse is printed and the current allList is returned, so a failed load leaves the
    	// earlier rows in place.
    	public List<PrePackageInfo> getTable(String url){
    		try {
    			String leCenter = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getOnlineClassPage(userId,userType, realClassId,searchStr,"", "",pageNum, pageSize));
    			
    			System.out.println("用户ID>>>>>>>>>>"+userId);
    			System.out.println("用户类型>>>>>>>"+userType);
    			System.out.println("班级ID>>>>>>"+realClassId);
    			System.out.println("我的备课包进入时获取数据>>>>>>>>>>"+leCenter);
    			if(!TextUtils.isEmpty(leCenter)){
    			String[] jsons = leCenter.split("###");
    			String pageCountStr = jsons[0];
    			String extra = jsons[1];
    			String jsonStr = jsons[2];
    			pageCount = strToInt(pageCountStr);
    			if(!TextUtils.isEmpty(jsonStr)){
    				allList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageInfo");
    			}
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
    	}
    	
    	public void handleTable(String result){
    		List<PrePackageInfo> list = (List<PrePackageInfo>)p_result;
    		if(list != null && list.size() > 0){
    			lvLst.setVisibility(View.VISIBLE);
    			txt.setVisibility(View.GONE);
    			lvLst.setScrollLoadEnabled(true);
    			lvLst.setPullRefreshEnabled(true);
    			adapter = new MybkbAdapter(MyPrePackageActivity.this, list);
    			 /*设置标题界面所要的时间数据*/
    			adapter.setNowDay(date); 
    			adapter.setModuleDao(moduleDao);
    			adapter.setConfigDB(configDB);
				listView.setAdapter(adapter);
				setLastUpdateTime();
    		}else{
    			lvLst.setScrollLoadEnabled(false);
    			lvLst.setPullRefreshEnabled(false);
    			lvLst.setVisibility(View.GONE);
    			txt.setVisibility(View.VISIBLE);
    			txt.setText("暂无备课包");
    		}
    	}
    };
	
	/**
	 * 绑定刷新、列表点击和搜索事件
	 */
	private void  BindListener(){
		
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Scroll loading is turned off during a pull-down so a pull-up cannot start a
				// second task that changes pageNum and allList at the same time; onPostExecute
				// turns it back on.
				mIsStart = true;
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// For the same reason a pull-down is blocked while a pull-up runs, and re-enabled
				// in onPostExecute.
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				PrePackageInfo prePack = (PrePackageInfo) listView.getItemAtPosition(position);
				//判断是否是未读消息，如果是的话需要改处背景且往数据库插入一条数据
				if(!moduleDao.getNewsReadState(configDB,"mk0401",String.valueOf(prePack.getPackageId()))){
					//往数据库插入一条数据
					moduleDao.insertNewsReadState(configDB,"mk0401",String.valueOf(prePack.getPackageId()));
					view.setBackgroundResource(R.drawable.list_1);
				}
				
				int packageId = prePack.getPackageId();
				String packageName = prePack.getPackageName();
				// getTrueName and getCreateTime must not return null here, since trim is called on
				// both.
				String trueName = prePack.getTrueName().trim();
				String createTime = prePack.getCreateTime().trim();
				String bb = prePack.getVersionName();
		    	String nj = prePack.getGradeName();
		    	String xq = prePack.getTermName();
		    	String xd = prePack.getSectionName();
		    	String xk = prePack.getSubjectName();
		    	String zj = prePack.getUnitName();
		    	
				// Rebuilt on each tap so no extras from an earlier tap carry over.
				intent = new Intent(MyPrePackageActivity.this, PreparationActivity.class);//备课包
				
			    intent.putExtra("packageId", packageId);
			    intent.putExtra("packageName", packageName);
			    intent.putExtra("bb", bb);
			    intent.putExtra("nj", nj);
			    intent.putExtra("xq", xq);
			    intent.putExtra("xd", xd);
			    intent.putExtra("xk", xk);
			    intent.putExtra("zj", zj);
			    intent.putExtra("trueName", trueName);
			    intent.putExtra("sj", createTime);
			    System.out.println("标题栏>>>>>"+bb+">"+nj+">"+xq+">"+xd+">"+xk+">"+zj);
				startActivity(intent);
			}
		});
		
		//搜索
		search_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed text is kept in searchStr, so later refreshes, page loads and
				// onResumTwo keep filtering by it until a new search changes it.
				searchStr = search_tv.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj_search,"getTable","handleTable").execute();
			}
		});
	}
	
	private void setLastUpdateTime() {
    	String text = formatDateTime(System.currentTimeMillis());
    	lvLst.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
    	// A zero timestamp gives an empty label instead of a 1970 date.
    	if (0 == time) {
    		return "";
    	}
    	return mDateFormat.format(new Date(time));
    }
    
    /**
     * 下拉刷新第一页，上拉加载下一页
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<PrePackageInfo>> {
    	/**
    	 * Computed in doInBackground and passed to lvLst in onPostExecute to turn pull-up loading
    	 * on or off.
    	 */
    	boolean hasMoreData = false;
    	/**
    	 * Stays null unless a pull-up got a non-empty page, so onPostExecute appends nothing
    	 * otherwise.
    	 */
    	List<PrePackageInfo> moreList = null;
        @Override
        protected List<PrePackageInfo> doInBackground(Void... params) {
            String leCenter = "";
        	if(mIsStart){
        		// A pull-down always asks for page 1, whatever page was last loaded.
        		leCenter = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getOnlineClassPage(userId,userType, realClassId,searchStr,"", "",1, pageSize));
        		System.out.println("我的备课包下拉刷新>>>>>>>>>>"+leCenter);

        		if(!TextUtils.isEmpty(leCenter)){
        			pageNum = 1;
        			isSec = true;
        			// The limit -1 keeps trailing empty fields, so a response with an empty JSON
        			// part still has index 2.
        			String[] jsons = leCenter.split("###", -1);
        			String pageCountStr = jsons[0];
        			String extra = jsons[1];
        			String jsonStr = jsons[2];
        			pageCount = strToInt(pageCountStr);
            	
	            	if(!TextUtils.isEmpty(jsonStr)){
	        			List<PrePackageInfo>  mlist = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageInfo");

		            	allList  =  mlist;
		            		
	        		}  
        		}
        		else{
        			isSec = false;
        		}
        		// This uses the page count returned by this request, or the previous one if the
        		// request failed.
        		if(1 < pageCount){
        			hasMoreData = true;
        		}
        		else{
        			hasMoreData = false;
        		}
	        }else{
	        	 // Example: with pageCount 2 and pageNum 1, hasMoreData is set true and page 2 is
	        	 // fetched. On the next pull-up 2 < 2 fails, so hasMoreData becomes false and no
	        	 // request is made.
	        	 if(pageNum < pageCount){
	        		 hasMoreData = true;
	        		 pageNum = pageNum + 1;
	        		 leCenter = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getOnlineClassPage(userId,userType, realClassId,searchStr,"", "",pageNum, pageSize));
	        		 System.out.println("我的备课包上拉加载>>>>>>>>>>"+leCenter);
	        		 if(!TextUtils.isEmpty(leCenter)){
	        			 isSec = true;
	        			 String[] jsons = leCenter.split("###", -1);
	        			 String pageCountStr = jsons[0];
	        			 String extra = jsons[1];
	        			 String jsonStr = jsons[2];
	        			 pageCount = strToInt(pageCountStr);
	        			 if(!TextUtils.isEmpty(jsonStr)){
	        				 List<PrePackageInfo>  mlist = (List<PrePackageInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageInfo");
	        				 if(mlist != null && mlist.size() > 0){
	        					 // Rows are kept here and appended to allList in onPostExecute, which
	        					 // then calls notifyDataSetChanged on the current adapter.
	        					 moreList = mlist;
	        				 }
	        			 }
	        		 }else{
	        			 isSec = false;
	        			 // Undoes the increment above after an empty response, so the same page is
	        			 // asked for again on the next pull-up.
	        			 pageNum = pageNum - 1 ;
	        		 }
	            }
	        	 else{
	        		 hasMoreData = false;
	        	 }
	        }  
            // Returns allList for both gestures. A pull-up that fails still returns the rows
            // already shown, so onPostExecute only takes its failure branch when allList is empty.
            return allList;
        }

        @Override
		protected void onPostExecute(List<PrePackageInfo> result) {
            super.onPostExecute(result);
            // An empty or null result shows the failure toast for either gesture. Neither branch
            // runs, so the refresh indicators and gesture flags are reset there.
            if(result!=null && result.size()>0){
            	if(mIsStart){
            		if(isSec){
            			// The new adapter is built over the returned list; rows from earlier
            			// pull-ups are replaced by the fresh first page.
            			adapter = new MybkbAdapter(MyPrePackageActivity.this, result);
            			 /*设置标题界面所要的时间数据*/
            			adapter.setNowDay(date); 
            			adapter.setModuleDao(moduleDao);
            			adapter.setConfigDB(configDB);
            			listView.setAdapter(adapter);
        				setLastUpdateTime();
            		}else{
            			Toast.makeText(MyPrePackageActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
            		}
            		 // Turns scroll loading back on after the pull-down, since onPullDownToRefresh
            		 // switched it off.
            		 lvLst.setScrollLoadEnabled(true);
            		 lvLst.setHasMoreData(hasMoreData);
            		 lvLst.onPullDownRefreshComplete();
            		 lvLst.onPullUpRefreshComplete();
            		 
            	 }else{
                	if(hasMoreData){
                		if(isSec){
                			if(moreList != null){
                				for(PrePackageInfo prePackageInfo: moreList){
                					allList.add(prePackageInfo);
                				}
                			}
                			// The adapter from the last rebuild is notified after the new rows are
                			// added to allList.
                			adapter.notifyDataSetChanged();
                			setLastUpdateTime();
                		}else{
                			Toast.makeText(MyPrePackageActivity.this, "暂无新的备课包", Toast.LENGTH_SHORT).show();
                		}
                	}
                	// Turns pull-down back on after the pull-up, since onPullUpToRefresh switched
                	// it off.
                	lvLst.setPullRefreshEnabled(true);
                	lvLst.onPullDownRefreshComplete();
                	lvLst.onPullUpRefreshComplete();
                	lvLst.setHasMoreData(hasMoreData);
                }
            	}else{
            	Toast.makeText(MyPrePackageActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            	if(mIsStart){
            		lvLst.setScrollLoadEnabled(true);
            	}else{
            		lvLst.setPullRefreshEnabled(true);
            	}
            	lvLst.onPullDownRefreshComplete();
            	lvLst.onPullUpRefreshComplete();
            	lvLst.setHasMoreData(hasMoreData);
            }
        }
    }
    

	//字符串转整数，空串为0
	public int strToInt(String str){
		// Null or empty input gives 0, e.g. "" gives 0 and "3" gives 3; non-numeric text throws
		// NumberFormatException.
		int num = 0;
		if(!TextUtils.isEmpty(str)){
			num = Integer.parseInt(str);
		}
		return num;
	}

	//整数转字符串
	public String intToStr(int num){
		return String.valueOf(num);
	}
	
}
