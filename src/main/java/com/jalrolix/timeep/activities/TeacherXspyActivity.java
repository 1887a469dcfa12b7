/*
 * Lists the students of the teacher's current class in a grid and lets the teacher search them by
 * text. Tapping a student opens that student's comment page, and the add button opens the
 * add-comment page. onCreate binds the views, reads the class ID from the application and loads
 * the list through MyAsyncTask, which runs getTable in the background and passes its result to
 * handleTable. Each non-empty list loaded is also stored on the application object through
 * setStudentInfoList.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.HmcAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherXspyActivity extends BaseActivity {

	public GridView mGridView;
	private LinearLayout no_data;
	private TextView nodata_tv;
	private LinearLayout add_father;
	//数据
	private int pageSize = 150;
	private int pageNum = 1;
	private int classId;//班级ID
	private String searchStr="";//搜索内容
	public List<StudentInfo> allList;
	public HmcAdapter adapter;
	//使用类
	private MyApplication myapp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xspy_teacher);
		findViews();
		initApp();
		BindListener();
	}
	public void findViews(){
		mGridView= (GridView) findViewById(R.id.gv);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
		add_father =(LinearLayout) findViewById(R.id.add_father);//增加评语按钮
	}
	//设置其默认值
	public void initApp(){
		allList = new ArrayList<>();//初始化学生列表
		//获取应用的ClassInfo即班级数据
		myapp=(MyApplication) getApplication();
		RealClassInfo cInfo=myapp.getClassInfo();
		classId=cInfo.getRealClassId();//班级ID

		nodata_tv.setText("暂无学生信息");
		getData();
	}
	//向数据服务器中获取数据
	public void getData(){
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// The method names are passed as strings, so getTable and handleTable must keep these
		// names.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	//提交需要访问数据服务器的字符串及显示的情况
	private Object obj = new Object() {
		//获取班级学生列表数据信息
		public List<StudentInfo> getTable(String params){
			String json=StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getClassStudentsList(classId+"",searchStr, pageNum, pageSize));
			Log.i("aa", "花名册json="+json);
			if(!TextUtils.isEmpty(json)){
				// Here the table is the second "###" part, unlike comment replies where it is the
				// third. The first part is not read.
				String jsons[]=json.split("###");
				String table=jsons[1];//花名册(学生)
				if(!TextUtils.isEmpty(table )){
					allList =(List<StudentInfo>) Json2BeanUtils.Json2List(table, "com.jalrolix.timeep.bean.StudentInfo");
					// Only a non-empty table replaces allList and the stored copy; an empty reply
					// returns the previous list.
					myapp.setStudentInfoList(allList);
				}
			}
			return allList;
		}
		//把获取到的数据显示在页面中
		public void handleTable(String param){
			List<StudentInfo> sAdapter=(List<StudentInfo>) p_result;
			if(sAdapter!=null && sAdapter.size()>0){
				mGridView.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				// The adapter is built on the field allList rather than on the checked result
				// sAdapter.
				adapter= new HmcAdapter(TeacherXspyActivity.this, allList);
				mGridView.setAdapter(adapter);
			}else{
				mGridView.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
			}
		}
	};
	//按钮点击事件中的EditText和Button
	@Override
	public void onClickItem(View[] btn) {
		super.onClickItem(btn);
		// Expects the EditText at index 0 and the Button at index 1 of btn.
		final EditText search_edtxt = (EditText) btn[0];
		Button search_btn = (Button) btn[1];
		//Button搜索学生信息的点击事件
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text becomes searchStr, and the list is reloaded from page 1 with it
				// as the filter.
				searchStr=search_edtxt.getText().toString().trim();
				getData();
			}
		});
	}

	/**
	 * 绑定列表事件
	 */
	public void BindListener(){
		//学生列表项目绑定点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				//从当前GridView中获取数据
				StudentInfo stuInfo =(StudentInfo) mGridView.getItemAtPosition(arg2);
				 Intent intent=new Intent(TeacherXspyActivity.this, TeacherXspyInfoActivity.class);
				 // The whole StudentInfo object is passed under the key stuInfo for
				 // TeacherXspyInfoActivity.
				 intent.putExtra("stuInfo", stuInfo);
				 startActivity(intent);
			}
		});
		//添加评语点击事件
		add_father.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到添加评语页面
				Intent intent=new Intent(TeacherXspyActivity.this,AddCommentContentActivity.class);
				startActivity(intent);
			}
		});
	}
}
