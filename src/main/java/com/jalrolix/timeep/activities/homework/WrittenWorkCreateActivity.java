/*
 * Builds and submits a written homework entry for the current user's class. On create, a
 * MyAsyncTask is given obj_getsubject with the method names getTable and handleTable, which fill
 * the hidden subject spinner; choosing a subject copies its name into subjectTextView. Photos from
 * the camera (request 32) or the gallery (request 33) are compressed, rotated upright and kept as
 * bytes in imgList, which PicAdapter shows in the grid. On submit, getSubmitData checks the form
 * and fills objJson and imgStr, and obj_create then sends both through addTodayHomeWork, so
 * getSubmitData must run before that task.
 */
package com.jalrolix.timeep.activities.homework;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.PicAdapter;
import com.jalrolix.timeep.bean.BlackHomeWorkInfo;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.picselector.Bimp;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.BitmapUtils;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明： 书面作业创建
 */

public class WrittenWorkCreateActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 学科下拉框
	 */
	private Spinner spinner;

	/**
	 * 学科适配器
	 */
	private SimpleAdapter subjectAdapter;


	/**
	 * 作业名称
	 */
	private EditText nameEditText;

	/**
	 * 作业内容
	 */
	private EditText descEditText;

	/**
	 * 上传图片 列表
	 */
	private GridView gridView;


	/**
	 * 图片列表
	 */
	private List<PicInfo> imgList;

	/**
	 * 图片上传适配器
	 */
	private BaseAdapter gridAdapter;


	/**
	 * Holds the chosen subject name; getSubmitData reads the subject from this view, not from the
	 * spinner.
	 */
	private TextView subjectTextView;

	/**
	 * 作业完成时间
	 */
	private String completeTime = "";

	private MyApplication mApplication;

	/**
	 * The current user's organisation id, read once in initView and sent as a string to the
	 * subject query.
	 */
	private int schoolId;

	private CameraHandler mCameraHandler;
	/**
	 * Base64 images joined with "###", built by getSubmitData and sent by obj_create together with
	 * objJson.
	 */
	private String imgStr = "";
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * JSON of the BlackHomeWorkInfo built in getSubmitData; obj_create sends it as the homework
	 * body.
	 */
	private String objJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_written_create);
		// initView must run first, because initEvent uses the spinner and grid fields it assigns.
		initView();
		initEvent();
		// The subject load starts only after the views exist, because handleTable sets the
		// spinner's adapter.
		new MyAsyncTask(obj_getsubject, "getTable", "handleTable").execute();
	}

	private void initView() {
		spinner = ViewHelper.getView(this, R.id.sp_subject);
		subjectTextView = ViewHelper.getView(this, R.id.work_subject);
		nameEditText = ViewHelper.getView(this, R.id.work_name);
		descEditText = ViewHelper.getView(this, R.id.work_desc);
		gridView = ViewHelper.getView(this, R.id.gv_image);

		mCameraHandler = new CameraHandler(this, "SMZY");
		mApplication = (MyApplication) getApplication();
		schoolId = mApplication.getUser_2().getOrgId();
	}

	private void initEvent() {
		ViewHelper.setOnClickListener(this, R.id.work_subject, this);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Each spinner item is a map with the single key "subject", built in
				// obj_getsubject.handleTable.
				Map<String, String> map = (Map<String, String>) parent
						.getItemAtPosition(position);
				subjectTextView.setText(map.get("subject").toString().trim());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ViewHelper.setOnClickListener(this, R.id.work_time, this);
		ViewHelper.setOnClickListener(this, R.id.camera_image, this);
		ViewHelper.setOnClickListener(this, R.id.local_image, this);
		ViewHelper.setOnClickListener(this, R.id.but_commit, this);
		// The same list object is handed to PicAdapter, so onActivityResult only adds to it and
		// calls notifyDataSetChanged for the grid to show new pictures.
		imgList = new ArrayList<PicInfo>();
		gridAdapter = new PicAdapter(this, imgList);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * @Title: getSubmitData
	 * @Description: 填充数据
	 * @return boolean
	 */
	private boolean getSubmitData() {
		boolean canSubmit = false;
		String name = nameEditText.getText().toString().trim();
		String content = descEditText.getText().toString().trim();

		String subject = subjectTextView.getText().toString().trim();// 获取选择的科目

		// All four values are required, and completeTime is set only through the date dialog, so
		// without a picked date nothing is built and a toast is shown.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)
				&& !TextUtils.isEmpty(subject)
				&& !TextUtils.isEmpty(completeTime)) {

			canSubmit = true;
			BlackHomeWorkInfo info = new BlackHomeWorkInfo();

			info.setTitle(name);// 作业名称
			info.setSubjectName(subject);// 科目
			info.setConten(content);
			// Integer.parseInt throws NumberFormatException if the user id string is not a plain
			// integer.
			info.setUserId(Integer.parseInt(mApplication.getUser_2().getUserId()));
			info.setTimeebUserName(mApplication.getUser_2().getTrueName());
			info.setClassId(mApplication.getClassInfo().getRealClassId());
			info.setEndTime(completeTime);
			objJson = BeanToJson.toJson(info);

			// Images are joined with the separator only between items, so three images A, B and C
			// give "A###B###C" with no trailing separator, the same separator the detail screen
			// splits on.
			StringBuffer sb = new StringBuffer();// 图片list
			if (imgList != null && imgList.size() > 0) {
				for (int i = 0; i < imgList.size();i++) {
					PicInfo model = imgList.get(i);
					byte[] bt = model.getImageByte();// 获取二进制
					// Base64.DEFAULT wraps its output with line breaks, so each encoded image can
					// contain newlines inside its segment.
					String uploadBuffer = new String(Base64.encode(bt,
							Base64.DEFAULT));
					if(i == imgList.size()-1){
						sb.append(uploadBuffer);
					}else{
						sb.append(uploadBuffer + "###");// 组成 "二进制字符串###"
						Log.d("aa", "###");
					}
				}

				// imgStr is assigned only when imgList has pictures; otherwise it keeps its
				// current value.
				imgStr = sb.toString();// 图片二进制
			}

		} else {
			Toast.makeText(this, "内容不全无法提交", Toast.LENGTH_SHORT).show();
		}

		return canSubmit;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.but_commit:// 提交
				// Validation runs first, so the progress dialog and the create task start only
				// when objJson has just been built.
				boolean canSubmit = getSubmitData();
				if (canSubmit) {
					showDialog(DIALOG3_KEY);
					new MyAsyncTask(obj_create, "getTable", "handleTable")
							.execute();
				}
				break;
			case R.id.work_time:
				showDateDialog();
				break;
			case R.id.work_subject:// 科目选择
				spinner.performClick();// 下拉框
				break;
			case R.id.camera_image:// 拍照上传
				// The limit is eight pictures: at eight, both the camera and the gallery buttons
				// do nothing.
				if (imgList.size() < 8) {
					mCameraHandler.doTakePhoto();
				}
				break;
			case R.id.local_image:// 本地上传
				if (imgList.size() < 8) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					// Request code 33 is handled by the gallery branch of onActivityResult.
					startActivityForResult(intent, 33);
				}
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("deprecation")
	public void showDateDialog() {

		// 创建DatePickerDialog对象
		DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {

			/**
			 * 点击事件
			 */
			@Override
			public void onDateSet(DatePicker datePicker, int year,
								  int monthOfYear, int dayOfMonth) {
				// DatePicker months start at zero, so index 0 becomes "01"; day 5 becomes "05".
				// Only the date is kept, without a time.
				completeTime = String.format("%4d-%02d-%02d", year,
						monthOfYear + 1, dayOfMonth);
				// 显示选择的时间
				ViewHelper.setText(WrittenWorkCreateActivity.this,
						R.id.work_time, completeTime);
			}
		};

		// 创建一个日期的gregorian对象
		Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);// 年,系统默认
		int currentMonth = c.get(Calendar.MONTH);// 月
		int currentDay = c.get(Calendar.DAY_OF_MONTH);// 日
		// The picker opens on today's date each time it is shown.
		DatePickerDialog dateDialog = new DatePickerDialog(this, callback,
				currentYear, currentMonth, currentDay);
		dateDialog.show();
	}

	/**
	 * @Title: obj_getsubject
	 * @Description: 获取所有学科
	 */
	private Object obj_getsubject = new Object() {
		// Queries the subject list for the school id and user id and returns the response string
		// after StringUtil.removeAnyTypeStr.
		public String getTable(String p) {
			String result = "";
			result = RepositoryService.getXyzxDao()
					.getSubjectListByTeacherId(schoolId + "",
							mApp.getUser_2().getUserId());
			result = StringUtil.removeAnyTypeStr(result);
			Log.d("TAG", "学科>>>>>：" + result);
			return result;
		}

		public void handleTable(String p_wstrErrorCode) {
			// Reads p_result rather than its parameter, and parses it as a JSON list of
			// SubjectInfo.
			List<SubjectInfo> subjects = (List<SubjectInfo>) Json2BeanUtils
					.Json2List((String) p_result,
							"com.jalrolix.timeep.bean.SubjectInfo");
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			if (subjects != null && subjects.size() > 0) {
				for (int i = 0; i < subjects.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("subject", subjects.get(i).getSubjectName());
					data.add(map);
				}
			} else {
				// When there are no subjects, an empty adapter is still set below, so the spinner
				// offers nothing to pick.
				Toast.makeText(WrittenWorkCreateActivity.this, "暂无学科",
							   Toast.LENGTH_SHORT).show();
			}
			// Binds each map's "subject" value to R.id.send_txt1 in every spinner row.
			subjectAdapter = new SimpleAdapter(WrittenWorkCreateActivity.this,
					data, R.layout.ebolg_spinner_item,
					new String[] { "subject" }, new int[] { R.id.send_txt1 });
			spinner.setAdapter(subjectAdapter);
		}
	};

	/**
	 * @Title: obj_create
	 * @Description: 创建
	 */
	private Object obj_create = new Object() {
		// Returns true only when the response is non-empty and contains the text "true" anywhere.
		public Boolean getTable(String p) {
			String result = "";
			Log.d("aa", "创建书面作业参数"+objJson+"\n"+imgStr);
			result = RepositoryService.getXyzxDao()
					.addTodayHomeWork(objJson,imgStr);
			result = StringUtil.removeAnyTypeStr(result);
			Log.d("aa", "创建书面作业json="+result);
			if (TextUtils.isEmpty(result) || !result.contains("true")) {
				return false;
			}
			return true;
		}

		public void handleTable(String p_wstrErrorCode) {
			// Unboxes the Boolean that this object's getTable returns.
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(WrittenWorkCreateActivity.this, "添加作业成功",
						Toast.LENGTH_SHORT).show();
				// The create screen is closed before the list screen is asked to reload through
				// its static activity reference.
				innerDestroy();
				HomeWorkListActivity.activity.onResumTwo();
			} else {
				Toast.makeText(WrittenWorkCreateActivity.this, "添加作业失败",
						Toast.LENGTH_SHORT).show();

			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			// The camera branch reads the photo's path, name and time from the static
			// CameraContants fields.
			case 32:
				if (resultCode == Activity.RESULT_OK) {
					PicInfo itemPicbModel = new PicInfo();
					itemPicbModel.setPicName(CameraContants.Phote_Name);
					itemPicbModel.setPicPath(CameraContants.IMAGE_URL);
					itemPicbModel.setPicTime(CameraContants.Photo_Time);

					String photoPath = CameraContants.IMAGE_URL;

					// The rotation is read from the original file before compressing, so the
					// compressed bitmap can be turned upright.
					int degree = BitmapUtils.getBitmapDegree(photoPath);
					Bitmap newbitmap = ImageUtils.compressImage(photoPath);

					Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap,
							degree);
					byte[] buf = ImageUtils.Bitmap2Bytes(bit);

					itemPicbModel.setImageByte(buf);
					imgList.add(itemPicbModel);
					gridAdapter.notifyDataSetChanged();
				}
				break;
			case 33:
				System.out.println(" 选择图片 返回");
				// A null intent leaves the list unchanged.
				if (data != null) {
					Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
					// A file Uri gives its path directly; any other Uri is looked up in MediaStore
					// for its DATA path and DISPLAY_NAME.
					if (selectedImage.getScheme().equals("file")) {
						CameraContants.IMAGE_URL = selectedImage.getPath();
						CameraContants.Phote_Name = CameraContants.IMAGE_URL.substring(CameraContants.IMAGE_URL.lastIndexOf("/") + 1);
					} else {
						String[] filePathColumn = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME};
						Log.d("TAG","得到URI："+selectedImage);
						Cursor cursor = managedQuery(selectedImage,
								filePathColumn, null, null, null);
						// Each break in this branch leaves without adding a picture, for example
						// when the query returns nothing or the row has no path.
						if (cursor == null) {
							break;
						}
						int column_index_path = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						int column_index_name = cursor
								.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
						if (!cursor.moveToFirst() || cursor.getString(column_index_path) == null) {
							break;
						}
						CameraContants.IMAGE_URL = cursor.getString(column_index_path);//本地保存路径
						CameraContants.Phote_Name = cursor.getString(column_index_name);
					}
					System.out.println("path:" + CameraContants.IMAGE_URL);

					PicInfo itemPicbModel = new PicInfo();
					itemPicbModel.setPicName(CameraContants.Phote_Name);
					itemPicbModel.setPicPath(CameraContants.IMAGE_URL);

					int degree = BitmapUtils
							.getBitmapDegree(CameraContants.IMAGE_URL);
					Bitmap newbitmap = null;
					try {
						// If decoding throws or returns null, nothing is added to imgList.
						newbitmap = Bimp.revitionImageSize(CameraContants.IMAGE_URL);
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
					if (newbitmap == null) {
						break;
					}
					Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap,
							degree);
					byte[] buf = ImageUtils.Bitmap2Bytes(bit);
					itemPicbModel.setImageByte(buf);
					imgList.add(itemPicbModel);
					gridAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Scans every external image, ordered by bucket name, for a row whose DATA path equals
	 * fileName, and returns a content Uri with that row's id appended, or null if no row matches.
	 */
	private Uri imgFileToUri(String fileName) {
		Uri mUri = Uri.parse("content://media/external/images/media");
		Uri imageUrl = null;
		Cursor mCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
				null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
			if (fileName.equals(name)) {
				int ringtoneID = mCursor
						.getInt(mCursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
				imageUrl = Uri.withAppendedPath(mUri, "" + ringtoneID);
				break;
			}
			mCursor.moveToNext();
		}
		return imageUrl;
	}
}
