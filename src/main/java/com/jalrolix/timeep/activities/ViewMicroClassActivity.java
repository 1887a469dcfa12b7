/*
 * Shows one micro-class's details and its resources, and lets the user play the class video and
 * download, then open, each resource. onCreate binds the views, reads classId from the Intent and
 * starts loadData, whose obj_loadata fetches the detail JSON and passes its "data" object to
 * initView. initView fills the labels, stores the video URL as the play image's tag and gives
 * "resourceList" to ResourceAdapter. A row's download click goes through downloadRes to obj_down.
 * After a successful download, calcDownloadResCount reports it through obj_num and the row's label
 * switches to opening the saved file.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.MethodObject;
import com.jalrolix.timeep.utils.ResDownLoad;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;
import com.jalrolix.timeep.utils.WebConstant;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微课资源查看类
 */
public class ViewMicroClassActivity extends BaseActivity {

	/**
	 * initView fills these labels from the detail JSON; classType decides which of them are shown.
	 */
	private TextView // 以下为显示微课信息的TextView
	stageLabel, subjectLabel, gradeLabel, publisherLabel, chapterLabel, knowledgeLabel, materialLabel,
			classNameLabel, classDescLabel;
	private ImageView classRecImgView, startRecImgView;
	private ListView resListView;
	private ResourceAdapter resAdapter;

