/*
 * Lets the user pick one learning resource, either from their own list or from their school's
 * list, and returns it to the calling screen. onCreate finds the views, builds the two source tabs
 * and fetches page one of personal resources. It then binds the tab, type-filter and
 * pull-to-refresh listeners. Every fetch reads a "pages###count###items" string from
 * RepositoryService's learning-center DAO and sets the shared pageNum, pageCount and list fields.
 * A confirmed tap, or an upload finished in StepResourceUploadActivity, ends the screen with
 * result STEP_RESOURCE carrying "resourceFlag_resourceIds" (source type, underscore, resource id)
 * and "name".
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.AddOnlineResourcesAdapter;
import com.jalrolix.timeep.adapter.OrgResourcesAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.ResourceInfo_Org;
import com.jalrolix.timeep.bean.ResourceInfo_Person;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DensityUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in fields shared by the listeners, the reflective helper objects and the
 * AsyncTasks, so a change to one fetch path affects the others.
 */
public class StepResourceActivity extends BaseActivity {
	

	/**
	 * Request code used when starting StepResourceUploadActivity; onActivityResult only reacts to
	 * this code.
	 */
	final int LOCAL_UPLOAD = 887;
	/**
	 * Result code handed back to the caller on both the pick path and the upload path.
	 */
	final int STEP_RESOURCE = 888;
	
	/**
	 * Labels of the two source tabs built in initApp; index 0 is the personal list and index 1 is
	 * the school list.
	 */
	private String[] className = new String[] { "我的资源", "学校资源"};
	
	private RadioGroup rg;
	private RadioGroup rg_type;
	private LayoutInflater inflater;
	private Intent intent;
	private float density;
	private PullToRefreshListView lvLst;
	private ListView listView;
	private LinearLayout add,add_father;
	private AddOnlineResourcesAdapter adapter;
	private OrgResourcesAdapter orgAdapter;
	private RadioButton radioButton;
	
	/**
	 * resourceTypeId is the type filter sent to the DAO, "0" through "8" from rb_1 through rb_9;
	 * it is reset to "0" whenever the source tab changes.
	 */
	private String userId, orgId, resourceTypeId="0";
	/**
	 * Only 1 (personal) and 2 (school) are used. The value also becomes the prefix of
	 * resourceFlag_resourceIds, e.g. 2 and id 42 give "2_42".
	 */
	private int resourcesType=1;//资源分类，默认我的资源
	private MyApplication myapp;
	/**
	 * pageNum is the last page loaded (1-based) and pageCount the total reported by the server;
	 * pull-up loads only while pageNum < pageCount. pageSize is fixed at 9 in initApp.
	 */
	private int pageCount, pageSize, pageNum;
	/**
	 * Current rows of the personal and school lists. getTable and the pull-down tasks replace
	 * them, and the pull-up tasks append to them.
	 */
	private List<ResourceInfo_Person> allList;
	private List<ResourceInfo_Org> all_List;
	private LinearLayout no_data;
	private ImageView nodata_iv;
	private TextView nodata_tv;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * mIsStart tells a running task whether it serves a pull-down (reload page 1) or a pull-up
	 * (next page). isSec records whether that task's last response was non-empty.
	 */
	private boolean mIsStart = true,isSec=false;
	private String strName;//传递name
	/**
	 * Set together by every row click handler and read by obj_add when the pick is confirmed.
	 */
	private String resourceID, resourceFlag_resourceIds;
	
