/*
 * Lets a teacher build an online homework. Spinners, chained one after another, load section,
 * subject, grade, textbook version and textbook attribute lists from the learning-center
 * repository. A filter screen returns the picked questions, and a commit sends the assignment.
 * Each selection stores its id in a field and starts a MyAsyncTask on one of the obj_ holder
 * objects: getTable fetches and parses JSON, and handleTable installs the result in the next
 * spinner, whose selection then starts the next load. Picked questions live in questionListMap,
 * are shown grouped by paper type in QuestionAdapter and are serialized into docId on commit,
 * while workType decides whether the grade, version and textbook steps run at all.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.GradeInfoAdapter;
import com.jalrolix.timeep.adapter.JcSpinnerAdapter;
import com.jalrolix.timeep.adapter.SectionInfoAdapter;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.adapter.VersionSpinnerAdapter;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.bean.TextbookAttributeInfo;
import com.jalrolix.timeep.bean.VersionInfo;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives in fields shared by the listeners, the background fetches and the commit, so
 * at any moment stageId, subjectId, gradeId, publisherId and materialId hold whatever the last
 * selection at each level wrote.
 */
public class OnlineWorkCreateActivity extends BaseActivity {
	private EditText etWorkName;
	private Spinner typeSpiner;
	private Spinner stageSpinner;
	private Spinner subjectSpinner;
	private Spinner gradeSpinner;
	private Spinner versionSpinner;
	private Spinner materialSpinner;

	private int userId;
	private String subject;
	private String orgId;

	/**
	 * Display labels for the two homework kinds; the type listener compares the picked item with
	 * types[1] by reference, so a match depends on the spinner handing back the same String
	 * objects held in this array.
	 */
	private final String[] types = { "知识点", "教材体系" };
	/**
	 * 1 means textbook-based homework, with the grade, version and textbook steps active and
	 * ll_optional shown; 2 means knowledge-point homework. The value is also passed to the filter
	 * screen.
	 */
	private int workType = 1;

	private BaseAdapter typeAdapter;
	private BaseAdapter stageAdapter;
	private BaseAdapter subjectAdapter;
	private BaseAdapter gradeAdapter;
	private BaseAdapter versionAdapter;
	private BaseAdapter materialAdapter;
	private List<SectionInfo> stageList;
	private List<SubjectInfo> subjectList;
	private List<GradeInfo> gradeList;
	private List<VersionInfo> publisherList;
	private List<TextbookAttributeInfo> materialList;
	private String stage;
	private int stageId;
	private int publisherId;
	private int subjectId;
	/**
	 * Only the grade listener writes this, and only while workType is 1, so knowledge-point
	 * homework is submitted with 0 or with a grade left over from an earlier textbook-based
	 * selection.
	 */
	private int gradeId = 0;
	private int materialId;

	private ExpandableListView listView;
	/**
	 * Keyed by paperId followed directly by paperLibId; it is the single source for both the
	 * grouped question list and the docId sent on commit.
	 */
	private HashMap<String, TeacherSelectQuestion> questionListMap;
	private ArrayList<TeacherSelectQuestion> questionList;
	private QuestionAdapter adapter;

