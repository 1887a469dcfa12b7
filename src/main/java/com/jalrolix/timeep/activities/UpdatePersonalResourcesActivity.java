/*
 * Lets the user edit a personal resource's name, memo and push range, starting from values passed
 * in the launching Intent. onCreate finds the views, fills them from the extras, then binds the
 * listeners, so initApp adds the range codes to arrayList itself. The checkbox listeners keep
 * arrayList in step with the boxes as codes "1" and "2". On submit the fields and the list become
 * resourceName, memo and extentMark, which obj's getTable sends to the server and handleTable
 * reports on.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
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
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;

/**
 * 个人资源修改
 */
public class UpdatePersonalResourcesActivity extends BaseActivity {

	private Intent intent;
	private EditText etTitle, etContent;
	private CheckBox cbAll, cbSchool, cbPersonal;
	private Button btnUpdate;
	/**
	 * extentMark holds range codes joined by ";"; it is read on entry and rebuilt on submit.
	 */
	private String extentMark, memo ;
	private String resourceId;
	private String resourceName;
	/**
	 * The selected range codes as strings; the list starts with "3", which no listener removes.
	 */
	private ArrayList<String> arrayList;
	final int STEP_RESOURCE = 888;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_personal_resources);
		intent = getIntent();
		findView();
		initApp();
		BindListener();
	}

	private void findView() {

		etTitle = (EditText) findViewById(R.id.update_personal_title);
		cbAll = (CheckBox) findViewById(R.id.cb_all);
		cbSchool = (CheckBox) findViewById(R.id.cb_school);
		cbPersonal = (CheckBox) findViewById(R.id.cb_personal);
		etContent = (EditText) findViewById(R.id.update_personal_content);
		btnUpdate = (Button) findViewById(R.id.update_personal_submit);
	}

	private void initApp() {

		arrayList = new ArrayList<String>();
		arrayList.add("3");
		resourceName = intent.getStringExtra("resourceName");
		extentMark = intent.getStringExtra("extentMark");
		memo = intent.getStringExtra("memo");
		resourceId = intent.getStringExtra("resourceId");

		etTitle.setText(resourceName);
		etContent.setText(memo);

		// The Intent must carry "extentMark" or split throws on null; each part is trimmed, so
		// "1;2" and "3; 1; 2" are read the same way.
		String[] rang = extentMark.split(";");
		for (int i = 0; i < rang.length; i++) {
			if (rang[i].toString().trim().equals("1")) {
				cbAll.setChecked(true);
				// listeners are not bound yet, so keep the list in step with the boxes
				if (!arrayList.contains("1")) {
					arrayList.add("1");
				}
			} else if (rang[i].toString().trim().equals("2")) {
				cbSchool.setChecked(true);
				if (!arrayList.contains("2")) {
					arrayList.add("2");
				}
			}
			System.out.println("修改界面推送范围>>>>>" + rang[i]);
		}
		cbPersonal.setChecked(true);
		// The personal box is always shown checked and the user cannot change it.
		cbPersonal.setEnabled(false);
	}

	private void BindListener() {

		cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					// The listener fires only on a real change, so an unchecked box's code is
					// never already in the list.
					arrayList.add("1");
				} else {
					if (arrayList.contains("1")) {
						arrayList.remove("1");
					}

				}
			}
		});
		cbSchool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					arrayList.add("2");
				} else {
					if (arrayList.contains("2")) {
						arrayList.remove("2");
					}
				}
			}
		});

		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
					Toast.makeText(UpdatePersonalResourcesActivity.this, "请填写资源名称!", Toast.LENGTH_SHORT).show();
				} else {
					resourceName = etTitle.getText().toString().trim();
					memo = etContent.getText().toString().trim();
					if(!arrayList.isEmpty()){
						// Strips the brackets from the list's toString and swaps the commas:
						// ["3","1","2"] gives "[3, 1, 2]", then "3, 1, 2", then "3; 1; 2", keeping
						// the spaces.
						String pushRange1 = arrayList.toString().substring(1,arrayList.toString().length() - 1).replace(",", ";");
						extentMark = pushRange1;
					}
					setWaitMsg("正在修改资源,请稍候...");
					showDialog(DIALOG2_KEY);
					// handleTable casts p_result to Boolean, so it must match the Boolean that
					// getTable returns.
					new MyAsyncTask(obj, "getTable", "handleTable").execute();
				}
			}
		});
	}

	private Object obj = new Object() {

		// success is a field of the object, so its value carries over from one submit to the next.
		boolean success = false;

		public Boolean getTable(String param) {
			String json = RepositoryService.getLearningCenterDao()
					.updatePersonResource(resourceName, extentMark, memo, resourceId);
			json = StringUtil.removeAnyTypeStr(json);

			Log.i("aa", "修改资源json=" + json);
			System.out.println("resourceName>>>>>>" + resourceName);
			System.out.println("extentMark>>>>>>" + extentMark);
			System.out.println("memo>>>>>>" + memo);
			System.out.println("resourceId>>>>>>" + resourceId);

			// Only a reply that is exactly "true" after trimming counts as success; an empty reply
			// leaves success at its earlier value.
			if (!TextUtils.isEmpty(json)) {
				if (json.trim().equals("true")) {
					success = true;
				} else {
					success = false;
				}
			}
			return success;
		}

		public void handleTable(String param) {

			boolean result = (Boolean) (p_result);
			// On success, onResumTwo runs on ResourceManagementActivity.ac before innerDestroy; on
			// failure the screen stays open with the edits.
			if (result) {
				Toast.makeText(UpdatePersonalResourcesActivity.this, "修改资源成功", Toast.LENGTH_SHORT).show();
				ResourceManagementActivity.ac.onResumTwo();
				innerDestroy();
			} else {
				Toast.makeText(UpdatePersonalResourcesActivity.this, "修改资源失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
