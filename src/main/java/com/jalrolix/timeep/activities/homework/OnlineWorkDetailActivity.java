/*
 * Shows the questions of one online homework job in an expandable list grouped by question type,
 * and lets the teacher attach a micro-lesson video to a question. onCreate reads jobId and jobName
 * from the intent, registers an upload-finished broadcast receiver and loads the papers in a
 * background task. The handleTable step of that task turns each OnlineJobLeafInfo into a
 * TeacherSelectQuestion and builds a QuestionAdapter. Tapping a question's add button stores that
 * question in mApp.paramsMap, saves a PNG snapshot of its WebView and opens GridActivity. When the
 * upload broadcast arrives, the receiver takes the question back, links the video through
 * obj_addMicroClass and then reloads the list.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;
import com.telvizo.oosic.apps.iemaker.GridActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnlineWorkDetailActivity extends BaseActivity{
	/**
	 * Replaced as a whole on each successful load; QuestionAdapter reads it only in its
	 * constructor, so a new adapter is needed to show new data.
	 */
	private List<TeacherSelectQuestion> questionList=new ArrayList<TeacherSelectQuestion>();
	private ExpandableListView listView;
	/**
	 * Stays null until the first non-empty load; the group-expand listener reads it, and that
	 * listener can only fire once an adapter is set.
	 */
	private QuestionAdapter adapter;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private BroadcastReceiver receiver;
	private String jobId;//作业Id
	/**
	 * Sent to GridActivity as the knownlegde extra.
	 */
	private String jobName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_online_view);
		listView = (ExpandableListView) ViewHelper.getView(this, R.id.lv_question);
		listView.setGroupIndicator(null);
		jobId = getIntent().getStringExtra("jobId");
		jobName = getIntent().getStringExtra("jobName");
		
		//注册广播
		registerReceiver();
		
		// Keeps at most one group open: expanding a group collapses every other one, e.g.
		// expanding group 2 of 3 collapses groups 0 and 1.
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
			   for (int i = 0; i < adapter.getGroupCount(); i++) {
				   if (groupPosition != i) {// 关闭其他分组
					   listView.collapseGroup(i);
				   }
			   }
		   }
		});
		
		// Shows the wait dialog, then starts the load; MyAsyncTask is given
		// obj_findOnlineJobPaperListById and the names of its getTable and handleTable methods,
		// and handleTable reads the fetched list from p_result.
		showDialog(DIALOG1_KEY);

		//取数据
		new MyAsyncTask(obj_findOnlineJobPaperListById, "getTable", "handleTable").execute();
	}
	
	/**
	 * Listens for the upload-finished action; the matching question must already be in
	 * mApp.paramsMap under "question", which the add-micro-lesson click stores before starting
	 * GridActivity.
	 */
	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalrolix.timeep.receiver.UPLOAD_FINISH_RECEIVER");
		receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String videoResourceId = intent.getStringExtra("videoResourceId");
				System.out.println("videoResourceId>>"+videoResourceId);
				TeacherSelectQuestion question = (TeacherSelectQuestion)mApp.paramsMap.get("question");
				// clear() drops every entry in paramsMap, not only "question".
				mApp.paramsMap.clear();
				// The question's id field is overwritten with the uploaded video's resource id;
				// obj_addMicroClass parses that id to an int, so a non-numeric id makes
				// Integer.parseInt throw.
				question.setId(videoResourceId);
				// Uses the MyAsyncTask form that passes the question as the getTable argument.
				new MyAsyncTask(obj_addMicroClass, "getTable", question, "handleTable", "").execute();
			}
		};
		registerReceiver(receiver, filter);
	}
	
	private Object obj_findOnlineJobPaperListById = new Object() {
		// Runs as the background step: fetches the job's papers by jobId, passes the reply through
		// StringUtil.removeAnyTypeStr and maps the JSON to a list of OnlineJobLeafInfo.
		public List<OnlineJobLeafInfo> getTable(String param) {

			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.findOnlineJobPaperListById(jobId));
			Log.i("newzylog", "jobId =" + jobId + "json=" + json);

			return (List<OnlineJobLeafInfo>)Json2BeanUtils
					.Json2List(json, OnlineJobLeafInfo.class.getName());
		}

		// A null or empty result leaves the current list and adapter untouched.
		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<OnlineJobLeafInfo> result = (List<OnlineJobLeafInfo>) p_result;
			if(result != null && result.size() > 0){
				List<TeacherSelectQuestion> list = new ArrayList<TeacherSelectQuestion>();
				for(int i = 0; i < result.size(); i++){
					TeacherSelectQuestion mCastQuestion = new TeacherSelectQuestion();
					// The WebView content is the title, an answer heading, then the answer, e.g.
					// title "A" and answer "B" become "A<p>答案：</p>B".
					mCastQuestion.setContent(result.get(i).getFzPaperTitle() + "<p>答案：</p>" + result.get(i).getFzPaperAnswer());
					// The id starts as the row index; the upload receiver later replaces it with
					// the video resource id.
					mCastQuestion.setId("" + i);
					
					mCastQuestion.setLeafId(result.get(i).getLeafId());
					mCastQuestion.setLeafType(result.get(i).getLeafType());
					// Numeric fields become strings; paperType must stay a numeric string because
					// getQuestionMap parses it back to int.
					mCastQuestion.setPaperId("" + result.get(i).getPaperId());
					mCastQuestion.setPaperLibId("" + result.get(i).getPaperLibId());
					mCastQuestion.setPaperType("" + result.get(i).getPaperType());
					mCastQuestion.setJobMicroClassPath(result.get(i).getJobMicroClassPath());
					list.add(mCastQuestion);
				}
				questionList = list;
				
				adapter = new QuestionAdapter(OnlineWorkDetailActivity.this);
				listView.setAdapter(adapter);
				// Opens the first group, the lowest paper type, after every non-empty load.
				listView.expandGroup(0);
			}
		}
	};
	
	private Object obj_addMicroClass = new Object() {
		// Sends the job id, paper id, video resource id (held in the question's id), a fixed 0 and
		// an empty string, then the leaf id and type; every parsed value must be a numeric string
		// or parseInt throws.
		public String getTable(TeacherSelectQuestion question) {
			String result = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().addJobMicroClassItem(Integer.parseInt(jobId), 
							Integer.parseInt(question.getPaperId()), Integer.parseInt(question.getId()), 0, 
							"", Integer.parseInt(question.getLeafId()), Integer.parseInt(question.getLeafType())));
			return result;
		}

		public void handleTable(String param) {
			String result = (String) p_result;
			System.out.println("result>>"+result);
			
			// Reloads the question list so the new micro-lesson path switches that question's
			// button to view mode.
			new MyAsyncTask(obj_findOnlineJobPaperListById, "getTable", "handleTable").execute();
	
		}
	};
	
	/**
	 * Filled by Json2BeanUtils.Json2List from the paper-list reply; handleTable copies each field
	 * into a TeacherSelectQuestion.
	 */
	public static class OnlineJobLeafInfo{
		private int paperId;
		private int paperLibId;
		private int paperType; //试吧题型
		private String fzPaperTitle;//题目
		private String fzPaperAnswer;//试卷答案
		
		private String leafId;  //知识点id
		private String leafType;//知识点类型
		private String jobMicroClassPath;//微课路径
		
		public int getPaperId() {
			return paperId;
		}
		public void setPaperId(int paperId) {
			this.paperId = paperId;
		}
		public int getPaperLibId() {
			return paperLibId;
		}
		public void setPaperLibId(int paperLibId) {
			this.paperLibId = paperLibId;
		}
		public int getPaperType() {
			return paperType;
		}
		public void setPaperType(int paperType) {
			this.paperType = paperType;
		}
		public String getFzPaperTitle() {
			return fzPaperTitle;
		}
		public void setFzPaperTitle(String fzPaperTitle) {
			this.fzPaperTitle = fzPaperTitle;
		}
		public String getFzPaperAnswer() {
			return fzPaperAnswer;
		}
		public void setFzPaperAnswer(String fzPaperAnswer) {
			this.fzPaperAnswer = fzPaperAnswer;
		}
		
		public String getLeafId() {
			return leafId;
		}
		public void setLeafId(String leafId) {
			this.leafId = leafId;
		}
		public String getLeafType() {
			return leafType;
		}
		public void setLeafType(String leafType) {
			this.leafType = leafType;
		}
		public String getJobMicroClassPath() {
			return jobMicroClassPath;
		}
		public void setJobMicroClassPath(String jobMicroClassPath) {
			this.jobMicroClassPath = jobMicroClassPath;
		}
		
		
	}
	
	/**
	 * Builds ten copies of one sample question whose paperType cycles through 0 to 3, e.g. i=5
	 * gives "1".
	 */
	private void getData(){
		questionList = new ArrayList<TeacherSelectQuestion>();
		for (int i=0;i<10;i++){
			TeacherSelectQuestion question = new TeacherSelectQuestion();
			String content = "认真阅读下面语段,回答问题。(5分)森林是雄伟壮丽的,遮天避日,浩瀚无y\u00edn,风来似一片绿色的海,夜静如一堵。那就是森林,地球尚未造就人类,却已经造就了它,植物世界骄傲的代表。\n" +
					"根据拼音写出汉字。(1分)\n" +
					"浩瀚无y\u00edn找出文中的错别字并加以改正。(2分)\n" +
					"改为根据文义将文中句子补充完整。(2分)\n" +
					"风来似一片绿色的海,夜静如一堵。";
			question.setContent(content);
			question.setPaperType("" + i % 4);
			questionList.add(question);
		}
	}
	
	/**
	 * Renders the WebView to a PNG in the TimeEpForAndroid folder of external storage and returns
	 * its path; the name is the current time in milliseconds, e.g. 12345.png.
	 */
	private String getPhotoPath(WebView webView){
		// Measuring with UNSPECIFIED lets the WebView take its own desired size before it is laid
		// out and drawn.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// 容器视图设置测量值
		webView.measure(w, h);
		// 容器视图的布局
		webView.layout(0, 0, webView.getMeasuredWidth(),
				webView.getMeasuredHeight());
		// 创建Bitmap
		webView.buildDrawingCache();
		Bitmap mBitmap = webView.getDrawingCache();
		// If the drawing cache gives no bitmap, the view is drawn into a new ARGB_8888 bitmap;
		// Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero size.
		if (mBitmap == null) {
			mBitmap = Bitmap.createBitmap(Math.max(1, webView.getMeasuredWidth()),
					Math.max(1, webView.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
			webView.draw(new Canvas(mBitmap));
		}
		String bitName=String.valueOf(System.currentTimeMillis());
		String path = Environment.getExternalStorageDirectory().toString()
				+ "/TimeEpForAndroid/"+ bitName +".png";
		// createNewFile does not create parent directories, so the TimeEpForAndroid directory is
		// created first.
		File f = new File(path);
		f.getParentFile().mkdirs();
		try {
			f.createNewFile();
		} catch (IOException e) {
			Log.i("newzylog", "在保存图片时出错：" + e.toString());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality value 100 does not change the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Groups questionList by paperType into a SparseArray built once in the constructor; group
	 * positions map to keys in ascending order through keyAt, and each key indexes questionTypes
	 * for the heading.
	 */
	private class QuestionAdapter extends BaseExpandableListAdapter{
		/**
		 * Indexed by the paperType value, so types 0 to 4 select these five headings.
		 */
		private final String[] questionTypes= {"一、单选题","二、多选题","三、判断题","四、填空题","五、简答题"};
		private Context mContext;
		  
		/**
		 * Keys are paperType values kept sorted, e.g. types 3,0,3 give keys [0,3], so group 0
		 * holds one question and group 1 holds two.
		 */
		private SparseArray<List<TeacherSelectQuestion>> allData=null; 
		
		public QuestionAdapter(Context context){
			mContext = context;
			allData = getQuestionMap(questionList);
		}
		
		@Override
		public int getGroupCount() {
			return allData.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return allData.get(allData.keyAt(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return questionTypes[allData.keyAt(groupPosition)];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return allData.get(allData.keyAt(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// A new group row is inflated on every call; the arrow shows the expanded state
				// and the title adds the child count, e.g. "一、单选题(3)".
				View view = LayoutInflater.from(mContext).inflate(R.layout.question_types_item, parent, false);
				TextView textView = (TextView)view.findViewById(R.id.question_type_name);
				ImageView imageView=(ImageView)view.findViewById(R.id.flag_icon);
				if (isExpanded){//ture is Expanded or false is not isExpanded
					imageView.setImageResource(R.drawable.arrow_up);
				} else{
					imageView.setImageResource(R.drawable.arrow_down);
				}
				textView.setText(questionTypes[allData.keyAt(groupPosition)]+"("+getChildrenCount(groupPosition)+")");
			return view;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Child rows reuse convertView; the content, button text and listener are set again on
			// each call, so a reused row shows this question's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_view_item, parent,false);
			}		
			final WebView webView=(WebView)convertView.findViewById(R.id.question_content);
			final TeacherSelectQuestion question = allData.get(allData.keyAt(groupPosition)).get(childPosition);
			String content = question.getContent();
			// (?s) lets the pattern span lines and the lazy .*? removes each <OOXML> block
			// separately, so text between two blocks stays; newlines are then stripped.
			content = content.replaceAll("(?s)<OOXML>(.*?)</OOXML>","").replaceAll("\n", "");
			
			webView.loadDataWithBaseURL(null,content,"text/html","UTF-8", null);
			
			Button addWk = (Button)convertView.findViewById(R.id.add_mircoclass);
			// TextUtils.isEmpty treats null and "" alike, so a question without a micro-lesson
			// path gets the add button.
			if(TextUtils.isEmpty(question.getJobMicroClassPath())){
				addWk.setText("添加微课");
				addWk.setOnClickListener(new View.OnClickListener(){
	
					@Override
					public void onClick(View v) {
						
						// Stored before GridActivity starts so the upload receiver can find this
						// question once the upload finishes.
						mApp.paramsMap.put("question", question);
						
						Intent intent = new Intent(OnlineWorkDetailActivity.this,GridActivity.class);
						intent.putExtra("knownlegde", jobName);
						// Leaf type "1" is sent as "2", and any other value, null included, as
						// "1".
						if("1".equals( question.getLeafType())){
							intent.putExtra("leafType", "2");
						}else{
							intent.putExtra("leafType", "1");
						}
						
						intent.putExtra("leafId", question.getLeafId());
						intent.putExtra("jalrolixToken", mApp.getUser_2().getUserId());
						// getPhotoPath runs inside the click, so the snapshot file is written
						// before the activity starts.
						intent.putExtra("questionImageUrl", getPhotoPath(webView));
						startActivity(intent);
					}
					
				});
			}else{
				addWk.setText("查看微课");
				addWk.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the stored micro-lesson path with whatever app handles ACTION_VIEW
						// for that URI.
						Uri uri = Uri.parse(question.getJobMicroClassPath());
						intent.setData(uri);
						startActivity(intent);
					}
					
				});
			}
			

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Fixed slots: position 0 takes types "0" and "1", positions 1 to 3 take "2" to "4", and
		 * any other position gives an empty list; getPaperType must not be null.
		 */
		private ArrayList<TeacherSelectQuestion> getQuestionListByGroupPosition(int groupPosition){
			ArrayList<TeacherSelectQuestion> result = new ArrayList<TeacherSelectQuestion>();
			if(groupPosition == 0){
				for(TeacherSelectQuestion question:questionList){
					if(question.getPaperType().equals("0") || question.getPaperType().equals("1")){
						result.add(question);
					}
				}
			}else if(groupPosition == 1){
				for(TeacherSelectQuestion question:questionList){
					if(question.getPaperType().equals("2")){
						result.add(question);
					}
				}
			}else if(groupPosition == 2){
				for(TeacherSelectQuestion question:questionList){
					if(question.getPaperType().equals("3")){
						result.add(question);
					}
				}
			}else if(groupPosition == 3){
				for(TeacherSelectQuestion question:questionList){
					if(question.getPaperType().equals("4")){
						result.add(question);
					}
				}
			}
			return result;
		}
		
		/**
		 * Each question's paperType is parsed to int and the question is appended to that key's
		 * list, which is created the first time the key appears; a non-numeric type makes parseInt
		 * throw NumberFormatException.
		 */
		public SparseArray<List<TeacherSelectQuestion>> getQuestionMap(List<TeacherSelectQuestion> list) {
			SparseArray<List<TeacherSelectQuestion>> map = new SparseArray<List<TeacherSelectQuestion>>();
			for (TeacherSelectQuestion question : list) {
				int paperType = Integer.parseInt(question.getPaperType());

				if (map.get(paperType) == null) {
					List<TeacherSelectQuestion> temp = new ArrayList<TeacherSelectQuestion>();
					temp.add(question);

					map.put(paperType, temp);
				} else {
					map.get(paperType).add(question);
				}

			}

			return map;
		}

	}
	
	
	@Override
	protected void onDestroy() {
		// receiver is null only if onCreate did not reach registerReceiver.
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
