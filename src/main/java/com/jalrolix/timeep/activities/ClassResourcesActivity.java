/*
 * Shows one class's shared resources in a pull-to-refresh list and lets the user search, delete,
 * download and open them. Each request is an anonymous object holding a fetch method and a handler
 * method, whose names are passed to MyAsyncTask; the handler reads p_result as the type the fetch
 * method returns. Paged loading uses GetDataTask, which reads mIsStart to choose a full reload or
 * the next page. All of these share classId, searchStr, pageNum, pageCount and allList. A delete
 * or download click stores the row's position, id and URL in fields before starting the task that
 * reads them.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.ClassResourcesAdapter;
import com.jalrolix.timeep.bean.ClassResourceInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.ResDownLoad;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学习中心：班级资源界面
 * 
 * */
public class ClassResourcesActivity extends BaseActivity {
	/** 搜索输入框内容 */
	private EditText editText;
	/** 布局 */
	private PullToRefreshListView lvLst;
	/** pulltorefresh的listview */
	private ListView listView;
	/** 计算刷新时间 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/** 是否是刷新 */
	private boolean mIsStart = true;
	/**刷新班级资源列表适配器*/
	private ClassResourcesAdapter adapter;
	private ImageView search_btn;
	/** 界面使用的变量 */
	private Intent intent;
	/**用户的classId*/
	private String classId;
	/**搜索关键字*/
	private String searchStr;
	private String resId;//待删除的资源ID
	private String DownId;//下载资源成功时传递
	private LinearLayout no_data,add;
	private ImageView nodata_iv;
	private TextView nodata_tv;
	private MyApplication myapp;
	private List<ClassResourceInfo> allList;
	private boolean isSec=false;//是否获得新的数据
	private String DownUrl;//下载路径
	private int delPosition;//待删除资源的位置
	private int pageCount=0;//总页数
	private int pageSize=9;
	private int pageNum=1;//当前页码
	private LinearLayout add_father;
	//班级资源列表
	private Object obj = new Object() {
		// Fetches page pageNum with the current keyword. The reply is split on "###" into a page
		// count, an unused middle part and a JSON array; for example "3###x###[...]" sets
		// pageCount to 3. On an empty reply or any exception, allList is returned unchanged, which
		// on first load is the empty list from initApp.
		public List<ClassResourceInfo> getTable(String param) {
			try {
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getClassResource(classId,searchStr,pageNum,pageSize));
				System.out.println("用户ID>>>>>>>>>>"+classId);
				System.out.println("资源列表数据>>>>>>>>>>"+json);
				if (!TextUtils.isEmpty(json)) {
					// Without a limit, split drops trailing empty parts, so a reply ending in
					// "###" yields two parts and jsons[2] throws; the catch below absorbs it.
					String[]jsons=json.split("###");
					String pageCountStr=jsons[0];
					String s=jsons[1];
					String jsonStr=jsons[2];
					pageCount=strToInt(pageCountStr);
					if(!TextUtils.isEmpty(jsonStr)){
						allList = (List<ClassResourceInfo>) Json2BeanUtils.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.ClassResourceInfo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		// A non-empty list gets a new adapter and turns pulling on; otherwise the no-data view
		// replaces the list and both pull directions stay off.
		public void handleTable(String param) {
			List<ClassResourceInfo> result = (List<ClassResourceInfo>) p_result;
			if (result != null && result.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new ClassResourcesAdapter(ClassResourcesActivity.this,
						result);
				// Each handler builds a fresh adapter, so the delete and download listeners must
				// be attached again every time.
				setAdapterListeners();
				listView.setAdapter(adapter);
				setLastUpdateTime();
			}else {
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};

	/** The delete and download listeners of the resource list's adapter (a loaded or searched list). */
	private void setAdapterListeners() {
		adapter.setOnDelClickerListener(new ClassResourcesAdapter.OnDelClickerListener() {
			@Override
			public void onDelClicker(int i, int resourceId) {
				// The position and id are kept in fields because they are read later, when the
				// dialog's confirm button runs the del task.
				delPosition=i;
				resId=intToStr(resourceId);
				new AlertDialog.Builder(ClassResourcesActivity.this)
				.setTitle("提示")
				.setMessage("确定删除该班级资源?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int i) {
								// 删除接口调用
								new MyAsyncTask(del,
										"getService", "iniDate")
										.execute();
							}
						})
				.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
			}
		});
		adapter.setOnDownloadClickerListener(new ClassResourcesAdapter.OnDownloadClickerListener() {
			
			@Override
			public void onDownloadClicker(int i, int resourceId,String url) {
				// Downloads are saved under WebConfig.SD_RES, so they need external storage in the
				// mounted state.
				if (isHaveSDCard()) {
					DownId=intToStr(resourceId);
					DownUrl=url;
					// A position already in the adapter's position set opens the local copy
					// instead of downloading again.
					if (adapter.getPositionSet().contains(i)) {
						ClassResourceInfo resInfo=allList.get(i);
						String resUrl=resInfo.getResourceURL().trim();
						// typeName is the part after the first dot of the name: "notes.pdf" gives
						// "pdf", while a name with no dot gives "".
						String[] nameParts=resInfo.getResName().trim().split("\\.");
						String typeName=nameParts.length>1?nameParts[1]:"";
						// The local path uses the last URL segment, so ".../files/notes.pdf"
						// becomes SD_RES + "/notes.pdf". This matches the file name obj_down saves
						// under.
						String path=WebConfig.SD_RES + "/" + resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Any other extension leaves the intent with no data or type.
						if(typeName.toString().trim().equals("jpg")||typeName.toString().trim().equals("png")){
							intent.setDataAndType(Uri.parse("file://" +path), "image/*");
						}else if(typeName.toString().trim().equals("doc")||typeName.toString().trim().equals("docx")){
							intent.setDataAndType(Uri.parse("file://" +path), "application/msword");
						}else if(typeName.toString().trim().equals("ppt")){
							intent.setDataAndType(Uri.parse("file://" +path), "application/vnd.ms-powerpoint");
						}else if(typeName.toString().trim().equals("pdf")){
							intent.setDataAndType(Uri.parse("file://" +path), "application/pdf");
						}
						// startActivity throws when no installed app handles the intent, and the
						// catch turns this into a toast.
						try {
							startActivity(intent);  
						} catch (Exception e) {
							Toast toast = Toast.makeText(ClassResourcesActivity.this, "很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
					        toast.show();
						}
					}else {
						System.out.println("DownUrl>>>>>>>"+DownUrl);
						setWaitMsg("正在下载,请稍候...");
						showDialog(DIALOG2_KEY);
						// obj_down reads DownUrl and the chained obj_num reads DownId, so both are
						// set before this task starts.
						new MyAsyncTask(obj_down,
								"getTable", "handleTable").execute();
						
					}
						
				} else {
					Toast.makeText(ClassResourcesActivity.this, "请检查SD卡",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	//搜索班级资源
	private Object obj_search = new Object() {
		// Searches from page 1 and sets pageNum to 1 only when the reply is non-empty. On an empty
		// reply allList is returned unchanged, so the previous rows come back.
		public List<ClassResourceInfo> getTable(String param) {
			// 搜索总是从第一页开始
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getClassResource(classId,searchStr,1,pageSize));
			Log.i("aa", "搜索网络课堂json="+json);
			if (!TextUtils.isEmpty(json)) {
				pageNum=1;
				String[]jsons=json.split("###");
				String pageCountStr=jsons[0];
				String s=jsons[1];
				String jsonStr=jsons[2];
				pageCount=strToInt(pageCountStr);
				Log.i("aa", "搜索班级公告总页数 pageCount="+pageCount);
				if(!TextUtils.isEmpty(jsonStr)){
					allList = (List<ClassResourceInfo>) Json2BeanUtils.Json2List(jsonStr,
							"com.jalrolix.timeep.bean.ClassResourceInfo");
				}
			}
			return allList;
		}

		// Unlike obj's handler, a non-null empty result also resets allList and attaches an empty
		// adapter. This clears the old rows, and a later delete indexes the new empty list.
		public void handleTable(String param) {
			List<ClassResourceInfo> result = (List<ClassResourceInfo>) p_result;
			if (result != null && result.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new ClassResourcesAdapter(ClassResourcesActivity.this,
						result);
				setAdapterListeners();
				listView.setAdapter(adapter);
				setLastUpdateTime();
			}else {
				if (result!=null) {
					allList=new ArrayList<ClassResourceInfo>();
					adapter = new ClassResourcesAdapter(ClassResourcesActivity.this, allList);
					listView.setAdapter(adapter);
					setLastUpdateTime();
				}
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};
	//删除资源
	private Object del = new Object() {
		// Returns true only when the trimmed reply is exactly "true". Any other text or an
		// exception gives false.
		public boolean getService(String param) {
			boolean flag = false;
			try {
				String isDel = StringUtil.removeAnyTypeStr(RepositoryService
						.getLearningCenterDao().deleteClassResource(resId));
				System.out.println("删除返回结果"+isDel);
				if (isDel.toString().trim().equals("true")) {
					flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		// On success the row at the stored position is dropped from allList and the list is
		// redrawn. On failure the list stays as it was.
		public void iniDate(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				// delPosition is the position saved at the delete click, and it indexes allList.
				allList.remove(delPosition);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ClassResourcesActivity.this,
						"删除失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	//下载资源
	private Object obj_down = new Object() {
		// Saves the file named by the last segment of DownUrl into SD_RES. Only a return of 1 from
		// resDownLoad2 counts as success; x starts at 2, so an exception also reports failure.
		public boolean getTable(String param) {
			int x=2;
			try {
				String fileName=DownUrl.substring(DownUrl.lastIndexOf("/") + 1, DownUrl.length());
				x=ResDownLoad.resDownLoad2(WebConfig.SD_RES,fileName,DownUrl);
				System.out.println("返回的x>>>>>>"+x);
				if (x==1) {
					return true;
				}  else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		// A successful download redraws the list, then starts obj_num to report the download for
		// DownId.
		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(ClassResourcesActivity.this,
						"下载成功!", Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				new MyAsyncTask(obj_num,
						"getTable", "handleTable").execute();
			}else {
				Toast.makeText(ClassResourcesActivity.this,
						"下载失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	//下载资源更新下载次数
	private Object obj_num = new Object() {
		// Sends DownId to the server to raise its download count. True only for a trimmed "true"
		// reply; exceptions give false.
		public boolean getTable(String param) {
			try {
				String num = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().updateDownLoadNum(DownId));
				System.out.println("更新下载次数返回结果"+num);
				if (num.toString().trim().equals("true")) {
					return true;
				}  else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		// Only a successful count update redraws the list; a failure is silent.
		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	/** 覆盖方法，初始化所执行的方法 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must be found before initApp uses them, and initApp sets
		// listView before BindListener attaches to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_resources);
		intent = new Intent();
		findView();
		initApp();
		BindListener();
	}

	/** 初始化所有的form */
	private void findView() {
		editText = (EditText) findViewById(R.id.class_resources_edtxt);
		lvLst = (PullToRefreshListView) findViewById(R.id.class_resources_listview);
		search_btn=(ImageView) findViewById(R.id.search_btn);
		no_data=(LinearLayout) findViewById(R.id.no_data);
		nodata_iv=(ImageView) findViewById(R.id.nodata_iv);
		nodata_tv=(TextView) findViewById(R.id.nodata_tv);
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);
	}

	/** 初始化变量 */
	private void initApp() {
		// classId comes from the logged-in user's real class id and scopes every list request in
		// this screen.
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo=myapp.getUser_2();
		classId=intToStr(userInfo.getRealClassId());
		nodata_iv.setVisibility(View.GONE);
		nodata_tv.setText("暂无数据");
		allList=new ArrayList<ClassResourceInfo>();
		// Pulling stays off until a load shows rows; the handlers turn it on.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// searchStr is still null here, so the first page is fetched with no keyword.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
		// These listeners make the two views clickable while doing nothing on click.
		add_father.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/** 绑定监听 */
	private void BindListener() {
		// Each direction turns off the other until onPostExecute turns it back on, so a pull-down
		// and a pull-up do not run GetDataTask at the same time.
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}

		});
		// Row clicks do nothing; delete and download are handled through the adapter's listeners.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyword stays in searchStr, so later pull-down refreshes and page loads keep
				// using it.
				searchStr=editText.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 gives an empty label; otherwise it is month-day hour:minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Runs one pull-down reload or one next-page load off the UI thread. The fields it writes
	 * (pageNum, pageCount, allList, isSec) are then read by onPostExecute on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<ClassResourceInfo>> {
		/**是否还有新的数据*/
		boolean hasMoreData = false;
		/** Rows of the next page, added to allList on the UI thread. */
		List<ClassResourceInfo> moreList = new ArrayList<ClassResourceInfo>();

		@Override
		protected List<ClassResourceInfo> doInBackground(Void... params) {
			// Pull-down: reload page 1 and replace allList when the reply holds rows.
			if (mIsStart) {
				// This starts from pageCount of the previous load and is updated once this reply
				// has been read.
				if (1<pageCount) {
					hasMoreData=true;
				}else {
					hasMoreData=false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getClassResource(classId,searchStr, 1, pageSize));
				System.out.println("资源的上拉加载>>>>>>>>>>"+json);
				if (!TextUtils.isEmpty(json)) {
					pageNum=1;
					isSec=true;
					// The -1 limit keeps a trailing empty third part, so a reply ending in "###"
					// gives an empty jsonStr instead of a two-element array.
					String[]jsons=json.split("###", -1);
					String pageCountStr=jsons[0];
					String s=jsons[1];
					String jsonStr=jsons[2];
					pageCount=strToInt(pageCountStr);
					// Example: pageCount 1 means no more pages; pageCount 3 allows paging up.
					hasMoreData=1<pageCount;
					if(!TextUtils.isEmpty(jsonStr)){
						List<ClassResourceInfo> mlist= (List<ClassResourceInfo>) Json2BeanUtils.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.ClassResourceInfo");
						allList=mlist;
					}
				}else {
					isSec=false;
				}
			} else {
				// Example: with pageNum 1 and pageCount 3, page 2 is requested. When pageNum
				// equals pageCount, nothing is fetched.
				if (pageNum<pageCount) {
					hasMoreData=true;
					pageNum=pageNum+1;
					String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getClassResource(classId,searchStr,pageNum,pageSize));
					System.out.println("网络课堂的上拉加载>>>>>>>>>>"+json);
					if (!TextUtils.isEmpty(json)) {
						isSec=true;
						String[]jsons=json.split("###", -1);
						String pageCountStr=jsons[0];
						String s=jsons[1];
						String jsonStr=jsons[2];
						pageCount=strToInt(pageCountStr);
						if(!TextUtils.isEmpty(jsonStr)){
							List<ClassResourceInfo> mlist= (List<ClassResourceInfo>) Json2BeanUtils.Json2List(jsonStr,
									"com.jalrolix.timeep.bean.ClassResourceInfo");
							if (mlist!=null&&mlist.size()>0) {
								for (ClassResourceInfo classResourceInfo : mlist) {
									moreList.add(classResourceInfo);
								}
							}
						}
					}else {
						isSec=false;
						// An empty reply undoes the page increment, so the next pull-up asks for
						// the same page again.
						pageNum=pageNum-1;
					}
				}else {
					hasMoreData=false;
				}
			}
			// Returns allList, not moreList, so for a pull-up a non-empty result only means
			// earlier rows exist; the new rows travel in moreList.
			return allList;
		}

		@Override
		protected void onPostExecute(List<ClassResourceInfo> result) {
			super.onPostExecute(result);
			// An empty or null result turns back on whichever of scroll loading and pull-down was
			// switched off when the pull began.
			if (result!=null&&result.size()>0) {
				// After a good reload, isSec is true and a new adapter is built on the fresh list.
				// When isSec is false the old adapter stays and a failure toast is shown.
				if(mIsStart) {
					if (isSec) {
						adapter = new ClassResourcesAdapter(ClassResourcesActivity.this,
								result);
						// These listeners repeat setAdapterListeners' delete and download handling
						// for the rebuilt adapter.
						adapter.setOnDelClickerListener(new ClassResourcesAdapter.OnDelClickerListener() {
							@Override
							public void onDelClicker(int i, int resourceId) {
								delPosition=i;
								resId=intToStr(resourceId);
								new AlertDialog.Builder(ClassResourcesActivity.this)
								.setTitle("提示")
								.setMessage("确定删除该班级课堂?")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int i) {
												// 删除接口调用
												new MyAsyncTask(del,
														"getService", "iniDate")
														.execute();
											}
										})
								.setNeutralButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {

											}
										}).show();
							}
						});
						adapter.setOnDownloadClickerListener(new ClassResourcesAdapter.OnDownloadClickerListener() {
							
							@Override
							public void onDownloadClicker(int i, int resourceId,String url) {
								if (isHaveSDCard()) {
									DownId=intToStr(resourceId);
									DownUrl=url;
									if (adapter.getPositionSet().contains(i)) {
										ClassResourceInfo resInfo=allList.get(i);
										String resUrl=resInfo.getResourceURL().trim();
										String[] nameParts=resInfo.getResName().trim().split("\\.");
										String typeName=nameParts.length>1?nameParts[1]:"";
										String path=WebConfig.SD_RES + "/" + resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());
										Intent intent=new Intent(Intent.ACTION_VIEW);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										if(typeName.toString().trim().equals("jpg")||typeName.toString().trim().equals("png")){
											intent.setDataAndType(Uri.parse("file://" +path), "image/*");
										}else if(typeName.toString().trim().equals("doc")||typeName.toString().trim().equals("docx")){
											intent.setDataAndType(Uri.parse("file://" +path), "application/msword");
										}else if(typeName.toString().trim().equals("ppt")){
											intent.setDataAndType(Uri.parse("file://" +path), "application/vnd.ms-powerpoint");
										}else if(typeName.toString().trim().equals("pdf")){
											intent.setDataAndType(Uri.parse("file://" +path), "application/pdf");
										}
										try {
											startActivity(intent);  
										} catch (Exception e) {
											Toast toast = Toast.makeText(ClassResourcesActivity.this, "很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
									        toast.show();
										}
									}else {
										setWaitMsg("正在下载,请稍候...");
										showDialog(DIALOG2_KEY);
										new MyAsyncTask(obj_down,
												"getTable", "handleTable").execute();
										
									}
										
								} else {
									Toast.makeText(ClassResourcesActivity.this, "请检查SD卡",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(ClassResourcesActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// Scroll loading was turned off when the pull-down began and is turned back on
					// here with the new page state.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else{
					// New rows are appended only if a page was actually requested and its reply
					// was non-empty.
					if (hasMoreData) {
						if (isSec) {
							// The new rows are added to allList here, then the list is redrawn.
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(ClassResourcesActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
						}
					}
					// Pull-down was turned off when the pull-up began and is turned back on here.
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				// Reached when allList is null or empty. Only the direction turned off at the
				// pull's start is turned back on.
				Toast.makeText(ClassResourcesActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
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
	
	/**
	 * True only when external storage reports MEDIA_MOUNTED.
	 */
	private boolean isHaveSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**string转int*/
	public int strToInt(String str) {
		// An empty or null string gives 0; non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		int i = 0;
		if(!TextUtils.isEmpty(str)){
			i = Integer.parseInt(str);
		}
		return i;
	}
	
	/**Int转string*/
	public String intToStr(int i){
		// Turns the int ids from the beans and the user info into the strings the DAO calls take.
		return String.valueOf(i);
	}
	
	
}