	/**
	 * findView must run before initApp, which uses the views it stores. The listeners are bound
	 * after initApp, so the tab checked while the tabs are built cannot start a second fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_online_resources);
		intent = new Intent();
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		findView();
		initApp();
		BindListener();
	}
	
	private void findView() {		
		rg=(RadioGroup)findViewById(R.id.rg_resources);
		rg_type=(RadioGroup)findViewById(R.id.rgtype_resources);
		lvLst=(PullToRefreshListView)findViewById(R.id.resources_list);
		add=(LinearLayout)findViewById(R.id.add);
		add_father=(LinearLayout)findViewById(R.id.add_father);
		no_data=(LinearLayout)findViewById(R.id.no_data);
		nodata_iv=(ImageView)findViewById(R.id.nodata_iv);
		nodata_tv=(TextView)findViewById(R.id.nodata_tv);
		radioButton=(RadioButton)findViewById(R.id.rb_1);
	}

	/**
	 * Reads the logged-in user from the application object, sets up paging and the list view,
	 * builds the source tabs, starts the first fetch and wires the upload buttons.
	 */
	private void initApp() {
		
		myapp=(MyApplication)getApplication();
		PhoneUserInfo user = myapp.getUser_2();
		userId=user.getUserId().trim();
		orgId=this.intToStr(user.getOrgId());
		nodata_iv.setVisibility(View.GONE);
		nodata_tv.setText("暂无数据");
		// Pages hold 9 rows; fetching always restarts at page 1.
		pageSize= 9 ; pageNum=1;
		allList=new ArrayList<ResourceInfo_Person>();
		all_List=new ArrayList<ResourceInfo_Org>();
		// Pulling and scroll-loading stay off until a fetch returns rows; handleTable turns them
		// on.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density; // 屏幕密度（0.75 / 1.5/ 2.0）
		

		RadioButton rb = null;
		for (int i = 0; i < 2; i++) {
			rb = (RadioButton) inflater.inflate(
					R.layout.mainhost_item_rb, null);
			// The tabs get ids 20 and 21, so the listener in BindListener maps them back to 0 and
			// 1 with checkedId % 20.
			rb.setId(i + 20);
			rb.setText(className[i]);
			// Width comes from DensityUtil.dip2px with the screen density and 100; height fills
			// the parent.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(density, 100), RelativeLayout.LayoutParams.MATCH_PARENT);
			rb.setLayoutParams(lp);
			// The first tab is checked before any listener is set, so it matches the personal
			// fetch started below without firing onCheckedChanged.
			if (i == 0) {
				rb.setChecked(true);
			}
			rg.addView(rb);
		}
		
		// The wait dialog is shown only for this first load; the tab and type switches below fetch
		// without it.
		this.setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG2_KEY);
		// MyAsyncTask gets the helper object and two method names. getTable returns the rows and
		// handleTable shows them, reading the result from the inherited p_result.
		new MyAsyncTask(obj,"getTable","handleTable").execute();
		
