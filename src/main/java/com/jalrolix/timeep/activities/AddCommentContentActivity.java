/*
 * Lets a teacher write one comment (title, content and subject) and send it to each of a chosen
 * set of students. Startup reads the school, class and user from MyApplication, then runs
 * obj_getxk through MyAsyncTask. That task loads the subject list and the comment templates, and
 * builds the subject picker dialog. Students are picked in AddCommentActivity, started for a
 * result, and onActivityResult replaces studentSet with its selection. On submit, the tap handler
 * stores btStr, nrStr, time and the subject fields, then runs obj_addpy, which reads those fields
 * and posts one StudentComment per selected student id.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.CommentTempletAdapter;
import com.jalrolix.timeep.adapter.XkAdapter;
import com.jalrolix.timeep.bean.CommentTemplet;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentComment;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 添加学生评语
 * 
 */
public class AddCommentContentActivity extends BaseActivity {
	private Button back;
	private TextView title;
	private int classId;
	private String className;
	private int userId;
	private String userName;
	private EditText bt;
	private EditText nr;
	private Button tj;
	private ScrollView sv;
	private int userType;
	private String subject;
	private int schoolId;
	/**
	 * Produces the time stamp stored on each comment, on a 24-hour clock down to seconds.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private RelativeLayout rl_xk;
	private EditText rl_et;
	private AlertDialog dialog;
	private ListView lv;
	private List<SubjectInfo> xk_list;
	private String btStr;
	private String nrStr;
	private String time;
	/**
	 * xkId and xkName hold the chosen subject. Submission is refused while xkName is empty. They
	 * are set by the userType 4 prefill, by the first loaded subject, or by the subject picker.
	 */
	private int xkId = 0;
	private String xkName = "";
	private String childId;// 选中的学生Id
	private String objJson;
	private MyApplication myapp;
	/**
	 * Selected student ids kept as strings, so a duplicate id is stored once. The set is empty
	 * until the picker returns, and while it is empty submission is refused.
	 */
	private HashSet<String> studentSet = new HashSet<String>();
	private Button cselectBtn;
	private TextView cstcountTxt;
	/**
	 * Both constants are compared against the result code in onActivityResult, not the request
	 * code; only a result of 1 carries a selection.
	 */
	private static final int NOREQUEST_CODE = 0;
	private static final int HASREQUEST_CODE = 1;// 选择学生后传回数据

	private RelativeLayout rl_xk_pymb;
	private EditText rl_et_pymb;

