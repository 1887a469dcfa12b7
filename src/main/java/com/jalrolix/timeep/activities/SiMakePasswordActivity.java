/*
 * Lets the signed-in user change their password. onCreate binds the views, reads the user from
 * MyApplication and wires the clicks. The submit click reads and trims the three fields and checks
 * them. Only when every check passes does it start MyAsyncTask with the anonymous obj, naming
 * getTable for the server call and handleTable for the reply. ops and nps are set by the click and
 * read later by getTable, so they must be filled before the task starts.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiMakePasswordActivity extends  BaseActivity {
	private TextView backTxt, titleTxt;// 上方
	private EditText opsEidt,npsEidt,qpsEidt ;
	private Button tj;
	private MyApplication myApp;// 活动共享数据
	private PhoneUserInfo user;
	private boolean sendable = false;
	private  String userId ,ops,nps,qps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simakepassword);
		findViews();
		initApp();
		BindListener();
	}

	private void findViews() {
		backTxt = (TextView) findViewById(R.id.backTxt);
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		
		opsEidt= (EditText) findViewById(R.id.opsEidt);
		npsEidt= (EditText) findViewById(R.id.npsEidt);
		qpsEidt= (EditText) findViewById(R.id.qpsEidt);
		tj= (Button) findViewById(R.id.tj);
		
	}

	private void initApp() {
		myApp = (MyApplication) getApplication();
		user = myApp.getUser_2();
		userId=user.getUserId();
		titleTxt.setText("修改密码");
		

	}

	private void BindListener() {
		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reset on every click so a pass from an earlier attempt cannot send this one;
				// only the final else sets it true.
				sendable = false;
				userId=user.getUserId();
				ops= opsEidt.getText().toString().trim();
				nps= npsEidt.getText().toString().trim();
				qps= qpsEidt.getText().toString().trim();

				// Checks stop at the first failure and show one toast each: old password present,
				// then new password format, then confirmation equal to the new password.
				if (ops.length() < 1) {
					Toast.makeText(SiMakePasswordActivity.this, "请填写当前密码", Toast.LENGTH_SHORT)
							.show();
				} else if (!match(nps)) {
					Toast.makeText(SiMakePasswordActivity.this,
							"密码由长度为5-12个字符的大小写英文字母数字组成", Toast.LENGTH_SHORT).show();
				} else if (!nps.equals(qps)) {
					Toast.makeText(SiMakePasswordActivity.this, "确认密码不一致", Toast.LENGTH_SHORT)
							.show();
				} else {
					sendable = true;
				}
				if (sendable) {
					new MyAsyncTask(obj, "getTable", "handleTable").execute();
				}
				
			}
		});
		
	}
	
	private Object obj = new Object() {
		boolean b=false;
		public Boolean getTable(String param) {

			// Argument order is new password, old password, user id. Only a reply that reads
			// exactly "1" after trimming sets b true; any other non-empty reply sets it false.
			String result= StringUtil.removeAnyTypeStr(RepositoryService.getUserDao().updatePassword(nps  ,ops , userId));
			Log.i("aa", "修改密码json="+result);
			if (!TextUtils.isEmpty(result)) {
				if (result.trim().equals("1"	)) {
					b=true;
				}else{
					b=false;
				}
			}
			
			return b;

		}

		public void handleTable(String param) {

			// p_result is unboxed here, so it must hold a Boolean; a null would throw.
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(SiMakePasswordActivity.this,
						"修改成功", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				Toast.makeText(SiMakePasswordActivity.this,
						"无法修改", Toast.LENGTH_SHORT).show();
			}

		}

	};
	
	
	/***
	 * 判断密码是否正规
	 */
	private boolean match(String psStr) {

		// Whole string must be 5 to 12 ASCII letters or digits: "abc12" passes, "abc1" is too
		// short and "abc_12" fails on the underscore. The input was already trimmed by the caller.
		String regex = "^[0-9a-zA-Z]{5,12}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(psStr);
		return m.matches();
	}
	
}
