/*
 * Lets a user build a homework assignment out of exam papers. It loads the school's subjects into
 * a spinner, loads the paper list for whichever subject is selected, and submits the checked
 * papers under a typed title. Each server call goes through MyAsyncTask, which is handed one of
 * three anonymous objects and the method names getTable and handleTable, so the network step and
 * the UI step of a request sit together in one object. Parameters pass between the listeners and
 * those objects through activity fields such as subjectName, subjectId, jobName and docId. The
 * subject list must load first, because selecting a subject is what starts the paper query.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.ExaminationAdapter;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.PagerListInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 布置作业--设置--添加试卷
 */

public class HomeWorkExaminationActivity extends BaseActivity {

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private EditText tittle_edt; // 标题
	private Spinner subject_sp; // 学科
	private TextView noData; // 暂无信息
	private Button done_Btn; // 完成
	private ListView mListView; // 试卷列表

	private MyApplication myapp;
	private String userId; // 用户id
	private String subject; // 学科名称--老师有
	private String subjectId; // 学科id
	private String subjectName; // 学科名称
	private int schoolId; // 学校id
	private String jobName; // 作业标题
	private int position;
	private int pageCount = 0; // 总页数
	private int pageNumber = 1; // 当前第几页
	private int pageSize = 20; // 每页显示数目

	private String docId; // 试卷 id
	private String paperName; // 列表项 看详情名称
	private String startDate; // 尚未使用
	private String endDate; // 尚未使用
	private String realClassId; // 班级id
	private String gradeId; // 年级id
	private int userType; // 用户身份类型

	private List<SubjectInfo> subject_list;
	private List<PagerListInfo> allList;