	private String stuName;
	private List<CommentTemplet> commentTempletList;
	private String templetContent;
	private String templetTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcommentcontent);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		rl_xk = (RelativeLayout) findViewById(R.id.xk);
		rl_et = (EditText) findViewById(R.id.xk_et);
		bt = (EditText) findViewById(R.id.bt);
		nr = (EditText) findViewById(R.id.nr);
		tj = (Button) findViewById(R.id.tj);
		sv = (ScrollView) findViewById(R.id.sv);
		cselectBtn = (Button) findViewById(R.id.cselectBtn);
		cstcountTxt = (TextView) findViewById(R.id.cstcountTxt);
		rl_xk_pymb = (RelativeLayout) findViewById(R.id.rl_xk_pymb);
		rl_et_pymb = (EditText) findViewById(R.id.xk_et_pymb);
	}

	public void initApp() {
		xk_list = new ArrayList<SubjectInfo>();
		commentTempletList = new ArrayList<CommentTemplet>();
		myapp = (MyApplication) getApplication();
		PhoneUserInfo schoolInfo = myapp.getUser_2();
		schoolId = schoolInfo.getOrgId();
		RealClassInfo classInfo = myapp.getClassInfo();
		className = classInfo.getClassName();
		classId = classInfo.getRealClassId();
		// The user id arrives as a string and is parsed here, so a non-numeric id throws at
		// startup.
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		userName = classInfo.getUserName();
		userType = schoolInfo.getUserType();
		subject = schoolInfo.getSubject().trim();
		// For userType 4 the subject field is prefilled with the user's own subject. If any
		// subjects load, handleTable later replaces it with the first subject in the list.
		if (userType == 4) {
			xkName = subject;
			rl_et.setText(xkName);
		}

		Intent intent = getIntent();
		stuName = intent.getStringExtra("stuName");
		childId = intent.getStringExtra("childId");

		title.setText("添加学生评语");
		// The wait dialog is shown before the subject and template load starts.
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj_getxk, "getTable", "handleTable").execute();
		cselectBtn.setText("选择");
		cstcountTxt.setText("");
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rl_xk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subject dialog exists only after handleTable has found at least one subject,
				// so until then a tap does nothing.
				if (dialog != null) {
					dialog.show();
				}
			}
		});

		rl_xk_pymb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Templates come from obj_getxk; when there are none, a toast is shown instead of
				// a list.
				if (commentTempletList != null && commentTempletList.size() > 0) {
					AlertDialog.Builder bulider = new AlertDialog.Builder(
							AddCommentContentActivity.this);
					final AlertDialog dialog = bulider.create();
					View view = View.inflate(AddCommentContentActivity.this,
							R.layout.et_time, null);
					TextView selector = (TextView) view
							.findViewById(R.id.selector);
					selector.setText("请选择评语模板：");
					final ListView lv = (ListView) view.findViewById(R.id.sel_lv);
					lv.setAdapter(new CommentTempletAdapter(
							AddCommentContentActivity.this, commentTempletList));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							dialog.dismiss();
							CommentTemplet info = (CommentTemplet) lv
									.getItemAtPosition(position);
							templetTitle = info.getTempletTitle();
							templetContent = info.getTempletContent();
							// The template title is always shown. The content box is filled
							// directly only when it is empty; otherwise the text is replaced only
							// if the user confirms.
							rl_et_pymb.setText(templetTitle);
							if (nr.getText().toString().isEmpty()) {
								nr.setText(templetContent);
							} else {
								new AlertDialog.Builder(
										AddCommentContentActivity.this)
										.setTitle("已经输入了评语内容")
										.setMessage("是否使用模板覆盖？")
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														nr.setText(templetContent);
													}
												})
										.setNegativeButton("取消", null).show();
							}
						}
					});
					dialog.setView(view, 0, 0, 0, 0);
					dialog.show();
				} else {
					Toast.makeText(AddCommentContentActivity.this, "暂无评语模板",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		cselectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent bintent = new Intent(AddCommentContentActivity.this,
						AddCommentActivity.class);
				// The request code is not checked on return; only the result code matters.
				startActivityForResult(bintent, NOREQUEST_CODE);
			}
		});

		tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The time is taken at the moment of the tap, so every comment in one submission
				// gets the same time stamp.
				Date date = new Date();
				long lo = date.getTime();
				time = mDateFormat.format(lo);
				btStr = bt.getText().toString().trim();
				nrStr = nr.getText().toString().trim();
				// Title, content and subject must be non-blank and at least one student must be
				// chosen; otherwise a toast reports that the input is incomplete.
				if (!TextUtils.isEmpty(btStr) && !TextUtils.isEmpty(nrStr)
						&& !TextUtils.isEmpty(xkName)
						&& studentSet.size() > 0) {
					showDialog(DIALOG3_KEY);
					new MyAsyncTask(obj_addpy, "getTable", "handleTable")
							.execute();
				} else {
					Toast.makeText(AddCommentContentActivity.this,
							"公告信息不全，无法提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 获取学科列表
	private Object obj_getxk = new Object() {
		public List<SubjectInfo> getTable(String param) {
			// Runs inside the task: it fetches the school's subjects by schoolId as a string and
			// parses the JSON into SubjectInfo objects.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getSubjectList(schoolId + ""));
			Log.i("aa", "学科：" + json);
			xk_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.SubjectInfo");

			// 获取评语模板列表
			String ajson = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getCommentTempletPage(
							String.valueOf(userId), 1, 1500));
			String arr[] = ajson.split("###");
			ajson = arr[2];
			Log.i("aa", "模板：" + ajson);
			commentTempletList = (List<CommentTemplet>) Json2BeanUtils.Json2List(
					ajson, "com.jalrolix.timeep.bean.CommentTemplet");
			return xk_list;
		}

		public void handleTable(String param) {
			List<SubjectInfo> result = (List<SubjectInfo>) p_result;
			// Builds the subject dialog from the list filled by getTable; with an empty or null
			// list it only shows a toast.
			if (xk_list != null && xk_list.size() > 0) {
				AlertDialog.Builder bulider = new AlertDialog.Builder(
						AddCommentContentActivity.this);
				dialog = bulider.create();
				View view = View.inflate(AddCommentContentActivity.this,
						R.layout.et_time, null);
				TextView selector = (TextView) view
						.findViewById(R.id.selector);
				selector.setText("请选择学科：");
				lv = (ListView) view.findViewById(R.id.sel_lv);
				lv.setAdapter(new XkAdapter(AddCommentContentActivity.this,
						xk_list));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dialog.dismiss();
						SubjectInfo info = (SubjectInfo) lv
								.getItemAtPosition(position);
						xkId = info.getSubjectId();
						xkName = info.getSubjectName().trim();
						rl_et.setText(xkName);
					}
				});
				dialog.setView(view, 0, 0, 0, 0);
				// Preselects the first subject so the user can submit without opening the picker.
				xkId = xk_list.get(0).getSubjectId();
				xkName = xk_list.get(0).getSubjectName().trim();
				rl_et.setText(xkName);
			} else {
				Toast.makeText(AddCommentContentActivity.this, "暂无学科",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 添加评语
	private Object obj_addpy = new Object() {
		boolean done = false;

		public Boolean getTable(String param) {
			// Sends one request per selected student. Every StudentComment shares the time, class,
			// content, title, commenter and subject; only the student id differs. For example, 3
			// selected ids produce 3 calls to addStudentComment.
			Iterator<String> iterator = studentSet.iterator();
			while (iterator.hasNext()) {
				StudentComment info = new StudentComment();
				info.setCommentTime(time);
				info.setRealClassId(classId);
				int sid = 0;
				if (!TextUtils.isEmpty(childId)) {
					sid = Integer.parseInt(childId);
				}
				// Each stored id is parsed as an int, so a non-numeric id throws inside the task.
				info.setStudentUserId(Integer.parseInt(iterator.next()));
				info.setCommentContent(nrStr);
				info.setCommentUserId(userId);
				info.setCommentUserName(userName);
				info.setCommentTitle(btStr);
				info.setSubjectId(xkId);
				info.setSubjectName(xkName);
				objJson = BeanToJson.toJson(info);
				Log.i("aa", "添加评语：" + objJson);
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getXyzxDao().addStudentComment(objJson));
				Log.i("aa", "添加班级公告json=" + json);
			}
			// Server replies are only logged, so done becomes true once the loop has finished
			// without an exception.
			done = true;
			return done;
		}

		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			// On success the screen closes after the toast.
			if (result) {
				Toast.makeText(AddCommentContentActivity.this, "添加评语成功",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(AddCommentContentActivity.this, "添加评语失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 被调用的Activity执行完，返回到调用生命周期
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For a result of 1, the "studentId" extra replaces the whole set and the label shows its
		// size; for example, 3 ids show "已选择3人".
		switch (resultCode) {
		case NOREQUEST_CODE:
			break;
		// 选择学生后传回数据
		case HASREQUEST_CODE:
			studentSet = (HashSet<String>) data.getSerializableExtra("studentId");
			cselectBtn.setText("重新选择");
			cstcountTxt.setText("已选择" + studentSet.size() + "人");
			break;
		}
	}

}