	/**
	 * Request code that onActivityResult matches to accept questions back from
	 * HomeWorkFilterActivity.
	 */
	private final int REQUESTCODE_FILTER = 101;
	private String jobName;
	/**
	 * Slash-and-ampersand encoded question list built by getSubmitData and read by
	 * obj_addhomework.
	 */
	private String docId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_online_create);
		// initView must run first: it creates questionListMap, which the QuestionAdapter
		// constructor reads, and it sets the type spinner adapter whose selections the listeners
		// in initEvent react to.
		initView();
		initEvent();
	}

	private void initView() {
		etWorkName = ViewHelper.getView(this, R.id.work_name);
		typeSpiner = ViewHelper.getView(this, R.id.spinner_type);
		stageSpinner = ViewHelper.getView(this, R.id.spinner_stage);
		subjectSpinner = ViewHelper.getView(this, R.id.spinner_subject);
		gradeSpinner = ViewHelper.getView(this, R.id.spinner_grade);
		versionSpinner = ViewHelper.getView(this, R.id.spinner_version);
		materialSpinner = ViewHelper.getView(this, R.id.spinner_material);

		// Defaults come from the logged-in user, and the user's subject and grade seed the first
		// stage and subject queries before any spinner is touched; parseInt throws if the user id
		// is not numeric.
		userId = Integer.parseInt(mApp.getUser_2().getUserId());
		subject = mApp.getUser_2().getSubject().trim();
		orgId = String.valueOf(mApp.getUser_2().getOrgId());
		stage = mApp.getUser_2().getGrade().trim();
		// Created before the adapter below, whose constructor groups this map's contents
		// immediately.
		questionListMap = new HashMap<String, TeacherSelectQuestion>();
		questionList = new ArrayList<TeacherSelectQuestion>();

		listView = ViewHelper.getView(this, R.id.lv_question);
		listView.setGroupIndicator(null);// 不展示展开标
		adapter = new QuestionAdapter(this);
		listView.setAdapter(adapter);

		typeAdapter = new CommonAdapter<String>(this, Arrays.asList(types),
				R.layout.subject_item_micro) {
			@Override
			public void convert(ViewHolder viewHolder, String item) {
				viewHolder.setText(R.id.send_txt1, item);
			}

			// A Spinner takes one view type only; this list shows no loading row.
			@Override
			public int getViewTypeCount() {
				return 1;
			}
		};
		typeSpiner.setAdapter(typeAdapter);
	}

	private void initEvent() {
		typeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String type = (String) parent.getItemAtPosition(position);
				// Reference comparison: the textbook-system entry selects workType 1 and shows the
				// optional grade, version and textbook row, and any other entry selects workType 2
				// and hides it.
				if (type == types[1]) {
					workType = 1;
					ViewHelper.setVisibility(OnlineWorkCreateActivity.this,
							R.id.ll_optional, View.VISIBLE);
				} else {
					workType = 2;
					ViewHelper.setVisibility(OnlineWorkCreateActivity.this,
							R.id.ll_optional, View.GONE);
				}
				// Either way the whole chain restarts from the stage list, which reloads subjects
				// and, for workType 1, the later levels as each new adapter's selection arrives.
				new MyAsyncTask(obj_getstage, "getTable", "handleTable")
						.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SectionInfo sectionInfo = (SectionInfo) parent
						.getItemAtPosition(position);
				// The section name, not its id, is what the subject query uses as its stage
				// argument.
				stage = sectionInfo.getSectionName().trim();
				stageId = sectionInfo.getSectionId();
				new MyAsyncTask(obj_getsubject, "getTable", "handleTable")
						.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SubjectInfo subjectInfo = (SubjectInfo) parent
						.getItemAtPosition(position);
				subject = subjectInfo.getSubjectName().trim();
				subjectId = subjectInfo.getSubjectId();
				// For knowledge-point homework the chain stops at subject; grade, version and
				// textbook keep their previous values.
				if (workType == 1)
					new MyAsyncTask(obj_getgrade, "getTable", "handleTable")
							.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (workType == 1) {
					GradeInfo gradeInfo = (GradeInfo) parent
							.getItemAtPosition(position);
					gradeId = gradeInfo.getGradeId();
					new MyAsyncTask(obj_getpublisher, "getTable", "handleTable")
							.execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (workType == 1) {
					VersionInfo versionInfo = (VersionInfo) parent
							.getItemAtPosition(position);
					publisherId = versionInfo.getVersionId();
					new MyAsyncTask(obj_getMaterial, "getTable", "handleTable")
							.execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (workType == 1) {
					TextbookAttributeInfo materialInfo = (TextbookAttributeInfo) parent
							.getItemAtPosition(position);
					// Only this id is sent to the filter screen for textbook-based homework;
					// stage, subject, grade and version serve to narrow the textbook list.
					materialId = materialInfo.getAttributeId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ViewHelper.setOnClickListener(this, R.id.but_filter,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								OnlineWorkCreateActivity.this,
								HomeWorkFilterActivity.class);
						// The filter screen gets either the textbook attribute id or the section
						// and subject ids, depending on workType.
						intent.putExtra("workType", workType);
						if (workType == 1)
							intent.putExtra("attributeId", materialId);
						else {
							intent.putExtra("sectionId", stageId);
							intent.putExtra("subjectId", subjectId);
						}
						OnlineWorkCreateActivity.this.startActivityForResult(
								intent, REQUESTCODE_FILTER);

					}
				});

		ViewHelper.setOnClickListener(this, R.id.but_commit,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 检测数据是否有效
						boolean result = getSubmitData();
						if (result) {
							// The wait dialog is shown only after validation passes; the result
							// handler in obj_addhomework then either tears down this screen or
							// shows a failure toast.
							OnlineWorkCreateActivity.this
									.setWaitMsg("正在获取数据,请稍候...");
							OnlineWorkCreateActivity.this.showDialog(DIALOG1_KEY);
							new MyAsyncTask(obj_addhomework, "getTable",
									"handleTable").execute();
						}
					}
				});
	}

	// 检测数据是否有效
	private boolean getSubmitData() {
		// Any non-empty name passes, including one made only of spaces, since TextUtils.isEmpty
		// checks length only.
		jobName = etWorkName.getText().toString();
		if (TextUtils.isEmpty(jobName)) {
			Utility.showTip(this, "请输入作业名称！");
			return false;
		}
		if (questionListMap.keySet().size() == 0) {
			Utility.showTip(this, "请选择题目！");
			return false;
		}
		String temp = "";
		// Each question becomes paperId/paperLibId/leafType/leafId/paperType followed by &, so two
		// questions give for example 12/3/1/45/0&13/3/1/46/2& before trimming. The order follows
		// HashMap iteration, not the order in which questions were picked.
		for (String key : questionListMap.keySet()) {
			temp += StringUtil.removeNull(questionListMap.get(key).getPaperId())
					+ "/"
					+ StringUtil.removeNull(questionListMap.get(key)
							.getPaperLibId()) + "/"
					+ StringUtil.removeNull(questionListMap.get(key)
							.getLeafType()) + "/"
					+ StringUtil.removeNull(questionListMap.get(key)
							.getLeafId())
					+ "/"
					+ StringUtil.removeNull(questionListMap.get(key)
							.getPaperType()) + "&";
		}
		// The map was checked non-empty above, so temp ends with at least one & and dropping its
		// last character leaves a non-empty docId.
		docId = temp.substring(0, temp.length() - 1);
		Log.d("DOCID", docId);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed return leaves the selected questions unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_FILTER:
				if (data != null) {
					@SuppressWarnings("unchecked")
					ArrayList<TeacherSelectQuestion> list = (ArrayList<TeacherSelectQuestion>) data
							.getSerializableExtra("data");
					for (TeacherSelectQuestion question : list) {
						// Questions with the same paperId and paperLibId replace each other, so
						// picking a question again adds no duplicate; earlier picks stay, so
						// results from several filter visits accumulate.
						questionListMap.put(question.getPaperId()
								+ question.getPaperLibId(), question);
					}
					// Rebuilds the five groups from the map; without this call the list would keep
					// showing the old groups.
					adapter.updateData();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * MyAsyncTask receives this object with the method names as strings, so getTable and
	 * handleTable are reached only by reflection and renaming either one breaks the step.
	 * handleTable casts p_result to the type getTable returns.
	 */
	private Object obj_getstage = new Object() {
		public List<SectionInfo> getTable(String param) {
			// The stage list depends on the organization and on the subject string, which is the
			// user's own subject until a subject is chosen.
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.findSectionList(orgId, subject));
			Log.i("aa", "学段list>>>>>>" + json);
			stageList = (List<SectionInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.SectionInfo");
			return stageList;
		}

		public void handleTable(String param) {
			List<SectionInfo> list = (List<SectionInfo>) p_result;
			// On a null or empty result the spinner keeps its old adapter, no new selection
			// arrives and the chain stops here.
			if (list != null && list.size() > 0) {
				stageAdapter = new SectionInfoAdapter(
						OnlineWorkCreateActivity.this, stageList,
						R.layout.subject_item_micro);
				stageSpinner.setAdapter(stageAdapter);
			}
		}
	};

	private Object obj_getsubject = new Object() {
		public List<SubjectInfo> getTable(String param) {
			// Uses the stage name and the current subject name; each subject selection overwrites
			// subject, so later queries pass the picked name.
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.findSubjectItem(stage, subject));
			Log.i("aa", "学科ID>>>>>>" + json);
			subjectList = (List<SubjectInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.SubjectInfo");
			return subjectList;
		}

		public void handleTable(String param) {
			List<SubjectInfo> list = (List<SubjectInfo>) p_result;
			if (list != null && list.size() > 0) {
				subjectAdapter = new SubjectAdapter(
						OnlineWorkCreateActivity.this, subjectList,
						R.layout.subject_item_micro);
				subjectSpinner.setAdapter(subjectAdapter);
			}
		}
	};

	private Object obj_getgrade = new Object() {
		public List<GradeInfo> getTable(String param) {
			// Grades are looked up by the numeric section id stored by the stage listener.
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.findGradeListBysectionId(String.valueOf(stageId)));
			Log.i("aa", "年级list>>>>>>" + json);
			Log.i("aa", "学段ID>>>>>>" + stageId);
			gradeList = (List<GradeInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.GradeInfo");
			return gradeList;
		}

		public void handleTable(String param) {
			List<GradeInfo> list = (List<GradeInfo>) p_result;
			if (list != null && list.size() > 0) {
				gradeAdapter = new GradeInfoAdapter(
						OnlineWorkCreateActivity.this, gradeList,
						R.layout.subject_item_micro);

				gradeSpinner.setAdapter(gradeAdapter);
			}
		}
	};

	private Object obj_getpublisher = new Object() {
		public List<VersionInfo> getTable(String param) {
			// Versions depend only on the organization and subject id, not on the grade, even
			// though a grade selection starts this step.
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.findVersionList(orgId, String.valueOf(subjectId)));
			Log.i("aa", "版本list>>>>>>" + json);
			publisherList = (List<VersionInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.VersionInfo");
			return publisherList;
		}

		public void handleTable(String param) {
			List<VersionInfo> list = (List<VersionInfo>) p_result;
			if (list != null && list.size() > 0) {
				versionAdapter = new VersionSpinnerAdapter(
						OnlineWorkCreateActivity.this, publisherList,
						R.layout.subject_item_micro);
				versionSpinner.setAdapter(versionAdapter);
			}
		}
	};

	private Object obj_getMaterial = new Object() {
		public List<TextbookAttributeInfo> getTable(String param) {
			// All four ids go as strings, and any level not yet selected is sent as its default 0.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findTextbookAttributeList(
							String.valueOf(stageId),
							String.valueOf(subjectId),
							String.valueOf(gradeId),
							String.valueOf(publisherId)));
			Log.i("aa", "教材list>>>>>>" + json);
			materialList = (List<TextbookAttributeInfo>) Json2BeanUtils
					.Json2List(json, "com.jalrolix.timeep.bean.TextbookAttributeInfo");
			return materialList;
		}

		public void handleTable(String param) {
			List<TextbookAttributeInfo> list = (List<TextbookAttributeInfo>) p_result;
			if (list != null && list.size() > 0) {
				materialAdapter = new JcSpinnerAdapter(
						OnlineWorkCreateActivity.this, materialList,
						R.layout.subject_item_micro);
				materialSpinner.setAdapter(materialAdapter);

			}
		}
	};

	private Object obj_addhomework = new Object() {
		public Boolean getTable(String param) {
			// The class id comes from the app's current class info, and the user id is passed as
			// the raw string rather than the userId parsed in initView.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao()
					.onlineJobDecorate(
							jobName,
							"" + subjectId,
							"" + gradeId,
							"" + mApp.getClassInfo().getRealClassId(),
							mApp.getUser_2().getUserId(), docId));
			Log.i("aa", "创建作业json=" + json);
			Log.i("aa", "卷子=" + docId);
			// Success is the literal text true after trimming; an empty reply, an error text or
			// anything else counts as failure.
			if (!TextUtils.isEmpty(json) && json.trim().equals("true")) {
				return true;
			}
			return false;
		}

		public void handleTable(String param) {
			boolean is = (Boolean) p_result;
			if (is) {
				Toast.makeText(OnlineWorkCreateActivity.this, "添加作业成功", Toast.LENGTH_SHORT)
						.show();
				// After success this screen is torn down and
				// HomeWorkListActivity.activity.onResumTwo is called through the static field.
				innerDestroy();
				HomeWorkListActivity.activity.onResumTwo();
			} else {
				Toast.makeText(OnlineWorkCreateActivity.this, "添加作业失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Shows the picked questions in five fixed groups, one for each paperType from "0" to "4"; a
	 * question with any other paperType appears in no group but is still part of docId.
	 */
	private class QuestionAdapter extends BaseExpandableListAdapter {

		private final String[] questionTypes = { "一、单选题", "二、多选题", "三、判断题",
				"四、填空题", "五、简答题" };
		private Context mContext;

		/**
		 * One list per group, rebuilt from questionListMap in the constructor and in updateData,
		 * so group index i holds the questions whose paperType is i.
		 */
		private List<ArrayList<TeacherSelectQuestion>> allData = null;

		public QuestionAdapter(Context context) {
			mContext = context;
			allData = new ArrayList<ArrayList<TeacherSelectQuestion>>();
			for (int i = 0; i < questionTypes.length; i++) {
				allData.add(getQuestionListByGroupPosition(i));
			}
		}

		@Override
		public int getGroupCount() {
			return questionTypes.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return allData.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return questionTypes[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return allData.get(groupPosition).get(childPosition);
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
			// Child ids are plain positions that shift whenever the groups are rebuilt, so they
			// are not stable.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A fresh group view is inflated on every call instead of reusing convertView, so the
			// arrow and count match the current state; with three single-choice questions the
			// title reads 一、单选题(3).
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.question_types_item, parent, false);
			TextView textView = (TextView) convertView
					.findViewById(R.id.question_type_name);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.flag_icon);
			if (isExpanded) {
				imageView.setImageResource(R.drawable.arrow_up);
			} else {
				imageView.setImageResource(R.drawable.arrow_down);
			}
			textView.setText(questionTypes[groupPosition] + "("
					+ getChildrenCount(groupPosition) + ")");

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A reused row keeps its WebView, which is then reloaded with the new content.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.homework_item, parent, false);
			}
			// The check and remove controls of the shared item layout are hidden because this list
			// only displays the selection.
			convertView.findViewById(R.id.question_check).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.question_remove).setVisibility(
					View.GONE);

			WebView webView = (WebView) convertView
					.findViewById(R.id.question_content);
			// OOXML blocks are removed before newlines. The pattern runs in DOTALL mode, so a
			// block that spans lines is removed as well.
			String content = allData.get(groupPosition).get(childPosition)
					.getContent()
					.replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
					.replaceAll("\n", "");
			webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
					null);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Scans the whole map once per group, so a refresh costs five passes; group position n
		 * collects the questions whose paperType equals the string form of n.
		 */
		private ArrayList<TeacherSelectQuestion> getQuestionListByGroupPosition(
				int groupPosition) {
			ArrayList<TeacherSelectQuestion> result = new ArrayList<TeacherSelectQuestion>();

			if (groupPosition == 0) {
				for (String key : questionListMap.keySet()) {
					TeacherSelectQuestion question = questionListMap.get(key);
					if (question.getPaperType().equals("0")) {
						result.add(question);
					}
				}
			} else if (groupPosition == 1) {
				for (String key : questionListMap.keySet()) {
					TeacherSelectQuestion question = questionListMap.get(key);
					if (question.getPaperType().equals("1")) {
						result.add(question);
					}
				}
			} else if (groupPosition == 2) {
				for (String key : questionListMap.keySet()) {
					TeacherSelectQuestion question = questionListMap.get(key);
					if (question.getPaperType().equals("2")) {
						result.add(question);
					}
				}
			} else if (groupPosition == 3) {
				for (String key : questionListMap.keySet()) {
					TeacherSelectQuestion question = questionListMap.get(key);
					if (question.getPaperType().equals("3")) {
						result.add(question);
					}
				}
			} else if (groupPosition == 4) {
				for (String key : questionListMap.keySet()) {
					TeacherSelectQuestion question = questionListMap.get(key);
					if (question.getPaperType().equals("4")) {
						result.add(question);
					}
				}
			}
			return result;
		}

		/**
		 * Called after the map changes; clearing and refilling allData in place keeps the same
		 * list object that the adapter reads from.
		 */
		public void updateData() {
			allData.clear();
			for (int i = 0; i < questionTypes.length; i++) {
				allData.add(getQuestionListByGroupPosition(i));
			}
			notifyDataSetChanged();
		}
	}
}