	private SubjectAdapter subject_adapter;
	private ExaminationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeworkexamination);
		// Views must be found before intApp and BindListener, since both use subject_sp and the
		// other view fields.
		findViews();
		intApp();
		BindListener();

	}

	private void findViews() {
		tittle_edt = (EditText) findViewById(R.id.homeworkexamination_edt_tittle);
		subject_sp = (Spinner) findViewById(R.id.homeworkexamination_sp_subject);
		noData = (TextView) findViewById(R.id.homeworkexamination_txt_nodata);
		done_Btn = (Button) findViewById(R.id.homeworkexamination_btn_done);
		mListView = (ListView) findViewById(R.id.homeworkexamination_jz_list);
	}

	/**
	 * 数据初始化
	 */
	private void intApp() {
		subject_list = new ArrayList<SubjectInfo>();
		allList = new ArrayList<PagerListInfo>();
		myapp = ((MyApplication) getApplication());
		// School, user and class ids come from the application's stored user and class info, and
		// they feed the later requests.
		schoolId = myapp.getUser_2().getOrgId();
		userId = myapp.getUser_2().getUserId();
		realClassId = intToStr(myapp.getClassInfo().getRealClassId());
		GradeInfo gradeifo = new GradeInfo();
		gradeId = intToStr(gradeifo.getGradeId());

		userType = myapp.getUser_2().getUserType();
		// Only in this case is subject set, and it is what the loaded subject names are matched
		// against to preselect a subject.
		if (userType == 4) { // 老师
			subject = myapp.getUser_2().getSubject().trim();
			subjectName = subject;
			Log.e("aa", "学科名称" + subjectName);
		}

		// 获取学科列表
		new MyAsyncTask(obj_getsubject, "getTable", "handleTable")
				.execute(new String[] {});

	}

	/**
	 * 事件处理
	 */
	private void BindListener() {
		// 选择学科
		subject_sp
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					// Each selection stores the subject's name and id and starts a fresh paper
					// query. This includes the selection made by setSelection after the subjects
					// load. The id must be set here, or the done button refuses to submit.
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						SubjectInfo info = (SubjectInfo) parent
								.getItemAtPosition(position);
						subjectName = info.getSubjectName();// 获取学科名称
						subjectId = intToStr(info.getSubjectId());// 获取学科id

						setWaitMsg("正在获取数据,请稍候...");
						showDialog(DIALOG1_KEY);
						// 获取试卷列表
						new MyAsyncTask(obj, "getTable", "handleTable")
								.execute(new String[] {});

					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 查看试卷详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The paper's URL and name go to the detail screen under the keys paperUrl and
				// tittleN.
				PagerListInfo pagerInfo = (PagerListInfo) mListView
						.getItemAtPosition(position);
				final String paperUrl = pagerInfo.getPagerURL();
				String tittleN = pagerInfo.getPaperName();
				Intent intent = new Intent(HomeWorkExaminationActivity.this,
						ExaminationInfoActivity.class);
				intent.putExtra("paperUrl", paperUrl);
				intent.putExtra("tittleN", tittleN);
				innerStartDetailActivity(intent);
			}

		});

		// 完成 布置作业
		done_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jobName = tittle_edt.getText().toString().trim(); // 作业标题
				// 试卷列表尚未加载时没有选中项
				ArrayList<String> checkedPaperId = adapter != null ? adapter
						.getPaperIdList() : new ArrayList<String>();// 获取选中的试卷id
				ArrayList<String> checkedPaperLibId = adapter != null ? adapter
						.getPaperLibIdList() : new ArrayList<String>();// 获取选中的试卷库id
				// docId is built as id,libId pairs joined by semicolons, reading index i from both
				// lists, so they are expected to have the same length. For ids a,b and lib ids x,y
				// the result is "a,x;b,y". With nothing checked it stays empty and the check below
				// blocks submission.
				String paperId = "";
				for (int i = 0; i < checkedPaperId.size(); i++) {

					if (i == checkedPaperId.size() - 1) {
						paperId = paperId
								+ StringUtil.removeNull(checkedPaperId.get(i))
								+ ","
								+ StringUtil.removeNull(checkedPaperLibId
										.get(i));
					} else {
						paperId = paperId
								+ StringUtil.removeNull(checkedPaperId.get(i))
								+ ","
								+ StringUtil.removeNull(checkedPaperLibId
										.get(i)) + ";";
					}

				}
				Log.e("aa", "试卷" + paperId);
				docId = paperId;
				// Submission needs a non-empty title, a subject id and at least one paper;
				// otherwise only a toast is shown.
				if ((!TextUtils.isEmpty(jobName))
						&& (!TextUtils.isEmpty(subjectId))
						&& (!TextUtils.isEmpty(docId))) {
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG1_KEY);
					// 布置试卷作业
					new MyAsyncTask(obj_jz, "getTable", "handleTable")
							.execute(new String[] {});
				} else {
					Toast.makeText(HomeWorkExaminationActivity.this, "信息不全，无法提交",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 获取学科列表
	 */
	@SuppressWarnings("unchecked")
	private Object obj_getsubject = new Object() {
		// Queries subjects for schoolId passed as a string, strips the reply with removeAnyTypeStr
		// and parses it into SubjectInfo beans. The list is also stored in subject_list, which
		// handleTable gives to the adapter.
		public List<SubjectInfo> getTable(String iorderText) {
			String json = "";
			json = RepositoryService.getXyzxDao().getSubjectList(schoolId + "");
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "学科：" + json);
			subject_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.SubjectInfo");
			return subject_list;
		}

		public void handleTable(String iorderText) {
			List<SubjectInfo> tlist = (List<SubjectInfo>) p_result;
			if (tlist != null && tlist.size() > 0) {
				subject_adapter = new SubjectAdapter(
						HomeWorkExaminationActivity.this, subject_list);
				subject_sp.setAdapter(subject_adapter);
				// Each name, minus its first two characters, is compared with the teacher's
				// subject; a name shorter than two characters makes substring throw. If nothing
				// matches, position keeps its previous value, 0 at first, so the first subject is
				// selected.
				for (int i = 0; i < subject_list.size(); i++) {
					subjectName = subject_list.get(i).getSubjectName().trim()
							.substring(2);
					if (subjectName.equals(subject)) {
						position = i;
						break;
					}
				}
				// Setting the selection fires the spinner listener, which starts the paper query.
				subject_sp.setSelection(position);
			} else {
				Toast.makeText(HomeWorkExaminationActivity.this, "暂无学科",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 获取试卷列表
	 */
	private Object obj = new Object() {

		public List<PagerListInfo> getTable(String iorderText) {
			String json = "";

			// Paging is fixed at page 1 with 20 per page. paperName, startDate and endDate are
			// never assigned in this class, so they are sent as null.
			json = RepositoryService.getXyzxDao().findPageListByUserId(userId,
					paperName, subjectName, startDate, endDate, pageNumber,
					pageSize);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "卷子列表=" + json);
			if (!TextUtils.isEmpty(json)) {
				// The reply is read as three parts separated by "###", and only the third holds
				// the JSON list. A reply with fewer than three parts throws
				// ArrayIndexOutOfBoundsException.
				String[] jsons = json.split("###");
				String s = jsons[0];
				String s1 = jsons[1];
				String jsonStr = jsons[2];
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<PagerListInfo>) Json2BeanUtils.Json2List(
							jsonStr, "com.jalrolix.timeep.bean.PagerListInfo");
					return allList;
				} else {
					return null;
				}
			} else
				return null;
		}

		public void handleTable(String iorderText) {
			List<PagerListInfo> tlist = (List<PagerListInfo>) p_result;
			if (tlist != null && tlist.size() > 0) {
				noData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// A new adapter replaces the old one on every subject change, and the done button
				// reads the checked ids from whichever adapter is current.
				adapter = new ExaminationAdapter(
						HomeWorkExaminationActivity.this, tlist);
				mListView.setAdapter(adapter);
			} else {
				noData.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * 布置试卷作业
	 */
	private Object obj_jz = new Object() {
		// b lives on this object across calls. When the reply is empty, getTable returns the
		// previous submission's result, which is false before any submission.
		boolean b = false;

		public Boolean getTable(String iorderText) {

			String json = "";

			// Title, subject id, grade id, class id, user id and the docId pair string go in one
			// call. Only a trimmed reply of exactly "true" counts as success.
			json = RepositoryService.getXyzxDao().onlinePaperLibJobDecorate(
					jobName, subjectId, gradeId, realClassId, userId, docId);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "布置卷子作业json=" + json);
			Log.i("aa", "学科=" + subjectId);
			Log.i("aa", "标题=" + jobName);
			Log.i("aa", "班级=" + gradeId);
			Log.i("aa", "班级=" + realClassId);
			Log.i("aa", "用户" + userId);
			Log.i("aa", "卷子=" + docId);

			if (!TextUtils.isEmpty(json)) {
				if (json.trim().equals("true")) {
					b = true;
				} else {
					b = false;
				}
			}
			return b;
		}

		public void handleTable(String iorderText) {
			boolean tlist = (Boolean) p_result;
			if (tlist) {
				Toast.makeText(HomeWorkExaminationActivity.this, "添加作业成功",
						Toast.LENGTH_SHORT).show();
				// On success the screen closes through innerDestroy; on failure it stays open so
				// the user can retry.
				innerDestroy();
			} else {
				Toast.makeText(HomeWorkExaminationActivity.this, "添加作业失败",
						Toast.LENGTH_SHORT).show();

			}

		}
	};

	/**
	 * 将int类型转成String类型
	 * 
	 * @param i
	 * @return
	 */
	public String intToStr(int i) {
		// String.valueOf turns 0 into "0", which TextUtils.isEmpty treats as non-empty, so a zero
		// subject id still passes the submit check.
		return String.valueOf(i);
	}

}
