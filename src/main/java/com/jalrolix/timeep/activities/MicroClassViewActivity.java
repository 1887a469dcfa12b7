/*
 * Shows one micro class's details and its downloadable resources. onCreate reads the int classId
 * extra and starts an async task on obj_loadata, whose handleTable passes the response's data
 * object to initView. initView fills the texts, stores videoUrl for the view button and builds the
 * resource adapter. Each resource row either opens a file already saved under WebConfig.SD_RES or
 * downloads it through download, whose callback turns the clicked button into an open button.
 */
package com.jalrolix.timeep.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DownloadUtil;
import com.jalrolix.timeep.utils.OpenFileUtil;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroClassViewActivity extends BaseActivity {

	private int classId;

	private BaseAdapter resAdapter;
	private List<JSONObject> resList; // 微课资源列表
	private String videoUrl; // 微课视频url
	private ListView resListView;
	private Button downloadBtn; // 微课资源下载按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_micro_class_info);
		// -1 marks a missing extra and is still sent to the detail request unchanged.
		classId = getIntent().getIntExtra("classId", -1);

		resListView = (ListView) ViewHelper.getView(this, R.id.res_list);
		// 返回
		ViewHelper.setOnClickListener(this, R.id.back, new View.OnClickListener() {

			public void onClick(View v) {
				
				finish();
			}
		});

		// 查看微课视频
		ViewHelper.setOnClickListener(this, R.id.btn_see, new View.OnClickListener() {

			public void onClick(View v) {
				// optString yields an empty string for a missing videoResourceURL, so this check
				// covers both absent and blank values.
				if (TextUtils.isEmpty(videoUrl)) {
					Toast.makeText(MicroClassViewActivity.this, "没有视频资源", Toast.LENGTH_LONG).show();
				} else {

					if (videoUrl.contains("?url=")) {

						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(videoUrl);
						intent.setData(uri);
						startActivity(intent);
					} else {
						Uri uri = Uri.parse(videoUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String type = "video/*";
						Log.v("URI:::::::::", uri.toString());
						intent.setDataAndType(uri, type);
						startActivity(intent);
					}
				}
			}
		});

		new BaseActivity.MyAsyncTask(obj_loadata, "getTable", "handleTable").execute();
	}

	private Object obj_loadata = new Object() {
		private String getTable(String para) {
			Log.d("ViewMicroClass", "param>>" + classId);
			String json = null;

			json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().microClassDetailInfo(classId));
			Log.d("ViewMicroClass", "json>>" + json);
			return json;
		}

		private void handleTable(String para) {
			String result = (String) p_result;
			// An empty response and a non-zero code show the same failure toast; a malformed JSON
			// body is only logged.
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(MicroClassViewActivity.this, "查看微课失败", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					int code = json.optInt("code");
					if (code == 0) {
						JSONObject data = json.optJSONObject("data");
						initView(data);
					} else {
						Toast.makeText(MicroClassViewActivity.this, "查看微课失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void initView(JSONObject json) {
		ViewHelper.setText(this, R.id.micro_class_name, json.optString("className"));

		String summary;
		// classType 1 summarizes by material and unit; any other value by section, subject and
		// knowledge point.
		if (json.optInt("classType") == 1) {
			summary = json.optString("materialName") + " " + json.optString("unitName");
		} else {
			summary = json.optString("sectionName") + " " + json.optString("subjectName") + " " + json.optString("knowledgeName");
		}

		ViewHelper.setText(this, R.id.micro_class_summary, summary);
		ViewHelper.setText(this, R.id.micro_class_desc, json.optString("classDesc"));

		videoUrl = json.optString("videoResourceURL");

		// 设置资源列表
		JSONArray array = json.optJSONArray("resourceList");
		// resList and its adapter are rebuilt on each call, so the rows reflect the latest
		// response.
		resList = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			resList.add(array.optJSONObject(i));
		}

		resAdapter = new CommonAdapter<JSONObject>(this, resList, R.layout.item_micro_class_res) {

			@Override
			public void convert(ViewHolder helper, JSONObject item) {

				helper.setText(R.id.res_index, helper.getPosition() + "、");
				helper.setText(R.id.res_name, item.optString("resourceName"));

				final String url = item.optString("resourceURL");
				// The local name is the URL text after its last slash, e.g. .../res/notes.pdf
				// gives notes.pdf; with no slash lastIndexOf returns -1 and the whole URL is used.
				final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
				final String filepath = WebConfig.SD_RES + File.separator + fileName;

				// Presence on disk decides the row's action each time it is bound, so a file
				// downloaded earlier shows as openable on a later visit.
				if (DownloadUtil.isExist(filepath)) {
					
					// 已经下载, 显示查看
					helper.setText(R.id.download, "查看");

					helper.setOnClickListener(R.id.download, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							System.out.println("filepath>>"+filepath);
							OpenFileUtil.openFile(mApp, new File(filepath));
						}
					});
				} else {
					helper.setText(R.id.download, "下载");
					helper.setOnClickListener(R.id.download, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The clicked button is kept in a field so the download callback can
							// relabel it; starting a second download replaces it, and only the
							// latest button is updated.
							downloadBtn = (Button) v;

							download(url, filepath);
						}
					});
				}
			}
		};

		resListView.setAdapter(resAdapter);
	}

	private void download(String url, final String filepath) {

		// Non-cancelable horizontal dialog scaled 0 to 100, so progress values are read as
		// percentages.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);

		// The target folder is the path up to its last separator, e.g. SD_RES/notes.pdf gives
		// SD_RES, and is created if missing before writing.
		File dir = new File(filepath.substring(0, filepath.lastIndexOf(File.separator)));
		if (!dir.exists())
			dir.mkdirs();

		DownloadUtil download = new DownloadUtil(new DownloadUtil.DownloadCallback() {

			@Override
			public void downloadSuccess() {
				progressDialog.dismiss();
				Utility.showTip(MicroClassViewActivity.this, "下载成功!");

				// 下载按钮改为打开
				if (downloadBtn != null) {
					downloadBtn.setText("查看");
					downloadBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OpenFileUtil.openFile(mApp, new File(filepath));
						}
					});
				}
			}

			@Override
			public void downloadProgress(int progress) {
				progressDialog.setProgress(progress);
			}

			@Override
			public void downloadError(Exception e, String msg) {
				progressDialog.dismiss();
				Utility.showTip(MicroClassViewActivity.this, "下载失败!");
			}
		});
		// The dialog is shown before the download starts so it is visible when the first progress
		// update arrives.
		progressDialog.show();
		download.startDownload(url, filepath);
	}
}
