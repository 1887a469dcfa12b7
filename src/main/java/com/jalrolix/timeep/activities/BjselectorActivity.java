/*
 * Lets the signed-in user pick one of their classes, and at startup checks the server for a newer
 * APK. onCreate starts the version check, binds the views, fills the header and list from
 * MyApplication, and wires item clicks. Choosing a class stores it in MyApplication, opens
 * MainHostActivity with defaultMkId forwarded, and closes this screen. The update runs in two
 * AsyncTasks. The anonymous one compares the server version with a fixed local version and asks
 * the user. MyUpdteVersion downloads the APK into internal storage with a progress dialog, and
 * installApk then hands the file to the package installer.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.BjselectorAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.utils.IfUpdate;
import com.jalrolix.timeep.utils.Version;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class BjselectorActivity extends BaseActivity{
	private Button switchClassBtn;
	private ToggleButton tb;
	private Button messageBtn;
	private TextView appName;
	private TextView hello;
	private ListView listView;
	private MyApplication myapp;
	private BjselectorAdapter adapter;
	private List<RealClassInfo> list;
	private String defaultMkId=null;
	private TextView zsxmTxt;
	 /**
	  * The download saves under the text after the last "/", which here is "TimeEpForAndroid.apk".
	  * installApk opens apkName, so the URL and apkName must keep the same file name.
	  */
	 public String IP_down= "http://"+WebConfig.SERVER_IP+"/upload/update/TimeEpForAndroid.apk";
	 public String IP_check= "http://"+WebConfig.SERVER_IP+"/upload/update/AndroidManifest.xml";
	 public String apkName="TimeEpForAndroid.apk";
	 /**
	  * Set true only after a complete write and set false on any exception; the download task
	  * returns it.
	  */
	 public boolean isFinished = false;
	 /**
	  * Assigned in onCreate before upDateVersion runs, because the update dialogs, the progress
	  * dialog and installApk all use it.
	  */
	 public Context context ;
	 /**
	  * Created in MyUpdteVersion.onPreExecute and used from both the background download and the
	  * UI callbacks.
	  */
	 public ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bjselector);
		/**更新APP**/
		context =this;
		// Relies on context being set on the previous line; the check itself runs asynchronously,
		// so view setup continues immediately.
		upDateVersion();
		findViews();
		initApp();
		BindListener();
	}

	/**
	 * 实例化控件
	 * @Title: findViews
	 */
	public void findViews(){
		listView = (ListView)findViewById(R.id.listview);
		tb = (ToggleButton)findViewById(R.id.leftMenuTgbtn);
		messageBtn = (Button)findViewById(R.id.messageBtn);
		switchClassBtn = (Button)findViewById(R.id.switchClassBtn);
		appName = (TextView)findViewById(R.id.textView1);
		hello = (TextView)findViewById(R.id.hello);
		zsxmTxt=(TextView)findViewById(R.id.zsxmTxt);
	}

	/**
	 * 初始化控件数据
	 * @Title: initApp
	 */
	public void initApp(){
		defaultMkId =getIntent().getStringExtra("defaultMkId");
		tb.setVisibility(View.GONE);
		messageBtn.setVisibility(View.GONE);
		switchClassBtn.setVisibility(View.GONE);
		myapp = (MyApplication)getApplication();
		// trim() needs both names to be non-null. An empty school name falls back to the default
		// title below.
		String schoolName = myapp.getUser_2().getOrgName().trim();
		String userName = myapp.getUser_2().getTrueName().trim();
		zsxmTxt.setText(userName);
		if(!TextUtils.isEmpty(schoolName)){
			appName.setText(schoolName);
		}else{
			appName.setText("智慧校园");
		}
		hello.setText(userName + " 欢迎您,请选择班级!");
		list = myapp.getClassInfoList();
		// With a null or empty list, only a toast appears and the ListView gets no adapter.
		if(list != null && list.size() > 0){
			adapter = new BjselectorAdapter(this,list);
			listView.setAdapter(adapter);
		}else{
			Toast.makeText(this, "程序出错", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 事件处理
	 * @Title: BindListener
	 */
	public void BindListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				RealClassInfo classInfo = (RealClassInfo)listView.getItemAtPosition(arg2);
				myapp.setClassInfo(classInfo);
				Intent in = new Intent(BjselectorActivity.this,MainHostActivity.class);
				// If MainHostActivity is already in the task, the activities above it are cleared
				// rather than a second copy being stacked.
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if(defaultMkId!=null){
					in.putExtra("defaultMkId", defaultMkId);
				}
				startActivity(in);
				// Clears the first-selection flag, so later Back presses on this screen just
				// finish instead of asking to exit.
				myapp.setFirstSelectClass(false);
				finish();
			}
		});
	}
	/**
	 * 判断是否点击了返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// 单击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				//是第一次进来需要选择班级
			if(myapp.isFirstSelectClass()==true){
				doExit();
				flag = true;
			}else{
				//不是第一次进来直接干掉当前页面
				finish();
				flag = true;
			}
		} else {

			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 执行退出程序操作
	 */
	public void doExit() {

		// Confirm finishes this screen; the neutral button's empty listener only closes the
		// dialog.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要退出系统吗？")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialoginterface, int i) {
								 finish();
							}
						})
				.setNeutralButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						}).show();

	}
	  /**
	   * 检查新版本并提示下载
	   */
	  private void upDateVersion(){
			new AsyncTask<Void, Void, Boolean>(){
				
				Version version_net = null;
				float NetworkVersion = 0f;
				float CurrentVersion = 0f;
				boolean b=false;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Built on the UI thread, but getVersion runs in doInBackground. If that call
					// throws, NetworkVersion stays 0f, and that is what IfUpdate receives.
					version_net = new Version(IP_check);
				}
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						NetworkVersion = version_net.getVersion();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The local version is a literal in code rather than read from the package.
					CurrentVersion = Float.parseFloat("2.30");
					Log.i("aa", "本地版本:"+CurrentVersion);
					IfUpdate compare = new IfUpdate(CurrentVersion,NetworkVersion);
					b = compare.judge();
					return b;
				}
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// The dialog appears only when judge returned true. Confirm starts the
					// download only if external storage reports MEDIA_MOUNTED, and otherwise shows
					// a toast. Cancel opens LoginActivity and closes this screen.
					if(result){
						AlertDialog.Builder bulider=new AlertDialog.Builder(context);
						bulider.setTitle("版本更新");
						bulider.setMessage("发现新版本，确定要更新吗？");
						bulider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//判断是否插入SD卡
								if (!Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									Toast.makeText(context, "请检查您的SD卡", Toast.LENGTH_SHORT).show();
									return;
								}else {
									new MyUpdteVersion().execute();
								}
							}
						});
						bulider.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
										Intent intent = new Intent(context,LoginActivity.class);
										startActivity(intent);
										finish();
									}
								});
						bulider.show();
					}
				}
			}.execute();
	  }
	  /**
	   * 安装APK文件
	   */
	  public void installApk(){       
		  // From Android N onward, the APK is passed as a FileProvider content URI with authority
		  // package name + ".provider", and read permission is granted. Older versions get a file
		  // URI, which is why the download task makes the file readable to other apps.
		  Intent i = new Intent(Intent.ACTION_VIEW);
		  File apk = new File(getFilesDir(), apkName);
		  i.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				  ? FileProvider.getUriForFile(context, getPackageName() + ".provider", apk) : Uri.fromFile(apk),
		                                 "application/vnd.android.package-archive");
		  i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		  context.startActivity(i);
		  finish();
	  }
	  /**
	   * 下载APK更新包
	   * 
	   */
	  class MyUpdteVersion extends AsyncTask<Void, Integer, Boolean>{
		  
		  @Override
		protected void onPreExecute() {
			super.onPreExecute();
			 pd = new ProgressDialog(context);
			 pd.setTitle("正在下载，请稍后");
	         pd.setIndeterminate(false);
	         pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	         pd.setCancelable(false);
	         pd.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			// Only a 200 status leads to a download. Any other status returns isFinished
			// unchanged.
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(IP_down);
			try {
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					// getContentLength returns a negative value when the length is unknown; the
					// cast also limits the maximum to the int range.
					int contentLength = (int) entity.getContentLength();
					pd.setMax(contentLength);
					int count = 0;
					if (is != null) {
						File file = new File(
								getFilesDir(),IP_down.substring(IP_down.lastIndexOf("/")+1,IP_down.length()));
						FileOutputStream fileOutputStream = null;
						try {
						fileOutputStream = new FileOutputStream(
								file);
						// Reads up to 1 MiB at a time and publishes the running total after each
						// read. For example, reads of 1048576 and then 500000 bytes publish
						// 1048576 and then 1548576.
						byte[] buf = new byte[1024*1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1)// 输入流
						{
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							publishProgress(count);
						}
						fileOutputStream.flush();
						} finally {
						try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						} finally {
						if(is!=null){
							is.close();
						}
						}
						}
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
							// There the installer opens it by its path: other apps may read it, not replace it.
							file.setReadable(true, false);
						}
						// Reached only after the whole stream was written and both streams closed.
						isFinished = true;
				}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure dismisses the dialog here, and onPostExecute dismisses it again
				// through its pd null check.
				pd.dismiss();
				isFinished = false;
			}
			return isFinished;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// values[0] is the cumulative byte count, measured against the maximum set from the
			// content length.
			pd.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (pd != null) {
				pd.dismiss();
			}
			// A complete download goes straight to installation; anything else shows a failure
			// toast and stays on this screen.
			if (result) {
				installApk();
			} else {
				Toast.makeText(context, "更新失败!", Toast.LENGTH_SHORT).show();
			}

		}
	  }
}
