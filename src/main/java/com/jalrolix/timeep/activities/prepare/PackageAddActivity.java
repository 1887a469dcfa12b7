/*
 * A three-step form builds a package: a name, chapter, icon image and description, then a wdbk
 * list and a kqyx list of ProcessView steps, which are sent to RepositoryService. currentStep (0
 * to 2) decides which step view and which buttons are visible, and hideOrShowStepView re-applies
 * it after every change. nextStepValidate guards moving forward and copies form fields into
 * bkbBean. completeValidate rebuilds the step lists before preview or submit. Chapter, resource
 * and image choices come back through onActivityResult. Submitting and loading classes run through
 * MyAsyncTask on anonymous objects whose handleTable reads the response from p_result.
 */
package com.jalrolix.timeep.activities.prepare;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.activities.OnlineQueryActivity;
import com.jalrolix.timeep.activities.StepResourceActivity;
import com.jalrolix.timeep.bean.BkbBean;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.ClassBean;
import com.jalrolix.timeep.bean.ProcessInfo;
import com.jalrolix.timeep.bean.ProcessRes;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.ProcessView;
import com.jalrolix.timeep.custom.view.PushClassDialog;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageAddActivity extends BaseActivity {
	/**
	 * Rows are indexed by currentStep and list the button ids left visible in stepButGroup at that
	 * step; for example, step 0 shows only next_step and step 2 drops next_step. Any child of the
	 * group not listed is set GONE.
	 */
	private final int[][] stepButs = { { R.id.next_step },
			{ R.id.pre_step, R.id.next_step, R.id.preview, R.id.finish },
			{ R.id.pre_step, R.id.preview, R.id.finish } };

	/**
	 * These codes tell the two startActivityForResult callers apart in onActivityResult, and they
	 * must not clash with the image codes 32 and 33 handled there.
	 */
	private final int REQUEST_ADD_RES = 101;
	private final int REQUEST_CHAPTER = 102;

	private ImageView ivBkbIcon;
	private TextView tvBkbChapter;
	private LinearLayout wdbkLayout;
	private LinearLayout kqyxLayout;
	private LinearLayout stepButGroup;
	/**
	 * The three step containers are indexed like stepButs, and only the one at currentStep is
	 * visible.
	 */
	private View[] stepViews = new View[3];

	private EditText etBkbName;
	private EditText etBkbDesc;

	/**
	 * This is changed only by pre_step and next_step, which clamp it to 0..2, so it always stays a
	 * valid index into stepViews and stepButs.
	 */
	private int currentStep = 0;

	private CameraHandler mCameraHandler;
	/**
	 * nextStepValidate treats a non-empty imgPath as proof that an icon was chosen.
	 */
	private String imgPath;
	/**
	 * The text after its first dot becomes imgType when submitting.
	 */
	private String imgName;
	/**
	 * These are the compressed bitmap bytes, base64-encoded on submit; when null, an empty array
	 * is encoded instead.
	 */
	private byte[] imgByte;
	private String imgType;

	/**
	 * Fields fill in across steps: name and desc at step 0 validation, chapter fields from
	 * onActivityResult, pushClass from the dialog and the step lists from completeValidate. The
	 * whole bean is also passed to the preview screen.
	 */
	private BkbBean bkbBean;

	private List<ProcessInfo> wdbkList; // 微备课
	private List<ProcessInfo> kqyxList; // 课前预习

	/**
	 * This remembers which ProcessView asked for a resource, so that the REQUEST_ADD_RES result is
	 * added to that view.
	 */
	private ProcessView currentProcessView;
	private PushClassDialog pushClassDialog;

	/**
	 * It stays null until the first successful load; after that the existing dialog is reused
	 * instead of fetching again.
	 */
	private List<ClassBean> allPushClass;// 全部推送班级信息

	private MyApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.my_bkb_add);

		// initView must run before initData, because initData adds views to the layouts that
		// initView looks up.
		this.initView();
		this.initEvent();
		this.initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		mApplication = (MyApplication) getApplication();
		mCameraHandler = new CameraHandler(PackageAddActivity.this, "添加备课包");
		this.stepViews[0] = ViewHelper.getView(this, R.id.step_one);
		this.stepViews[1] = ViewHelper.getView(this, R.id.step_two);
		this.stepViews[2] = ViewHelper.getView(this, R.id.step_three);

		this.stepButGroup = (LinearLayout) ViewHelper.getView(this, R.id.ll_step_buts);

		this.etBkbName = (EditText) ViewHelper.getView(this, R.id.bkb_name);
		this.tvBkbChapter = (TextView) ViewHelper.getView(this, R.id.bkb_chapter);
		this.ivBkbIcon = (ImageView) ViewHelper.getView(this, R.id.bkb_icon);
		this.etBkbDesc = (EditText) ViewHelper.getView(this, R.id.bkb_desc);

		this.wdbkLayout = (LinearLayout) ViewHelper.getView(this, R.id.ll_wdbk);
		this.kqyxLayout = (LinearLayout) ViewHelper.getView(this, R.id.ll_kqyx);

		// currentStep is still 0 here, so only step_one and the next_step button show.
		this.hideOrShowStepView();
	}

	/**
	 * 初始化Event
	 */
	private void initEvent() {
		ViewHelper.setOnClickListener(this, R.id.pre_step, stepOnClickListener);
		ViewHelper.setOnClickListener(this, R.id.next_step, stepOnClickListener);
		ViewHelper.setOnClickListener(this, R.id.preview, stepOnClickListener);
		ViewHelper.setOnClickListener(this, R.id.finish, stepOnClickListener);
		ViewHelper.setOnClickListener(this, R.id.bkb_chapter, addClickListener);
		ViewHelper.setOnClickListener(this, R.id.camera_image, addClickListener);
		ViewHelper.setOnClickListener(this, R.id.local_image, addClickListener);

		ViewHelper.setOnClickListener(this, R.id.wdbk_add_process, addClickListener);
		ViewHelper.setOnClickListener(this, R.id.kqyx_add_process, addClickListener);
		ViewHelper.setOnClickListener(this, R.id.kqyx_push_class, addClickListener);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		bkbBean = new BkbBean();
		wdbkList = new ArrayList<ProcessInfo>();
		kqyxList = new ArrayList<ProcessInfo>();

		// Each list starts with one step numbered 1; stepType 2 marks wdbk and 1 marks kqyx, the
		// same as views added later in addClickListener.
		ProcessView processView = new ProcessView(this, addResListener);
		processView.setStepType(2);
		processView.setProcessIndex(1 + "");
		wdbkLayout.addView(processView);

		ProcessView processView2 = new ProcessView(this, addResListener);
		processView2.setStepType(1);
		processView2.setProcessIndex(1 + "");
		kqyxLayout.addView(processView2);
	}

	/**
	 * 中间结果校验
	 */
	private boolean nextStepValidate() {
		// At step 0 the checks run in screen order and stop at the first empty field with a toast.
		// The chapter text is only ever set by onActivityResult, so the chapter check passes only
		// after a chapter was picked.
		if (currentStep == 0) {

			if (TextUtils.isEmpty(etBkbName.getText().toString().trim())) {
				Toast.makeText(PackageAddActivity.this, "请输入备课包名称", Toast.LENGTH_LONG)
						.show();
				return false;
			} else {
				bkbBean.name = etBkbName.getText().toString().trim();
			}

			if (TextUtils.isEmpty(tvBkbChapter.getText().toString().trim())) {
				Toast.makeText(PackageAddActivity.this, "请选择章节", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			if (TextUtils.isEmpty(imgPath)) {
				Toast.makeText(PackageAddActivity.this, "请上传备课包图标", Toast.LENGTH_LONG).show();
				return false;
			}
			if (TextUtils.isEmpty(etBkbDesc.getText().toString().trim())) {
				Toast.makeText(PackageAddActivity.this, "请输入备课包描述", Toast.LENGTH_LONG)
						.show();
				return false;
			} else {
				// The description is checked trimmed but stored untrimmed.
				bkbBean.desc = etBkbDesc.getText().toString();
			}
		} else if (currentStep == 1) {

			// 判断 微备课是否添加完毕
			for (int i = 0; i < wdbkLayout.getChildCount(); i++) {
				ProcessView processView = (ProcessView) wdbkLayout.getChildAt(i);
				ProcessInfo info = processView.getProcessInfo();
				if (info == null) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 完成后验证
	 */
	private boolean completeValidate() {
		// The lists are cleared and refilled on every call, so repeated preview or finish taps
		// don't duplicate entries.
		wdbkList.clear();
		kqyxList.clear();

		// 微备课
		for (int i = 0; i < wdbkLayout.getChildCount(); i++) {
			ProcessView processView = (ProcessView) wdbkLayout.getChildAt(i);
			ProcessInfo info = processView.getProcessInfo();
			if (info == null) {
				return false;
			}
			wdbkList.add(info);
		}
		bkbBean.wdbkList = wdbkList;

		// 课前预习
		if (currentStep == 2) {

			// An empty selection from the dialog is a non-null list and passes this check.
			if (bkbBean.pushClass == null) {
				Toast.makeText(PackageAddActivity.this, "请选择推送班级",
						Toast.LENGTH_LONG).show();
				return false;
			}

			for (int i = 0; i < kqyxLayout.getChildCount(); i++) {
				ProcessView processView = (ProcessView) kqyxLayout.getChildAt(i);
				ProcessInfo info = processView.getProcessInfo();
				if (info == null) {
					return false;
				}
				kqyxList.add(info);
			}
			bkbBean.kqyxList = kqyxList;
		}

		return true;
	}

	/**
	 * These hold the serialized payload built in submitPackageData and read later by
	 * addPackageInfo.getTable.
	 */
	private String item, wdbk, kqyx;

	/**
	 * 提交数据
	 */
	public void submitPackageData() {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("packageName", bkbBean.name);
			jsonObj.put("unitId", bkbBean.chapterId);
			jsonObj.put("versionYear", bkbBean.versionYear);
			jsonObj.put("userId", mApplication.getUser_2().getUserId());
			jsonObj.put("attributeId", bkbBean.attributeId);
			jsonObj.put("memo", bkbBean.desc);

			String classIds = "";
			// Class ids are joined with ";", so ids 3 and 7 give "3;7". Before step 2 the string
			// stays empty.
			if (currentStep == 2) {
				for (int i = 0; i < bkbBean.pushClass.size(); i++) {
					if (i == 0) {
						classIds += bkbBean.pushClass.get(i).id;
					} else {
						classIds += ";" + bkbBean.pushClass.get(i).id;
					}
				}
			}
			jsonObj.put("realClassIds", classIds);
			item = jsonObj.toString();

			wdbk = getStepJsonStr(bkbBean.wdbkList);
			if (currentStep == 2) {
				kqyx = getStepJsonStr(bkbBean.kqyxList);
			} else {
				kqyx = "";
			}

			// This takes the text between the first and second dot of imgName, so "a.jpg" gives
			// "jpg".
			imgType = imgName.split("\\.")[1];
			setWaitMsg("正在提交...");
			showDialog(DIALOG1_KEY);
			// The task is given this object and the names of its two methods; handleTable then
			// reads the getTable result through p_result.
			new MyAsyncTask(addPackageInfo, "getTable", "handleTable")
					.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Object addPackageInfo = new Object() {
		public String getTable(String type) {
			String img_base64 = "";
			// Base64.DEFAULT inserts line breaks into the encoded text.
			if (imgByte != null)
				img_base64 = new String(Base64.encode(imgByte, Base64.DEFAULT));
			else
				img_base64 = new String(Base64.encode(new byte[0],
						Base64.DEFAULT));

			Log.d("submit", "submit==" + item + "\n" + img_base64 + "\n"
					+ imgType + "\n" + wdbk + "\n" + kqyx);
			// The argument order passes kqyx before wdbk.
			String response = RepositoryService.getLearningCenterDao()
					.savePrepackage(item, img_base64, imgType, kqyx, wdbk);
			response = StringUtil.removeAnyTypeStr(response);
			Log.i("PackageAdd", "添加备课包json=" + response);
			return response;
		}

		public void handleTable(String json) {
			// The parameter is not used. Code 0 shows success, closes this screen and asks
			// PackageListActivity, through its static reference, to refresh; any other code only
			// toasts. A response that is not JSON is caught and printed.
			String response = (String) p_result;
			try {
				JSONObject jsonObject = new JSONObject(response);
				int code = jsonObject.getInt("code");
				if (code == 0) {
					Toast.makeText(PackageAddActivity.this, "备课包添加成功",
							Toast.LENGTH_SHORT).show();
					innerDestroy();
					PackageListActivity.packageListActivity.onResumTwo();
				} else {
					Toast.makeText(PackageAddActivity.this, "备课包添加失败",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Each ProcessInfo becomes an object holding name, content, order, type and its resource ids
	 * joined by "###", so ids "a" and "b" give "a###b", and no resources give "". A JSONException
	 * makes this return null.
	 */
	private String getStepJsonStr(List<ProcessInfo> stepList) {
		JSONArray jsonArray = new JSONArray();
		try {
			for (int i = 0; i < stepList.size(); i++) {
				ProcessInfo info = stepList.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("stepName", info.name);
				jsonObject.put("stepContent", info.desc);
				jsonObject.put("stepOrder", info.stepOrder);
				jsonObject.put("stepType", info.stepType);

				String resIds = "";
				for (int j = 0; info.resList != null && j < info.resList.size(); j++) {
					if (j == 0) {
						resIds = info.resList.get(j).id;
					} else {
						resIds += "###" + info.resList.get(j).id;
					}
				}

				jsonObject.put("resource", resIds);
				jsonArray.put(i, jsonObject);
			}
			return jsonArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据当前步骤比较显示步骤View
	 */
	private void hideOrShowStepView() {
		// 隐藏、显示步骤View
		for (int i = 0; i < 3; i++) {
			if (currentStep == i) {
				stepViews[i].setVisibility(View.VISIBLE);
			} else {
				stepViews[i].setVisibility(View.GONE);
			}
		}

		// 按钮组过滤
		int[] showArray = stepButs[currentStep];
		for (int i = 0; i < stepButGroup.getChildCount(); i++) {
			View child = stepButGroup.getChildAt(i);
			int id = child.getId();
			boolean contain = false;

			for (int j = 0; j < showArray.length; j++) {
				if (showArray[j] == id) {
					contain = true;
					break;
				}
			}

			if (contain) {
				child.setVisibility(View.VISIBLE);
			} else {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 重新分配ViewIndex
	 * 
	 * @param linearLayout
	 */
	private void sortViewIndex(LinearLayout linearLayout) {
		// Views are renumbered from 1 in layout order; for example, adding a third view labels it
		// "3" and rewrites the first two as "1" and "2".
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			ProcessView processView = (ProcessView) linearLayout.getChildAt(i);
			processView.setProcessIndex(1 + i + "");
		}
	}

	/**
	 * 步骤切换按钮点击事件
	 */
	private View.OnClickListener stepOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pre_step:
				// Going back skips validation.
				if (currentStep > 0) {
					currentStep--;
				}
				hideOrShowStepView();
				break;
			case R.id.next_step:
				// Moving forward happens only after validation passes, and the step never goes
				// past 2.
				if (nextStepValidate()) {
					if (currentStep < 2) {
						currentStep++;
					}
					hideOrShowStepView();
				}
				break;
			case R.id.preview:
				// Preview and finish share completeValidate. Preview sends bkbBean as the
				// "bkbBean" extra, and finish serializes it and submits it.
				if (completeValidate()) {
					Intent intent = new Intent(PackageAddActivity.this,
							PackagePreviewActivity.class);
					intent.putExtra("bkbBean", bkbBean);
					innerStartDetailActivity(intent);
				}
				break;
			case R.id.finish:
				if (completeValidate()) {
					submitPackageData();
				}
				break;
			}
		}
	};

	/**
	 * 添加相关点击事件
	 */
	private View.OnClickListener addClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.camera_image:
				mCameraHandler.doTakePhoto();
				break;

			case R.id.local_image:
				mCameraHandler.doPickPhotoFromGallery();
				break;

			case R.id.bkb_chapter:
				Intent intent2 = new Intent(PackageAddActivity.this,
						OnlineQueryActivity.class);
				intent2.putExtra("INIT_CONFIG", OnlineQueryActivity.INIT_JCTX);
				startActivityForResult(intent2, REQUEST_CHAPTER);
				break;

			case R.id.wdbk_add_process:
				ProcessView processView = new ProcessView(
						PackageAddActivity.this, addResListener);
				processView.setStepType(2);
				wdbkLayout.addView(processView);
				sortViewIndex(wdbkLayout);
				break;

			case R.id.kqyx_add_process:
				ProcessView processView2 = new ProcessView(
						PackageAddActivity.this, addResListener);
				processView2.setStepType(1);
				kqyxLayout.addView(processView2);
				sortViewIndex(kqyxLayout);
				break;

			case R.id.kqyx_push_class:
				// The first tap fetches the class list; later taps reopen the same dialog.
				if (allPushClass != null) {
					pushClassDialog.show();
				} else {
					setWaitMsg("正在获取...");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(loadClassList, "getTable", "handleTable")
							.execute();
				}
				break;
			}
		}
	};

	/**
	 * 获取推送班级列表
	 */
	private Object loadClassList = new Object() {
		public String getTable(String type) {
			String userId = mApplication.getUser_2().getUserId();
			String childId = mApplication.getUser_2().getChildId();
			String response = RepositoryService.getUserDao()
					.findRealClassInfoByUserId(userId, childId);
			response = StringUtil.removeAnyTypeStr(response);
			Log.i("PackageAdd", "获取班级的json=" + response);
			return response;
		}

		public void handleTable(String json) {
			String response = (String) p_result;
			// An empty response, or a null list from json2List, leaves allPushClass null, so the
			// next tap fetches again.
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONArray jsonObject = new JSONArray(response);
					List<ClassBean> lists = ClassBean.json2List(jsonObject);
					if (lists != null) {
						allPushClass = lists;

						pushClassDialog = new PushClassDialog(
								PackageAddActivity.this, allPushClass);
						pushClassDialog
								.setPushClassListener(new PushClassDialog.OnPushClassListener() {

									@Override
									public void pushClassResult(List<ClassBean> results) {
										// Only checked classes are kept, and the result replaces
										// any earlier selection.
										List<ClassBean> beans = new ArrayList<ClassBean>();
										for (ClassBean classBean : results) {
											if (classBean.isChecked) {
												beans.add(classBean);
											}
										}

										bkbBean.pushClass = beans;
									}
								});
						pushClassDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * 资源添加监听器
	 */
	private ProcessView.ProcessListener addResListener = new ProcessView.ProcessListener() {
		@Override
		public void onAddResource(ProcessView processView) {
			// Every step view shares this listener, so the requesting view is stored before the
			// picker opens.
			currentProcessView = processView;
			Intent intent = new Intent(PackageAddActivity.this,
					StepResourceActivity.class);
			startActivityForResult(intent, REQUEST_ADD_RES);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chapter is applied only when the "path" extra is non-empty. unitId defaults to 0,
		// while year and material id are parsed from string extras.
		if (requestCode == REQUEST_CHAPTER) {
			if (data != null) {

				String result = data.getStringExtra("path");
				String result_str = StringUtil.removeNull(result);
				Log.d("Chapter", result + "==" + result_str);
				if (!TextUtils.isEmpty(result)) {

					tvBkbChapter.setText(result_str);
					bkbBean.chapterName = result_str;
					// 返回unitId
					bkbBean.chapterId = data.getIntExtra("unitId", 0);
					bkbBean.versionYear = Integer.parseInt(data
							.getStringExtra("materiaYear"));
					bkbBean.attributeId = Integer.parseInt(data
							.getStringExtra("resultMaterialId"));
				}
			}
		} else if (requestCode == REQUEST_ADD_RES) {
			// 添加资源
			if (data != null) {
				String ids = data.getStringExtra("resourceFlag_resourceIds");
				// The whole "resourceFlag_resourceIds" string becomes the id of one ProcessRes.
				if (!TextUtils.isEmpty(ids)) {
					ProcessRes res = new ProcessRes();
					res.id = data.getStringExtra("resourceFlag_resourceIds");
					res.name = data.getStringExtra("name");
					currentProcessView.addResource(res);
				}
			}
		}

		// The image cases run separately from the branches above because their request codes
		// differ, and only on RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 32: { // 拍照
				// The path and name are read from the shared static fields in CameraContants.
				imgName = CameraContants.Phote_Name;
				imgPath = CameraContants.IMAGE_URL;

				int degree = ImageUtils.readPictureDegree(imgPath);
				Bitmap bitmap = ImageUtils.compressImage(imgPath);
				// The bitmap is rotated by the degree read from the file before it is shown and
				// encoded, so imgByte matches what is displayed.
				Bitmap headshot = ImageUtils.rotaingImageView(degree, bitmap);
				ivBkbIcon.setImageBitmap(headshot);
				imgByte = ImageUtils.Bitmap2Bytes(headshot);

				bkbBean.icon = imgPath; // 为了预览加载

				break;
			}
			case 33: { // 相册选择
				if (data != null) { // sdcard相册
					// The content Uri is queried for its file path; a missing cursor or an empty
					// result leaves the earlier image in place.
					Uri image_uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.TITLE };
					Cursor cursor = managedQuery(image_uri, proj, null, null,
							null);
					if (cursor == null) {
						break;
					}
					int path_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (!cursor.moveToFirst()) {
						break;
					}
					CameraContants.IMAGE_URL = cursor
							.getString(path_column_index);
					// The name comes from getPhotoFileName rather than from the picked file, so
					// imgType follows that generated name.
					CameraContants.Phote_Name = mCameraHandler
							.getPhotoFileName();
					if (CameraContants.IMAGE_URL != null) {
						imgPath = CameraContants.IMAGE_URL;
						imgName = CameraContants.Phote_Name;

						// The preview shows the decoded file, while the bytes to submit come from
						// the compressed version.
						Bitmap bitmap = ImageUtils.decodeFile(imgPath);
						ivBkbIcon.setImageBitmap(bitmap);
						imgByte = ImageUtils
								.Bitmap2Bytes(ImageUtils.compressImage(imgPath));

						bkbBean.icon = imgPath; // 为了预览加载
					}
				}
				break;
			}

			}
		}
	}
}
