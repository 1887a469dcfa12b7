/*
 * Lets a user write a comment on one student: on create it loads the school's subject list, and a
 * picker dialog built from that list fills the subject field. The first loaded subject is selected
 * by default. Submitting checks title, content and subject, builds a StudentComment as JSON in
 * objJson and starts an upload task with obj_addpy, which reports success and closes. xkId and
 * xkName are shared between the user-type default, the loaded list, the picker and the submit
 * click.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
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
import com.jalrolix.timeep.adapter.XkAdapter;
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
import java.util.List;

public class AddPyActivity extends BaseActivity {
	
	private Button back;
	private TextView title;
	private RelativeLayout rl_xk;
	private EditText rl_et;
	private EditText bt;
	private EditText nr;
	private Button tj;
	private ScrollView sv;
	
	private ListView lv;
	private AlertDialog dialog;
	
	private String stuName;
	private String childId;
	private int userId;
	private String userName;
	private int classId;
	private String className;
	private int schoolId;
	private int userType;
	private String subject;
	private String objJson;
	
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String time;
	
	/**
	 * Subject id 0 and an empty name stand until a subject is set; an empty name blocks submit.
	 */
	private int xkId = 0;
	private String xkName = "";
	private List<SubjectInfo> xk_list;
	
	private MyApplication myapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpl);
		findViews();
		initApp();
		BindListener();
	}
	
	public void findViews() {
		back = (Button)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.top_title);
		rl_xk = (RelativeLayout)findViewById(R.id.xk);
		rl_et = (EditText)findViewById(R.id.xk_et);
		bt = (EditText)findViewById(R.id.bt);
		nr = (EditText)findViewById(R.id.nr);
		tj = (Button)findViewById(R.id.tj);
		sv = (ScrollView)findViewById(R.id.sv);
	}
	
	public void initApp() {
		xk_list = new ArrayList<SubjectInfo>();
		
		myapp = (MyApplication)getApplication();
		PhoneUserInfo schoolInfo = myapp.getUser_2();
		schoolId = schoolInfo.getOrgId();	
		RealClassInfo classInfo = myapp.getClassInfo();
		className = classInfo.getClassName();
		classId = classInfo.getRealClassId();
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		// The commenter's name is taken from the class info, while the commenter's id comes from
		// the user record.
		userName = (classInfo.getUserName());
		userType = schoolInfo.getUserType();
		subject = schoolInfo.getSubject().trim();
		
		//用户类型为4时，学科取用户自己的学科
		if (userType == 4) {
			// This preset stays only if no subjects load; a non-empty list later replaces it with
			// the first subject.
			xkName = subject;
			rl_et.setText(xkName);
		} 
		Intent intent = getIntent();
		stuName = intent.getStringExtra("stuName");
		childId = intent.getStringExtra("childId");
		// The title is built from the student name in the intent; a missing extra is shown as
		// "null".
		title.setText("添加" +  stuName + "同学评语");
		
		//获取科目，默认选中第一个，用户可以改变
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// Starts loading subjects; the picker dialog only exists after this task's result is
		// handled.
		new MyAsyncTask(obj_getxk,"getTable","handleTable").execute();
	}
	
	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AddPyActivity.this.finish();
			}
			
		});
		
		rl_xk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The picker is null until a non-empty subject list has loaded, so taps before
				// that do nothing.
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		
		tj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Date date = new Date();
				long lo = date.getTime();
				// The comment time is stamped at submit, formatted to the second, e.g. 2000-01-02
				// 03:04:05.
				time = mDateFormat.format(lo);
				String btStr = bt.getText().toString().trim();
				String nrStr = nr.getText().toString().trim();
				if (TextUtils.isEmpty(btStr) || TextUtils.isEmpty(nrStr) || TextUtils.isEmpty(xkName)) {
					Toast.makeText(AddPyActivity.this, "公告信息不全，无法提交", Toast.LENGTH_SHORT).show();
				} else {
					StudentComment info = new StudentComment();	
					info.setCommentTime(time);
					info.setRealClassId(classId);
					int id = 0;
					// An empty child id sends student id 0; a non-numeric one makes parseInt
					// throw.
					if (!TextUtils.isEmpty(childId)) {
						id = Integer.parseInt(childId);
					}
					info.setStudentUserId(id);
					info.setCommentContent(nrStr);
					info.setCommentUserId(userId);
					info.setCommentUserName(userName);
					info.setCommentTitle(btStr);
					// Sends the subject id and name picked last, or the defaults set when the list
					// loaded.
					info.setSubjectId(xkId);
					info.setSubjectName(xkName);
					
					objJson = BeanToJson.toJson(info);
					Log.i("aa", "添加评语："+objJson);
					showDialog(DIALOG3_KEY);
					new MyAsyncTask(obj_addpy,"getTable","handleTable").execute();
				}
			}
		});
	}
	
	private Object obj_getxk = new Object() {
		public List<SubjectInfo> getTable(String param) {
			String json = RepositoryService.getXyzxDao().getSubjectList(schoolId+"");
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "学科：" + json);
			// Json2List is given the bean class by its full name string; the result is stored in
			// xk_list as well as returned.
			xk_list = (List<SubjectInfo>)Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.SubjectInfo");
			return xk_list;
		}
		
		public void handleTable(String param) {
			List<SubjectInfo> p_result = ((List<SubjectInfo>) AddPyActivity.this.p_result);
			// Tests the xk_list field that getTable assigned, so an empty or null list shows "no
			// subjects" and leaves dialog null.
			if (xk_list != null && xk_list.size() > 0) {
				AlertDialog.Builder bulider = new AlertDialog.Builder(AddPyActivity.this);
				dialog = bulider.create();
				View view = View.inflate(AddPyActivity.this, R.layout.et_time, null);
				((TextView)view.findViewById(R.id.selector)).setText("请选择学科：");
				lv = (ListView)view.findViewById(R.id.sel_lv);
				lv.setAdapter(new XkAdapter(AddPyActivity.this, xk_list));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dialog.dismiss();
						SubjectInfo info = (SubjectInfo)lv.getItemAtPosition(position);
						xkId = info.getSubjectId();
						// Picking a row replaces both id and name and shows the name in the
						// subject field.
						xkName = info.getSubjectName().trim();
						rl_et.setText(xkName);
					}
				});
				// The list view fills the dialog with no spacing around it.
				dialog.setView(view, 0, 0, 0, 0);
				// The first subject is set as the default choice once the list has loaded.
				xkId = xk_list.get(0).getSubjectId();
				xkName = xk_list.get(0).getSubjectName().trim();
				rl_et.setText(xkName);
			} else {
				Toast.makeText(AddPyActivity.this, "暂无学科", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Object obj_addpy = new Object(){
		boolean b = false;
		public Boolean getTable(String param) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().addStudentComment(objJson));
			Log.i("aa", "添加评语json="+json);
			if (!TextUtils.isEmpty(json)) {
				// Only an exact "true" after trimming counts as success, a stricter test than the
				// homework upload's contains check.
				if (json.trim().equals("true")) {
					b = true;
				} else {
					b = false;
				}
			}
			return b;
		}
		
		public void handleTable(String param) {
			// The Boolean from getTable decides between closing the screen and showing a failure
			// toast.
			boolean result = ((Boolean) p_result).booleanValue();
			if (result) {
				Toast.makeText(AddPyActivity.this, "添加评论成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(AddPyActivity.this, "添加评论失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
}
