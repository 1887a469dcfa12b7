/*
 * Shows the students who have not handed in one homework for one class, and sends them reminder
 * messages. The launch extras supply the date, homework and class. The first page loads through
 * MyAsyncTask with obj; after that, pull-down reloads page 1 and pull-up appends the next page
 * through GetDataTask. Both paths parse the same "###"-separated response and write the shared
 * allList, pageNum and pageCount. The remind-all button sends one message to the comma-joined ids
 * of the students already in allList, so it covers only the pages loaded so far.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.CorrectAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.StudentMarkQueryInfo;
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

/**
 * 模块名：班级动态-未提交作业的学生名单.
 * 模块功能详述：对未提交作业的名单上的学生进行提醒.
 */
@SuppressLint("SimpleDateFormat")
public class CorrectActivity extends BaseActivity {

	private Button btnBack;
	private Button btnSendAll;
	private TextView txtTitle;
	/**
	 * Formats the pull-to-refresh "last updated" label as month-day hour:minute, e.g. "03-07
	 * 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ListView listView;
	private PullToRefreshListView lvLst;
	private CorrectAdapter adapter;
	public String allId;
	
	/**
	 * True when the running GetDataTask is a pull-down reload of page 1, false when it is a
	 * pull-up load of the next page; the refresh listener sets it before each task starts.
	 */
	private boolean mIsStart = true;
	/**
	 * Records whether the latest GetDataTask got a non-empty response; onPostExecute uses it to
	 * choose between refreshing the list and showing a toast.
	 */
	private boolean isSec = false;
	/**
	 * Holds the page total from the first "###" field of each response; the initial 3 applies only
	 * until the first response replaces it.
	 */
	private int pageCount = 3;
	private int pageSize = 9;
	/**
	 * Holds the 1-based page loaded last; pull-up advances it and rolls it back when that page
	 * comes back empty or the request throws.
	 */
	private int pageNum = 1;
	
	/**
	 * Holds the rows shown in the list; the remind-all button sends to every student id in it.
	 */
	private List<StudentMarkQueryInfo> allList;
	private MyApplication myapp;
	