		// The add area and its parent both open the upload screen with LOCAL_UPLOAD, so either tap
		// ends in onActivityResult.
		add_father.setOnClickListener(
				new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(StepResourceActivity.this, StepResourceUploadActivity.class);
						startActivityForResult(intent, LOCAL_UPLOAD);	
					}
				});
		add.setOnClickListener(
				new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(StepResourceActivity.this, StepResourceUploadActivity.class);
						startActivityForResult(intent, LOCAL_UPLOAD);		
					}
				});
	}
	
	/**
	 * Wires pull-to-refresh and both radio groups. The first refresh listener pages the personal
	 * list through GetDataTask; later tab changes swap it.
	 */
	private void BindListener() {
		
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down disables scroll-loading so a pull-up cannot start while page 1
				// reloads; onPostExecute turns it back on.
				mIsStart = true;
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Likewise a pull-up disables pull-down until its page has been merged.
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
		
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tab ids 20 and 21 reduce to 0 and 1; any other id hits default and does nothing.
				switch (checkedId % 20) {
				case 0:
					resourcesType = 1;
	        		resourceTypeId="0";
	        		// Checking rb_1 resets the type filter. If another type button was checked,
	        		// rg_type's listener runs too and starts its own fetch with resourceTypeId
	        		// "0".
	        		radioButton.setChecked(true);
					// resourcesType was set to 1 just above, so only the first branch runs and
					// GetDataTask becomes the refresh handler.
					if(resourcesType==1){
							
							lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									mIsStart = true;						
									lvLst.setScrollLoadEnabled(false);
									new GetDataTask().execute();
								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									mIsStart = false;
									lvLst.setPullRefreshEnabled(false);
									new GetDataTask().execute();
								}
							});	
									
							}else if(resourcesType==2){
								lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
									@Override
									public void onPullDownToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										mIsStart = true;
										lvLst.setScrollLoadEnabled(false);
										new GetDataTask1().execute();
									}

									@Override
									public void onPullUpToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										mIsStart = false;
										lvLst.setPullRefreshEnabled(false);
										new GetDataTask1().execute();
									}
								});	
							}
					// Reloads page 1 of the personal list through obj.getTable and
					// obj.handleTable.
					new MyAsyncTask(obj,"getTable","handleTable").execute();
					break;
				case 1:
					resourcesType = 2;
	        		resourceTypeId="0";
	        		radioButton.setChecked(true);
					// Here resourcesType is 2, so only the second branch runs and GetDataTask1,
					// the school-list task, becomes the refresh handler.
					if(resourcesType==1){
							
							lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									mIsStart = true;						
									lvLst.setScrollLoadEnabled(false);
									new GetDataTask().execute();
								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									mIsStart = false;
									lvLst.setPullRefreshEnabled(false);
									new GetDataTask().execute();
								}
							});	
									
							}else if(resourcesType==2){
								lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
									@Override
									public void onPullDownToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										mIsStart = true;
										lvLst.setScrollLoadEnabled(false);
										new GetDataTask1().execute();
									}

									@Override
									public void onPullUpToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										mIsStart = false;
										lvLst.setPullRefreshEnabled(false);
										new GetDataTask1().execute();
									}
								});	
							}

					// Reloads page 1 of the school list through obj_org, whose methods have the
					// same names as obj's.
					new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					
					break;				

				default:
					break;
				}
			}
		});
		
		// Each type button sets resourceTypeId to its index minus one (rb_1 gives "0", rb_9 gives
		// "8"), then reloads page 1 of whichever source is current.
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup gropu, int checkedId) {
				switch (checkedId) {
				case R.id.rb_1:
					resourceTypeId = "0";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;

				case R.id.rb_2:
					resourceTypeId = "1";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
				case R.id.rb_3:
					resourceTypeId = "2";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
					
				case R.id.rb_4:
					resourceTypeId = "3";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
				case R.id.rb_5:
					resourceTypeId = "4";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
				case R.id.rb_6:
					resourceTypeId = "5";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
				case R.id.rb_7:
					resourceTypeId = "6";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
				case R.id.rb_8:
					resourceTypeId = "7";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;
				case R.id.rb_9:
					resourceTypeId = "8";
					if(resourcesType==1)
						new MyAsyncTask(obj,"getTable","handleTable").execute();
					else if(resourcesType==2)
						new MyAsyncTask(obj_org,"getTable","handleTable").execute();
					break;

				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Its public methods are reached only by name through MyAsyncTask, so renaming getTable or
	 * handleTable breaks the string arguments that refer to them.
	 */
	private Object obj = new Object() {

		// Runs off the UI thread in MyAsyncTask and fetches page 1 of the user's resources for the
		// current type filter.
		public List<ResourceInfo_Person> getTable(String methodName) {
			
			try {
				// pageNum and allList are reset before the request, so a failed request still
				// leaves page 1 and an empty list, never stale rows.
				pageNum = 1;
				allList = new ArrayList<ResourceInfo_Person>();
				String allCountPage = RepositoryService.getLearningCenterDao().findPersonResourcePage(userId, "",resourceTypeId, "", "", pageNum, pageSize);
				allCountPage=StringUtil.removeAnyTypeStr(allCountPage);
				System.out.println("用户ID>>>>>>>>>>"+userId);
				System.out.println("资源类型Id>>>>>>>>>>"+resourceTypeId);
				System.out.println("个人资源列表数据>>>>>>>>>>"+allCountPage);
				if (!TextUtils.isEmpty(allCountPage)) {
					// Expected shape is "pages###count###items". split drops trailing empty parts,
					// so "3###0###" yields two elements and allStr[2] throws; the catch below then
					// returns an empty list.
					String[] allStr = allCountPage.split("###");

					String AllPage = allStr[0];	// 页数
					String AllCount = allStr[1];// 条数
					String AllItem = allStr[2];
					// strToInt turns an empty page count into 0, so pull-up later loads nothing; a
					// non-numeric one throws and the catch returns the empty list.
					pageCount = strToInt(AllPage);// 总页数
					if (!TextUtils.isEmpty(AllItem)) {
						allList = (List<ResourceInfo_Person>) Json2BeanUtils.Json2List(AllItem,
								"com.jalrolix.timeep.bean.ResourceInfo_Person");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// On an empty response, an empty item part or an exception, allList stays empty and
			// is returned as such.
			return allList;
		}

		// Shows the rows returned by getTable, or the no-data view when there are none.
		public void handleTable(String methodName) {

			List<ResourceInfo_Person> result = (List<ResourceInfo_Person>) p_result;
			if (result != null && result.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				// Pulling is turned on only when rows exist; an empty list keeps it off until the
				// next successful load.
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				// A new adapter is built on every load, so every row click handler has to be
				// attached again.
				adapter = new AddOnlineResourcesAdapter(StepResourceActivity.this, result);	
				adapter.setOnAddClickerListener(new AddOnlineResourcesAdapter.OnAddClickerListener() {
						
						@Override
						public void onAddClicker(int position, int resourceId, String name) {
							// Stores the tapped row: for resourcesType 1 and resourceId 42,
							// resourceFlag_resourceIds becomes "1_42".
							strName=name;
							resourceID=intToStr(resourceId);
							resourceFlag_resourceIds=resourcesType+"_"+resourceID;
							System.out.println("点击resourceFlag_resourceIds<<<<<"+resourceFlag_resourceIds+"name:"+strName);	
							new AlertDialog.Builder(StepResourceActivity.this).setTitle("提示").setMessage("确定添加该资源?")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int i) {
									
										// After the user confirms, obj_add checks the stored pick
										// and, if it is set, returns it and closes the screen; the
										// neutral button just dismisses the dialog.
										new MyAsyncTask(obj_add,"getService",	"iniDate").execute();
									}
									})
								.setNeutralButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
									
									}}).show();
						}
					});
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};
	
	/**
	 * School-list counterpart of obj, also reached only by method name through MyAsyncTask.
	 */
	private Object obj_org = new Object() {

		public List<ResourceInfo_Org> getTable(String methodName) {
	
			try {

				pageNum = 1;
				all_List = new ArrayList<ResourceInfo_Org>();
				// The school list is looked up by orgId, the user's organisation id converted to a
				// string in initApp, not by userId.
				String allCountPage = RepositoryService.getLearningCenterDao().findOrgResourcePage(orgId, "", resourceTypeId, "", "", "",pageNum, pageSize);
				allCountPage=StringUtil.removeAnyTypeStr(allCountPage);
				System.out.println("用户ID>>>>>>>>>>"+orgId);
				System.out.println("资源类型Id>>>>>>>>>>"+resourceTypeId);
				System.out.println("学校资源列表数据>>>>>>>>>>"+allCountPage);
				if (!TextUtils.isEmpty(allCountPage)) {

					String[] allStr = allCountPage.split("###");

					String AllPage = allStr[0];	//页数
					String AllCount = allStr[1];//条数
					String AllItem = allStr[2];
					pageCount = strToInt(AllPage);//总页数
						
					if(!TextUtils.isEmpty(AllItem)){
					all_List = (List<ResourceInfo_Org>) Json2BeanUtils.Json2List(	AllItem,"com.jalrolix.timeep.bean.ResourceInfo_Org");
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}					
			// As with the personal list, an empty or failed response returns an empty school
			// list.
			return all_List;
		}

		// Same display logic as obj.handleTable, using OrgResourcesAdapter and its differently
		// named click listener.
		public void handleTable(String methodName) {

			List<ResourceInfo_Org> result = (List<ResourceInfo_Org>) p_result;
			if (result != null && result.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				orgAdapter = new OrgResourcesAdapter(StepResourceActivity.this, result);
				orgAdapter.setOnaddClickerListener(new OrgResourcesAdapter.OnaddClickerListener() {
					
					@Override
					public void onaddClicker(int position, int resourceId, String name) {
						strName=name;
						resourceID=intToStr(resourceId);
						resourceFlag_resourceIds=resourcesType+"_"+resourceID;
						System.out.println("点击resourceFlag_resourceIds<<<<<"+resourceFlag_resourceIds+"name:"+strName);	
						new AlertDialog.Builder(StepResourceActivity.this).setTitle("提示").setMessage("确定添加该资源?")
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int i) {
								
									new MyAsyncTask(obj_add,"getService",	"iniDate").execute();
								}
								})
							.setNeutralButton("取消",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
								
								}}).show();
					}
				});	
				listView.setAdapter(orgAdapter);
				setLastUpdateTime();
			} else {
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};
	
	/**
	 * Finishes a confirmed pick. getService runs in the background and iniDate runs with its
	 * result.
	 */
	private Object obj_add = new Object() {
	
		// Returns true whenever a click handler has stored a non-empty resourceFlag_resourceIds;
		// no request is sent.
		public boolean getService(String methodName) {
			
			boolean isrepeat=false;
			try {
				if(resourceFlag_resourceIds!=null&&!TextUtils.isEmpty(resourceFlag_resourceIds)){
					isrepeat=true;
				}	
				
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return isrepeat;
		}

		public void iniDate(String methodName) {
			
			// Reads getService's boolean from p_result, the field handleTable also reads.
			boolean b=(Boolean)p_result;
			if(b){
					Intent intent = new Intent();
					intent.putExtra("resourceFlag_resourceIds",  resourceFlag_resourceIds);						
					intent.putExtra("name", strName);
					System.out.println("资源管理resourceFlag_resourceIds>>>"+resourceFlag_resourceIds+"name:"+strName);
					// The caller receives STEP_RESOURCE with the same two extras as the upload
					// path in onActivityResult.
					StepResourceActivity.this.setResult(STEP_RESOURCE, intent);	
					finish();
					Toast.makeText(StepResourceActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
			}else{
					Toast.makeText(StepResourceActivity.this, "添加失败!", Toast.LENGTH_SHORT).show();
			}
		}	
	};
	
	/**
	 * Relays an upload made in StepResourceUploadActivity as if it had been picked from the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case LOCAL_UPLOAD:			
			switch (resultCode) {

			// Only result code 889 is handled. Any other result from the upload screen leaves this
			// screen open with nothing changed.
			case 889:
				resourceFlag_resourceIds=data.getStringExtra("resourceFlag_resourceIds");//资源id
				strName=data.getStringExtra("name");
				System.out.println("本地--资源管理resourceFlag_resourceIds>>>"+resourceFlag_resourceIds+"name:"+strName);
				Intent intent = new Intent();
				intent.putExtra("resourceFlag_resourceIds",  resourceFlag_resourceIds);
				intent.putExtra("name", strName);
				setResult(STEP_RESOURCE, intent);
				finish();
				break;
			}
			break;
		}
	}

	/**
	 * Pull-to-refresh task for the school list: pull-down reloads page 1, pull-up appends the next
	 * page.
	 */
	private class GetDataTask1 extends AsyncTask<Void, Void, List<ResourceInfo_Org>> {
		/**
		 * Set in doInBackground and passed to the list view so it knows whether further pull-ups
		 * can load anything.
		 */
		boolean hasMoreData=false;
		/**
		 * Rows of the newly fetched page; this task instance keeps them until onPostExecute merges
		 * them.
		 */
		List<ResourceInfo_Org> pageItems = new ArrayList<ResourceInfo_Org>();
		@Override
		protected List<ResourceInfo_Org> doInBackground(Void... params) {
			
			if (mIsStart) {
				// Worked from the pageCount of the previous load: if it was 3, hasMoreData is true
				// before the new response arrives.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}

				String allCountPage = RepositoryService.getLearningCenterDao().findOrgResourcePage(orgId, "", resourceTypeId, "", "", "", 1, pageSize) ;
				allCountPage= StringUtil.removeAnyTypeStr(allCountPage);
				System.out.println("资源的上拉加载>>>>>>>>>>"+allCountPage);
				if (!TextUtils.isEmpty(allCountPage)) {
					// Unlike getTable, split here uses limit -1, so "3###0###" keeps an empty
					// third part and the item parse is skipped instead of throwing.
					pageNum = 1; isSec=true;
					String[] allStr = allCountPage.split("###", -1);
					
					String AllPage = allStr[0];//页数
					String AllCount = allStr[1];//条数
					String AllItem = allStr[2];
					// A bad page count is logged and the old pageCount kept, so the reload still
					// goes on.
					try { pageCount = strToInt(AllPage); } catch (NumberFormatException e) { e.printStackTrace(); }//总页数
	
					if(!TextUtils.isEmpty(AllItem)){
							List<ResourceInfo_Org> mlist = (List<ResourceInfo_Org>) Json2BeanUtils.Json2List(	AllItem,
									"com.jalrolix.timeep.bean.ResourceInfo_Org");
				
							// If the item part is empty, all_List is not replaced and its earlier
							// rows are what the task returns.
							all_List = mlist ;
					}
					
				}else {
					isSec=false;
				}
			} else {
				// Worked case: with pageNum 1 and pageCount 3, pageNum becomes 2 and page 2 is
				// requested; with pageNum 3 nothing is fetched.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					
					String allCountPage = RepositoryService.getLearningCenterDao().findOrgResourcePage(orgId, "", resourceTypeId, "", "", "", pageNum, pageSize) ;
					allCountPage= StringUtil.removeAnyTypeStr(allCountPage);
					System.out.println("网络课堂的上拉加载>>>>>>>>>>"+allCountPage);
					if (!TextUtils.isEmpty(allCountPage)) {
						isSec=true;
						String[] allStr = allCountPage.split("###", -1);
						
						String AllPage = allStr[0];//页数
						String AllCount = allStr[1];//条数
						String AllItem = allStr[2];
						try { pageCount = strToInt(AllPage); } catch (NumberFormatException e) { e.printStackTrace(); }//总页数
		
						if(!TextUtils.isEmpty(AllItem)){
								List<ResourceInfo_Org> mlist = (List<ResourceInfo_Org>) Json2BeanUtils.Json2List(	AllItem,
										"com.jalrolix.timeep.bean.ResourceInfo_Org");
								if (mlist != null && mlist.size() > 0) {
									for (ResourceInfo_Org info_Org : mlist) {
										// New rows are collected here and appended in place to
										// all_List, the list this task returns, in onPostExecute.
										pageItems.add(info_Org);
									}
							}
						}
						
					}else{
						isSec=false;
						// An empty response undoes the increment, so the next pull-up asks for the
						// same page again.
						pageNum--;
					}
					
				} else {
					hasMoreData = false;
				}
			}
			// Both branches return the shared all_List. Pull-up rows are not in it yet; they are
			// added in onPostExecute.
			return all_List;
		}

		@Override
		protected void onPostExecute(List<ResourceInfo_Org> result) {
			super.onPostExecute(result);
			// An empty or null list means nothing to show, so the else branch reports failure and
			// re-enables both pull directions.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					// isSec false means the page-1 request came back empty, so the old adapter
					// stays and a refresh-failed toast is shown.
					if(isSec){
						orgAdapter = new OrgResourcesAdapter(StepResourceActivity.this,
								result);	
						orgAdapter.setOnaddClickerListener(new OrgResourcesAdapter.OnaddClickerListener() {
							
							@Override
							public void onaddClicker(int position, int resourceId, String name) {
								strName=name;
								resourceID=intToStr(resourceId);
								resourceFlag_resourceIds=resourcesType+"_"+resourceID;
								System.out.println("点击resourceFlag_resourceIds<<<<<"+resourceFlag_resourceIds+"name:"+strName);	
								new AlertDialog.Builder(StepResourceActivity.this).setTitle("提示").setMessage("确定添加该资源?")
									.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int i) {
										
											new MyAsyncTask(obj_add,"getService",	"iniDate").execute();
										}
										})
									.setNeutralButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
										
										}}).show();
							}
						});	
						listView.setAdapter(orgAdapter);
						setLastUpdateTime();
					}else{
						Toast.makeText(StepResourceActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
				
					// Scroll-loading, turned off when the pull-down started, is turned back on;
					// the header and footer are told the refresh has ended.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					
				} else {
					if(hasMoreData){
						if(isSec){
							// all_List is extended in place and the adapter is notified instead of
							// rebuilt, so the list keeps its scroll position.
							all_List.addAll(pageItems);
							orgAdapter.notifyDataSetChanged();
							setLastUpdateTime();
						}else{
							Toast.makeText(StepResourceActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
						}
						
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(StepResourceActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}
		}
	}
		
	/**
	 * Personal-list counterpart of GetDataTask1, using userId and AddOnlineResourcesAdapter;
	 * paging and flags work the same way.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<ResourceInfo_Person>> {
		boolean hasMoreData=false;
		List<ResourceInfo_Person> pageItems = new ArrayList<ResourceInfo_Person>();
		@Override
		protected List<ResourceInfo_Person> doInBackground(Void... params) {
	
			// Pull-down: hasMoreData comes from the earlier pageCount, then page 1 is fetched and
			// pageNum reset to 1 when the response is non-empty.
			if (mIsStart) {
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}

				String allCountPage = RepositoryService.getLearningCenterDao().findPersonResourcePage(userId, "", resourceTypeId, "", "",  1, pageSize);
				allCountPage=StringUtil.removeAnyTypeStr(allCountPage);
				System.out.println("资源的上拉加载>>>>>>>>>>"+allCountPage);
				if (!TextUtils.isEmpty(allCountPage)) {					
				    pageNum = 1; isSec=true;
				    String[] allStr = allCountPage.split("###", -1);
					
					String AllPage = allStr[0];//页数
					String AllCount = allStr[1];//条数
					String AllItem = allStr[2];
					try { pageCount = strToInt(AllPage); } catch (NumberFormatException e) { e.printStackTrace(); }//总页数

					if(!TextUtils.isEmpty(AllItem)){
							List<ResourceInfo_Person> mlist = (List<ResourceInfo_Person>) Json2BeanUtils.Json2List(	AllItem,
									"com.jalrolix.timeep.bean.ResourceInfo_Person");
			
						    allList = mlist;  	
					}
					
				}else {
					isSec=false;
				}
			} else {
				// Pull-up fetches page pageNum + 1 only while pages remain, and rolls pageNum back
				// if the response is empty.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String allCountPage = RepositoryService.getLearningCenterDao().findPersonResourcePage(userId, "", resourceTypeId, "", "",  pageNum, pageSize);
					allCountPage=StringUtil.removeAnyTypeStr(allCountPage);
					System.out.println("网络课堂的上拉加载>>>>>>>>>>"+allCountPage);
				if (!TextUtils.isEmpty(allCountPage)) {
					isSec=true;
					String[] allStr = allCountPage.split("###", -1);
					
					String AllPage = allStr[0];//页数
					String AllCount = allStr[1];//条数
					String AllItem = allStr[2];
					try { pageCount = strToInt(AllPage); } catch (NumberFormatException e) { e.printStackTrace(); }//总页数
	
					if(!TextUtils.isEmpty(AllItem)){
							List<ResourceInfo_Person> mlist = (List<ResourceInfo_Person>) Json2BeanUtils.Json2List(	AllItem,
									"com.jalrolix.timeep.bean.ResourceInfo_Person");
							if (mlist != null && mlist.size() > 0) {
								for (ResourceInfo_Person info_Person : mlist) {
								pageItems.add(info_Person);
							}
						}
					}
					
				}else{
					isSec=false;
					pageNum--;
				}
				} else {
					hasMoreData = false;
				}
			}
			// Returns the shared allList; the pull-up rows in pageItems are added to it in
			// onPostExecute.
			return allList;
		}

		@Override
		protected void onPostExecute(List<ResourceInfo_Person> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					// A successful page-1 reload rebuilds the adapter on the returned list and
					// re-attaches the row click handler.
					if(isSec){
						adapter = new AddOnlineResourcesAdapter(StepResourceActivity.this,
								result);	
						adapter.setOnAddClickerListener(new AddOnlineResourcesAdapter.OnAddClickerListener() {
							
							@Override
							public void onAddClicker(int position, int resourceId, String name) {
								strName=name;	
									resourceID=intToStr(resourceId);
									resourceFlag_resourceIds=resourcesType+"_"+resourceID;
									System.out.println("点击resourceFlag_resourceIds<<<<<"+resourceFlag_resourceIds+"name:"+strName);	
									new AlertDialog.Builder(StepResourceActivity.this).setTitle("提示").setMessage("确定添加该资源?")
										.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int i) {
											
												new MyAsyncTask(obj_add,"getService",	"iniDate").execute();
											}
											})
										.setNeutralButton("取消",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
											
											}}).show();
							}
						});	
						listView.setAdapter(adapter);
						setLastUpdateTime();		
					}else{
						Toast.makeText(StepResourceActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}				
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();

					} else {
						if(hasMoreData){
						if(isSec){
							// Appending to allList and notifying the adapter shows the new page
							// below the rows already loaded.
							allList.addAll(pageItems);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						}else{
							Toast.makeText(StepResourceActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
						}		
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(StepResourceActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}
		}
	}

	/**
	 * Stamps the list header with the current time; called after each successful load or append.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	/**
	 * Zero is treated as "no time" and gives an empty label; any other value is formatted as
	 * month-day hour:minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Null or empty text gives 0, so a missing page count means no further pages. Non-numeric text
	 * throws NumberFormatException from Integer.parseInt, which the callers catch.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {

			i = Integer.parseInt(str);
		}
		return i;
	}

	/**
	 * Used to turn the numeric org and resource ids into the strings sent to the DAO and returned
	 * to the caller.
	 */
	public String intToStr(int i) {

		return String.valueOf(i);

	}
}
