/*
 * Lets a teacher set a paper homework for their class. On start it reads the logged-in user and
 * class from the application object, then loads the school's subjects into the spinner. Questions
 * come in through a two-step picker whose results return to onActivityResult, which appends them
 * to paPer and to the numbered list. Submitting sends the title, chosen subject, grade, class,
 * user and paPer to the server. Each server call pairs a getTable method, which fetches, with a
 * handleTable method, which updates the screen.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkQueryActivity extends BaseActivity {

	private EditText bt;
	private ImageView addOnLineWorkImg;
	private Spinner subject_sp;
	private SubjectAdapter subject_adapter;
	private List<SubjectInfo> subject_list;
	private AlertDialog dialog;
	private Button tj;
	private RelativeLayout resultLyt;
	private TextView textView4;
	private MyApplication myapp;

	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 显示日期
	private int xkId = 0;
	private String subjectName = "";
	private String gradeId = "";
	private String className;
	private int classId;
	private String subjectId;
	private ListView listView;
	String path = "";
	int leafId = 0;
	String leafType = "";
	int type = 0;
	private String userName;
	private int userId;
	private String userid;
	private String realClassId;
	private int schoolId;
	private String schoolName;
	private int userType;
	private int position;
	private String subject;
	/**
	 * Picked questions as paperId/paperLibId/leafType/leafId/paperType groups joined by "&"; on
	 * submit it is sent as docId.
	 */
	private String paPer = "";
	/**
	 * One row per picked question under key "jz". The list only grows, so question numbers keep
	 * counting across several picker rounds.
	 */
	private List<Map<String, String>> listMapList = new ArrayList<Map<String, String>>();
	private ListView lv;
	private String jobName;
	private String docId;
	private String objJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeworkquery);
		findViews();
		// findViews must run first, because the subject load started in initApp fills subject_sp.
		initApp();
		BindListener();
	}

	public void findViews() {
		bt = (EditText) findViewById(R.id.bt);
		addOnLineWorkImg = (ImageView) findViewById(R.id.addOnLineWorkImg);
		subject_sp = (Spinner) findViewById(R.id.homeworkexamination_sp_subject);
		tj = (Button) findViewById(R.id.tj);
		textView4 = (TextView) findViewById(R.id.textView4);
		resultLyt = (RelativeLayout) findViewById(R.id.resultLyt);
		listView = (ListView) findViewById(R.id.homeworkquery_list);
	}

	public void initApp() {
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		RealClassInfo classInfo = myapp.getClassInfo();
		userName = userInfo.getTrueName().trim();
		// The user id string is parsed here, so a non-numeric id throws NumberFormatException.
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		userid = myapp.getUser_2().getUserId().trim();
		realClassId = intToStr(myapp.getClassInfo().getRealClassId());
		classId = classInfo.getRealClassId();
		className = classInfo.getClassName().trim();
		schoolId = userInfo.getOrgId();
		schoolName = userInfo.getOrgName().trim();
		userType = userInfo.getUserType();
		subject = userInfo.getSubject().trim();

		GradeInfo gradeifo = new GradeInfo();
		gradeId = intToStr(gradeifo.getGradeId());
		Log.e("aa", "///////////////// = " + gradeId);
		// For user type 4 the user's own subject is preset; a spinner selection overwrites
		// subjectName later.
		if (userType == 4) {
			subjectName = subject;
		}

		this.setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// Hands obj_getsubject and the names of its fetch and display methods to MyAsyncTask.
		new MyAsyncTask(obj_getsubject, "getTable", "handleTable").execute();
	}

	public void BindListener() {
		textView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the micro-lesson maker, part of this app, by explicit component. leafType
				// and leafId are always sent as "1", whatever was picked.
				ComponentName componetName = new ComponentName("com.jalrolix.timeep", "com.telvizo.oosic.apps.iemaker.GridActivity");
				Intent intent = new Intent();
				intent.putExtra("JALROLIX_IP", "aaaa");
				// The token extra carries the numeric user id as text, and knownlegde carries the
				// path from the last picker round.
				intent.putExtra("jalrolixToken", String.valueOf(userId));
				intent.putExtra("knownlegde", path);
				intent.putExtra("leafType", "1");
				intent.putExtra("leafId", "1");
				intent.setComponent(componetName);
				startActivity(intent);
			}
		});
		addOnLineWorkImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeWorkQueryActivity.this, OnlineQueryActivity.class);
				// Request code 1 starts the picker chain that onActivityResult continues.
				startActivityForResult(intent, 1);
			}
		});
		tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jobName = bt.getText().toString().trim();
				// Only the title is checked, so docId may be empty when no question was picked.
				docId = paPer;
				Log.e("aa", "/////////////////////docId = " + docId);
				if (!TextUtils.isEmpty(jobName)) {
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(obj_addhomework, "getTable", "handleTable").execute();
				} else {
					Toast.makeText(HomeWorkQueryActivity.this, "内容不全无法提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
		subject_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// subjectId set here is what the submit task sends.
				SubjectInfo info = (SubjectInfo) arg0.getItemAtPosition(arg2);
				subjectName = info.getSubjectName();
				subjectId = intToStr(info.getSubjectId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_SUCCEED comes back from the first picker step. type 1 maps to leafType "2" and
		// type 0 to "1". Any other type keeps the previous leafType. Request code 1 is reused so
		// the next step's result also lands here.
		if (1 == requestCode && OnlineQueryActivity.RESULT_SUCCEED == resultCode) {
			path = data.getStringExtra("path");
			type = data.getIntExtra("type", 0);
			if (type == 1) {
				leafType = "2";
			} else if (type == 0) {
				leafType = "1";
			}
			// leafId falls back to 0 when the picker sends none.
			leafId = data.getIntExtra("leafId", 0);
			Intent intent = new Intent(HomeWorkQueryActivity.this, NewZyTeacherQuery.class);
			intent.putExtra("path", path);
			intent.putExtra("leafId", String.valueOf(leafId));
			intent.putExtra("leafType", leafType);
			startActivityForResult(intent, 1);
		} else if (1 == requestCode && 720 == resultCode) {
			// Result 720 carries the chosen questions as a serializable list under "TSQ"; an empty
			// list hides the list view and leaves paPer unchanged.
			List<TeacherSelectQuestion> listObj = (ArrayList<TeacherSelectQuestion>) data.getSerializableExtra("TSQ");
			Log.i("newzy", "" + listObj.size());
			if (listObj.size() == 0) {
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				// An "&" goes in only when paPer already holds groups, so the string never starts
				// with one.
				if (!TextUtils.isEmpty(paPer)) {
					paPer = paPer + "&";
				}
				for (int i = 0; i < listObj.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					// Numbering starts from the rows already shown: with 3 rows and 2 new
					// questions the labels are 第4题 and 第5题.
					map.put("jz", "第" + String.valueOf(listMapList.size() + 1) + "题");
					listMapList.add(map);
					// The last item gets no trailing "&". Two questions added to an empty paPer
					// give "p1/l1/t1/f1/y1&p2/l2/t2/f2/y2".
					if (i == listObj.size() - 1) {
						paPer = paPer + StringUtil.removeNull(listObj.get(i).getPaperId()) + "/" + StringUtil.removeNull(listObj.get(i).getPaperLibId()) + "/"
								+ StringUtil.removeNull(listObj.get(i).getLeafType()) + "/" + StringUtil.removeNull(listObj.get(i).getLeafId()) + "/"
								+ StringUtil.removeNull(listObj.get(i).getPaperType());
					} else {
						paPer = paPer + StringUtil.removeNull(listObj.get(i).getPaperId()) + "/" + StringUtil.removeNull(listObj.get(i).getPaperLibId()) + "/"
								+ StringUtil.removeNull(listObj.get(i).getLeafType()) + "/" + StringUtil.removeNull(listObj.get(i).getLeafId()) + "/"
								+ StringUtil.removeNull(listObj.get(i).getPaperType()) + "&";
					}
				}

				// The adapter is rebuilt over the whole listMapList each round, so earlier rows
				// stay listed.
				SimpleAdapter adapter = new SimpleAdapter(this, listMapList, R.layout.homeworkquary_list_item, new String[] { "jz" },
						new int[] { R.id.homeworkquary_list_txt });
				listView.setAdapter(adapter);
			}
		}
	}

	// 检索学科
	private Object obj_getsubject = new Object() {

		public List<SubjectInfo> getTable(String param) {
			// The school id goes as a string, and removeAnyTypeStr strips the response before it
			// is parsed into SubjectInfo beans.
			String result_json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getSubjectList(schoolId + ""));
			Log.i("aa", "学科：" + result_json);
			subject_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(result_json, "com.jalrolix.timeep.bean.SubjectInfo");
			return subject_list;
		}

		public void handleTable(String param) {
			// The list fetched by getTable is read back from p_result.
			List<SubjectInfo> result = (List<SubjectInfo>) p_result;
			if (result != null && result.size() > 0) {
				subject_adapter = new SubjectAdapter(HomeWorkQueryActivity.this, subject_list);
				subject_sp.setAdapter(subject_adapter);
				for (int i = 0; i < subject_list.size(); i++) {
					// Each name is compared with its first two characters dropped. If none matches
					// the user's subject, position keeps its previous value, 0 on first load.
					subjectName = subject_list.get(i).getSubjectName().trim().substring(2);
					if (subjectName.equals(subject)) {
						position = i;
						break;
					}
				}
				subject_sp.setSelection(position);
			} else {
				Toast.makeText(HomeWorkQueryActivity.this, "暂无学科", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public String intToStr(int i) {
		return String.valueOf(i);
	}

	// 布置卷子作业
	private Object obj_addhomework = new Object() {
		// success lives on this object, so a blank server reply returns whatever the previous
		// submit set.
		boolean success = false;

		public Boolean getTable(String param) {
			String result_addshare = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().onlineJobDecorate(jobName, subjectId, gradeId, realClassId, userid, docId));
			Log.i("aa", "布置卷子作业json=" + result_addshare);
			Log.i("aa", "学科=" + subjectId);
			Log.i("aa", "标题=" + jobName);
			Log.i("aa", "班级=" + gradeId);
			Log.i("aa", "班级=" + realClassId);
			Log.i("aa", "用户" + userid);
			Log.i("aa", "卷子=" + docId);

			if (!TextUtils.isEmpty(result_addshare)) {
				// Only a reply that is exactly "true" after trimming counts as success.
				if (result_addshare.trim().equals("true")) {
					success = true;
				} else {
					success = false;
				}
			}
			return success;
		}

		public void handleTable(String param) {
			Boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(HomeWorkQueryActivity.this, "添加作业成功", Toast.LENGTH_SHORT).show();
				// innerDestroy runs only after a successful submit; on failure the screen stays
				// for another try.
				innerDestroy();
			} else {
				Toast.makeText(HomeWorkQueryActivity.this, "添加作业失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
