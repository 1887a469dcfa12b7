/*
 * Shows one student's answers to an online homework job so a teacher can score them and write a
 * comment, then submits both. Intent extras pick the job, class and student. State "1" loads the
 * saved grading read-only, and any other state loads the bare answers for scoring. Each server
 * call is a pair of getTable and handleTable methods run through MyAsyncTask, and each handler
 * casts p_result to the type its getTable returns. The comment flows from the edit box into
 * correctCotent, the per-question scores are built into correctStr at submit time, and the submit
 * request reads both fields.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.Correct;
import com.jalrolix.timeep.homework.bean.OnlineJobCorrectAnswerInfo;
import com.jalrolix.timeep.homework.bean.OnlineJobPaperAnswerInfo;
import com.jalrolix.timeep.homework.view.NewZyViewTeacherScore;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewZyScoreActivity extends BaseActivity {

	/**
	 * All of these come from the launching intent in initData. Answers and the comment are fetched
	 * for studentId, while userId is passed only in the submit call.
	 */
	private String jobId,studentId,realClassId,userId,state,studentName;
	
	private NewZyViewTeacherScore newzyScoreView;
	
	private Button pgBtn;
	
	private EditText pyEdit;
	
	private TextView studentNameTxt;

	private  List<OnlineJobCorrectAnswerInfo> _list;
	
	//评阅内容
	private String correctCotent = "";
	//批阅结果
	private String correctStr; 
	//批阅结果list
	private List<OnlineJobCorrectAnswerInfo> resultList;
	private List<Correct> mCorrectList; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzyscore);
		initData();
	}
	
	/**
	 * 初始化显示的数据
	 */
	private void initData() {
		pyEdit = (EditText) findViewById(R.id.pyEdit);
		studentNameTxt = (TextView) findViewById(R.id.studentNameTxt);
		pgBtn = (Button) findViewById(R.id.pgBtn);
		newzyScoreView = (NewZyViewTeacherScore) findViewById(R.id.newzyScoreView);
		
		Intent intent =getIntent();
		jobId = intent.getStringExtra("jobId");
		studentId = intent.getStringExtra("studentId");
		realClassId = intent.getStringExtra("realClassId");
		userId = intent.getStringExtra("userId");
		// state must be supplied: a missing extra leaves it null, and the equals check below then
		// throws.
		state = intent.getStringExtra("state");
		studentName = intent.getStringExtra("studentName");
		Log.i("newzylog", state);
		pyEdit.clearFocus();
		studentNameTxt.setText("学生姓名：" + studentName);
		
		// Only onTextChanged acts. It re-reads the whole box and stores the trimmed text, so
		// typing "  good " leaves correctCotent as "good".
		pyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				correctCotent = pyEdit.getText().toString().trim();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		//state  1.已批阅，0.未批阅
		if(state.equals("1")){
			// Graded work is view-only: disabling the button means sendResult cannot be reached
			// from this screen.
			pyEdit.setEnabled(false);
			pgBtn.setEnabled(false);
			//评阅后有评语
			new MyAsyncTask(findOnlineJobCorrectListByUserId, "getTable", "handleTable").execute();
		}else{
			//评阅前没有评语
			new MyAsyncTask(findOnlineJobPaperListByUserId, "getTable", "handleTable").execute();
		}
		
		// Runs in both states, so a saved comment fills the box even before grading; an empty
		// reply leaves it blank.
		new MyAsyncTask(findCorrectComment, "getTable", "handleTable").execute();
		
		pgBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submits only when the view reports every question scored. The list is then taken
				// from the view, not from _list, so it carries the teacher's scores.
				if(newzyScoreView.checkScoreResult()){
					resultList = newzyScoreView.getList();
					sendResult();
				}else{
					Toast.makeText(getApplicationContext(), "题目批阅完全，请检查后再提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/***
	 * 提交分数，获取评分内容
	 */
	private void sendResult() {
		// A null or empty list sends nothing and shows no message.
		if(resultList != null && resultList.size() != 0){
			//处理评分结果
			mCorrectList  = new ArrayList<Correct>();
			// Only score, paperId and paperLibId are copied, so three scored questions give a
			// three-element JSON array in correctStr.
			for(int i = 0;i<resultList.size();i++){
				Correct tembean = new Correct();
				tembean.setAnswerScore(resultList.get(i).getAnswerScore());
				tembean.setPaperId(resultList.get(i).getPaperId());
				tembean.setPaperLibId(resultList.get(i).getPaperLibId());
				mCorrectList.add(tembean);
			}
			Gson gson = new Gson();
			correctStr = gson.toJson(mCorrectList);
			
			// Started after correctStr is set, so the request carries this submit's scores.
			new MyAsyncTask(teacherCorrectStudentOnlineJob, "getTable", "handleTable").execute();
			
		}
	}
	
	/**
	 * 教师在线批阅
	 */
	private Object findOnlineJobCorrectListByUserId = new Object() {

		// Fetches the saved grading for studentId in this class and job; removeAnyTypeStr cleans
		// the raw reply before it is parsed as a list.
		public List<OnlineJobCorrectAnswerInfo> getTable(String param) {
			Log.i("newzylog", "userId="+userId+"realClassId=" + realClassId+ "jobId=" + jobId);
			String getStr = RepositoryService.getLearningCenterDao().findOnlineJobCorrectListByUserId(studentId, realClassId, jobId);
			String json = StringUtil.removeAnyTypeStr(getStr);
			Log.i("newzylog", "json=" + json);
			return Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.homework.bean.OnlineJobCorrectAnswerInfo");
		}
		
		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<OnlineJobCorrectAnswerInfo> result = (List<OnlineJobCorrectAnswerInfo>) p_result;
			// A null or empty list leaves the score view unfilled.
			if (result != null && result.size() > 0) {
				newzyScoreView.startTeacherScore(result);
			}
		}
	};
	
	/**
	 * 教师在线批阅
	 */
	private Object findOnlineJobPaperListByUserId = new Object() {

		public List<OnlineJobPaperAnswerInfo> getTable(String param) {
			Log.i("newzylog", "userId="+userId+"realClassId=" + realClassId+ "jobId=" + jobId);
			String getStr = RepositoryService.getLearningCenterDao().findOnlineJobPaperListByUserId(studentId, realClassId, jobId);
			String json = StringUtil.removeAnyTypeStr(getStr);
			Log.i("newzylog", "json=" + json);

			return Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.homework.bean.OnlineJobPaperAnswerInfo");
		}
		
		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<OnlineJobPaperAnswerInfo> result = (List<OnlineJobPaperAnswerInfo>) p_result;
			// Converts each raw answer into the bean type that the score view takes, so both load
			// paths hand startTeacherScore the same type.
			if (result != null && result.size() > 0) {
				_list = new ArrayList<OnlineJobCorrectAnswerInfo>();
				for(int i = 0;i<result.size();i++){
					OnlineJobCorrectAnswerInfo tembean = new OnlineJobCorrectAnswerInfo();
					tembean.setAnswerContent(result.get(i).getAnswerContent());
					// The score is set to -1 on every item; no score is copied from the answer.
					tembean.setAnswerScore(-1);
					tembean.setFzPaperAnswer(result.get(i).getFzPaperAnswer());
					tembean.setFzPaperTitle(result.get(i).getFzPaperTitle());
					// leafId and leafType arrive as strings. Integer.parseInt throws
					// NumberFormatException on a non-numeric value, which stops the whole
					// conversion.
					tembean.setLeafId(Integer.parseInt(result.get(i).getLeafId()));
					tembean.setLeafType(Integer.parseInt(result.get(i).getLeafType()));
					tembean.setPaperId(result.get(i).getPaperId());
					tembean.setPaperLibId(result.get(i).getPaperLibId());
					tembean.setPaperType(result.get(i).getPaperType());
					tembean.setJobId(result.get(i).getJobId());
					_list.add(tembean);
				}
				newzyScoreView.startTeacherScore(_list);
			}
		}
	};
	
	/**
	 * 显示评语
	 */
	private Object findCorrectComment = new Object() {

		public String getTable(String param) {
			Log.i("newzylog", "jobId="+jobId+"realClassId=" + realClassId+ "userId=" + userId);
			String getStr = RepositoryService.getLearningCenterDao().findCorrectComment(jobId, realClassId, studentId);
			String json = StringUtil.removeAnyTypeStr(getStr);
			Log.i("newzylog", "json=" + json);

			return json;
		}
		
		public void handleTable(String param) {
			String result = (String) p_result;
			
			// Only a non-empty reply replaces the box text, and the watcher then copies it into
			// correctCotent.
			if (result != null && result.length() > 0) {
				pyEdit.setText(result);
			}
		}
	};
	
	/**
	 * 提交成绩
	 */
	private Object teacherCorrectStudentOnlineJob = new Object() {

		public String getTable(String param) {
			Log.i("newzylog", "userId="+userId+"studentId="+studentId +"realClassId=" + realClassId+ "jobId=" + jobId+"correctCotent="+correctCotent+ "correctStr="+correctStr);
			// Sends the comment as last typed or loaded, together with the JSON scores.
			String getStr = RepositoryService.getLearningCenterDao().teacherCorrectStudentOnlineJob(userId, studentId, realClassId, jobId, correctCotent, correctStr);
			String json = StringUtil.removeAnyTypeStr(getStr);
			Log.i("newzylog", "json=" + json);

			return json;
		}
		
		public void handleTable(String param) {
			String result = (String) p_result;
			
			// Only the exact string "true" shows success and closes the screen. Any other
			// non-empty reply shows a failure toast and keeps the screen open for another try. A
			// null or empty reply shows nothing.
			if (result != null && result.length() > 0) {
				if (result != null && result.equals("true")) {
					Toast.makeText(getApplicationContext(),
							"提交成功", Toast.LENGTH_SHORT).show();
					NewZyScoreActivity.this.finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"提交失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

}
