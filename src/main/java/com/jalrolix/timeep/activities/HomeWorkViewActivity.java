/*
 * Displays the questions of one homework job in an expandable list. onCreate reads the jobId
 * extra; findOnlineJobPaperListById's getTable then fetches and cleans the job JSON. Its
 * handleTable parses the JSON into OnlineJobInfo items, installs a QuestionViewAdapter and expands
 * every group. After that, expanding one group by hand collapses the others.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.QuestionViewAdapter;
import com.jalrolix.timeep.bean.OnlineJobInfo;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class HomeWorkViewActivity extends BaseActivity {
	protected static final String TAG = "HomeWorkWriteActivity";
	private ExpandableListView questionListView;
	private QuestionViewAdapter questionAdapter;
	private List<OnlineJobInfo> questionList;
	private String jobId;
	private int state;
	private boolean expandingAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_homework_view);
		
		Intent intent = getIntent();
		// jobId is the thumbnail path sent by HomeWorkListActivity's child click; only getTable
		// reads it.
		jobId = intent.getStringExtra("jobId");

		initView();
		initEvent();
		new MyAsyncTask(findOnlineJobPaperListById, "getTable",
				"handleTable").execute(new String[0]);
	}


	private void initView() {
		questionListView = (ExpandableListView) ViewHelper.getView(this, R.id.lv_question);
		questionListView.setGroupIndicator(null);
		ViewHelper.setOnClickListener(this, R.id.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initEvent() {
		questionListView
		.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				if (expandingAll) {
					return;
				}
				// On a manual expand, only the tapped group stays open.
				for (int i = 0; i < questionAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						questionListView.collapseGroup(i);
					}
				}
			}
		});

	}

	private Object findOnlineJobPaperListById = new Object() {

		public String getTable(String paramter) {
			Log.i(TAG, "jobId=" + jobId);
			String json = RepositoryService.getLearningCenterDao()
					.findOnlineJobPaperListById(jobId);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i(TAG, "json=" + json);
			return json;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String paramter) {
			String result = (String) p_result;
			// The TypeToken carries the generic List<OnlineJobInfo> type, so Gson builds
			// OnlineJobInfo elements instead of untyped maps.
			Type type = new TypeToken<List<OnlineJobInfo>>() {
			}.getType();
			questionList = (List<OnlineJobInfo>) new Gson().fromJson(result,
					type);
			questionAdapter = new QuestionViewAdapter(
					HomeWorkViewActivity.this, questionList);
			questionListView.setAdapter(questionAdapter);
			// The collapse-others listener is skipped while this loop runs, so every group
			// stays expanded.
			expandingAll = true;
			for (int i = 0; i < questionAdapter.getGroupCount(); i++) {
				questionListView.expandGroup(i);
			}
			expandingAll = false;

		}
	};


}
