/*
 * Shows one online classroom's header (title, date and creator taken from the launching Intent)
 * and a paged list of its resources, fetched from the learning-center DAO. The first load and each
 * search go through MyAsyncTask, which calls an object's getTable and then handleTable by name;
 * pull-down refresh and pull-up paging go through GetDataTask instead. All paths share pageNum,
 * pageCount, searchStr and allList, and each reply is split on "###" into a page count, a page
 * number and JSON rows. Tapping a row's play control opens PlayAcy with that resource's URL.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.OnlineClassInfoResourceAdapter;
import com.jalrolix.timeep.bean.ClassroomInfoResource;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.vdemo.acy.PlayAcy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineClassInfoActivity extends BaseActivity {
		private Button back;//返回
		private TextView title;//标题
		private TextView news_title;//新闻标题
		private TextView fl_name;//分类名称
		private TextView sj_tv;//时间
		private TextView fbrTv;//发布人
		private LinearLayout no_data;//无数据显示内容（无数据显示控件）
		private ImageView nodata_iv;//无数据显示内容（无数据显示图片控件）
		private TextView nodata_tv;//无数据显示内容（无数据显示文字控件）
		private PullToRefreshListView lvLst;//PullToRefreshListView对象
		private ListView listView;//ListView对象
		private OnlineClassInfoResourceAdapter adapter;//适配器对象
		/**
		 * Current rows. Each page-1 load replaces this list and pull-up appends to it. Because
		 * getTable returns it even when a fetch fails, a failed request hands back the previous
		 * rows.
		 */
		private List<ClassroomInfoResource> allList;

		/** 总页数 */
		private int pageCount=0;
    	/** 每页行数 */
		private int pageSize=9;
		/** 当前页 */
		private int pageNum=1;

		/** 上拉下拉刷新内容时间小时:分钟*/
		private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		/**
		 * Set by the refresh listener before each GetDataTask: true selects the page-1 reload
		 * branch, false selects the next-page branch.
		 */
		private boolean mIsStart = true;
		/**
		 * Written in GetDataTask's background step, true when the server reply was non-empty;
		 * onPostExecute uses it to choose between updating the list and showing a toast.
		 */
		private boolean isSec = false; 
		
		private String bt;
		private String sj;
		private String cjr;
		/**
		 * Passed to every page query in this class.
		 */
		private String classroomId;
		private String resourceUrl;
		private int j;
		private EditText editText;//搜索输入框
		/**
		 * Null until search is pressed, then the trimmed input. Every later query, including
		 * refresh and pull-up, reuses it, so the filter stays in force.
		 */
		private String searchStr;//搜索字段
		private ImageView search_btn;//搜索按钮
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.online_class_info);
			// findViews must run first because initApp and BindListener use the bound fields, and
			// BindListener also needs listView, which initApp sets.
			findViews();//绑定控件
			initApp();//初始化内容
			BindListener();//绑定监听器
		}
		/** 绑定各个控件 */
		private void findViews() {
			back=(Button)findViewById(R.id.back);
			title=(TextView)findViewById(R.id.top_title);
			news_title=(TextView)findViewById(R.id.news_title);
			fl_name=(TextView)findViewById(R.id.fl_name);
			sj_tv=(TextView)findViewById(R.id.sj);
			fbrTv=(TextView)findViewById(R.id.hptv);
			no_data=(LinearLayout)findViewById(R.id.no_data);
			nodata_iv=(ImageView)findViewById(R.id.nodata_iv);
			nodata_tv=(TextView)findViewById(R.id.nodata_tv);
			lvLst=(PullToRefreshListView)findViewById(R.id.online_resources_listview);
			search_btn = (ImageView) findViewById(R.id.search_btn);
			editText = (EditText) findViewById(R.id.online_resources_edtxt);
		}
		/** 初始化页面数据 */
		private void initApp() {
			Intent intent = getIntent();
			bt=intent.getStringExtra("bt");
			sj=intent.getStringExtra("sj");
			cjr=intent.getStringExtra("cjr");
			classroomId=intent.getStringExtra("classroomId");
			title.setText("网络课堂");
			news_title.setText(bt);
			fl_name.setText("网络课堂");
			// Keeps only the first 10 characters of a longer value, so a 19-character timestamp is
			// cut to its first 10; shorter values and null are passed to setText as they are.
			if(sj!=null&&sj.length()>10){
				sj=sj.substring(0,10);
			}
			sj_tv.setText(sj);
			fbrTv.setVisibility(View.VISIBLE);
			fbrTv.setText(cjr);

			nodata_iv.setVisibility(View.GONE);
			nodata_tv.setText("暂无数据");
			allList=new ArrayList<ClassroomInfoResource>();
			// Every kind of pull stays off until rows arrive, at which point handleTable turns
			// them on.
			lvLst.setPullLoadEnabled(false);
			lvLst.setScrollLoadEnabled(false);//在滑动到最底部时是否自动加载更多数据
			lvLst.setPullRefreshEnabled(false);//是否开启下拉刷新功能
			// The inner ListView; adapters and the item-click listener are attached here, not to
			// the pull wrapper.
			listView = lvLst.getRefreshableView();	
			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG2_KEY);
			// The first load uses obj, with pageNum still 1 and searchStr still null.
			new MyAsyncTask(obj, "getTable", "handleTable").execute();
		}
		/** 绑定监听器 */
		private void BindListener() {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					mIsStart = true;
					// Scroll-loading is turned off while the refresh runs and back on in
					// GetDataTask.onPostExecute.
					lvLst.setScrollLoadEnabled(false);
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					mIsStart = false;
					// Pull-down stays off until onPostExecute, so a refresh cannot run at the same
					// time as a page load; both change pageNum.
					lvLst.setPullRefreshEnabled(false);
					new GetDataTask().execute();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
				}
			});
			search_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Search goes through obj_search, which always asks for page 1.
					searchStr = editText.getText().toString().trim();
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
				}
			});
		}

		/** 下拉上拉刷新更新时间 */
		private void setLastUpdateTime() {
			String text = formatDateTime(System.currentTimeMillis());
			lvLst.setLastUpdatedLabel(text);
		}

		private String formatDateTime(long time) {
			// A time of 0 gives an empty label; any other value is shown as month-day hour:minute.
			if (0 == time) {
				return "";
			}
			return mDateFormat.format(new Date(time));
		}
		
		/** 结果数据，更新界面；方法由MyAsyncTask按名称调用 */
		@SuppressWarnings("unchecked")
		private Object obj = new Object() {
			@SuppressWarnings("unchecked") 
			public List<ClassroomInfoResource> getTable(String params) {
				try{
					// Asks for the current pageNum with pageSize rows (9).
					String jsonS = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId,searchStr,pageNum,pageSize);
					jsonS=StringUtil.removeAnyTypeStr(jsonS);
					System.out.println("用户ID>>>>>>>>>>"+classroomId);
					System.out.println("资源列表数据>>>>>>>>>>"+jsonS);
					if(!TextUtils.isEmpty(jsonS)){
						// The expected form is count###page###json. For example "3###1###[...]"
						// sets pageCount to 3. Without a limit, split drops trailing empty parts,
						// so "3###1###" gives only two parts, and reading jsonSplit[2] throws; the
						// catch below then leaves allList unchanged.
						final String[] jsonSplit = jsonS.split("###");	
						String pageCountStr = jsonSplit[0];
						String pageNumStr = jsonSplit[1];
						String jsonStr = jsonSplit[2];
						pageCount = strToInt(pageCountStr);//总页数
						//转成列表
						if(!TextUtils.isEmpty(jsonStr)){
							// An empty JSON part leaves allList holding its previous rows.
							allList = (List<ClassroomInfoResource>)Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ClassroomInfoResource");
						}
					}
				}catch(Exception e){
					// Any failure keeps the old allList and pageCount, and that list is still
					// returned.
					e.printStackTrace();
				}
				return allList;
			}

			
			public void handleTable(String params) {
				// Reads the fetched rows from p_result.
				List<ClassroomInfoResource> list = (List<ClassroomInfoResource>) p_result;
				if(list != null && list.size() > 0){
					no_data.setVisibility(View.GONE);
					lvLst.setVisibility(View.VISIBLE);
					lvLst.setScrollLoadEnabled(true);//在滑动到最底部时是否自动加载更多数据
					lvLst.setPullRefreshEnabled(true);//是否开启下拉刷新功能
					adapter = new OnlineClassInfoResourceAdapter(OnlineClassInfoActivity.this, list);						
					// Must run after the new adapter is created, because it registers on whatever
					// the adapter field holds at that moment.
					setAdapterListeners();
					listView.setAdapter(adapter);
					setLastUpdateTime();
				}else{
					// A null or empty result shows the empty panel and turns off both pulls, so
					// from here only a search can reload.
					no_data.setVisibility(View.VISIBLE);
					lvLst.setVisibility(View.GONE);
					lvLst.setScrollLoadEnabled(false);//在滑动到最底部时是否自动加载更多数据
					lvLst.setPullRefreshEnabled(false);//是否开启下拉刷新功能
				}
			}
		};
		
		/** The play listener of the resource list's adapter (a loaded or searched list). */
		private void setAdapterListeners() {
			// The callback stores the tapped URL and starts PlayAcy with it as the "resourceUrl"
			// extra.
			adapter.setOnPlayClickerListener(new OnlineClassInfoResourceAdapter.OnPlayClickerListener() {
				@Override
				public void onDelClicker(int position, String resourceURL) {
					j=position;	
					resourceUrl = resourceURL;
					Intent intent =new Intent(OnlineClassInfoActivity.this,PlayAcy.class);
					intent.putExtra("resourceUrl", resourceUrl);
					Log.e("aaa", "aaaa   "+ resourceUrl);
					startActivity(intent);
				}
			});
		}

		/** 搜索结果数据，更新界面；方法由MyAsyncTask按名称调用 */
		@SuppressWarnings("unchecked")
		private Object obj_search = new Object() {
			@SuppressWarnings("unchecked") 
			public List<ClassroomInfoResource> getTable(String params) {
				// Always asks for page 1; pageNum is reset to 1 only when the reply is non-empty.
				String jsonS = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId,searchStr,1,pageSize);
				jsonS=StringUtil.removeAnyTypeStr(jsonS);
				Log.i("aa", "搜索网络课堂json="+jsonS);
				if(!TextUtils.isEmpty(jsonS)){
					pageNum=1;//重新刷新页面，pageNum=1
					final String[] jsonSplit = jsonS.split("###");	
					String pageCountStr = jsonSplit[0];
					String pageNumStr = jsonSplit[1];
					String jsonStr = jsonSplit[2];
					pageCount = strToInt(pageCountStr);//总页数
					Log.i("aa", "搜索班级公告总页数 pageCount="+pageCount);
					if(!TextUtils.isEmpty(jsonStr)){
						allList = (List<ClassroomInfoResource>)Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ClassroomInfoResource");
					}
				}
				return allList;
			}
			
			public void handleTable(String params) {
				List<ClassroomInfoResource> list = (List<ClassroomInfoResource>) p_result;
				if(list != null && list.size() > 0){
					no_data.setVisibility(View.GONE);
					lvLst.setVisibility(View.VISIBLE);
					lvLst.setScrollLoadEnabled(true);//在滑动到最底部时是否自动加载更多数据
					lvLst.setPullRefreshEnabled(true);//是否开启下拉刷新功能
					adapter = new OnlineClassInfoResourceAdapter(OnlineClassInfoActivity.this, list);
					setAdapterListeners();
					listView.setAdapter(adapter);
					setLastUpdateTime();
				}else{
					// A non-null empty result swaps in an adapter over a fresh empty list, so the
					// rows from the previous search are not left behind the empty panel.
					if(p_result!=null){
						allList=new ArrayList<ClassroomInfoResource>();
						adapter = new OnlineClassInfoResourceAdapter(OnlineClassInfoActivity.this, allList);
						listView.setAdapter(adapter);
						setLastUpdateTime();
					}
					no_data.setVisibility(View.VISIBLE);
					lvLst.setVisibility(View.GONE);
					lvLst.setScrollLoadEnabled(false);//在滑动到最底部时是否自动加载更多数据
					lvLst.setPullRefreshEnabled(false);//是否开启下拉刷新功能
				}
			}
		};
		
		/** 上拉下拉刷新 */
		private class GetDataTask extends AsyncTask<Void, Void, List<ClassroomInfoResource>> {
			/**
			 * hasMoreData tells the list whether further pages exist. moreList gathers the next
			 * page's rows during the background step until onPostExecute merges them.
			 */
			boolean hasMoreData = false;
			List<ClassroomInfoResource> moreList = new ArrayList<ClassroomInfoResource>();
			@Override
			protected List<ClassroomInfoResource> doInBackground(Void... params) {
				if (mIsStart) {
					// Preset from the old pageCount, then recomputed from the new count when the
					// reply is non-empty.
					if (1 < pageCount) {
						hasMoreData = true;
					} else {
						hasMoreData = false;
					}	
					String jsonS = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId,searchStr,1,pageSize);
					jsonS=StringUtil.removeAnyTypeStr(jsonS);
					System.out.println("资源的上拉加载>>>>>>>>>>"+jsonS);
					if(!TextUtils.isEmpty(jsonS)){
						pageNum=1;//重新刷新页面，pageNum=1
						isSec = true;
						// A limit of -1 keeps trailing empty parts, so "2###1###" yields three
						// parts with an empty JSON part instead of two.
						final String[] jsonSplit = jsonS.split("###", -1);	
						String pageCountStr = jsonSplit[0];
						String pageNumStr = jsonSplit[1];
						String jsonStr = jsonSplit[2];
						pageCount = strToInt(pageCountStr);//总页数	
						hasMoreData = 1 < pageCount;
						if(!TextUtils.isEmpty(jsonStr)){
							List<ClassroomInfoResource> mlist = (List<ClassroomInfoResource>)Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ClassroomInfoResource");
							// Replaces allList with page 1. onPostExecute then builds a new
							// adapter over it, which is the setup the comment below depends on.
							allList = mlist;
						}
					}else{
						isSec = false;
					}
					
				} else {
					// Fetches only while pages remain. With pageCount 3 and pageNum 1, this loads
					// page 2; at pageNum 3 nothing is fetched and hasMoreData becomes false.
					if (pageNum < pageCount) {
						hasMoreData = true;
						pageNum += 1;
						String jsonS = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId,searchStr,pageNum,pageSize);
						jsonS=StringUtil.removeAnyTypeStr(jsonS);
						System.out.println("网络课堂的上拉加载>>>>>>>>>>"+jsonS);
						if(!TextUtils.isEmpty(jsonS)){
							isSec = true;
							final String[] jsonSplit = jsonS.split("###", -1);	
							String pageCountStr = jsonSplit[0];
							String pageNumStr = jsonSplit[1];
							String jsonStr = jsonSplit[2];
							pageCount = strToInt(pageCountStr);//总页数	
							if(!TextUtils.isEmpty(jsonStr)){
								List<ClassroomInfoResource> mlist = (List<ClassroomInfoResource>)Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ClassroomInfoResource");
								if(mlist!=null&&mlist.size()>0){
									for (ClassroomInfoResource classroomInfoResource : mlist) {
										// New rows are collected here and appended to allList in
										// onPostExecute. The later notifyDataSetChanged only shows
										// them if the adapter holds this same list, as the refresh
										// path's adapter does.
										moreList.add(classroomInfoResource);
									}
								}
							}
						}else{
							isSec = false;
							// An empty reply rolls pageNum back, so the next pull-up asks for the
							// same page again.
							pageNum-=1;
						}
					} else {
						hasMoreData = false;
					}
				}
				// On pull-up allList is returned unchanged, with the new rows held in moreList, so
				// the result is non-empty whenever earlier rows exist.
				return allList;
			}

			@Override
			protected void onPostExecute(List<ClassroomInfoResource> result) {
				super.onPostExecute(result);
				// An empty or null result means nothing is loaded at all; the failure toast is
				// shown and both pulls are turned back on.
				if(result!=null&&result.size()>0){
					if (mIsStart) {
						if (isSec) {
							// Builds a fresh adapter over the page-1 rows and attaches the same
							// play behaviour as setAdapterListeners.
							adapter = new OnlineClassInfoResourceAdapter(OnlineClassInfoActivity.this, result);							
							adapter.setOnPlayClickerListener(new OnlineClassInfoResourceAdapter.OnPlayClickerListener() {
								@Override
								public void onDelClicker(int position, String resourceURL) {
									j=position;	
									resourceUrl = resourceURL;
									Intent intent =new Intent(OnlineClassInfoActivity.this,PlayAcy.class);
									intent.putExtra("resourceUrl", resourceUrl);
									startActivity(intent);
								}
							});
							listView.setAdapter(adapter);
							setLastUpdateTime();
						}else{
							Toast.makeText(OnlineClassInfoActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
						}
						// Turns scroll-loading back on after onPullDownToRefresh turned it off.
						lvLst.setScrollLoadEnabled(true);
						lvLst.setHasMoreData(hasMoreData);
						lvLst.onPullDownRefreshComplete();
						lvLst.onPullUpRefreshComplete();
					} else {
						if (hasMoreData) {
							if(isSec){
								// The rows are appended here, in onPostExecute, so the list is
								// changed right before the adapter is notified.
								allList.addAll(moreList);
								adapter.notifyDataSetChanged();
								setLastUpdateTime();
							}else{
								Toast.makeText(OnlineClassInfoActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
							}
						}
						// Turns pull-down back on after onPullUpToRefresh turned it off.
						lvLst.setPullRefreshEnabled(true);
						lvLst.onPullDownRefreshComplete();
						lvLst.onPullUpRefreshComplete();
						lvLst.setHasMoreData(hasMoreData);
					}
				}else{
					Toast.makeText(OnlineClassInfoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					lvLst.setScrollLoadEnabled(true);
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				}
			}
		}
		
		/**
		 * String转Integer
		 */
		public int strToInt(String str) {
			int scores = 0;
			// Null or empty gives 0. A non-numeric string throws NumberFormatException to the
			// caller, which obj's getTable catches.
			if(!TextUtils.isEmpty(str)){
				scores = Integer.parseInt(str);
				return scores;
			}else{
				return 0;
			}
		}

		/**
		 * Integer转String
		 */
		public String intToStr(int i) {
			return String.valueOf(i);
		}
}
