/*
 * Lets the signed-in user write a private message to another user whose id and name arrive in the
 * launching Intent. On send, a non-empty message is passed to sendLetterTask on a background task
 * together with both ids. A "true" reply closes the screen with a success toast; any other reply
 * shows a failure toast.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;

public class WritePrivateLetterActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack, btnSend;
	private EditText etReview;
	private TextView txtTitle;
	private Intent intent;
	private Context context;
	private MyApplication myapp;
	/**
	 * beenVistUserId comes from the Intent and visitUserId from the signed-in user; they are
	 * passed to sentMessage in that order.
	 */
	private String beenVistUserId, visitUserId;// 被访问者ID与访问者ID
	private String name;
	private String editContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_private_letter);
		context = this;
		intent = getIntent();
		beenVistUserId = intent.getStringExtra("beenVistUserId");
		name = intent.getStringExtra("name");
		myapp = (MyApplication) getApplication();
		// Reads the user from MyApplication, so a user must be signed in before this screen opens.
		visitUserId = myapp.getUser_2().getUserId();
		findView();
		initApp();
	}

	private void findView() {
		btnBack = (Button) findViewById(R.id.write_letter_cancel);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				WritePrivateLetterActivity.this.finish();
			}
		});
		btnSend = (Button) findViewById(R.id.write_letter_send);
		etReview = (EditText) findViewById(R.id.write_letter_pl);
		// Puts the cursor in the message box as soon as the screen opens.
		etReview.requestFocus();
		txtTitle = (TextView) findViewById(R.id.write_letter_title_name);
	}

	private void initApp() {
		btnSend.setText("发送");
		txtTitle.setText("给"+name+"写私信");
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editContent = etReview.getText().toString().trim();
				// The keyboard is hidden before the wait dialog appears; an empty message only
				// triggers a toast.
				if (!TextUtils.isEmpty(editContent)) {
					Utility.hideSoftInput(WritePrivateLetterActivity.this);
					setWaitMsg("正在发送,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(sendLetterTask, "getService", "iniDate")
							.execute();
				}else{
					Toast.makeText(context, "请填写要发送的私信内容!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private Object sendLetterTask = new Object() {

		// Counts as sent only when the trimmed response is exactly "true". Any exception,
		// including a null response, is caught and reported as a failure.
		public boolean getService(String param) {
			boolean result = false;
			try {
				String response = StringUtil
						.removeAnyTypeStr(RepositoryService
								.getPrivateLetterDao().sentMessage(
										beenVistUserId, visitUserId, editContent));
                System.out.println("第一个参数"+beenVistUserId);
				System.out.println("第二个参数"+visitUserId);
				System.out.println("内容"+editContent);
                if (response.trim().equals("true")) {
					result = true;
				} else {
					result = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		// Casts the inherited p_result to a Boolean, closes the screen on success, and keeps the
		// typed text on failure so the user can retry.
		public void iniDate(String param) {
			boolean b = (Boolean) p_result;
			if (b == true) {
				Toast.makeText(context, "私信发送成功!", Toast.LENGTH_SHORT).show();
                finish();
			} else {
				Toast.makeText(context, "发送失败!", Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel id hides the soft keyboard before closing. Every other id is ignored.
		case R.id.write_letter_cancel:
			Utility.hideSoftInput(WritePrivateLetterActivity.this);
			WritePrivateLetterActivity.this.finish();
			break;
		default:
			break;
		}
	}

}
