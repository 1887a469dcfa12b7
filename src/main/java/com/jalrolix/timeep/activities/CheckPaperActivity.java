/*
 * Shows a list of papers for one job. The list comes from an intent carrying header texts and a
 * job id, plus the current user's id. onCreate binds the views, then intApp fills the header,
 * shows a wait dialog and starts MyAsyncTask. MyAsyncTask is given the object obj and the names of
 * two of its methods: getTable fetches the data, and handleTable checks the stored result and
 * fills the list. Tapping a row opens CheckPaperInfoActivity with that paper's name and URL.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.CheckPaperAdapter;
import com.jalrolix.timeep.bean.PreviewPagerInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckPaperActivity extends BaseActivity {
	private TextView title_txt,name_txt,time_txt;
	private List<PreviewPagerInfo> paperList;
	private CheckPaperAdapter adapter;
	private ListView listView;
	private MyApplication myapp;
	private String userId;
	private String jobId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.checkpaper);
		// findViews must run before intApp, because intApp writes into the header text views right
		// away.
		findViews();
		intApp();
		BindListener();
	}
	
	private void findViews() {
		title_txt = (TextView) findViewById(R.id.checkpaper_title);
		name_txt = (TextView) findViewById(R.id.checkpaper_publish_name);
		time_txt = (TextView) findViewById(R.id.checkpaper_publish_time);
		listView = (ListView) findViewById(R.id.checkpaper_list);
	}
	private void intApp() {
		myapp = (MyApplication) this.getApplication();
		userId = myapp.getUser_2().getUserId();
		Intent intent = getIntent();
		String titleStr = intent.getStringExtra("childName");
		String nameStr = intent.getStringExtra("fbr");
		String timeStr = intent.getStringExtra("sj");
		// The job id sent to the paper query is read from the extra named "thumbnailPaths".
		jobId = intent.getStringExtra("thumbnailPaths");
		paperList = new ArrayList<PreviewPagerInfo>();
		title_txt.setText(titleStr);
		name_txt.setText(nameStr);
		time_txt.setText(timeStr);
		Log.e("aa", "jobId = "+jobId);
		Log.e("aa", "userId = "+userId);
		setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG1_KEY);
	    // jobId and userId are set above, before this call, so getTable sees them when the task
	    // runs.
	    new MyAsyncTask(obj, "getTable", "handleTable")
		.execute();
	}
	
	private void BindListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each row item is a PreviewPagerInfo from paperList, the list the adapter was
				// built with in handleTable.
				PreviewPagerInfo pagerInfo = (PreviewPagerInfo) listView.getItemAtPosition(arg2);
				String pagerName = pagerInfo.getPagerName();
				String pagerUrl = pagerInfo.getPagerUrl();
				Intent intent = new Intent(CheckPaperActivity.this, CheckPaperInfoActivity.class);
				Log.e("aa", "pagerName = "+pagerName);
				Log.e("aa", "pagerUrl = "+pagerUrl);
				intent.putExtra("pagerName", pagerName);
				intent.putExtra("pagerUrl", pagerUrl);
				innerStartDetailActivity(intent);
			}
		});
	}

	/**
	 * getTable and handleTable are reached only through the name strings passed to MyAsyncTask.
	 * Renaming either method means changing those strings too.
	 */
	private Object obj = new Object() {

		public List<PreviewPagerInfo> getTable(String param) {
			List<PreviewPagerInfo> list = null;
			String jsonStr = RepositoryService.getXyzxDao()
					.findOnlinePaperInfoByJobId(jobId,userId);
			// The raw response goes through removeAnyTypeStr before the empty check and the JSON
			// parse.
			String json = StringUtil
					.removeAnyTypeStr(jsonStr);
			Log.e("aa", "jobId = "+jobId);
			Log.e("aa", "userId = "+userId);
			Log.i("aa", "试卷列表json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// The parsed list replaces paperList, and the same list is returned. This is why
				// handleTable can build the adapter from paperList.
				paperList = (List<PreviewPagerInfo>) Json2BeanUtils
						.Json2List(json,
								"com.jalrolix.timeep.bean.PreviewPagerInfo");
				list = paperList;
			}
			// Returns null when the cleaned JSON is empty. handleTable treats that the same as an
			// empty list.
			return list;
		}

		public void handleTable(String param) {
			List<PreviewPagerInfo> result = (List<PreviewPagerInfo>) p_result;
			// A null or empty result shows a failure toast and sets no adapter.
			if (result != null && result.size() > 0) {
				adapter = new CheckPaperAdapter(CheckPaperActivity.this,paperList);
				listView.setAdapter(adapter);
			} else {
				Toast.makeText(CheckPaperActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
