/*
 * Shows a student's corrected homework: each question with its text, the student's answer and a
 * correction mark, plus an index panel of numbered cells for jumping to a question. onCreate reads
 * the student, class and job ids from the intent, builds both adapters over an empty questionList
 * and starts a background load. The matching handleTable stores the parsed Answer list in
 * questionList and calls updateData on both adapters. Both adapters group answers by paperType
 * through getQuestionMap, so a group position means the same question type in both lists. That
 * shared grouping lets an index-cell tap open the matching question.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.MyGridView;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCorrectViewActivity extends BaseActivity {
	private String studentId;
	private String realClassId;
	private String jobId;
	
	private ExpandableListView indexListView;
	private ExpandableListView questionListView;
	private EditText etCorrectComment;
	
	private QuestionAdapter questionAdapter;
	private IndexListAdapter indexAdapter;
	private List<Answer> questionList;
	/**
	 * Indexed by paperType through SparseArray keys, so each paperType shown must lie in 0..4 or
	 * the label lookup throws.
	 */
	private final String[] questionTypes = new String[]{"一、单选题", "二、多选题",
			"三、判断题", "四、填空题", "五、简答题"};
	
	private String correctListStr;
	private String correctComment;
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	super.setContentView(R.layout.homework_correct_detail);
    
    	// These three ids feed both repository queries below; getStringExtra gives null for a
    	// missing extra.
    	studentId = getIntent().getStringExtra("studentId");
    	realClassId = getIntent().getStringExtra("realClassId");
    	jobId = getIntent().getStringExtra("jobId");
    	// A missing extra is concatenated as the text "null", not left out.
    	String title = "名称：" + getIntent().getStringExtra("jobName")
    			+ "\t答题人：" + getIntent().getStringExtra("studentName")
    			+ "\t提交时间：" + getIntent().getStringExtra("answerTime");
    	ViewHelper.setText(WorkCorrectViewActivity.this, R.id.title, title);
    	ViewHelper.setText(WorkCorrectViewActivity.this, R.id.tv_title, "批改结果");
    	
    	ViewHelper.setVisibility(WorkCorrectViewActivity.this, R.id.ll_submit, View.GONE);
    	
    	etCorrectComment = (EditText) ViewHelper.getView(WorkCorrectViewActivity.this, R.id.correctComment);
    	
    	indexListView = (ExpandableListView) ViewHelper.getView(this, R.id.lv_index);
    	questionListView = (ExpandableListView) ViewHelper.getView(this, R.id.lv_question);
    	
    	// Must be set before the adapters are built, because their constructors iterate it;
    	// starting empty gives both lists zero groups until handleTable replaces it.
    	questionList = new ArrayList<Answer>();
    	indexAdapter = new IndexListAdapter(WorkCorrectViewActivity.this);
    	indexListView.setAdapter(indexAdapter);
    	for (int i = 0; i < questionTypes.length; i++)
    		indexListView.expandGroup(i);
    	
    	indexListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the header click, so index groups cannot be collapsed by
				// tapping them.
				return true;
			}
		});
    	
    	questionAdapter = new QuestionAdapter(WorkCorrectViewActivity.this);
    	questionListView.setAdapter(questionAdapter);
    	
    	// Index-cell taps call expandGroup on this list, and this listener then closes the other
    	// groups.
    	questionListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {    		
    		@Override
    		public void onGroupExpand(int groupPosition) {
    			// 对于expandablelistview每次只展开一个项目
    			for (int i = 0; i < questionAdapter.getGroupCount(); i++) {
    				if (groupPosition != i)
    					questionListView.collapseGroup(i);
    			}
    		}
    	});		
    	
    	questionListView.expandGroup(0);
    	
    	//批改结果
    	new MyAsyncTask(findOnlineJobCorrectListByUserId, "getTable", "handleTable").execute();
    }
	

	/**
	 * Position 0 takes paperType 0 and 1 together, positions 1 to 3 take paperType 2 to 4, and any
	 * other position gives an empty list.
	 */
	private ArrayList<Answer> getQuestionListByGroupPosition(int groupPosition) {
		ArrayList<Answer> result = new ArrayList<Answer>();	
		
		if (groupPosition == 0) {
			// 挑出questionlist中category为0，1的问题
			for (Answer question : questionList) {
				if (question.getPaperType() == 0 || question.getPaperType() == 1) {
					result.add(question);
				} 
			}
		} else if (groupPosition == 1) {
			// 挑出questionlist中category为2的问题
			for (Answer question : questionList) {
				if (question.getPaperType() == 2) {
					result.add(question);
				}
			}				
		} else if (groupPosition == 2) {
			// 挑出questionlist中category为3的问题
			for (Answer question : questionList) {
				if (question.getPaperType() == 3) {
					result.add(question);
				}
			}
		} else if (groupPosition == 3) {
			// 挑出questionlist中category为4的问题
			for (Answer question : questionList) {
				if (question.getPaperType() == 4) {
					result.add(question);
				}
			}
		}
		
		return result;
	}
	
	//groupView的返回值是一个list数组，每个元素是一个空list或者list之中含有多个question对象
	private ArrayList<ArrayList<Answer>> getAllData() {
		// One list per questionTypes entry, so with five labels the list at index 4 is always
		// empty, because position 4 matches no branch.
		ArrayList<ArrayList<Answer>> allData = new ArrayList<ArrayList<Answer>>();
		
		for (int i = 0; i < questionTypes.length; i++) {
			allData.add(getQuestionListByGroupPosition(i));
		}
		
		return allData;
	}
	
	/**
	 * Groups are only the paperTypes present in questionList, in ascending key order, so group
	 * positions shift when a type has no questions.
	 */
	private class QuestionAdapter extends BaseExpandableListAdapter {
		private Context mContext;
		private SparseArray<List<Answer>> allData = null;
		
		public QuestionAdapter(Context context) {
			this.mContext = context;			
			allData = getQuestionMap(questionList);
		}
		
		@Override
		public int getGroupCount() {
			return allData.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Guards against a position past the last key; a key missing from the map counts as
			// zero children.
			return groupPosition < allData.size() && allData.get(allData.keyAt(groupPosition)) != null ? 
					allData.get(allData.keyAt(groupPosition)).size() : 0;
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
			// Ids are plain positions, matching hasStableIds returning false.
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
		public View getGroupView(final int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {
			//题目类型
			View view = LayoutInflater.from(mContext).inflate(R.layout.question_types_item, parent, false);		
		
			TextView tv = (TextView) view.findViewById(R.id.question_type_name);
			ImageView flag_icon = (ImageView) view.findViewById(R.id.flag_icon);
			if (isExpanded)
				flag_icon.setImageResource(R.drawable.arrow_up);
			else
				flag_icon.setImageResource(R.drawable.arrow_down);
			
			// For example, two questions of paperType 2 give the label "三、判断题(2)".
			tv.setText(questionTypes[allData.keyAt(groupPosition)] + "(" + getChildrenCount(groupPosition) + ")");
			
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			//题目详情
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_correct_view_item, parent, false);		
			}
			//题干
			android.webkit.WebView contentWeb = (android.webkit.WebView) convertView.findViewById(R.id.question_content);
			Answer question = allData.get(allData.keyAt(groupPosition)).get(childPosition);
			
			//除去OOXML的字符串
			String result= question.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>","");
			
			result = result.replaceAll("\n","");
			
			//显示题号
			result = (childPosition + 1) + "、" + result;
			
			contentWeb.loadDataWithBaseURL(null, result,"text/html", "UTF-8", null); 
		
			TextView answerTv = (TextView) convertView.findViewById(R.id.answerAreaTxt);
			ImageView answerImg = (ImageView) convertView.findViewById(R.id.answerImg);
			//答案区域
			if(TextUtils.isEmpty(question.getRealPath())){
				answerTv.setVisibility(View.VISIBLE);
				answerImg.setVisibility(View.GONE);
				answerTv.setText(question.getAnswerContent());
			}else{
				answerTv.setVisibility(View.GONE);
				answerImg.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(question.getRealPath()).into(answerImg);
			}
			
			//批改结果
			TextView correctResult = (TextView) convertView.findViewById(R.id.correct_result);
			// The constructor reads a missing answerScore as 0, so such answers fall to the
			// default case and show no result text.
			switch(question.getScore()) {
			case 1:
				correctResult.setText("批改结果:错");
				break;
			case 2:
				correctResult.setText("批改结果:未完全对");
				break;
			case 3:
				correctResult.setText("批改结果:对");
				break;
			default:
				correctResult.setText("");
				break;
			}
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Rebuilds groups from the current questionList, so it must be called after that field is
		 * replaced.
		 */
		public void updateData() {
			this.allData = getQuestionMap(questionList);			
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Groups answers by paperType and keeps input order within each group; for paperTypes 3, 0, 3
	 * the keys are 0 and 3, and key 3 holds the first and third answers.
	 */
	public SparseArray<List<Answer>> getQuestionMap(List<Answer> list) {
		SparseArray<List<Answer>> map = new SparseArray<List<Answer>>();
		
		for (Answer question : list) {
			int category = question.getPaperType();
			
			if (map.get(category) == null) {
				List<Answer> temp = new ArrayList<Answer>();
				temp.add(question);
				map.put(category, temp);
			} else {
				map.get(category).add(question);
			}
		}
			
		return map;
	}
	//实体类
	public static class Answer {
		private String leafId;
		private String leafType;
		private int jobId;
		private int paperId;
		private int paperLibId;
		private int paperType;
		private String fzPaperTitle;
		private String fzPaperAnswer;
		private String answerContent;
		private String realPath;
		/**
		 * Picks the selected or unselected border of the matching index cell.
		 */
		private boolean selected;
		/**
		 * Every constructor call overwrites this -1 with answerScore, or 0 when that key is
		 * absent.
		 */
		private int score = -1;
		
		public Answer(JSONObject json) {
			this.leafId =  json.optString("leafId");
			this.leafType = json.optString("leafType");
			this.jobId = json.optInt("jobId");
			this.paperId = json.optInt("paperId");
			this.paperLibId = json.optInt("paperLibId");
			this.paperType = json.optInt("paperType");
			this.fzPaperTitle = json.optString("fzPaperTitle");
			this.fzPaperAnswer = json.optString("fzPaperAnswer");
			this.answerContent = json.optString("answerContent");
			this.realPath = json.optString("realPath");
			//批改结果
			this.score = json.optInt("answerScore");
		}
		
		/**
		 * Builds one Answer per array element, in array order; an empty array gives an empty list.
		 */
		public static List<Answer> json2List(String jsonArray) {
			List<Answer> list = new ArrayList<Answer>();
			Answer instance;
			try {
				JSONArray array = new JSONArray(jsonArray);
				for(int i = 0; i < array.length(); i++) {
					instance = new Answer(array.optJSONObject(i));
					list.add(instance);
				}
			} catch (JSONException e) {
				// A parse failure returns null instead of an empty list. handleTable tells it as a
				// failed download.
				list = null;
				e.printStackTrace();
			}
			
			return list;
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

		public int getJobId() {
			return jobId;
		}

		public void setJobId(int jobId) {
			this.jobId = jobId;
		}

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
		
		public String getAnswerContent() {
			return answerContent;
		}

		public void setAnswerContent(String answerContent) {
			this.answerContent = answerContent;
		}

		public String getRealPath() {
			return realPath;
		}

		public void setRealPath(String realPath) {
			this.realPath = realPath;
		}
		

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}
		
		@Override
		public String toString() {
			return "Answer [leafId=" + leafId + ", leafType=" + leafType + ", jobId=" + jobId + ", paperId=" + paperId
					+ ", paperLibId=" + paperLibId + ", paperType=" + paperType + ", fzPaperTitle="
					+ fzPaperTitle + ", fzPaperAnswer=" + fzPaperAnswer + ", answerContent=" + answerContent
					+ ", realPath=" + realPath + ", selected=" + selected + ", score=" + score + "]";
		}
		
	}
	
	/**
	 * Each present paperType is one header with a single child that holds a grid of numbered cells
	 * for that type's questions.
	 */
	private class IndexListAdapter extends BaseExpandableListAdapter {			
		private Context mContext;
		public SparseArray<List<Answer>> allData;
		
		public IndexListAdapter(Context mContext) {
			this.mContext = mContext;
			this.allData = getQuestionMap(questionList);			
		}
		
		@Override
		public int getGroupCount() {
			return allData.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The whole grid is one child, so the count is always 1 whatever the group size.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Asking for a group also expands it in the index list.
			indexListView.expandGroup(groupPosition);
			return questionTypes[allData.keyAt(groupPosition)];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {		
			// With one child per group, childPosition is 0 here and the group's first answer is
			// returned.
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
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			//题目类型
			View view = LayoutInflater.from(mContext).inflate(R.layout.question_types_item, parent, false);		
		
			TextView tv = (TextView) view.findViewById(R.id.question_type_name);
			ImageView flag_icon = (ImageView) view.findViewById(R.id.flag_icon);
			if (isExpanded)
				flag_icon.setImageResource(R.drawable.arrow_up);
			else
				flag_icon.setImageResource(R.drawable.arrow_down);
			
			// The arrow is hidden and no count is shown, unlike the question list's header.
			flag_icon.setVisibility(View.GONE);
			tv.setText(questionTypes[allData.keyAt(groupPosition)]);
			
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			//序号		
			MyGridView girdView = new MyGridView(mContext);
			
			girdView.setNumColumns(3);
			girdView.setGravity(Gravity.CENTER);
			
			//配置gridview
			girdView.setHorizontalSpacing(10);
			girdView.setVerticalSpacing(10);
			girdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			girdView.setPadding(10, 10, 10, 10);
			
			// The cell text is its position plus 1, so it matches the "1、" style numbering of the
			// same group in the question list.
			CommonAdapter<Answer> adapter = new CommonAdapter<Answer>(mContext, allData.get(allData.keyAt(groupPosition)), R.layout.index_item) {
				@Override
				public void convert(com.jalrolix.timeep.adapter.common.ViewHolder viewHolder, Answer item) {
					viewHolder.setText(R.id.index_text, ((viewHolder.getPosition() + 1) + ""));
					FrameLayout frameContainer = (FrameLayout) viewHolder.getView(R.id.index_container);
					if (item.isSelected())
						frameContainer.setBackgroundResource(R.drawable.index_border_selected);
					else
						frameContainer.setBackgroundResource(R.drawable.index_border_unselected);
				}
			};
			
			girdView.setAdapter(adapter);
			
			girdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The group position and grid position line up with the question list because
					// both adapters key groups the same way.
					questionListView.expandGroup(groupPosition);
					questionListView.setSelectedChild(groupPosition, position, true);
				}
			});
			
			return girdView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// The child row is reported as not selectable; taps reach the grid's own item listener
			// instead.
			return false;
		}
		
		/**
		 * Must be called together with questionAdapter.updateData so both lists keep the same
		 * group positions.
		 */
		public void updateData() {
			this.allData = getQuestionMap(questionList);			
			this.notifyDataSetChanged();
		}
	}
	
	// getTable and handleTable are invoked by name through MyAsyncTask
	private Object findOnlineJobPaperListByUserId = new Object() {
		public List<Answer> getTable(String in) {
			Log.i("newzylog", "userId=" + studentId + "realClassId=" + realClassId + "jobId=" + jobId);
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findOnlineJobPaperListByUserId(studentId, realClassId, jobId));
			
			Log.i("newzylog", "json=" + json);
			
			return Answer.json2List(json);
		}

		public void handleTable(String in) {
			@SuppressWarnings("unchecked")
			List<Answer> result = (List<Answer>)p_result;
			
			// A null or empty result leaves questionList and both adapters unchanged.
			if (result == null || result.size() <= 0) return;
			
			questionList = result;
			questionAdapter.updateData();
			indexAdapter.updateData();
		}
	};
	
	/**
	 * The holder passed to MyAsyncTask in onCreate.
	 */
	private Object findOnlineJobCorrectListByUserId = new Object() {
		public List<Answer> getTable(String in) {
			Log.i("newzylog", "userId=" + studentId + "realClassId=" + realClassId + "jobId=" + jobId);
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findOnlineJobCorrectListByUserId(studentId, realClassId, jobId));
			
			Log.i("批改结果", "json=" + json);
			
			return Answer.json2List(json);
		}

		public void handleTable(String in) {
			@SuppressWarnings("unchecked")
			List<Answer> result = (List<Answer>)p_result;
			
			// Null means json2List failed to parse and is reported with a toast; an empty list
			// only returns, with no message.
			if (result == null) {
				Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			if (result == null || result.size() <= 0) return;
			
			// Both adapters are refreshed from the new list so their group positions stay aligned.
			questionList = result;
			questionAdapter.updateData();
			indexAdapter.updateData();
		}
	};
}
