/*
 * Shows the students of one class for one homework job, each with assign time, submit time and a
 * button to correct or view their work. onCreate reads class, job, name and subject from the
 * intent, builds the list adapter in initEvent, then starts a background MyAsyncTask that calls
 * getTable and hands off to handleTable. handleTable parses the JSON array into the shared
 * dataList and refreshes the adapter. onResumTwo repeats the same fetch. Tapping a row's button
 * opens a detail or view screen with the student's data.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCorrectStudentActivity extends BaseActivity {

	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static WorkCorrectStudentActivity activity = null;
	private ListView listView;
	private List<JSONObject> dataList;
	private BaseAdapter adapter;
	private String classId;
	private String jobId;
	private String jobName;
	private String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_correct_student);
		activity = this;

		listView = (ListView) ViewHelper.getView(this, R.id.lv_student);
		classId = getIntent().getStringExtra("classId");
		jobId = getIntent().getStringExtra("jobId");
		jobName = getIntent().getStringExtra("jobName");
		subject = getIntent().getStringExtra("subject");
		// Must run after the intent extras are read, because rows show jobName and subject. It
		// must also run before the task starts, since handleTable uses dataList and adapter.
		initEvent();

		setWaitMsg("正在获取数据...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj_getStudentData, "getTable", "handleTable")
				.execute();
	}

	private Object obj_getStudentData = new Object() {
		public String getTable(String p) {
			System.out.println("classId>>" + classId);
			String json = RepositoryService.getLearningCenterDao()
					.correctClassUserList(jobId, classId);
			json = StringUtil.removeAnyTypeStr(json);
			System.out.println("json>>" + json);
			return json;
		}

		public void handleTable(String p_Params) {
			// The fetched text comes from the inherited p_result field rather than from the
			// parameter.
			String p_result = (String) WorkCorrectStudentActivity.this.p_result;
			// A null or empty result leaves the current list as it is and shows no message.
			if (p_result != null && !p_result.equals("")) {
				try {
					JSONArray jsonArray = new JSONArray(p_result);
					// Clearing first makes a repeat fetch from onResumTwo replace the rows instead
					// of adding duplicates.
					dataList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.optJSONObject(i);
						dataList.add(obj);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WorkCorrectStudentActivity.this, "获取数据失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public void onResumTwo() {
		super.onResumTwo();
		setWaitMsg("正在获取数据...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj_getStudentData, "getTable", "handleTable")
				.execute();
	}

	private void initEvent() {
		dataList = new ArrayList<JSONObject>();
		adapter = new CommonAdapter<JSONObject>(WorkCorrectStudentActivity.this,
				dataList, R.layout.homework_correct_student_item) {

			@Override
			public void convert(ViewHolder holder, final JSONObject item) {

				holder.setText(R.id.stu_name, item.optString("classUserName"));
				holder.setText(R.id.job_name, jobName);
				holder.setText(R.id.subject, subject);
				holder.setText(R.id.arrange_time, item.optString("allotTime"));
				holder.setText(R.id.submit_time, item.optString("answerTime"));
				// optString with a missing or empty answerTime gives "", so the label shows the
				// not-submitted text instead of a blank.
				if (item.optString("answerTime", "").equals("")) {
					holder.setText(R.id.submit_time, "未提交");
				}
				// Rows are recycled, so the button is made visible again each time. Otherwise a
				// row once hidden for status 0 would stay hidden for a later student.
				holder.setVisibility(R.id.btn_correct, View.VISIBLE);

				// status: 当前学生作业状态：0:未提交；1:未批改；2:已批改
				if (item.optInt("status") == 0) {
					holder.setVisibility(R.id.btn_correct, View.GONE);
				} else {
					// The status is stored as the button's tag so the click handler can read it.
					// For status 0 the button is hidden, so no tag is needed.
					holder.setTag(R.id.btn_correct, item.optInt("status"));
					holder.setText(R.id.btn_correct,
							item.optInt("status") == 1 ? "批改" : "查看");
				}
				holder.setOnClickListener(R.id.btn_correct,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent;
								// For example, status 1 opens WorkCorrectDetailActivity, and
								// status 2 falls to the else branch and opens
								// WorkCorrectViewActivity.
								if ((Integer) v.getTag() == 1) {
									intent = new Intent(
											WorkCorrectStudentActivity.this,
											WorkCorrectDetailActivity.class);
								} else {
									intent = new Intent(
											WorkCorrectStudentActivity.this,
											WorkCorrectViewActivity.class);
								}
								intent.putExtra("studentId",
										item.optString("classUserId"));
								// The class id is passed under the key "realClassId".
								intent.putExtra("realClassId", classId);
								intent.putExtra("jobId", jobId);
								intent.putExtra("jobName", jobName);
								intent.putExtra("studentName",
										item.optString("classUserName"));
								intent.putExtra("answerTime",
										item.optString("answerTime"));
								startActivity(intent);
							}
						});
			}

		};
		listView.setAdapter(adapter);
	}

	private void getData() {
		for (int i = 0; i < 6; i++) {
			JSONObject obj = new JSONObject();
			dataList.add(obj);
		}
	}
}
