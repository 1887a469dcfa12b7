/*
 * Shows a parent the paged comments written about their linked child, and opens one in
 * CkpyActivity when it is tapped. onCreate binds the views, reads the child ID and loads page 1
 * through MyAsyncTask, which runs getTable in the background and hands its list to handleTable.
 * Pull-down and pull-up gestures then run GetDataTask, which either re-fetches page 1 or fetches
 * the next page. Both loaders share pageNum, pageCount, btValue and allList, so the search text
 * and the paging position carry over between them.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.XspyAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.StudentComment;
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

public class StuCommentActivity extends BaseActivity{
	/**
	 * Formats the last-updated label in the pull-to-refresh header as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True for a pull-down refresh and false for a pull-up load. GetDataTask reads it in both
	 * doInBackground and onPostExecute to choose its branch.
	 */
	private boolean mIsStart = true;
	private PullToRefreshListView plv;
	/**
	 * Total page count from the latest server reply. It is 0 when the reply's page field is empty,
	 * and then no further pages are loaded.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	private int pageNum = 1;
	private String btValue = "";//评语标题
	private String sDay;//默认值为空
	private String eDay;//默认值为空

	private String childId;//家长关联子女 ID

	private MyApplication myapp;
	private ListView mListView;
	private List<StudentComment> allList;
	private XspyAdapter adapter;
	private LinearLayout no_data;
	private TextView nodata_tv;
	private EditText searchKeyEdit;
	private Button stuCommentSearch;
	/**
	 * Set by GetDataTask's background step and read in onPostExecute to choose between updating
	 * the list and showing a failure toast.
	 */
	private boolean isSec = false;//判断刷新和加载的数据是否获取到
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jwzx_stucomment);
		findViews();
		initApp();
		BindListener();

	}
	public void findViews(){
		plv=(PullToRefreshListView) findViewById(R.id.lv);
		no_data=(LinearLayout) findViewById(R.id.no_data);
		nodata_tv=(TextView) findViewById(R.id.nodata_tv);
		searchKeyEdit=(EditText)findViewById(R.id.stucomment_edtxt);
		stuCommentSearch =(Button)findViewById(R.id.stucomment_searchbtn);
		stuCommentSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The raw, untrimmed text becomes the title filter for this reload and for every
				// later pull, because GetDataTask also sends btValue.
				btValue=searchKeyEdit.getText().toString();
				getData();
			}
		});
	}
	public void initApp(){
		myapp=(MyApplication) getApplication();
		PhoneUserInfo loginfo=myapp.getUser_2();
		childId=loginfo.getChildId().trim();//获取家长关联子女 ID
		allList = new ArrayList<>();
		// All pull features stay off until handleTable finds at least one comment, so an empty
		// first load cannot start paging.
		plv.setPullLoadEnabled(false);  /* 设置是否可以上拉加载 */
		plv.setScrollLoadEnabled(false); /* 设置滚动到底部时是否自动加载更多 */
		plv.setPullRefreshEnabled(false);   /* 设置是否可以下拉刷新 */
		mListView = plv.getRefreshableView();
		nodata_tv.setText("暂无孩子评语信息");
		getData();

	}


	/**
	 * 对第一页数据(刷新)取数据
	 */
	public void getData(){
		// A search or the first load always restarts at page 1; later pages come only from pull-up
		// in GetDataTask.
		pageNum = 1;
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// MyAsyncTask is given method names as strings, so getTable and handleTable below must
		// keep exactly these names.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private Object obj = new Object() {
		//从服务器获取评语分页数据并按分割符解析
		public List<StudentComment> getTable(String params){
			// The reply has the form page###count###table. For example, "3###45###[...]" gives
			// pageCount 3 and a JSON array of comments. Only the page and table parts are used.
			String json=StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getCommentPage(childId, btValue, sDay, eDay, pageNum,pageSize));
			Log.i("aa", "学生评语json="+json);
			// On an empty reply allList is left unchanged, so the previous rows are returned.
			if(!TextUtils.isEmpty(json)){
				String jsons[]=json.split("###");
				String page=jsons[0];//页数
				String count=jsons[1];
				String table=jsons[2];//学生评语
				//页数转为整数
				pageCount=strToInt(page);
				Log.i("aa", "学生评语总页数 pageCount="+pageCount);
				if(!TextUtils.isEmpty(table )){
					allList =(List<StudentComment>) Json2BeanUtils.Json2List(table, "com.jalrolix.timeep.bean.StudentComment");
				}
			}

			return allList;
		}

		public void handleTable(String param){
			// Reads the background result from p_result rather than from param. A null or empty
			// list shows the no-data panel and turns paging off.
			List<StudentComment> sPyAdapter=(List<StudentComment>) p_result;
			if(sPyAdapter!=null && sPyAdapter.size()>0){
				plv.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				adapter= new XspyAdapter(StuCommentActivity.this, sPyAdapter);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
				plv.setScrollLoadEnabled(true);  //设置为true，为当滚动高度不足以充满当前控件时，自动加载
				plv.setPullRefreshEnabled(true); //设置可刷新
			}else{
				plv.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
				plv.setScrollLoadEnabled(false);  //禁用滚动自动加载
				plv.setPullRefreshEnabled(false); //设置不可刷新
			}
		}
	};

	/**
	 * 绑定列表事件
	 */
	public void BindListener(){
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scroll-loading is paused during a refresh, and pull-refresh is paused during a
				// load, so the two gestures do not run GetDataTask together. onPostExecute turns
				// both back on.
				mIsStart = true;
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				//从当前ListView中获取数据
				StudentComment sc =(StudentComment) mListView.getItemAtPosition(arg2);
				Intent intent=new Intent(StuCommentActivity.this,CkpyActivity.class);
				//取数据的内容(家长)
				String btValue = sc.getCommentTitle().trim();
				String nrValue = sc.getCommentContent().trim();
				String sjValue = sc.getCommentTime().trim();
				String xkValue = sc.getSubjectName().trim();
				String fbr = sc.getCommentUserName().trim();
				//把数据放到新界面CkpyActivity里(家长)
				intent.putExtra("bt", btValue);
				intent.putExtra("sj", sjValue);
				intent.putExtra("nr", nrValue);
				intent.putExtra("xk", xkValue);
				intent.putExtra("fbr", fbr);
				intent.putExtra("name", "");
				startActivity(intent);
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 yields an empty label instead of a formatted epoch.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	/**
	 * 下拉刷新和上拉加载
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<StudentComment> >{
		/**
		 * These fields are created anew for each task, so one pull's more-data flag and extra rows
		 * do not carry into the next.
		 */
		boolean hasMoreData = false;
		List<StudentComment> moreList = new ArrayList<>();

		@Override
		protected List<StudentComment> doInBackground(Void... params) {

			if (mIsStart) {//刷新
				// hasMoreData starts from the page count of the previous fetch and is set again
				// from this request's page count when it returns. For example, pageCount 3 gives true.
				if (1<pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				// A refresh always asks for page 1 with the current search text. pageNum is reset
				// only once the reply is non-empty.
				String jsonRef=StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getCommentPage(childId, btValue, sDay, eDay, 1,pageSize));
				Log.i("aa", "刷新学生评语json="+jsonRef);
				if(!TextUtils.isEmpty(jsonRef)){
					pageNum=1;
					isSec=true;
					// The limit of -1 keeps trailing empty parts, so a reply ending in an empty
					// table still splits into three parts and the table check sees "".
					String jsons[]=jsonRef.split("###", -1);
					String page=jsons[0];//页数
					String count=jsons[1];
					String table=jsons[2];//学生评语
					pageCount=strToInt(page);
					hasMoreData = 1<pageCount;
					Log.i("aa", "刷新班学生评语页数 pageCount="+pageCount);
					if(!TextUtils.isEmpty(table )){
						allList = (List<StudentComment>) Json2BeanUtils.Json2List(table, "com.jalrolix.timeep.bean.StudentComment");
					}
				}else{
					isSec=false;
				}
			} else {
				// Loads one page past pageNum. With pageNum 1 and pageCount 3 this fetches page 2;
				// at pageNum 3 it fetches nothing and reports no more data.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum = pageNum + 1;//一开始是第一页，点击上拉加载从第二页开始加载数据
					String jsonRef=StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getCommentPage(childId, btValue, sDay, eDay, pageNum,pageSize));
					Log.i("aa", "加载学生评语json="+jsonRef);
					if(!TextUtils.isEmpty(jsonRef )){
						isSec=true;
						String jsons[]=jsonRef.split("###", -1);
						String page=jsons[0];//页数
						String count=jsons[1];
						String table=jsons[2];//学生评语
						pageCount=strToInt(page);
						Log.i("aa", "加载学生评语总页数 pageCount="+pageCount);
						if(!TextUtils.isEmpty(table )){
							List<StudentComment>	mList = (List<StudentComment>) Json2BeanUtils.Json2List(table, "com.jalrolix.timeep.bean.StudentComment");
							if(mList!=null && mList.size()>0){
								for (StudentComment studentComment : mList) {
									// Pages after the first are collected here and appended to
									// allList on the UI thread rather than replacing it.
									moreList.add(studentComment);
								}
							}
						}
					}else{
						isSec=false;
						// Rolls pageNum back so the next pull-up retries the same page; for
						// example, a failed page 2 leaves pageNum at 1.
						pageNum = pageNum - 1;
					}
				} else {
					hasMoreData = false;
				}
			}
			// Returns allList in both branches, because a load keeps its new rows in moreList. The
			// result check in onPostExecute therefore only tells whether any rows exist at all.
			return allList;
		}

		@Override
		protected void onPostExecute(List<StudentComment>  result) {
			super.onPostExecute(result);
			// An empty allList means nothing has loaded yet, so both gestures are re-enabled and a
			// failure toast is shown whichever branch ran.
			if(result!=null && result.size()>0){
				if(mIsStart){
					if(isSec){
						adapter= new XspyAdapter(StuCommentActivity.this, allList);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					}else{
						Toast.makeText(StuCommentActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					plv.setScrollLoadEnabled(true);  //设置为true，为当滚动高度不足以充满当前控件时，自动加载
					plv.setHasMoreData(hasMoreData);  //设置false，为禁用自动加载
					// Both completion calls run, so whichever gesture started the task is closed.
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
				}else{
					// New rows are appended only when a further page existed. At the last page the
					// pull just ends, and setHasMoreData(false) stops further automatic loading.
					if (hasMoreData) {
						//有更多的数据才去刷新
						if(isSec){
							// Appends to allList and notifies the existing adapter, rather than
							// building a new adapter as the refresh branch does.
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						}else{
							Toast.makeText(StuCommentActivity.this, "费劲力气，没有获取到新的消息", Toast.LENGTH_SHORT).show();
						}
					}
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);  //设置false，为禁用自动加载
				}
			}else{
				Toast.makeText(StuCommentActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				plv.onPullDownRefreshComplete();
				plv.onPullUpRefreshComplete();
			}
		}
	}
	/**
	 * Parses the page field. Null or empty text yields 0, while non-numeric text throws
	 * NumberFormatException.
	 */
	public int strToInt(String str){
		int number=0;
		if(!TextUtils.isEmpty(str)){
			number=Integer.parseInt(str);
		}
		return number;
	}
}