	/**
	 * Set once from the "classId" extra, -1 when the extra is absent, and read by obj_loadata's
	 * getTable.
	 */
	private int classId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_micro_class);

		classRecImgView = (ImageView) findViewById(R.id.microclass_rec_imgview);
		startRecImgView = (ImageView) findViewById(R.id.microclass_start_imgview);

		stageLabel = (TextView) findViewById(R.id.stage_label);
		gradeLabel = (TextView) findViewById(R.id.grade_label);
		subjectLabel = (TextView) findViewById(R.id.subject_label);
		materialLabel = (TextView) findViewById(R.id.material_label);
		publisherLabel = (TextView) findViewById(R.id.publisher_label);
		chapterLabel = (TextView) findViewById(R.id.chapter_label);
		knowledgeLabel = (TextView) findViewById(R.id.knowledge_label);

		classNameLabel = (TextView) findViewById(R.id.microclass_name_label);
		classDescLabel = (TextView) findViewById(R.id.microclass_desc_label);

		resListView = (ListView) findViewById(R.id.microclass_res_listview);

		// 给视频播放视图设置点击事件
		startRecImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 播放视频,传入的值为一个视频资源url；数据未加载时没有tag
				Object tag = v.getTag();
				playClassVideo(tag == null ? "" : tag.toString());
			}
		});

		resAdapter = new ResourceAdapter();
		resListView.setAdapter(resAdapter);

		classId = getIntent().getIntExtra("classId", -1);

		// 显示进度条
		setWaitMsg("正在获取数据,请稍后...");
		showDialog(DIALOG1_KEY);

		// 加载数据
		loadData();
	}

	/**
	 * 初始化相关视图中的数据
	 * <p>
	 * classType为1时显示年级、教材、版本、章节，否则显示知识点
	 * 
	 * @param data
	 *            数据
	 */
	private void initView(JSONObject data) {

		String pic = data.optString("pic");
		String stage = data.optString("sectionName");
		String subject = data.optString("subjectName");

		// 教材版本
		if (data.optInt("classType") == 1) {
			gradeLabel.setVisibility(View.VISIBLE);
			publisherLabel.setVisibility(View.VISIBLE);
			materialLabel.setVisibility(View.VISIBLE);
			chapterLabel.setVisibility(View.VISIBLE);
			knowledgeLabel.setVisibility(View.GONE);

			String grade = data.optString("gradeName");
			String material = data.optString("materialName");
			String publisher = data.optString("versionName");
			String chapter = data.optString("unitName");

			gradeLabel.setText(grade);
			materialLabel.setText(material);
			publisherLabel.setText(publisher);
			chapterLabel.setText(chapter);

		} else {
			// Grade and edition are INVISIBLE and keep their space, while textbook and chapter are
			// GONE.
			gradeLabel.setVisibility(View.INVISIBLE);
			publisherLabel.setVisibility(View.INVISIBLE);
			materialLabel.setVisibility(View.GONE);
			chapterLabel.setVisibility(View.GONE);
			knowledgeLabel.setVisibility(View.VISIBLE);
			String knowledge = data.optString("knowledgeName");

			knowledgeLabel.setText(knowledge);
		}

		String className = data.optString("className");
		String classDesc = data.optString("classDesc");
		// optString gives "" for a missing key, so a class without a video gets an empty tag.
		String videoResourceURL = data.optString("videoResourceURL");

		// 下载并加载视图
		if (!TextUtils.isEmpty(pic)) {
			Picasso.with(this).load(pic).into(classRecImgView);
		}

		stageLabel.setText(stage);
		subjectLabel.setText(subject);
		classNameLabel.setText(className);
		classDescLabel.setText(classDesc);
		startRecImgView.setTag(videoResourceURL);

		// A missing "resourceList" gives null, which getCount treats as zero rows.
		resAdapter.resArray = data.optJSONArray("resourceList");
		resAdapter.notifyDataSetChanged();
	}

	/**
	 * 播放微课视频资料
	 * 
	 * @param classVideoPath
	 *            微课的url，调用其它应用进行播放。
	 */
	private void playClassVideo(String classVideoPath) {
		if ("".equals(classVideoPath)) {
			Toast.makeText(this, "没有视频资源", Toast.LENGTH_LONG).show();
		} else if (classVideoPath.contains("?url=")) { // 如果资源全路径中带有该参数
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(classVideoPath);

			intent.setData(uri);
			startActivity(intent);

		} else {
			Uri uri = Uri.parse(classVideoPath);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = "video/*";
			Log.v("URI:::::::::", uri.toString());
			intent.setDataAndType(uri, type);
			startActivity(intent);
		}

	}

	/**
	 * 加载微课资源详细数据
	 */
	private void loadData() {
		new MyAsyncTask(obj_loadata, "getTable", "handleTable").execute();
	}

	/**
	 * 下载资源
	 * 
	 * @param downloadUrl
	 *            资源下载全路径
	 * @param resId
	 *            资源ID
	 * @param downloadLabel
	 *            下载按钮,下载成功后改为查看
	 * @param progressBar
	 *            进度条
	 */
	private void downloadRes(String downloadUrl, String resId, TextView downloadLabel, ProgressBar progressBar) {

		MethodObject getTableMethodObj = new MethodObject(obj_down, "getTable");
		MethodObject handleTableMethodObj = new MethodObject(obj_down, "handleTable");

		// obj_down's handleTable unpacks this array by position as id, URL, label and bar, so the
		// order here must match.
		Object[] callbackParams = new Object[] {resId,downloadUrl, downloadLabel, progressBar };

		// The download URL is the argument for getTable, and callbackParams go to handleTable.
		new MyAsyncTask(getTableMethodObj, downloadUrl, handleTableMethodObj, callbackParams).execute();

	}
	/**
	 * 更新下载资源数
	 */
	private void calcDownloadResCount(String resId){
		
		// resId goes to obj_num's getTable, which sends it to the server, and also to its
		// handleTable.
		new MyAsyncTask(obj_num, "getTable", resId, "handleTable", resId).execute();
	
	}
	
	private Object obj_loadata = new Object() {

		/**
		 * 根据classId获取一条微课资源的详细数据
		 * 
		 * @param param
		 *            未使用
		 * @return 微课资源详细数据的json形式
		 */
		private String getTable(String param) {
			Log.d("ViewMicroClass", "param>>" + classId);

			String json = RepositoryService.getLearningCenterDao().microClassDetailInfo(classId);

			json = StringUtil.removeAnyTypeStr(json);

			Log.d("ViewMicroClass", "json>>" + json);

			return json;
		}

		private void handleTable(String param) {
			String result = (String) (p_result);

			// 有错误提示没有数据，否则取出对应字段
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(ViewMicroClassActivity.this, "查看微课失败", Toast.LENGTH_SHORT).show();
			} else {

				try {
					JSONObject response = new JSONObject(result);

					int code = response.optInt("code");

					if (WebConstant.SUCCESS == code) {

						JSONObject data = response.optJSONObject("data");

						initView(data);

					} else {
						Toast.makeText(ViewMicroClassActivity.this, "查看微课失败", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ViewMicroClassActivity.this, "查看微课失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	private Object obj_down = new Object() {

		public boolean getTable(String downloadUrl) {
			boolean success = true;
			try {

				// The file name is the text after the last "/", so ".../files/a.pdf" gives
				// "a.pdf". A URL with no "/" gives lastIndexOf -1, plus 1 is 0, so the whole
				// string is kept.
				String resName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());// 获取文件名
				// The file is saved under WebConfig.SD_RES, and the open action in handleTable
				// rebuilds the same path from the URL. Only a return of 1 counts as success.
				int x = ResDownLoad.resDownLoad2(WebConfig.SD_RES, resName, downloadUrl);
				System.out.println("返回的x>>>>>>" + x);
				if (x == 1) {// 1表示下载成功
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}

			return success;
		}

		public void handleTable(Object... allParams) {
			final String resId = (String) allParams[0];
			final String resUrl = (String) allParams[1];
			final TextView downloadLabel = (TextView) allParams[2];

			final ProgressBar progressBar = (ProgressBar) allParams[3];

			boolean result = (Boolean) (p_result);

			if (result) {
				Toast.makeText(ViewMicroClassActivity.this, "下载成功!", Toast.LENGTH_SHORT).show();
				//update download num
				calcDownloadResCount(resId);
				
				downloadLabel.setText("查看");
				downloadLabel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The type is the integer before the first "_" in resId: "3_15" gives 3
						// and opens as video. resId must start with a number, or parseInt throws
						// on click.
						int type = Integer.parseInt(resId.split("_")[0]);

						String resName = resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());

						String path = WebConfig.SD_RES + "/" + resName;

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						// Type 4 opens as image, 3 or 7 as video, 1, 5 or 6 as a Word document and
						// 2 as audio. Any other type sets no data or type on the intent.
						if (type == 4) {
							intent.setDataAndType(Uri.parse("file://" + path), "image/*");// 图片
						} else if (type == 3 || type == 7) {
							intent.setDataAndType(Uri.parse("file://" + path), "video/*");// 视频
						} else if (type == 1 || type == 5 || type == 6) {
							intent.setDataAndType(Uri.parse("file://" + path), "application/msword");// 文本
						} else if (type == 2) {
							intent.setDataAndType(Uri.parse("file://" + path), "audio/*");// 音频
						}

						// If startActivity fails, for example because no app handles the type, a
						// toast is shown instead.
						try {
							startActivity(intent);
						} catch (Exception e) {
							Toast toast = Toast.makeText(ViewMicroClassActivity.this,
									"很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
							toast.show();
						}

					}
				});
				// The progress bar is hidden whether the download succeeds or fails.
				progressBar.setVisibility(View.GONE);

			} else {
				Toast.makeText(ViewMicroClassActivity.this, "下载失败!", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * 下载资源视图
	 */
	public class ResourceAdapter extends BaseAdapter {

		/**
		 * initView sets this; it stays null until the data arrives.
		 */
		JSONArray resArray;

		private LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		@Override
		public int getCount() {
			return (resArray != null) ? resArray.length() : 0;
		}

		@Override
		public JSONObject getItem(int position) {
			return resArray.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so a row's listener
			// and hidden divider never carry over to another position.
			View view = mInflater.inflate(R.layout.micro_resourceview_listitem, parent, false);

			final TextView downloadLabel = (TextView) view.findViewById(R.id.dowload_res_label);
			TextView resourceNameLabel = (TextView) view.findViewById(R.id.resource_name_label);
			TextView resourceNumberLabel = (TextView) view.findViewById(R.id.resource_number_label);
			final ProgressBar downloadBar = (ProgressBar) view.findViewById(R.id.dowload_res_progressbar);

			// Numbering starts at 1 for the first row.
			resourceNumberLabel.setText("资源" + StringUtil.numToChineseChar(position + 1));

			View cutOffLineView = view.findViewById(R.id.cutoff_line);

			final JSONObject itemData = getItem(position);

			String name = itemData.optString("resourceName");
			resourceNameLabel.setText(name);

			// 去除最后一行下划线
			if (position == getCount() - 1) {
				cutOffLineView.setVisibility(View.GONE);
			}

			// 给"下载"设置事件
			downloadLabel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The URL and id are read when the user clicks, from the JSONObject captured
					// for this row.
					String resourceURL = itemData.optString("resourceURL");
					String resourceId = itemData.optString("resourceId");

					// The bar is shown here and hidden by obj_down's handleTable when the download
					// ends.
					downloadBar.setVisibility(View.VISIBLE);
					downloadRes(resourceURL, resourceId, downloadLabel, downloadBar);
				}
			});

			return view;
		}

	}
	
	private Object obj_num = new Object() {
		

		public boolean getTable(String resId) {
			boolean success = false;
			try {

				// Only a trimmed reply of "true" sets success. Any exception leaves it false.
				String num = RepositoryService.getLearningCenterDao().updateDownLoadNum(resId);
				num = StringUtil.removeAnyTypeStr(num);
				System.out.println("更新下载次数返回结果" + num);
				if (num.trim().equals("true")) {
					success = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return success;
		}

		public void handleTable(String param) {

			boolean result = (Boolean) (p_result);

			// The result is only logged; the screen does not change.
			if (result) {
				Log.d("ViewMicroClass", "download count updated");
			}
		}
	};
}
