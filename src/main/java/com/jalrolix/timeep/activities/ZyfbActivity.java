/*
 * Shows a paged list of resources for the class held by the application, lets the user pull down
 * to reload page one or pull up to append the next page, and downloads a tapped resource's file to
 * external storage with a progress dialog. The first load runs through MyAsyncTask with the
 * getTable and handleTable methods of obj, and later loads run through GetDataTask. Each service
 * response is split on "###" into a total page count, an unused second field and a JSON list.
 * pageNum, pageCount, allList, mIsStart and isSec are shared between these tasks, while
 * keepDownloading and DownLoadStatus link the download loop to its cancel button.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.ZyfbAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.RealClassRes;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.FileUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ZyfbActivity extends BaseActivity{
	private PullToRefreshListView plv;
	/**
	 * Formats the last-updated label as month-day and 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Read by GetDataTask: true reloads page one, false requests the page after pageNum.
	 */
	private boolean mIsStart = true;//上啦或者下拉
	private List<RealClassRes> allList;
	/**
	 * Taken from the first "###" field of the latest response; while it is 0, pull-up never sends
	 * a request because pageNum < pageCount fails.
	 */
	private int pageCount = 0;
	private int pageSize = 9;//每页的大小
	/**
	 * Reset to 1 after a successful refresh, raised before a load-more request and lowered again
	 * if that response is empty.
	 */
	private int pageNum = 1;//页码
	private ZyfbAdapter adapter;
	private ListView mListView;
	/**
	 * Stays true until handleTable or onGoneVissible runs, so onVissible fetches only on the first
	 * showing.
	 */
	private boolean isLoad = true;
	private MyApplication myapp;
	private int classId;
	private String startT = "";
	private String endT = "";
	private LinearLayout add, add_father;
	/**
	 * Set on the background thread when a response string was non-empty; onPostExecute uses it to
	 * choose between updating the list and showing a failure toast.
	 */
	private boolean isSec = false;
	public int DownLoadStatus = 1;//0为失败，1为成功，3为已取消
	/**
	 * Cleared by the progress dialog's cancel button and checked by the download loop before each
	 * write.
	 */
	public boolean keepDownloading=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyfb);
		findViews();
		// initApp needs the views from findViews, and BindListener needs the mListView that
		// initApp sets, so this order matters.
		initApp();
		BindListener();
		
	}
	public void findViews()
	{
		plv = (PullToRefreshListView) findViewById(R.id.lv);
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);
	}
	public void initApp()
	{
		myapp = (MyApplication) getApplication();
		RealClassInfo cls = myapp.getClassInfo();
		// Every page request is made for this class id.
		classId = cls.getRealClassId();
		allList = new ArrayList<RealClassRes>();
		// All pulling stays off until a first load returns rows; handleTable turns it on.
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		// A transparent 1-pixel divider leaves a blank gap between rows.
		mListView.setDivider(new ColorDrawable(0x00000000));
		// listview的分割线
		mListView.setDividerHeight(1);
		
	}
	@Override
	public void onVissible() {
		super.onVissible();
		if (isLoad) {
			getData();
		}
	}
	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// The two strings name methods of obj, so they must stay in step with those method names.
		MyAsyncTask asyncTask = new MyAsyncTask(obj, "getTable", "handleTable");
		asyncTask.execute();
	}
	private Object obj = new Object() {

		// 获得列表
		public List<RealClassRes> getTable(String str) {

			// Asks for page pageNum of pageSize rows for classId; startT and endT stay empty here.
			String jsonStr = StringUtil
					.removeAnyTypeStr(RepositoryService
							.getXyzxDao()
							.getResourcesFilePage(classId, startT, endT,
									pageNum, pageSize));
			Log.i("aa", "资源发布json="+jsonStr);
			if (!TextUtils.isEmpty(jsonStr)) {
				// The limit of -1 keeps trailing empty fields, so a response like "3##" still
				// gives three parts with an empty JSON part.
				String[] s = jsonStr.split("###", -1);
				String pageCount2 = s[0];
				String pageCount1 = s[1];
				String jsonList = s[2];
				// strToInt turns "4" into 4 pages and an empty field into 0.
				pageCount = strToInt(pageCount2);
				Log.i("aa", "资源发布总页数 pageCount="+pageCount);
				if (!TextUtils.isEmpty(jsonList)) {
					allList =(List<RealClassRes>)Json2BeanUtils.Json2List(jsonList,"com.jalrolix.timeep.bean.RealClassRes");
				}
			}

			// When the response or its JSON part is empty, the previous allList (initially an
			// empty list) is returned unchanged.
			return allList;
		}

		public void handleTable(String result) {
			// Reads the list from p_result rather than from the string parameter.
			List<RealClassRes> resultList = (List<RealClassRes>) p_result;
			// Only a non-empty list turns pulling on and gets an adapter.
			if (resultList != null && resultList.size() > 0) {
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter = new ZyfbAdapter(ZyfbActivity.this,resultList,getParent());
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
				Toast.makeText(ZyfbActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
						.show();
			}
			
			// Cleared in both branches, so a failed first load is not retried when the view is
			// shown again.
			isLoad = false;
		}
	};

	public void BindListener() {
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Scroll loading stays off while a refresh runs; onPostExecute turns it back on.
				mIsStart = true;
				plv.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down stays off while a page is appended; onPostExecute turns it back on.
				mIsStart = false;
				plv.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}

		});

		add_father.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ZyfbActivity.this, AddZyActivity.class);
				startActivity(intent);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				RealClassRes res = (RealClassRes) mListView.getItemAtPosition(arg2);
				final String btValue = res.getResName().trim();
				res.getTimeebuser().trim();
				double dxValue = res.getResSize();
				FileUtil.getFileSize((long) dxValue);
				res.getUploadDate().trim();
				res.getFileType().trim();
				// The local file name is the last path segment of this URL, e.g. ".../files/a.pdf"
				// gives "a.pdf" under WebConfig.SD_RES.
				final String picUrl = res.getWebURL().trim();
				if (isHaveSDCard()) {
					final File file = new File(WebConfig.SD_RES, picUrl.substring(
							picUrl.lastIndexOf("/") + 1, picUrl.length()));
					// An existing file is deleted only after the user confirms, then downloaded
					// again.
					if (file.exists()) {
						AlertDialog.Builder bulider = new AlertDialog.Builder(getParent());
						bulider.setTitle("本地"+"\""+btValue+"\""+"已存在，是否重新下载？");
						bulider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								file.delete();
								showProgress(btValue,picUrl);
							}
						});
						bulider.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						bulider.show();
					}else {
						AlertDialog.Builder bulider = new AlertDialog.Builder(getParent());
						bulider.setTitle("确定下载"+"\""+btValue+"\""+"吗?");
						bulider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								showProgress(btValue,picUrl);
							}
						});
						bulider.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						bulider.show();
					}
				}else {
					Toast.makeText(ZyfbActivity.this, "请检查SD卡是否存在",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * mIsStart picks the direction; the next page is gathered into moreList and only added to
	 * allList on the UI thread in onPostExecute.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<RealClassRes>> {

		boolean hasMoreData = false;
		List<RealClassRes> moreList = new ArrayList<RealClassRes>();

		@Override
		protected List<RealClassRes> doInBackground(Void... params) {
			if (mIsStart) {
				// For a refresh, hasMoreData comes from the page count known before this request,
				// e.g. pageCount 3 gives true.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String jsonStr = StringUtil
						.removeAnyTypeStr(RepositoryService
								.getXyzxDao()
								.getResourcesFilePage(classId, startT, endT, 1,
										pageSize));
				Log.i("aa", "刷新资源发布json="+jsonStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					// pageNum returns to 1 only when the refresh response is non-empty.
					pageNum = 1;
					isSec = true;
					String[] s = jsonStr.split("###", -1);
					String pageCount2 = s[0];
					String pageCount1 = s[1];
					String jsonList = s[2];
					pageCount = strToInt(pageCount2);
					if (!TextUtils.isEmpty(jsonList)) {
						allList = (List<RealClassRes>) Json2BeanUtils.Json2List(jsonList,
								"com.jalrolix.timeep.bean.RealClassRes");
					}
				}else {
					isSec = false;
				}
			} else {
				// With pageNum 2 and pageCount 3, page 3 is requested; with pageNum 3, no request
				// is sent and hasMoreData becomes false.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum = pageNum + 1;
					String jsonStr = StringUtil
							.removeAnyTypeStr(RepositoryService
									.getXyzxDao()
									.getResourcesFilePage(classId, startT, endT,
											pageNum, pageSize));
					Log.i("aa", "资源发布加载="+jsonStr);
					if (!TextUtils.isEmpty(jsonStr)) {
						isSec = true;
						String[] s = jsonStr.split("###", -1);
						String pageCount2 = s[0];
						String pageCount1 = s[1];
						String jsonList = s[2];
						pageCount = strToInt(pageCount2);
						if (!TextUtils.isEmpty(jsonList)) {
							List<RealClassRes> resList = (List<RealClassRes>) Json2BeanUtils.Json2List(jsonList,
											"com.jalrolix.timeep.bean.RealClassRes");
							if (resList != null && resList.size() > 0) {
								for (RealClassRes realClassRes : resList) {
									moreList.add(realClassRes);
								}
							}
						}
					} else {
						// Rolled back so the next pull-up asks for the same page again.
						pageNum = pageNum - 1;
					}

				} else {
					hasMoreData = false;
				}
			}
			// Returns allList, not moreList, so onPostExecute's emptiness check is on the list
			// already shown.
			return allList;
		}

		@Override
		protected void onPostExecute(List<RealClassRes> result) {
			super.onPostExecute(result);
			// Only a non-empty allList goes on to update the view; otherwise a "refresh failed"
			// toast is shown.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						// A refresh swaps in a new adapter over the reloaded allList.
						adapter = new ZyfbAdapter(ZyfbActivity.this,allList,getParent());
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(ZyfbActivity.this, "刷新失败",
								Toast.LENGTH_SHORT).show();
					}
					plv.setScrollLoadEnabled(true);
					plv.setHasMoreData(hasMoreData);
					plv.onPullDownRefreshComplete();// 刷新完成
					plv.onPullUpRefreshComplete();
				} else {
					if (hasMoreData) {
						if (isSec) {
							// The existing adapter is notified in place rather than rebuilt.
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(ZyfbActivity.this, "获取数据失败",
									Toast.LENGTH_SHORT).show();
						}
					}
					// Pull-down is turned back on here after onPullUpToRefresh turned it off.
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();// 刷新完成
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(ZyfbActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	/**
	 * Null or empty text gives 0; non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String st) {
		int value = 0;
		if (!TextUtils.isEmpty(st)) {
			value = Integer.parseInt(st);
		}
		return value;
	}
	@Override
	public void onGoneVissible() {
		super.onGoneVissible();
		// Hiding the view also clears isLoad, so a later onVissible does not fetch.
		isLoad = false;
	}
	/**
	 * 下载文件
	 */
	public void showProgress(final String bt,final String url){
		Log.i("aa", "下载url="+url);
		// onPreExecute resets the flags and shows the dialog, doInBackground streams the response
		// into the local file, and onPostExecute reports DownLoadStatus.
		AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {
			private ProgressDialog pb;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 每次下载前重置状态
				keepDownloading = true;
				// Success is the default, so 1 remains only when no error or cancel was recorded.
				DownLoadStatus = 1;
				pb = new ProgressDialog(getParent());
				pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pb.setTitle(bt+",正在下载中……");
				pb.setIndeterminate(false);
				// Cancelling only sets the flags; the loop sees them after its next read returns.
				pb.setButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog, int id) {
						keepDownloading = false;
						DownLoadStatus = 3;
					}
				});
				pb.show();
			}

			@Override
			protected Void doInBackground(Void... voids) {
				HttpClient client = new DefaultHttpClient();
				// The file is requested with a POST that has no body.
				HttpPost post = new HttpPost(url);
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					HttpResponse response = client.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						is = entity.getContent();
						// The content length becomes the progress maximum, so progress is counted
						// in bytes.
						int contentLength = (int)entity.getContentLength();
						pb.setMax(contentLength);
						int count = 0;
						if (is != null) {
							File file = new File(WebConfig.SD_RES,url.substring(
									url.lastIndexOf("/") + 1, url.length()));
							fileOutputStream = new FileOutputStream(file);
							int len = 0;
							// Reads go through a 1 MiB buffer.
							byte[] buf = new byte[1024 * 1024];
							while ((len = is.read(buf)) != -1) {
								// On cancel, the partial file is deleted and status 3, already set
								// by the button, is kept.
								if (!keepDownloading) {
									file.delete();
									break;
								}
								fileOutputStream.write(buf, 0, len);
								count += len;
								int c = 100/contentLength;
								c = c*count;
								// Publishes the running byte count, e.g. 300 KB of a 1 MB file
								// puts the bar at 30%.
								publishProgress(count);
							}

							fileOutputStream.flush();
							if (fileOutputStream != null){
								fileOutputStream.close();
							}
							if (is != null) {
								is.close();
							}
							// Returns with status 1, or 3 if the loop stopped on cancel.
							return null;
						}else {
							DownLoadStatus = 0;
						}

					} else {
						Log.i("aa", "出问1");
						DownLoadStatus = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					DownLoadStatus = 0;
					Log.i("aa", "出问2");
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException ignored) {
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
					// The finally block always shuts down the client's connection manager.
					client.getConnectionManager().shutdown();
				}

				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {

				super.onProgressUpdate(values);
				pb.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if(pb!=null)pb.dismiss();
				// Status 1 shows "done", 0 shows "error" and 3 shows "cancelled".
				if (DownLoadStatus == 1) {
					Toast.makeText(getParent(), "下载完成",Toast.LENGTH_SHORT).show();
				}else if (DownLoadStatus == 0) {
					Toast.makeText(getParent(), "下载出错",Toast.LENGTH_SHORT).show();
				}else if (DownLoadStatus == 3) {
					Toast.makeText(getParent(), "已取消下载",Toast.LENGTH_SHORT).show();
				}
			}
		};

		task.execute();
	}
	private boolean isHaveSDCard() {

		String status = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts as usable; any other state, read-only included, returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
}
