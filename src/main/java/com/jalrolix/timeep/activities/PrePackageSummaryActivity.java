/*
 * Shows and edits the reflection summary of one preparation package. onCreate reads the package id
 * and name from the intent, sets the title, and starts a background load whose first result's
 * summary fills the text box. The done button sends the trimmed text for the same id. On a "true"
 * reply it tells MyPrePackageActivity.packageac to refresh and closes this screen. Each background
 * job hands MyAsyncTask an object plus its method names as strings, and handleTable reads the
 * outcome from p_result.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PrePackage;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.List;

public class PrePackageSummaryActivity extends BaseActivity {
	private EditText content;
	private TextView tittle;
	private Button done;
	private Intent intent;
	private String summary_content;
	private List<PrePackage> list_summary;
	private String packageName;
	private String packageId;
	private String summary;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bkb_summary);
		this.intent = new Intent();
		intent = getIntent();
		findView();
		initdata();
		BindListener();
	}

	private void findView() {
		tittle = (TextView) findViewById(R.id.my_bkb_summary_txt_tittle);
		content = (EditText) findViewById(R.id.my_bkb_summary_edt_content);
		done = (Button) findViewById(R.id.my_bkb_summary_btn_done);
	}

	private void initdata() {
		// Both extras must be present, because getStringExtra returns null for a missing key and
		// trim() on it throws.
		packageId = intent.getStringExtra("summaryId").trim();
		packageName = intent.getStringExtra("summaryName").trim();
		Log.e("aa", "备课包名" + packageName + "备课包ID" + packageId);
		tittle.setText(packageName);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();

	}

	private Object obj = new Object() {
		public List<PrePackage> getTable(String p) {
			String summaryStr = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findPrepackageItem(packageId));
			Log.e("aa", "获取反思内容" + summaryStr);
			// On an empty reply list_summary keeps what it already held, which is null on the
			// first load, and handleTable then leaves the text box unchanged.
			if (!TextUtils.isEmpty(summaryStr)) {
				list_summary = (List<PrePackage>) Json2BeanUtils.Json2List(
						summaryStr, "com.jalrolix.timeep.bean.PrePackage");
			}
			return list_summary;
		}

		public void handleTable(String p) {
			List<PrePackage> summaryList = (List<PrePackage>) p_result;
			if (summaryList != null && summaryList.size() > 0) {
				// Only the first entry's summary is shown; any further entries are ignored.
				summary_content = summaryList.get(0).getSummary();
				Log.e("aa", "获取反思内容summary1=" + summary_content);
				content.setText(summary_content);
			}
		}

	};

	/** 向服务器提交反思内容 */
	private Object obj_updata = new Object() {
		// This is a field of the object, not a local, so an empty reply returns the previous
		// submit's result, or false if there was none.
		boolean updateSuccess = false;

		public Boolean getTable(String p) {
			String updataStr = (StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().updatePrepackageSummary(packageId,
							summary)));
			Log.i("aa", "反思json=" + updataStr);
			if (!TextUtils.isEmpty(updataStr)) {
				// The reply is trimmed and compared case-sensitively: " true " counts as success,
				// while "TRUE" or any other text counts as failure.
				if (updataStr.trim().equals("true")) {
					updateSuccess = true;
				} else {
					updateSuccess = false;
				}
			}

			return updateSuccess;
		}

		public void handleTable(String p) {
			boolean update = (Boolean) p_result;
			if (update) {
				Toast.makeText(PrePackageSummaryActivity.this, "提交成功",
						Toast.LENGTH_SHORT).show();
				MyPrePackageActivity.packageac.onResumTwo();
				innerDestroy();
			} else {
				Toast.makeText(PrePackageSummaryActivity.this, "提交失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	private void BindListener() {
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				summary = content.getText().toString().trim();
				// Text made only of spaces trims to an empty string and is refused before any
				// dialog or request starts.
				if (!TextUtils.isEmpty(summary)) {
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(obj_updata, "getTable", "handleTable")
							.execute();
				} else {
					Toast.makeText(PrePackageSummaryActivity.this, "信息不全，不能提交",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
}
