/*
 * Lists the students' results for one homework job in a class and opens the scoring screen for the
 * tapped student. The job, class, title and dstc, which is shown as the denominator of the count
 * label, come in as intent extras. The score list is fetched once through MyAsyncTask, and its
 * handler fills the adapter and the submitted-count label. A tap passes the job, class, user and
 * that row's student and status on to NewZyScoreActivity.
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

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.adapter.NewZyScoreAdapter;
import com.jalrolix.timeep.homework.bean.OnlineJobScoreInfo;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.List;

public class NewZyScoreListActivity extends BaseActivity {

	private String userId;
	private String title;
	private String xkid;
	private String dstc;
	private String xk;
	private String realClassId;
	private String jobId;
	private TextView titleTxt,dsdcTxt;
	private ListView scoreListView;
	
	private NewZyScoreAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzyscorelist);
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		title = intent.getStringExtra("title");
		xk = intent.getStringExtra("xk");
		xkid = intent.getStringExtra("xkid");
		dstc = intent.getStringExtra("dstc");
		realClassId = intent.getStringExtra("realClassId");
		jobId = intent.getStringExtra("jobId");
		
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		dsdcTxt = (TextView) findViewById(R.id.dsdcTxt);
		scoreListView = (ListView) findViewById(R.id.scoreListView);
		
		titleTxt.setText(title);
		// Shows 0 over dstc until the list arrives. The label stays at 0 if the reply is empty.
		dsdcTxt.setText("已交人数：0/" + dstc);
		
		new MyAsyncTask(findOnlineJobScoreInfo, "getTable", "handleTable").execute();
		
		/**
		 * adapter 的点击事件
		 */
		scoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter is set only after a non-empty load, and rows exist only then, so
				// getItem is never reached while it is null.
				OnlineJobScoreInfo tembean = (OnlineJobScoreInfo) adapter.getItem(position);
				Intent intent = new Intent(NewZyScoreListActivity.this,NewZyScoreActivity.class);
				intent.putExtra("jobId", jobId);
				intent.putExtra("studentName", tembean.getStudentName());
				intent.putExtra("studentId", tembean.getStudentId());
				intent.putExtra("realClassId", realClassId);
				intent.putExtra("userId", userId);
				// Status is passed as a string because NewZyScoreActivity compares state with "1"
				// to choose read-only mode.
				intent.putExtra("state", String.valueOf(tembean.getStatus()));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 教师在线批阅
	 */
	private Object findOnlineJobScoreInfo = new Object() {

		public List<OnlineJobScoreInfo> getTable(String param) {
			Log.i("newzylog", "jobId="+jobId+"realClassId=" + realClassId);
			String getStr = RepositoryService.getLearningCenterDao().findOnlineJobScoreInfo(jobId, realClassId, 1, 100);
			String json = StringUtil.removeAnyTypeStr(getStr);
			Log.i("newzylog", "json=" + json);
			
			List<OnlineJobScoreInfo> result = null;
			// The reply is split on "###", and only the third segment is parsed, so
			// "a###b###[...]" yields the list from "[...]". A reply with fewer than three segments
			// throws ArrayIndexOutOfBoundsException, and an empty reply returns null.
			if (!TextUtils.isEmpty(json)) {
				String json_sps[] = json.split("###");
				String json_cont = json_sps[0];
				String json_str = json_sps[1];
				String json_composite = json_sps[2];

				result = Json2BeanUtils.Json2List(json_composite,
						"com.jalrolix.timeep.homework.bean.OnlineJobScoreInfo");
			}

			return result;
		}
		
		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<OnlineJobScoreInfo> result = (List<OnlineJobScoreInfo>) p_result;
			if (result != null && result.size() > 0) {
				
				adapter = new NewZyScoreAdapter(NewZyScoreListActivity.this, result);
				scoreListView.setAdapter(adapter);
				// The count is the number of rows received, so 12 rows with dstc "30" show
				// 已交人数：12/30.
				dsdcTxt.setText("已交人数：" + result.size() +"/" + dstc);
			}
		}
	};
	

}