	private String userId;
	private String realClassId;
	private String studentId;
	private String date;
	private String homeWorkId;
	private String homeWorkName;
	/**
	 * Holds the reminder text, built once in initApp from the date and the homework name.
	 */
	private String Content;
	private Context context;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.correct);
		context = this;
		
		intent = getIntent();
		date = intent.getStringExtra("date");
		homeWorkId = intent.getStringExtra("homeWorkId");
		realClassId = intent.getStringExtra("realClassId");
		homeWorkName = intent.getStringExtra("homeWorkName");
		
		// findViews must run first, because initApp and BindListener use the views it looks up.
		findViews();
		initApp();
		BindListener();
	}
	
	private void findViews(){
		
		txtTitle=(TextView)findViewById(R.id.correct_title_name);
		
		//返回
		btnBack=(Button)findViewById(R.id.correct_cancel);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		//全部提醒
		btnSendAll=(Button)findViewById(R.id.correct_send);
		btnSendAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setWaitMsg("正在发送提醒,请稍候...");
                showDialog(DIALOG2_KEY);
				// Passes obj_sendAll and the names of its two methods to MyAsyncTask, the same
				// pattern the first page load uses.
				new MyAsyncTask(obj_sendAll,"getTable","handleTable").execute();
			}
		});
		
		//列表
		lvLst=(PullToRefreshListView)findViewById(R.id.correct_listview);
	}
	
	private void initApp(){
		allList=new ArrayList<StudentMarkQueryInfo>();
		// Every gesture stays off until the first page arrives; handleTable turns them on only
		// when rows came back.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView=lvLst.getRefreshableView();
		
		txtTitle.setText(date+"日作业");
		btnSendAll.setText("全部提醒");
		
		myapp=(MyApplication)getApplication();
		PhoneUserInfo userInfo=myapp.getUser_2();
		userId=userInfo.getUserId();
		
		Content=date+homeWorkName+"请及时交作业!!!";
		System.out.println("提醒内容"+Content);
		
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// Fetches the first page with pageNum 1 and pageSize 9.
		new MyAsyncTask(obj,"getTable","handleTable").execute();
	}
	
	private void BindListener(){
		//上拉加载事件和下拉刷新事件
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-up loading is off while a reload runs; onPostExecute turns it back on.
					mIsStart = true;
					lvLst.setScrollLoadEnabled(false);
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down refresh is off while the next page loads; onPostExecute turns it
					// back on.
					mIsStart = false;
					lvLst.setPullRefreshEnabled(false);
					new GetDataTask().execute();	
				}
				
			});
	}
	
	private Object obj=new Object(){
		public List<StudentMarkQueryInfo> getTable(String msg){
			
			try {
				// The reply has three "###"-separated fields: the page count, a middle field not
				// read here, and the JSON array of students. For example, "3###…###[...]" sets
				// pageCount to 3.
				String str=StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getHomeWorkComplete(homeWorkId, realClassId, 0,pageNum,pageSize));
				System.out.println("作业ID>>>>>>>>>>"+homeWorkId);
				System.out.println("班级ID>>>>>>>>>>"+realClassId);
				System.out.println("未交学生名单数据>>>>>>>>>>"+str);

				if(!TextUtils.isEmpty(str)){
					String[] jsons = str.split("###");
					// An empty count field gives 0. A non-numeric count, or fewer than three
					// fields, throws; the catch below handles it and leaves allList unchanged.
					pageCount=strToInt(jsons[0]);
					jsons[1] = jsons[1];
					str=jsons[2];
					
					if(!TextUtils.isEmpty(str)){
						allList=(List<StudentMarkQueryInfo>) Json2BeanUtils.Json2List(str,"com.jalrolix.timeep.bean.StudentMarkQueryInfo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns allList whether or not the fetch worked, so a failure yields the list as it
			// was, which starts out empty.
			return  allList;
		}
		public void handleTable(String msg){
			// Casts p_result to the list type that getTable returns.
			List<StudentMarkQueryInfo> result=(List<StudentMarkQueryInfo>)p_result;
			// A null or empty result keeps both gestures disabled.
			if(result!=null && result.size()>0){
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter=new CorrectAdapter(CorrectActivity.this, result);
				
				listView.setAdapter(adapter);
				setLastUpdateTime();
			}else{
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};
	
	private Object obj_send=new Object(){
		// Sends Content to studentId. The result is true only when the trimmed reply is exactly
		// "true"; any exception gives false.
		public boolean getTable(String msg){
			boolean flag=false;
			String str="";
			try {
				str=StringUtil.removeAnyTypeStr(RepositoryService.getPrivateLetterDao().sentMessage(studentId, userId, Content));
				
				System.out.println("学生id>>>"+studentId);
				System.out.println("用户id>>>"+userId);
				System.out.println("内容>>>"+Content);
				
				if(str.trim().equals("true")){
					flag=true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}
		
		public void handleTable(String msg){
			boolean result=(Boolean)p_result;
			if(result){
				Toast.makeText(context, "提醒发送成功!", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "发送失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Object obj_sendAll=new Object(){
		
		String str="";
		StringBuffer sb=new StringBuffer();
		
		public boolean getTable(String msg){
			//同样是调用"寄信的接口",直接把全部的学生id连起来,用逗号隔开
			boolean flag=false;
			try {
				// sb is a field of this object and lives between taps, so it must be cleared
				// before each join or the ids would pile up.
				sb.setLength(0);
				if(allList!=null && allList.size()>0){
					for(int i=0;i<allList.size();i++){
						StudentMarkQueryInfo info=allList.get(i);
						String id=info.getStudentId();
						
						// Leaves no comma after the last id, so ids 11, 12 and 13 become
						// "11,12,13". An empty allList sends an empty recipient string.
						if(i==(allList.size()-1)){
							sb.append(id);
						}else{
							sb.append(id+",");
						}
					}
				}
				str=sb.toString();
				Log.i("aa", "str="+str);
				
				// All recipients go in one sentMessage call, so one "true" reply counts as success
				// for the whole batch.
				String rest=StringUtil.removeAnyTypeStr(RepositoryService.getPrivateLetterDao().sentMessage(str, userId, Content));
				if(rest.trim().equals("true")){
					flag=true;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}
		
		public void handleTable(String msg){
			boolean result=(Boolean)p_result;
			if(result){
				Toast.makeText(context, "提醒发送成功!", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "发送失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 这里是使用下拉刷新及上拉加载的插件.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<StudentMarkQueryInfo>> {
		
		/**
		 * hasMoreData feeds lvLst.setHasMoreData. fresh stays null unless a reload got a reply,
		 * and more collects the rows of an appended page.
		 */
		boolean hasMoreData = false;
		List<StudentMarkQueryInfo> fresh = null;
		List<StudentMarkQueryInfo> more = new ArrayList<StudentMarkQueryInfo>();

		@Override
		protected List<StudentMarkQueryInfo> doInBackground(Void... params) {
			// Saved so the catch block can put the page counter back.
			int startPage = pageNum;
			try {
			if (mIsStart) {
				if(1<pageCount){
					hasMoreData = true;
				}else{
					hasMoreData = false;
				}
				String str = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getHomeWorkComplete(homeWorkId, realClassId, 0,1,pageSize));
				if(!TextUtils.isEmpty(str)){
					fresh = new ArrayList<StudentMarkQueryInfo>();
					// A successful reload restarts paging at page 1.
					pageNum=1;
					isSec=true;
					String[] jsons = str.split("###");
					pageCount=strToInt(jsons[0]);
					hasMoreData = 1<pageCount;
					jsons[1] = jsons[1];
					str=jsons[2];
					
					if(!TextUtils.isEmpty(str)){
						List<StudentMarkQueryInfo> mlist=(List<StudentMarkQueryInfo>) Json2BeanUtils.Json2List(str,"com.jalrolix.timeep.bean.StudentMarkQueryInfo");
						if(mlist!=null && mlist.size()>0){
							for (StudentMarkQueryInfo studentMarkQueryInfo : mlist) {
								fresh.add(studentMarkQueryInfo);
							}
						}
					}
				}else{
					isSec=false;
				}
			} else {
				// With pageCount 3, pull-ups from pages 1 and 2 request pages 2 and 3. On page 3
				// no request is made and hasMoreData becomes false.
				if(pageNum<pageCount){
					hasMoreData = true;
					pageNum=pageNum+1;
					String str = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getHomeWorkComplete(homeWorkId, realClassId, 0,pageNum,pageSize));
					System.out.println("未交作业学生名单的上拉加载>>>>>>>>>>"+str);
					if(!TextUtils.isEmpty(str)){
						isSec=true;
						
						String[] jsons = str.split("###");
						pageCount=strToInt(jsons[0]);
						jsons[1] = jsons[1];
						str=jsons[2];
						
						if(!TextUtils.isEmpty(str)){
							List<StudentMarkQueryInfo> mlist=(List<StudentMarkQueryInfo>) Json2BeanUtils.Json2List(str,"com.jalrolix.timeep.bean.StudentMarkQueryInfo");
							if(mlist!=null && mlist.size()>0){
								for (StudentMarkQueryInfo studentMarkQueryInfo : mlist) {
									more.add(studentMarkQueryInfo);
								}
							}
						}
					}else{
						isSec=false;
						// Undoes the increment so the next pull-up asks for the same page again.
						pageNum=pageNum-1;
					}
				}else{
					hasMoreData = false;
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
				pageNum = startPage;
				isSec = false;
				fresh = null;
			}
			// Returns the shared allList itself. The lists built here merge into it on the UI
			// thread in onPostExecute, and its size there decides success or failure.
			return allList;
		}

		@Override
		protected void onPostExecute(List<StudentMarkQueryInfo> result) {
			super.onPostExecute(result);
			// clear plus addAll changes allList in place instead of replacing it, and this runs on
			// the UI thread where the adapter reads the list.
			if (fresh != null) {
				allList.clear();
				allList.addAll(fresh);
			}
			allList.addAll(more);
			adapter.notifyDataSetChanged();
			
			// result is allList after the merge, so a list that is empty at this point shows
			// "刷新失败" whichever direction ran.
			if (null != result && result.size()>0) {
				if (mIsStart) {
					if(isSec){
						adapter.notifyDataSetChanged();
						setLastUpdateTime();
					}else{
						Toast.makeText(CorrectActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					// If no further page exists, the list is left as is and only the footer state
					// below changes.
					if(hasMoreData){
						if(isSec){
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						}else{
							Toast.makeText(CorrectActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(CorrectActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				lvLst.setHasMoreData(hasMoreData);
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}
		}
	}
	
	/**
	 * Stamps the list header with the current time.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Returns 0 for null or empty text; non-numeric text throws NumberFormatException back to the
	 * caller.
	 */
	public int strToInt(String str){
		int tmpinit=0;
		if(!TextUtils.isEmpty(str)){
			tmpinit=Integer.parseInt(str);
		}
		return tmpinit;
	}
	
	public String intToStr(int inits){
		return String.valueOf(inits);
	}

}
