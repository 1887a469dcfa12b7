/*
 * Logs a user in, remembers the entered credentials when the checkbox is ticked, and routes to the
 * next screen from the user's classes. initApp fills the fields from the "Login" preferences and
 * starts an update check. The login button checks input and network, then starts a MyAsyncTask
 * with obj, whose handleTable stores the user, updates the "PushService" preferences, starts
 * PushService and chains a second task with obj_getBJ. That step loads the class list and opens
 * MainHostActivity for one class or BjselectorActivity for several, forwarding defaultMkId either
 * way.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.LoginSB;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.PushService;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.PhoneUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.UpdateUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.util.List;

public class LoginActivity extends BaseActivity {
	private EditText userNameEdt;
	private EditText passEdt;
	private Button loginBtn;
	private String userNameStr;
	private String passStr;
	private MyApplication myapp;
	private CheckBox cb;
	private SharedPreferences sp;
	/**
	 * Mirrors the remember checkbox; saveInfo writes the name and password only while it is true.
	 */
	private boolean Checked = false;
	private Activity context;

	/**
	 * Both URLs and apkName are handed to UpdateUtil in initApp.
	 */
	private String IP_down = "http://" + WebConfig.SERVER_IP
	+ "/upload/update/TimeEpForAndroid.apk";// 访问该服务的IP地址
	private String IP_check = "http://" + WebConfig.SERVER_IP
	+ "/upload/update/AndroidManifest.xml";// 访问该服务的IP地址

	private String apkName = "TimeEpForAndroid.apk";
	
	private String PhoneOrPad;
	private String userId;
	
	private String defaultMkId;// 登录后要跳转到的模块
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		userNameEdt = (EditText) findViewById(R.id.username);
		passEdt = (EditText) findViewById(R.id.pass);
		loginBtn = (Button) findViewById(R.id.login);
		cb = (CheckBox) findViewById(R.id.jzmm);
	}

	public void initApp() {
		
		Intent intent = this.getIntent();
		// May be null; it is only forwarded to the next activity when present.
		defaultMkId = intent.getStringExtra("defaultMkId");
		
		myapp = (MyApplication) getApplication();

		// Fixed value sent as the third argument of loginAuth.
		PhoneOrPad = "1";
		context = LoginActivity.this;
		
		sp = getSharedPreferences("Login", MODE_PRIVATE);
		Checked = sp.getBoolean("Checked", false);

		// 将sp里的数据展示到相应的输入框中
		if (Checked) {
			String sp_userName = sp.getString("userName", "");
			String sp_passWord = sp.getString("passWord", "");
			userNameEdt.setText(sp_userName);
			passEdt.setText(sp_passWord);
		}
		// Runs before BindListener attaches the change listener, so restoring the saved state does
		// not call saveInfo.
		cb.setChecked(Checked);

		UpdateUtil updateUtil = new UpdateUtil(LoginActivity.this, context,
				IP_down, IP_check, apkName);

		updateUtil.upDateVersion();
	}

	// 添加各项监听事件
	public void BindListener() {
		/**
		 * 点击自己功能界面登录按钮触发的事件
		 */
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed values go to the service, whereas saveInfo stores the untrimmed
				// field text.
				userNameStr = userNameEdt.getText().toString().trim();
				passStr = passEdt.getText().toString().trim();
					if (TextUtils.isEmpty(userNameStr)
							|| TextUtils.isEmpty(passStr)) {
						Toast.makeText(context, "用户名、密码不能为空", Toast.LENGTH_SHORT).show();
					} else {
						if (PhoneUtils.isNetworkAvailable(LoginActivity.this)) {
							setWaitMsg("正在获取数据,请稍候...");
							showDialog(DIALOG2_KEY);
							new MyAsyncTask(obj, "getTable", "handleTable").execute();
						} else {
							Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
						}
					}
			}
		});

		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Saves at once. Unticking only writes Checked as false and leaves any stored name
				// and password keys in place; initApp ignores them while Checked is false.
				Checked = isChecked;
				saveInfo();
			}
		});
	}

	// 前台用户登陆信息
	private Object obj = new Object() {
		// Kept as a field so handleTable can re-parse the same response as LoginSB when it is not
		// a user list.
		private String json;
		List<PhoneUserInfo> list = null;

		public List<PhoneUserInfo> getTable(String result) {
			Log.v("aa", "userNameStr = " + userNameStr
					+ "PhoneOrPad = " + PhoneOrPad);

			json = StringUtil.removeAnyTypeStr(RepositoryService.getUserDao()
					.loginAuth(userNameStr, passStr, PhoneOrPad));
			Log.i("aa", "登陆获取的json=" + json);

			if (!TextUtils.isEmpty(json)) {
				try {
					// A parse failure is caught and list stays as it was, so handleTable falls
					// through to the LoginSB branch.
					list = GsonUtils.jsonToList(json, PhoneUserInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return list;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String result) {
			
			List<PhoneUserInfo> mlist = (List<PhoneUserInfo>) p_result;
			
			if (mlist != null && mlist.size() > 0) {
				PhoneUserInfo user = list.get(0);

				myapp.setUser(user);
				// Called again so the current field text is stored when the checkbox is ticked.
				saveInfo();
				userId = user.getUserId();
				
				// Any previous deviceID is copied to "olduser" before deviceID is set to the new
				// user id: with a stored id X and user Y, olduser becomes X and deviceID becomes
				// Y.
				SharedPreferences preferences = getSharedPreferences("PushService", MODE_PRIVATE); 
				String deviceID = preferences.getString("deviceID", null);	
				SharedPreferences.Editor edit = getSharedPreferences("PushService", Activity.MODE_PRIVATE).edit();
				if(deviceID!=null){
					edit.putString("olduser", deviceID);
					edit.commit();
					SharedPreferences pre = getSharedPreferences("PushService", MODE_PRIVATE); 
					pre.getString("olduser", null);
					
				}

				edit.putString("deviceID", userId);
				edit.commit();
				
				// Started only after the new deviceID has been committed.
				PushService.actionStart(LoginActivity.this);
				
		        setWaitMsg("正在获取班级信息,请稍候...");
				showDialog(DIALOG2_KEY);
				// The class lookup runs only after a successful login, using obj_getBJ's own
				// getTable and handleTable pair.
				new MyAsyncTask(obj_getBJ, "getTable", "handleTable").execute();
				
			} else if (!TextUtils.isEmpty(json)) {
				List<LoginSB> loginList = GsonUtils.jsonToList(json, LoginSB.class);
				if (loginList != null && loginList.size() > 0) {
				LoginSB login = loginList.get(0);
				String tipinfo = login.getMsg();
				tipinfo = tipinfo.trim();
				Toast.makeText(context, tipinfo.trim(), Toast.LENGTH_SHORT).show();
				}else{
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				}
			} else {

				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	/**
	 * 获取用户班级信息
	 */
	private Object obj_getBJ = new Object() {
		List<RealClassInfo> mlist = null;

		public List<RealClassInfo> getTable(String result) {
			// Both ids come from getUser_2 and are passed to findRealClassInfoByUserId.
			String userId = myapp.getUser_2().getUserId();
			String childId = myapp.getUser_2().getChildId();
			String mjson = StringUtil.removeAnyTypeStr(RepositoryService
					.getUserDao().findRealClassInfoByUserId(userId, childId));
			Log.i("aa", "获取班级的mjson=" + mjson);

			if (!TextUtils.isEmpty(mjson)) {
				try {
					mlist = GsonUtils.jsonToList(mjson, RealClassInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return mlist;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String result) {
			List<RealClassInfo> mlist = (List<RealClassInfo>) p_result;

			if (mlist != null && mlist.size() > 0) {
				Log.i("aa", "list size ="+mlist.size());
				
				// With a single class it is stored as the current class, which KcbInfoActivity
				// later reads through getClassInfo, and the main screen opens directly.
				if (mlist.size()==1) {
				RealClassInfo classInfo = mlist.get(0);
				myapp.setClassInfo(classInfo);
				
				myapp.setClassInfoList(mlist);
				
        		
        		Intent intent = new Intent(LoginActivity.this,MainHostActivity.class);
        		if (defaultMkId!=null) {
        			intent.putExtra("defaultMkId", defaultMkId);
				}
        		startActivity(intent);
        		// Closes the login screen so it is not left behind the next activity.
        		finish();
        		
				}else{
					
					// With several classes only the list is stored, and BjselectorActivity is
					// opened instead.
					myapp.setClassInfoList(mlist);
					
	        		
	        		Intent intent = new Intent(LoginActivity.this,BjselectorActivity.class);
	        		if (defaultMkId!=null) {
	        			intent.putExtra("defaultMkId", defaultMkId);
					}
	        		startActivity(intent);
	        		finish();
				}
			} else {
				Toast.makeText(context, "暂未获取到你的班级", Toast.LENGTH_SHORT).show();
			}
			
		}

	};
	
	// 添加用户名密码记忆功能
		public void saveInfo() {
			// Checked is written on every call and commit applies the changes synchronously, while
			// name and password are written only when Checked is true.
			SharedPreferences.Editor editor = sp.edit();
			// 如果选中记住密码,则将用户名和密码保存到sp中
			if (Checked) {
				String USERNAME = "";
				if (userNameEdt.getText() != null) {
					USERNAME = userNameEdt.getText().toString();
				}
				String PASSWORD = "";
				if (passEdt.getText() != null) {
					PASSWORD = passEdt.getText().toString();
				}
				System.out.println(" 保存 " + USERNAME);
				editor.putString("userName", USERNAME);
				editor.putString("passWord", PASSWORD);
			}
			editor.putBoolean("Checked", Checked);
			// 提交修改
			editor.commit();
		}

}
