/*
 * Lets a user enter one set of marks for the students of the current class and submit them. Setup
 * reads the user and class from MyApplication, fills the term and year spinners locally, and
 * starts two background loads: the school's subjects for the subject spinner, and one roster page
 * that becomes the shared scorelist shown by AddXscjAdapter. Spinner listeners and the date picker
 * store the chosen subject id, year, term and date in fields. Submitting checks those fields, then
 * a third background job turns scorelist into one string and sends it with them. Each job gets a
 * helper object plus the names of its getTable and handleTable methods, and each handleTable reads
 * the outcome from p_result.
 */
package com.jalrolix.timeep.activities;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.AddXscjAdapter;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.bean.StudentScoreInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教务 添加成绩
 */
public class AddScoreActivity extends BaseActivity {
	private SubjectAdapter subject_adapter;
	private SimpleAdapter adapter_term;
	private Calendar calendar;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private MyApplication myapp;
	
	private List<StudentInfo> allList; // 班级学生数据
	private List<SubjectInfo> subject_list;// 学科集合
	/**
	 * Only page 1 is ever requested, so the roster holds at most one page of this size.
	 */
	private int pageSize = 150;// 获取分页数
	private int pageNum = 1;// 获取第几页数据
	private String searchStr = "";// 搜索关键字
	private int CurYear = DateUtil.getCurYear();
	private SimpleAdapter adapter_year;
	private List<Map<String, Object>> list_year = new ArrayList<Map<String, Object>>();
	private Button done;
	private Spinner spinner_term,spinner_year, spinner_subject;
	private ListView listView;
	private TextView txt_time;
	private EditText tittle;
	private int schoolId, classId;;
	/**
	 * True until the current opening of the date picker has applied a date.
	 */
	private boolean isFlish = true;
	private int userType;
	/**
	 * Index of the teacher's subject in subject_list, used as the default selection; it stays 0
	 * when nothing matches.
	 */
	private int position;
	/**
	 * Set only for userType 4; when it is null, no subject name equals it, so the subject spinner
	 * falls back to index 0.
	 */
	private String subject;
	/**
	 * Built on submit as userId/score pairs joined by &, for example 11/90&12/0.
	 */
	private String studentScore;
	// 时间拼接
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");
	// 成绩信息
	private List<StudentScoreInfo> scorelist = new ArrayList<StudentScoreInfo>();
	private String operatorUserId;
	private String realClassId;
	private String subjectId;
	private String markYear;
	private String markType;
	private String markTitle;
	private String subjectDate;
	private AddXscjAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addscore);

		findViews();
		initApp();
		BindListener();
		
		tittle.requestFocus();
	}

	public void findViews() {
		spinner_term = (Spinner) findViewById(R.id.addscore_sp_term);
		spinner_year = (Spinner) findViewById(R.id.addscore_sp_year);
		
		txt_time = (TextView) findViewById(R.id.addscore_txt_time);

		tittle = (EditText) findViewById(R.id.addscore_edt_tittle);
		done = (Button) findViewById(R.id.tj);
		listView = (ListView) findViewById(R.id.listView_xscj);
		spinner_subject = (Spinner) findViewById(R.id.addscore_sp_subject);
	}

	public void initApp() {
		subject_list = new ArrayList<SubjectInfo>();
		myapp = (MyApplication) getApplication();
		PhoneUserInfo schoolInfo = myapp.getUser_2();
		schoolId = myapp.getUser_2().getOrgId();
		myapp.getClassInfo();
		// The class id is kept twice: as an int for the roster request and as a string for the
		// submission.
		classId = myapp.getClassInfo().getRealClassId();
		realClassId = intToStr(myapp.getClassInfo().getRealClassId());
		operatorUserId = myapp.getUser_2().getUserId();
		
		userType = myapp.getUser_2().getUserType();
		calendar = Calendar.getInstance();
		Date date = new Date();
		// 时间字符串
		subjectDate = displayDF.format(date);
		// 显示当前时间
		txt_time.setText(subjectDate);
		// Starts empty so that the roster load is the only thing that fills it.
		scorelist = new ArrayList<StudentScoreInfo>();
		 if (userType == 4) {
			 subject = schoolInfo.getSubject().trim();
		 }
		adapter_term = new SimpleAdapter(this, list_term(),
				R.layout.ebolg_spinner_item, new String[] { "term", },
				new int[] { R.id.send_txt1 });
		spinner_term.setAdapter(adapter_term);
		
		// Gives 11 years, from CurYear down to CurYear - 10 inclusive; the loop stops once the gap
		// exceeds 10.
		for (int i = CurYear; CurYear - i <= 10; i--) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("year", i);
			list_year.add(map);
		}
		adapter_year = new SimpleAdapter(this, list_year,
				R.layout.ebolg_spinner_item, new String[] { "year", },
				new int[] { R.id.send_txt1 });
		spinner_year.setAdapter(adapter_year);
		// 初始化加载数据
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// The subject load and the roster load run independently, and neither one uses the other's
		// result.
		new MyAsyncTask(obj_getxk, "getTable", "handleTable").execute();
		// 获取花名册第一页的学生信息
		new MyAsyncTask(obj_studentName, "getTable", "handleTable").execute();
		
	}
	/**
	 * 学期选择
	 */
	private List<? extends Map<String, ?>> list_term() {
		// Three rows in display order; the chosen label's text itself becomes markType.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("term", "上学期");
		list.add(map);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("term", "下学期");
		list.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("term", "无");
		list.add(map3);
		return list;
	}

	public void BindListener() {
		spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// 获取所选择的subjectId
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				SubjectInfo si = (SubjectInfo) parent
						.getItemAtPosition(position);

				// subjectId stays null until a subject is selected, and the submit check rejects a
				// null value.
				subjectId = intToStr(si.getSubjectId());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner_term.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取所选择的学期,上学期/下学期/无
				parent.setVisibility(View.VISIBLE);
				TextView txt = (TextView) view;
				txt.setTextColor(Color.parseColor("#4681bd"));

				Map<String, Object> map = (Map<String, Object>) parent
						.getItemAtPosition(position);
				// The term label is stored as shown, so markType is one of the three strings from
				// list_term.
				markType = map.get("term").toString().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});

		spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取所选择的年份
				parent.setVisibility(View.VISIBLE);
				TextView txt = (TextView) view;
				

				Map<String, Object> map = (Map<String, Object>) parent
						.getItemAtPosition(position);
				// The year is stored as its number in text form, the value later sent as markYear.
				markYear = map.get("year").toString().trim();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		// 选择时间
		txt_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
					// 下列年月日变量皆为选择的结果
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Only the first callback per opening of the picker is applied. isFlish
						// is set back to true each time the picker opens.
						if(isFlish){
							isFlish = false;
							// 月份从0开始，需要+1
							int m = monthOfYear + 1;
							String strm;
							if (m < 10) {
									strm = "0" + m;
							} else {
									strm = "" + m;
							}
							String strd;
							if (dayOfMonth < 10) {
									strd = "0" + dayOfMonth;
							} else {
									strd = dayOfMonth + "";
							}
							subjectDate = year + "-" + strm + "-" + strd;
							txt_time.setText(subjectDate);
						}
					}
				};
				// Reset before showing the picker, so the first date set in this opening is
				// applied.
				isFlish = true;
				// The picker always opens on the date captured in initApp, not on the last date
				// picked.
				DatePickerDialog date = new android.app.DatePickerDialog(
						getParent(), callBack, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH));
				date.show();
			}
		});
		// 提交按钮
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				markTitle = tittle.getText().toString().trim();//考分名称
				// All five values must be non-empty. subjectDate starts as today's date, so in
				// practice the subject, term, year and title are what block submission.
				if (TextUtils.isEmpty(markType) ||TextUtils.isEmpty(subjectId)
						 ||TextUtils.isEmpty(markYear) || TextUtils.isEmpty(markTitle) ||TextUtils.isEmpty(subjectDate)) {
					Toast.makeText(AddScoreActivity.this, "信息不全，无法提交",
								Toast.LENGTH_SHORT).show();
				} else {
					showDialog(DIALOG3_KEY);
					// 添加学生成绩
					new MyAsyncTask(obj_addscore, "getTable",
							"handleTable").execute();
					
				}
				
			}
		});
	}

	/**
	 * 获取班级所有学生的名字和userId
	 */
	private Object obj_studentName = new Object() {
		boolean b = false;

		public List<StudentScoreInfo> getTable(String str) {
			
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getJwzxDao().getClassStudentsList(classId + "",searchStr,pageNum, pageSize));
			Log.i("aa", "花名册json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// Only the segment after the first ### marker is parsed; anything before it is
				// ignored.
				String jsonStr = json.split("###")[1];
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<StudentInfo>) Json2BeanUtils.Json2List(
							jsonStr, "com.jalrolix.timeep.bean.StudentInfo");
					// Each student becomes a StudentScoreInfo holding their userId and name but no
					// score. These entries are appended to the shared scorelist, which is also the
					// return value.
					for (int i = 0; i < allList.size(); i++) {
						StudentScoreInfo studentScoreInfo = new StudentScoreInfo();
						studentScoreInfo.setSsId(allList.get(i).getUserId());
						studentScoreInfo.setStudentName(allList.get(i).getTrueName());
						scorelist.add(studentScoreInfo);
					}
				}
			}
			return scorelist;
		}

		public void handleTable(String str) {
			// p_result serves only as a non-empty check. The adapter is bound to scorelist itself,
			// so the rows shown are the same objects that obj_addscore later reads scores from.
			List<StudentScoreInfo> p = (List<StudentScoreInfo>) p_result;
			if (p != null && p.size() > 0) {
				adapter = new AddXscjAdapter(AddScoreActivity.this,
						scorelist);
				listView.setAdapter(adapter);
				
			}
		}

	};
	// 添加学生成绩
	private Object obj_addscore = new Object() {

		boolean b = false;

		public Boolean getTable(String str) {
			// 拼接成绩集合的信息
			studentScore = "";
			String ss = "";
			// Every entry except the last gets a trailing &. Ids 11 and 12 with scores 90 and
			// blank therefore produce 11/90&12/0.
			for (int i = 0; i < scorelist.size(); i++) {
				// 成绩为null或空时记为0
				if (scorelist.get(i).getStudentScore() == null ||scorelist.get(i).getStudentScore().equals("")) {
					scorelist.get(i).setStudentScore("0");
				}
				if (i == scorelist.size() - 1) {
					ss += StringUtil.removeNull(scorelist.get(i).getSsId()) + "/"
							+ StringUtil.removeNull(scorelist.get(i).getStudentScore()) ;
					studentScore = ss;
					Log.e("aa", studentScore + "");
				} else {
					ss += StringUtil.removeNull(scorelist.get(i).getSsId()) + "/"
							+ StringUtil.removeNull(scorelist.get(i).getStudentScore()) + "&";
					studentScore = ss;
				}
			}
			Log.e("aa", "学生成绩 = " + studentScore);
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getJwzxDao().addStudentMark(operatorUserId, realClassId,
							subjectId, markYear, markType, markTitle,
							subjectDate, studentScore));
			Log.i("aa", "添加学生成绩json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// Success only when the trimmed reply is exactly "true". An empty reply leaves b
				// as it was, which is false on the first submission.
				if (json.trim().equals("true")) {
					b = true;
				} else {
					b = false;
				}
			}
			return b;		
		}

		public void handleTable(String str) {
			boolean b = (Boolean) p_result;
			if (b) {
				Toast.makeText(AddScoreActivity.this, "添加成绩成功", Toast.LENGTH_SHORT).show();
				//刷新成绩管理页面
				if (XscjActivity.xscj != null) {
					XscjActivity.xscj.onResumTwo();
				}
				innerDestroy();			
			} else {
				Toast.makeText(AddScoreActivity.this, "添加成绩失败", Toast.LENGTH_SHORT).show();
			}
		}

	};
	// 获取学科
	private Object obj_getxk = new Object() {
		public List<SubjectInfo> getTable(String str) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getSubjectList(schoolId + ""));
			Log.i("aa", "学科：" + json);
			// subject_list is replaced with the parsed list, and handleTable then uses it for both
			// the adapter and the default selection.
			subject_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.SubjectInfo");
			return subject_list;
		}

		public void handleTable(String str) {
			List<SubjectInfo> p = (List<SubjectInfo>) p_result;
			if (p != null && p.size() > 0) {
				subject_adapter = new SubjectAdapter(AddScoreActivity.this,
						subject_list);
				spinner_subject.setAdapter(subject_adapter);
				// 默认选中教师所教的学科
				for (int i = 0; i < subject_list.size(); i++) {
					// The first two characters of the trimmed subject name are dropped before it
					// is compared with the teacher's subject; the first match wins.
					String subname = subject_list.get(i).getSubjectName()
							.trim().substring(2);
					if (subname.equals(subject)) {
						position = i;
						break;
					}
				}
				spinner_subject.setSelection(position);
			} else {
				Toast.makeText(AddScoreActivity.this, "暂无学科",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	// int转字符串
	public String intToStr(int num) {
		return String.valueOf(num);
	}
}
