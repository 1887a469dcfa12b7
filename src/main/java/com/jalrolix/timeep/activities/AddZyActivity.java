/*
 * Browses external storage as a file list and opens image, video or audio files in another app by
 * MIME type. ml holds the current directory: tapping a folder appends its name, while back, the
 * back key and a rightward fling strip the last segment until ml equals SD, where they close the
 * screen. Each navigation reruns initApp. initApp hands obj and the names of its getTable and
 * handleTable methods to MyAsyncTask. getTable builds FileBean entries with paserDir, and
 * handleTable reads p_result to fill the ListView or show the empty-directory text. The send
 * button gathers the rows whose adapter check flag is set.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.FileAdapter;
import com.jalrolix.timeep.bean.FileBean;
import com.jalrolix.timeep.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddZyActivity extends BaseActivity {
	private TextView title,noSD;
	private Button back;
	private ListView lv;
	/**
	 * SD is the browsing root; ml starts there and never climbs above it, because the
	 * up-navigation code finishes the activity instead once ml equals SD.
	 */
	private String SD = Environment.getExternalStorageDirectory().getAbsolutePath();
	private String ml = SD;
	private List<FileBean> list;
	private FileAdapter adapter;
	private GestureDetector gesture;
	private String nowName;
	private LinearLayout sc,haveSD;
	/**
	 * Rebuilt from scratch on every send click, holding list positions whose checkbox is set.
	 */
	List<Integer> listItemID = new ArrayList<Integer>();//选中复选框的ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addzy);
		findViews();
		initApp();
		BindListener();
	}

	// 第一步 实例化属性
	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		lv = (ListView) findViewById(R.id.lv);
		sc = (LinearLayout) findViewById(R.id.send);
		noSD = (TextView) findViewById(R.id.noSD);
		haveSD = (LinearLayout) findViewById(R.id.haveSD);
		title.setText("资源发布");
	}

	// 第二步 初始化
	public void initApp() {
		setWaitMsg("正在获取文件信息...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	// 第三步 设置监听
	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ml.equals(SD)) {
					AddZyActivity.this.finish();
				} else {
					// Example: ml = SD + "/a/b" becomes SD + "/a", and initApp then reloads that
					// folder.
					int pos = ml.lastIndexOf("/");
					ml = ml.substring(0, pos);
					initApp();
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				FileBean w = (FileBean) lv.getItemAtPosition(arg2);
				String filePath = w.getFilePath();
				File mFile = new File(filePath);
				// Directories are entered by appending the tapped name to ml; files are matched on
				// their stored extension against a fixed set, and anything else gets a toast.
				if (mFile.isDirectory()) {
					nowName = w.getFileName();
					ml = ml + "/" + nowName;
					initApp();
				} else {
					w.getFileName();
					String fh = w.getHzm();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (fh.equals("png") || fh.equals("jpg")) {
						intent.setDataAndType(Uri.parse("file://" + filePath), "image/*");
						startActivity(intent);
					} else if (fh.equals("mp4") || fh.equals("rm") || fh.equals("rmvb")) {
						intent.setDataAndType(Uri.parse("file://" + filePath), "video/*");
						startActivity(intent);
					} else if (fh.equals("mp3") || fh.equals("wav")) {
						intent.setDataAndType(Uri.parse("file://" + filePath), "audio/*");
						startActivity(intent);
					} else {
						Toast.makeText(AddZyActivity.this, "抱歉本软件不适合打开该文件", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		sc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listItemID.clear();
				if (adapter!=null) {
					// Assumes index i of adapter.check lines up with list position i, since
					// positions are later fetched with lv.getItemAtPosition.
					int length = adapter.check.size();
					for (int i = 0; i < length; i++) {
						if (adapter.check.get(i).booleanValue())
							listItemID.add(i);
					}
					// No checked rows gives the same "nothing selected" toast as having no adapter
					// yet.
					if (listItemID.size()<=0) {
						Toast.makeText(AddZyActivity.this,"未选中文件" , Toast.LENGTH_SHORT).show();
					} else {
						for (int j = 0; j < listItemID.size(); j++) {
							try {
								int position = listItemID.get(j);
								FileBean wenj = (FileBean)lv.getItemAtPosition(position);
								wenj.getFileName();
								String fp = wenj.getFilePath();
								wenj.getHzm();
								File f = new File(fp);
								long fileSize = FileUtil.getFileSizes(f);
								FileUtil.getFileSize(fileSize);
								Toast.makeText(AddZyActivity.this, "共成功上传了"+listItemID.size()+"文件", Toast.LENGTH_SHORT).show();
	
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					Toast.makeText(AddZyActivity.this, "未选中文件",Toast.LENGTH_SHORT).show();
				}
			}
		});
		gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Same fling rule as elsewhere: vertical travel over 200 pixels is ignored, and a
				// rightward swipe over 200 goes up one folder or closes at the root.
				if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
					return true;
				}
				if (e2.getRawX() - e1.getRawX() > 200) {
					if (ml.equals(SD)) {
						AddZyActivity.this.finish();
					} else {
						int pos = ml.lastIndexOf("/");
						ml = ml.substring(0, pos);
						initApp();
					}
				} else if (e1.getRawX() - e2.getRawX() > 200) {
					
				}
				return true;
			}
		});
	}
	// 返回按钮监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press, so holding the key does not climb
		// several folders.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (ml.equals(SD)) {
				AddZyActivity.this.finish();
			} else {
				int pos = ml.lastIndexOf("/");
				ml = ml.substring(0, pos);
				initApp();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private Object obj = new Object() {
		public List<FileBean> getTable(String var) {
				// Lists the current ml and also keeps the result in the list field.
				File f = new File(ml);
				list = paserDir(f);
				return list;
		}
		public void handleTable(String var) {
			List<FileBean> result = (List) p_result;
			// paserDir returns null for a missing directory and an empty list for an empty one;
			// both show the "空目录" message instead of the list.
			if (result!=null&&result.size()>0) {
				haveSD.setVisibility(View.VISIBLE);
				noSD.setVisibility(View.GONE);
				adapter = new FileAdapter(AddZyActivity.this, result);
				lv.setAdapter(adapter);	
			} else {
				haveSD.setVisibility(View.GONE);
				noSD.setVisibility(View.VISIBLE);
				noSD.setText("空目录");
				
			}
			
		}
	};

	/**
	 * 获取文件夹下的所有文件
	 */
	public List<FileBean> paserDir(File f) {
		// Stays null if f does not exist. If listFiles returns null or nothing, an empty list is
		// returned.
		List<FileBean> list = null;
		if (f.exists()) {
			list = new ArrayList<FileBean>();
			File[] files = f.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					FileBean wj = new FileBean();
					File file = files[i];
					String fileName = file.getName();
					String filePath = file.getAbsolutePath();
					if (!file.isDirectory()) {
						String hzm = FileUtil.getExtensionName(fileName);
						wj.setHzm(hzm);
					} else {
						// Directories carry a null extension; only plain files get one from
						// FileUtil.
						String hzm = null;
						wj.setHzm(hzm);
					}
					
					wj.setFileName(fileName);
					wj.setFilePath(filePath);
					list.add(wj);
				}
			}
		}
		return list;
	}

	// 判断是否有SD
	private boolean isHaveSDCard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by children are forwarded to the ListView.
		lv.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the fling detector first, so swipes work even when they start over
		// list rows.
		gesture.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return false;
	}
}
