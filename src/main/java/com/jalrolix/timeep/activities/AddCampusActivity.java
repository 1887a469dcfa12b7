/*
 * Shows a form for publishing a campus activity, fills a class spinner from the user's class list,
 * and sends the filled form plus an optional picture through
 * RepositoryService.getLearningCenterDao().addOrgActivity. onCreate finds the views, loads the
 * user id and today's date into the start and end fields, binds the listeners, then starts
 * MyAsyncTask with obj_getBJ so the spinner gets its classes. Radio groups, the spinner, the date
 * pickers and the camera or gallery results write into shared fields: category, ifrestric,
 * writingNeedCheck, gradeId, the date strings, the picture fields and ImageByte. The submit
 * handler validates the inputs, packs an OrgActivity into objJson, and runs MyAsyncTask with obj,
 * whose getTable uploads objJson, the Base64 picture and picType.
 */
package com.jalrolix.timeep.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.GradeAdapter;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.OrgActivity;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddCampusActivity extends BaseActivity {
	private ImageView icon, icon1, icon2;
	private EditText activityName;
	private EditText activitySlogan;
	private EditText et_startTime; // 开始时间
	private EditText et_endTime; // 结束时间

	private RadioGroup rgCategory; // 活动类别
	private RadioButton rgCategoryReadingactivity;
	private RadioButton rgCategoryMatch;

	private RadioGroup rgRegistration; // 报名情况
	private RadioButton rgRegistrationYes;
	private RadioButton rgRegistrationNo;

	private RadioGroup rgExamine; // 是否需要审核
	private RadioButton rgExamineYes;
	private RadioButton rgExamineNo;

	private EditText et_content; // 内容介绍
	private EditText et_notice; // 报名须知
	private Button btnSubmit;
	private Spinner spinner_grade; // 班级

	/**
	 * Compressed picture bytes set by the camera or gallery branch of onActivityResult; null means
	 * no picture, and obj then uploads an empty Base64 string instead.
	 */
	private byte[] ImageByte; // 图片数据
	private int userId;
	/**
	 * Like ifrestric and writingNeedCheck, this keeps the int default 0 until its radio group's
	 * listener fires, so an untouched group submits 0.
	 */
	private int category; // 活动类型：阅读与写作=0 比赛=1
	private int ifrestric; // 是否需要报名：不需要=0 需要=1
	private int writingNeedCheck; // 是否需要审核：0=不需要，1=需要
	/**
	 * Set only by the spinner listener; stays 0 if no class is ever selected, for example when the
	 * class list comes back empty.
	 */
	private int gradeId; // 班级id

	private String picName; // 图片名称
	/**
	 * Filled at submit time from the second piece of picName split on dots; null when no picture
	 * was chosen, and passed unchanged to addOrgActivity.
	 */
	private String picType; // 图片格式
	private String picPath; // 图片路径
	private String picTime; // 图片时间
	/**
	 * Written by the submit handler just before obj runs; obj's getTable reads this field rather
	 * than a parameter, so the order matters.
	 */
	private String objJson; // json串对象
	private String nowDay;

	private GradeAdapter adapter_grade;
	private MyApplication myapp;

	private CameraHandler mCameraHandler;

	/**
	 * Same year-MM-dd layout the date pickers build, so the initial dates and picked dates share
	 * one format.
	 */
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set once in initApp; both date dialogs always open on this day, not on the date already
	 * shown in the field.
	 */
	private Calendar cal;
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_campus);
		findViews();
		initApp();
		BindListener();
		// Must come after initApp, because getTable in obj_getBJ reads myapp, which initApp
		// assigns.
		new MyAsyncTask(obj_getBJ, "getTable", "handleTable").execute();
	}

	private void findViews() {
		activityName = (EditText) findViewById(R.id.add_campus_title);
		activitySlogan = (EditText) findViewById(R.id.add_campus_slogan);
		et_startTime = (EditText) findViewById(R.id.time_start);
		et_endTime = (EditText) findViewById(R.id.time_end);

		spinner_grade = (Spinner) findViewById(R.id.rl_grade);
		btnSubmit = (Button) findViewById(R.id.add_campus_submit);

		rgCategory = (RadioGroup) findViewById(R.id.rg_category);
		rgCategoryReadingactivity = (RadioButton) findViewById(R.id.rb_readingactivity);
		rgCategoryMatch = (RadioButton) findViewById(R.id.rb_match);
		rgRegistration = (RadioGroup) findViewById(R.id.rg_registration);
		rgRegistrationYes = (RadioButton) findViewById(R.id.rb_registration_yes);
		rgRegistrationNo = (RadioButton) findViewById(R.id.rb_registration_no);
		rgExamine = (RadioGroup) findViewById(R.id.rg_examine);
		rgExamineYes = (RadioButton) findViewById(R.id.rg_examine_yes);
		rgExamineNo = (RadioButton) findViewById(R.id.rg_examine_no);

		icon = (ImageView) findViewById(R.id.add_campus_icon);
		icon1 = (ImageView) findViewById(R.id.add_campus_icon1); // 拍照
		icon2 = (ImageView) findViewById(R.id.add_campus_icon2); // 本地相册
		et_content = (EditText) findViewById(R.id.add_campus_content);
		et_notice = (EditText) findViewById(R.id.add_campus_notice);
	}

	private void initApp() {
		myapp = (MyApplication) getApplication();
		// strToInt turns a null or empty id into 0.
		userId = strToInt(myapp.getUser_2().getUserId());
		mCameraHandler = new CameraHandler(AddCampusActivity.this, "校园活动");

		cal = Calendar.getInstance();
		Date d = new Date();
		// Both fields start at today, so an untouched form passes the empty checks and reaches the
		// compare_date checks with start equal to end.
		startTime = displayDF.format(d);
		endTime = displayDF.format(d);
		et_startTime.setText(startTime);
		et_endTime.setText(endTime);
	}

	private void BindListener() {
		rgCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is a view id; any id other than the two buttons leaves category
				// unchanged.
				switch (checkedId) {
				case R.id.rb_readingactivity:
					category = 0;
					break;
				case R.id.rb_match:
					category = 1;
					break;
				default:
					break;
				}
			}
		});

		rgRegistration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_registration_yes:
					ifrestric = 1;
					break;
				case R.id.rb_registration_no:
					ifrestric = 0;
					break;
				default:
					break;
				}
			}
		});

		rgExamine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rg_examine_yes:
					writingNeedCheck = 1;
					break;
				case R.id.rg_examine_no:
					writingNeedCheck = 0;
					break;
				default:
					break;
				}
			}
		});

		spinner_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The cast holds because the adapter is built from the RealClassInfo list loaded
				// by obj_getBJ.
				RealClassInfo realClassInfo = (RealClassInfo) arg0.getItemAtPosition(arg2); // 获取选择的班级对象
				gradeId = realClassInfo.getRealClassId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// 开始时间选择
		et_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months start at 0, so 1 is added; months and days under 10
						// get a leading zero, e.g. monthOfYear 2 and day 5 give the suffix
						// "-03-05".
						int m = monthOfYear + 1;
						String strm = "";
						if (m < 10) {
							strm = "0" + m;
						} else {
							strm = m + "";
						}

						String strd = "";
						if (dayOfMonth < 10) {
							strd = "0" + dayOfMonth;
						} else {
							strd = dayOfMonth + "";
						}

						startTime = year + "-" + strm + "-" + strd;

						et_startTime.setText(startTime);
					}
				};
				// The dialog uses the parent activity from getParent() as its context, not this
				// activity.
				DatePickerDialog date = new DatePickerDialog(AddCampusActivity.this.getParent(), callBack, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				date.show();
			}
		});

		// 结束时间选择
		et_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener callBack_end = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Same zero-padding as the start picker; only endTime and et_endTime
						// differ.
						int m = monthOfYear + 1;
						String strm = "";
						if (m < 10) {
							strm = "0" + m;
						} else {
							strm = m + "";
						}

						String strd = "";
						if (dayOfMonth < 10) {
							strd = "0" + dayOfMonth;
						} else {
							strd = dayOfMonth + "";
						}

						endTime = year + "-" + strm + "-" + strd;

						et_endTime.setText(endTime);
					}
				};
				DatePickerDialog date_end = new DatePickerDialog(AddCampusActivity.this.getParent(), callBack_end, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				date_end.show();
			}
		});

		// 长按删除已选择图片
		icon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Picture fields are reset only when a picture exists, and picType goes back to
				// null so the upload sends no type; the preview is blanked either way with a
				// transparent color.
				if (ImageByte != null) {
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
					picType = null;
				}
				icon.setImageDrawable(new ColorDrawable(0));
				// Returning false reports the long press as not handled.
				return false;
			}
		});

		// 点击查看已选择图片
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no picture the tap is ignored; otherwise BigPicShowActivity receives the
				// file path, not the bytes.
				if (ImageByte != null) {
					Intent intent = new Intent(AddCampusActivity.this, BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});

		// 从相机拍照
		icon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doTakePhoto();
			}
		});

		// 从本地相册选取
		icon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doPickPhotoFromGallery();
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every input is trimmed, so text made only of spaces counts as empty.
				String name = activityName.getText().toString().trim();
				String slogan = activitySlogan.getText().toString().trim();
				String content = et_content.getText().toString().trim();
				String notice = et_notice.getText().toString().trim();
				String start_time = et_startTime.getText().toString().trim();
				String end_time = et_endTime.getText().toString().trim();
				nowDay = DateUtil.getDateString().trim();

				// For a name like "a.jpg" the split gives "jpg" as picType.
				if (!TextUtils.isEmpty(picName)) { // 判断是否选择了图片
					String[] type = picName.split("\\.");
					picType = type[1];
					System.out.println("图片格式" + picType);
				}

				// Checks run in order and only the first failure is shown; nothing is sent until
				// all of them pass.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(AddCampusActivity.this, "活动名称不能为空!", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(slogan)) {
					Toast.makeText(AddCampusActivity.this, "活动口号不能为空!", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(start_time)) {
					Toast.makeText(AddCampusActivity.this, "活动开始时间不能为空!", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(end_time)) {
					Toast.makeText(AddCampusActivity.this, "活动结束时间不能为空!", Toast.LENGTH_SHORT).show();
				} else if (!DateUtil.compare_date(start_time, end_time)) {
					Toast.makeText(AddCampusActivity.this, "结束时间需大于开始时间!", Toast.LENGTH_SHORT).show();
				} else if (!DateUtil.compare_date(nowDay, start_time)) {
					Toast.makeText(AddCampusActivity.this, "开始时间需大于当前时间!", Toast.LENGTH_SHORT).show();
				} else {
					OrgActivity orgActivity = new OrgActivity();
					orgActivity.setUserId(userId);
					orgActivity.setName(name);
					orgActivity.setSlogan(slogan);
					orgActivity.setKind(category);
					orgActivity.setIfrestric(ifrestric);
					orgActivity.setWritingNeedCheck(writingNeedCheck);
					orgActivity.setRealClassId(gradeId);
					orgActivity.setExplanation(content);
					orgActivity.setNotice(notice);
					orgActivity.setStartdate(start_time);
					orgActivity.setEnddate(end_time);

					// All OrgActivity fields set above are serialized here; the picture travels
					// separately in the upload call, not inside objJson.
					objJson = BeanToJson.toJson(orgActivity);
					Log.i("aa", "发布添加校园活动objJson=" + objJson);
					setWaitMsg("正在发布活动,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj, "getTable", "handleTable").execute();
				}
			}
		});
	}

	@Override
	// 调用相机和相册回调，设置图片
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The camera branch reads the photo name, path and time from the static CameraContants
		// fields.
		case 32: // 相机
			if (resultCode == RESULT_OK) {
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				// The bytes come from the rotated bitmap, so the uploaded image has the same
				// orientation as the preview.
				Bitmap bit = ImageUtils.compressImage(picPath); // 读入图片并压缩
				int degree = ImageUtils.readPictureDegree(picPath); // 获取旋转角度
				Bitmap newBit = ImageUtils.rotaingImageView(degree, bit); // 根据旋转角度旋转
				icon.setImageBitmap(newBit); // 在图片上显示旋转后的图片
				ImageByte = ImageUtils.Bitmap2Bytes(newBit); // 设置图片数据
			}
			break;

		case 33: // 相册
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri image_uri = data.getData(); // 获得图片的uri
					Log.v("aa", "image_uri = " + image_uri.toString());
					String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE }; // 要查询的列
					Log.i("aa", "得到URI：" + image_uri);
					// Looks up the file path behind the gallery Uri through the media store.
					Cursor cursor = managedQuery(image_uri, proj, null, null, null);
					// break leaves the switch, so a missing row or a missing DATA column keeps the
					// previous picture fields unchanged.
					if (cursor == null || !cursor.moveToFirst()) { // 将光标移至开头
						break;
					}
					int path_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);// 获取索引
					if (path_column_index < 0) {
						break;
					}
					// The chosen path is written into the static CameraContants, and the name and
					// time come from mCameraHandler.
					CameraContants.IMAGE_URL = cursor.getString(path_column_index);// 获得用户选择的图片路径
					CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
					icon.setImageBitmap(ImageUtils.decodeFile(CameraContants.IMAGE_URL)); // 在图片上显示选择的图片
					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();
					// Unlike the camera branch, no rotation step is applied here; the bytes come
					// straight from compressImage.
					ImageByte = ImageUtils.Bitmap2Bytes(ImageUtils.compressImage(CameraContants.IMAGE_URL)); // 设置图片数据
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the picture bytes when the activity is destroyed.
		if (ImageByte != null) {
			ImageByte = null;
		}
	}

	/**
	 * 获取所有的班级
	 */
	private Object obj_getBJ = new Object() {
		// Kept as a field so handleTable can hand the adapter the same list that getTable built.
		List<RealClassInfo> mlist = null;

		public List<RealClassInfo> getTable(String param) {
			String userId = myapp.getUser_2().getUserId();
			String childId = myapp.getUser_2().getChildId();
			// The class list is requested by user id and child id, and the reply passes through
			// StringUtil.removeAnyTypeStr before parsing.
			String mjson = StringUtil.removeAnyTypeStr(RepositoryService.getUserDao().findRealClassInfoByUserId(userId, childId));
			Log.i("aa", "获取班级的mjson=" + mjson);

			// An empty reply or a parse exception leaves mlist null, and handleTable then skips
			// the spinner.
			if (!TextUtils.isEmpty(mjson)) {
				try {
					mlist = (List<RealClassInfo>) Json2BeanUtils.Json2List(mjson, RealClassInfo.class.getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return mlist;

		}

		public void handleTable(String param) {
			// result is read from p_result; a null or empty list leaves the spinner without an
			// adapter.
			@SuppressWarnings("unchecked")
			List<RealClassInfo> result = (List<RealClassInfo>) p_result;
			// 显示年级
			if (result != null) {
				if (result.size() > 0) {
					adapter_grade = new GradeAdapter(AddCampusActivity.this, mlist);
					spinner_grade.setAdapter(adapter_grade);
				}
			}
		}
	};

	/**
	 * 添加校园活动
	 */
	private Object obj = new Object() {
		boolean succeeded = false;

		public Boolean getTable(String param) {
			String uploadBuffer;
			// Without a picture an empty byte array is encoded, so the service always receives a
			// string, never null.
			if (ImageByte != null) {
				uploadBuffer = new String(Base64.encode(ImageByte, Base64.DEFAULT)); // 将图片数据转换为String
			} else {
				uploadBuffer = new String(Base64.encode(new byte[0], Base64.DEFAULT));
			}

			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().addOrgActivity(objJson, uploadBuffer, picType));
			Log.i("aa", "添加校园活动json=" + json);
			// Only a reply equal to "true" after trimming counts as success; any other non-empty
			// reply sets succeeded to false.
			if (!TextUtils.isEmpty(json)) {
				if (json.trim().equals("true"))
					succeeded = true;
				else
					succeeded = false;
			}
			return succeeded;

		}

		public void handleTable(String param) {
			// The unboxing cast needs p_result to be a non-null Boolean.
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(AddCampusActivity.this, "添加活动成功", Toast.LENGTH_SHORT).show();
				// Only success calls innerDestroy; on failure the form stays filled for another
				// attempt.
				innerDestroy();
			} else {
				Toast.makeText(AddCampusActivity.this, "添加活动失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Null or empty gives 0; any other text must be a decimal int, since Integer.parseInt throws
	 * NumberFormatException otherwise, e.g. "42" gives 42.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}
}
