/*
 * Lists the classes a homework job was given to, with counts of assigned, corrected and
 * uncorrected work per class, and opens WorkCorrectStudentActivity for the chosen class. onCreate
 * reads jobId, jobName and subject from the intent, sets up a CommonAdapter over dataList and
 * loads the class list in a MyAsyncTask; onResumTwo runs the same load again. handleTable refills
 * the very list the adapter holds and notifies it, so each refresh shows up. A static field
 * exposes the live instance.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业批改
 */
public class WorkCorrectClassActivity extends BaseActivity {
	/**
	 * Set to the newest instance in onCreate; onDestroy clears it only while it still points at
	 * this instance, so destroying an older instance leaves a newer one in place.
	 */
	public static WorkCorrectClassActivity activity;
	private ListView listView;
	private BaseAdapter adapter;
	/**
	 * The adapter holds this same list, so handleTable must clear and refill it rather than assign
	 * a new list.
	 */
	private List<JSONObject> dataList;
	private String jobId,jobName,subject;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_correct_class);
		activity = this;
		listView = (ListView) ViewHelper.getView(this, R.id.lv_class);
		jobId=getIntent().getStringExtra("jobId");
		jobName=getIntent().getStringExtra("jobName");
		subject=getIntent().getStringExtra("subject");
		initEvent();
		setWaitMsg("正在获取数据...");
		showDialog(DIALOG1_KEY);
		// 更新列表
		new MyAsyncTask(obj_getClassData, "getTable", "handleTable").execute();
	}
	
	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResumTwo() {
		super.onResumTwo();
		setWaitMsg("正在获取数据...");
		showDialog(DIALOG1_KEY);
		// 更新列表
		new MyAsyncTask(obj_getClassData, "getTable", "handleTable").execute();
	}
	
	private void initEvent(){
		dataList=new ArrayList<JSONObject>();
		adapter=new CommonAdapter<JSONObject>(this,dataList,R.layout.homework_correct_class_item) {
			@Override
			public void convert(ViewHolder viewHolder, final JSONObject item) {
				// optString and optInt fall back to "" and 0 when a key is missing, so a partial
				// row still binds.
				viewHolder.setText(R.id.class_name, item.optString("className"));
				viewHolder.setText(R.id.class_num, item.optInt("distributeCount")+"");
				viewHolder.setText(R.id.correct_yes_num, item.optInt("correctCount")+"");
				viewHolder.setText(R.id.correct_no_num, item.optInt("unCorrectCount")+"");
				viewHolder.setOnClickListener(R.id.btn_correct,new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent =new Intent(WorkCorrectClassActivity.this, WorkCorrectStudentActivity.class);
						// realClassId is sent as a string, e.g. 12 becomes "12"; a missing key
						// sends "0".
						intent.putExtra("classId", item.optInt("realClassId")+"");
						intent.putExtra("jobId", jobId);
						intent.putExtra("jobName", jobName);
						intent.putExtra("subject", subject);
						innerStartDetailActivity(intent);
					}
				});
			}
		};
		listView.setAdapter(adapter);
	}
	
	private void getData(){
		// Adds six empty objects; with the opt defaults each row shows an empty name and zero
		// counts.
		for(int i=0;i<6;i++){
			JSONObject jsonObject=new JSONObject();
			dataList.add(jsonObject);
		}
	}
	
	// 返回班级列表
	private Object obj_getClassData = new Object() {
		public String getTable(String param) {
			System.out.println("jobId>>"+jobId);
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.correctClassList(jobId));
			Log.d("aa", json);
			return json;
		}

		public void handleTable(String param) {
			String result = (String) p_result;
			// A null or empty reply keeps the current rows.
			if (result != null && !result.equals("")) {
				try {
					JSONArray array=new JSONArray(result);
					// Clearing happens only after parsing succeeds, so malformed JSON leaves the
					// old rows on screen.
					dataList.clear();
					for(int i=0;i<array.length();i++){
						dataList.add(array.optJSONObject(i));
					}
					adapter.notifyDataSetChanged();
					// An empty array still clears the list, then shows a tip that the job is not
					// yet assigned to students.
					if(array.length()==0){
						Utility.showTip(mApp, "作业还没有分配给学生！");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		}
	};

}
