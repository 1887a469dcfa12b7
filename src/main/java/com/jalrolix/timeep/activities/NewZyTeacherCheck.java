/*
 * Shows the questions of one online homework job to a teacher and launches another activity, named
 * by component, for the question the view reports. The job id and title arrive in the intent
 * extras "thumbnailPaths" and "childName". The question list is fetched through MyAsyncTask and
 * converted into TeacherSelectQuestion items for NewZyView. onCreate sets userId and binds the
 * views in initData before initIntentDate, because the load and the click handler use them.
 */
package com.jalrolix.timeep.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.homework.bean.OnlineJobLeafInfo;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.homework.bean.WkInfo;
import com.jalrolix.timeep.homework.view.NewZyView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewZyTeacherCheck extends BaseActivity {

	private String userId;
	private String jobId;
	private String title;
	private MyApplication myApp;
	
	private TextView titleTxt,addWk;
	 private NewZyView newZyView;
	 private List<TeacherSelectQuestion> _list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzyteachercheck);
		myApp = (MyApplication) getApplication();
		// userId comes from the logged-in user held by MyApplication, not from the intent. It is
		// also sent as "jalrolixToken".
		userId = myApp.getUser_2().getUserId();
		initData();
		initIntentDate();
	}

	private void initData() {
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		addWk = (TextView) findViewById(R.id.addWk);
		newZyView = (NewZyView) findViewById(R.id.newZyView);
	}

	/**
	 * 初始化显示的intentdate
	 */
	private void initIntentDate() {
		Intent intent = getIntent();
		title = intent.getStringExtra("childName");
	    jobId = intent.getStringExtra("thumbnailPaths");
	    // The dialog is shown just before the load starts.
	    showDialog(DIALOG1_KEY);
	    new MyAsyncTask(obj_findOnlineJobPaperListById, "getTable", "handleTable").execute();
	    titleTxt.setText(title);
	    addWk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The extras below describe whatever question the view reports at the moment of
				// the click.
				WkInfo wk = newZyView.getPhotoPath();
				// The target is named by package and class, so startActivity throws
				// ActivityNotFoundException if that activity is not installed.
				ComponentName componetName = new ComponentName(
	            "com.jalrolix.timeep",
	            "com.telvizo.oosic.apps.iemaker.GridActivity");
				Intent intent = new Intent();
				Log.i("newzylog", "questionImageUrl="+wk.getQuestionImageUrl());
				// The title is sent under the key "knownlegde", spelled as written.
				intent.putExtra("knownlegde", title);
				Log.i("aa","wk.getLeafType()"+ wk.getLeafType());
				Log.i("aa","wk.getLeafId()"+ wk.getLeafId());
				intent.putExtra("leafType", wk.getLeafType());
				intent.putExtra("leafId", wk.getLeafId());
				intent.putExtra("jalrolixToken", userId);
				intent.putExtra("questionImageUrl", wk.getQuestionImageUrl());
				intent.setComponent(componetName);
					startActivity(intent);
			}
		});
	}
	 
    /**
	 * 查询在线作业列表
	 */
	private Object obj_findOnlineJobPaperListById = new Object() {

		public List<OnlineJobLeafInfo> getTable(String param) {

			String getStr = RepositoryService.getLearningCenterDao()
					.findOnlineJobPaperListById(jobId);
			
			String json = StringUtil.removeAnyTypeStr(getStr);
			
			Log.i("newzylog", "jobId =" + jobId + "json=" + json);

			return Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.homework.bean.OnlineJobLeafInfo");
		}
		
		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<OnlineJobLeafInfo> result = (List<OnlineJobLeafInfo>) p_result;
			if (result != null && result.size() > 0) {
				// Each leaf becomes one item, and its id is its position as a string, so the third
				// leaf gets "2". Numeric fields are turned into strings with +"".
				_list = new ArrayList<TeacherSelectQuestion>();
				for(int i = 0;i<result.size();i++){
					TeacherSelectQuestion mCastQuestion = new TeacherSelectQuestion();
					// The content is HTML: question title, an 答案 paragraph, then the answer, so
					// title T and answer A give T<p>答案：</p>A.
					mCastQuestion.setContent(result.get(i).getFzPaperTitle()+"<p>答案：</p>"+result.get(i).getFzPaperAnswer());
					mCastQuestion.setId(i+"");
					mCastQuestion.setLeafId(result.get(i).getLeafId());
					mCastQuestion.setLeafType(result.get(i).getLeafType());
					mCastQuestion.setPaperId(result.get(i).getPaperId()+"");
					mCastQuestion.setPaperLibId(result.get(i).getPaperLibId()+"");
					mCastQuestion.setPaperType(result.get(i).getPaperType()+"");
					_list.add(mCastQuestion);
					// Only logs the content for paper types 0, 1 and 2; every item is added to
					// _list either way.
					if (mCastQuestion.getPaperType().equals("0") || mCastQuestion.getPaperType().equals("2") ||mCastQuestion.getPaperType().equals("1")) {
						Log.i("newzylog", mCastQuestion.getContent());
					}
				}
				// Called once with the full list and the title. A null or empty reply leaves the
				// view unfilled.
				newZyView.startTeacherCheck(_list, title);
			}
		}
	};

}
