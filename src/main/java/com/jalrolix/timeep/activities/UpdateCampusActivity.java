/*
 * Loads one campus activity record by the id passed in the launching intent and fills an edit form
 * with it. The form covers text fields, start and end dates, two yes/no options and a logo image,
 * and the edited record is then submitted. onCreate wires the views and runs a MyAsyncTask over
 * obj, whose getTable fetches and parses the record into allList and whose handleTable copies the
 * first entry into the widgets. Camera and gallery results arrive in onActivityResult, which keeps
 * the picture bytes and file details in fields. onClick validates the form, serializes an
 * OrgActivity into objJson and runs obj_update, which sends objJson with the Base64 image and
 * toasts the outcome.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.OrgActivity;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 更新校园活动界面
 */
public class UpdateCampusActivity extends BaseActivity implements View.OnClickListener {

	private EditText activityName; // 活动名称
	private EditText activitySlogan; // 活动口号
	private EditText et_startTime; // 开始日期
	private EditText et_endTime; // 结束日期
	private Button btnSubmit;
	private Calendar cal;
	/**
	 * Record id from the "updateId" intent extra; getTable uses it to fetch the record, and submit
	 * turns it into the bean id through strToInt.
	 */
	private String updateId;
	private Intent intent;
	/**
	 * Filled by getTable; handleTable reads only its first element, so one record per id is
	 * expected.
	 */
	private List<OrgActivity> allList;
	/**
	 * 活动开始/结束时间
	 */
	private String startTime = "";
	/**
	 * Both start empty and hold yyyy-MM-dd strings once a picker or the loaded record sets them;
	 * submit reads the text fields, not these.
	 */
	private String endTime = "";

	/**
	 * 注册审核
	 */
	private RadioGroup rgRegistration;
	private RadioButton rgRegistrationYes;
	private RadioButton rgRegistrationNo;
	/**
	 * 1 when registration review is on and 0 when off; set both from the loaded record and from
	 * the radio listener.
	 */
	private int ifrestric;

	/**
	 * 作品是否需要审核
	 */
	private RadioGroup rgExamine;
	private RadioButton rgExamineYes;
	private RadioButton rgExamineNo;
	/**
	 * 1 when works need review and 0 when not; set from the loaded record and from the radio
	 * listener.
	 */
	private int writingNeedCheck;

	private ImageView icon;
	private ImageView icon1;
	private ImageView icon2;

	private MyApplication myapp;
	private CameraHandler mCameraHandler;

	/**
	 * Existing logo path from the loaded record; submit sends it back only when no new picture was
	 * chosen.
	 */
	private String logoPic;
	/**
	 * Set true by either picture result; while true, submit leaves logoPic off the bean.
	 */
	private boolean changeIcon = false;

	/**
	 * 活动说明、活动须知
	 */
	private EditText et_content;
	private EditText et_notice;

	private String objJson;
	private int userId;
	/**
	 * Bytes of the chosen picture; null means none, which a long press on the icon restores.
	 */
	private byte[] ImageByte;
	private String picName;
	private String picPath;
	private String picTime;
	/**
	 * Derived on submit from picName as the text between its first and second dot, so "x.jpg"
	 * gives "jpg".
	 */
	private String picType;

	private String nowDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_campus);
		intent = getIntent();
		updateId = intent.getStringExtra("updateId");
		findViews();
		initApp();
		BindListener();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// obj is typed Object, so getTable and handleTable can only be reached by name; they must
		// keep the names passed here.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private void findViews() {
		activityName = (EditText) findViewById(R.id.add_campus_title);
		activitySlogan = (EditText) findViewById(R.id.add_campus_slogan);
		et_startTime = (EditText) findViewById(R.id.time_start);
		et_endTime = (EditText) findViewById(R.id.time_end);
		btnSubmit = (Button) findViewById(R.id.add_campus_submit);
		btnSubmit.setOnClickListener(this);

		rgRegistration = (RadioGroup) findViewById(R.id.rg_registration);
		rgRegistrationYes = (RadioButton) findViewById(R.id.rb_registration_yes);
		rgRegistrationNo = (RadioButton) findViewById(R.id.rb_registration_no);
		rgExamine = (RadioGroup) findViewById(R.id.rg_examine);
		rgExamineYes = (RadioButton) findViewById(R.id.rg_examine_yes);
		rgExamineNo = (RadioButton) findViewById(R.id.rg_examine_no);
		icon = (ImageView) findViewById(R.id.add_campus_icon);
		icon1 = (ImageView) findViewById(R.id.add_campus_icon1);
		icon2 = (ImageView) findViewById(R.id.add_campus_icon2);
		et_content = (EditText) findViewById(R.id.add_campus_content);
		et_notice = (EditText) findViewById(R.id.add_campus_notice);
	}

	private void initApp() {
		myapp = (MyApplication) getApplication();
		// strToInt turns an empty or null user id into 0.
		userId = strToInt(myapp.getUser_2().getUserId());
		mCameraHandler = new CameraHandler(this, "校园活动");
		// Captured once, so both date pickers open on the day the screen was created.
		cal = Calendar.getInstance();
	}

	private void BindListener() {
		rgRegistration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other id leaves ifrestric unchanged.
				switch (checkedId) {
				case R.id.rb_registration_yes:
					ifrestric = 1;
					break;
				case R.id.rb_registration_no:
					ifrestric = 0;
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
				}
			}
		});

		et_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						String strm = "";
						// DatePicker months are zero-based: month index 2 becomes 3 and is padded
						// to "03", as day 7 becomes "07".
						int m = monthOfYear + 1;
						if (m < 10) {
							strm = "0" + m;
						} else {
							strm = "" + m;
						}
						String strd = "";
						if (dayOfMonth < 10) {
							strd = "0" + dayOfMonth;
						} else {
							strd = "" + dayOfMonth;
						}
						// The padded result is the ten-character yyyy-MM-dd form that handleTable
						// also cuts the loaded dates to.
						startTime = year + "-" + strm + "-" + strd;
						et_startTime.setText(startTime);
					}
				};

				// Built on the parent activity's context, opening at the date held in cal.
				DatePickerDialog date = new DatePickerDialog(getParent(),
						callBack, cal.get(Calendar.YEAR), cal
								.get(Calendar.MONTH), cal
								.get(Calendar.DAY_OF_MONTH));

				date.show();
			}
		});

		et_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener callBack_end = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						String strm = "";
						int m = monthOfYear + 1;
						if (m < 10) {
							strm = "0" + m;
						} else {
							strm = "" + m;
						}
						String strd = "";
						if (dayOfMonth < 10) {
							strd = "0" + dayOfMonth;
						} else {
							strd = "" + dayOfMonth;
						}
						// Same padding as the start picker, written to endTime and its field.
						endTime = year + "-" + strm + "-" + strd;
						et_endTime.setText(endTime);
					}
				};

				DatePickerDialog date_end = new DatePickerDialog(getParent(),
						callBack_end, cal.get(Calendar.YEAR), cal
								.get(Calendar.MONTH), cal
								.get(Calendar.DAY_OF_MONTH));
				date_end.show();
			}
		});

		icon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Clears all picture details, so a later submit sends empty bytes and no type.
				if (ImageByte != null) {
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
					picType = null;
				}
				icon.setImageDrawable((new ColorDrawable(0)));
				// Returning false leaves the event unconsumed, so the click listener may run next;
				// it then finds ImageByte null and does nothing.
				return false;
			}
		});

		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full-size view only when a picture is held, passing its file path.
				if (ImageByte != null) {
					Intent intent = new Intent(UpdateCampusActivity.this,
							BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});
		icon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 照相
				mCameraHandler.doTakePhoto();
			}
		});
		icon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从相册中取照片
				mCameraHandler.doPickPhotoFromGallery();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 32:// 调用照相机返回图片文件
			if (resultCode == RESULT_OK) {
				// The file name, path and time are read from static fields on CameraContants.
				this.picName = CameraContants.Phote_Name;
				this.picPath = CameraContants.IMAGE_URL;
				this.picTime = CameraContants.Photo_Time;
				// The image is compressed, its stored rotation is read and undone, and that
				// rotated bitmap is both shown and turned into bytes.
				Bitmap bit = ImageUtils.compressImage(this.picPath);
				int degree = ImageUtils.readPictureDegree(this.picPath);
				Bitmap newBit = ImageUtils.rotaingImageView(degree, bit);
				icon.setImageBitmap(newBit);

				changeIcon = true;
				this.ImageByte = ImageUtils
						.Bitmap2Bytes(newBit);
			}
			break;
		case 33:// 调用相册返回图片文件
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri image_uri = data.getData();
					Log.v("aa", "image_uri = " + image_uri.toString());

					String[] proj = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.TITLE };

					Log.i("aa", "得到URI：" + image_uri);
					// Asks the gallery URI for the file path column; a null cursor, an empty
					// cursor or a null path breaks out with the picture state unchanged.
					Cursor cursor = managedQuery(image_uri, proj, null, null,
							null);
					if (cursor == null) {
						break;
					}
					int path_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (!cursor.moveToFirst() || cursor.getString(path_column_index) == null) {
						break;
					}
					// The path is written back to the shared CameraContants field, and the name
					// comes from a fresh handler-generated name, not the picked file's own name.
					CameraContants.IMAGE_URL = cursor
							.getString(path_column_index);
					CameraContants.Phote_Name = mCameraHandler
							.getPhotoFileName();
					icon.setImageBitmap(ImageUtils
							.decodeFile(CameraContants.IMAGE_URL));

					changeIcon = true;
					this.picPath = CameraContants.IMAGE_URL;
					this.picName = CameraContants.Phote_Name;
					this.picTime = mCameraHandler.getPhotoFileTime();
					// 取得选择图片之后,把图片压缩压缩完后直接转化为byte[]
					this.ImageByte = ImageUtils
							.Bitmap2Bytes(ImageUtils
									.compressImage(CameraContants.IMAGE_URL));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Null or empty input gives 0; non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	/**
	 * 取出allList集合中的数据
	 */
	private Object obj = new Object() {
		public java.util.List<OrgActivity> getTable(String param) {
			try {
				// 根据updateId取得活动数据
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getLearningCenterDao().getOrgActivity(updateId));
				if (!TextUtils.isEmpty(json)) {
					allList = (List<OrgActivity>) Json2BeanUtils.Json2List(json,
							"com.jalrolix.timeep.bean.OrgActivity");
					System.out.println("修改校园活动数据>>>>>>>>>>" + json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		public void handleTable(String param) {
			// The task result arrives through the inherited p_result, and an empty or null list
			// takes the failure toast.
			List<OrgActivity> result = (List<OrgActivity>) p_result;
			if (result != null && result.size() > 0) {
				String title = allList.get(0).getName().trim();
				String slogan = allList.get(0).getSlogan().trim();
				// Only the first ten characters are kept, the yyyy-MM-dd part, so the fields match
				// what the pickers write.
				startTime = allList.get(0).getStartdate().trim()
						.substring(0, 10);
				endTime = allList.get(0).getEnddate().trim().substring(0, 10);
				ifrestric = allList.get(0).getIfrestric();
				writingNeedCheck = allList.get(0).getWritingNeedCheck();
				String content = allList.get(0).getExplanation().trim();
				String notice = allList.get(0).getNotice().trim();
				logoPic = allList.get(0).getLogoPic().trim();

				activityName.setText(title);
				activitySlogan.setText(slogan);
				et_startTime.setText(startTime);
				et_endTime.setText(endTime);
				et_content.setText(content);
				et_notice.setText(notice);
				// Values other than 0 or 1 check neither button; setChecked fires the radio
				// listener, which writes back the same value.
				if (ifrestric == 0) {
					rgRegistrationNo.setChecked(true);
				} else if (ifrestric == 1) {
					rgRegistrationYes.setChecked(true);
				}
				if (writingNeedCheck == 0) {
					rgExamineNo.setChecked(true);
				} else if (writingNeedCheck == 1) {
					rgExamineYes.setChecked(true);
				}
			} else {
				Toast.makeText(UpdateCampusActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_campus_submit:
			String name = activityName.getText().toString().trim();
			String slogan = activitySlogan.getText().toString().trim();
			String content = et_content.getText().toString().trim();
			String notice = et_notice.getText().toString().trim();
			String start_time = et_startTime.getText().toString().trim();
			String end_time = et_endTime.getText().toString().trim();
			nowDay = DateUtil.getDateString().trim();

			// picType is derived before validation, so it is set even when a check later fails.
			if (!TextUtils.isEmpty(picName)) {
				String[] type = picName.split("\\.");
				picType = type[1];
				System.out.println("图片格式" + picType);
			}

			// Checks run in order; the first failure shows its toast and returns, leaving the form
			// as it is.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "活动名称不能为空!", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(slogan)) {
				Toast.makeText(this, "活动口号不能为空!", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(start_time)) {
				Toast.makeText(this, "活动开始时间不能为空!", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(end_time)) {
				Toast.makeText(this, "活动结束时间不能为空!", Toast.LENGTH_SHORT).show();
				return;
			} else if (!DateUtil.compare_date(start_time, end_time)) {
				Toast.makeText(this, "结束时间需大于开始时间!", Toast.LENGTH_SHORT).show();
				return;
			} else if (!DateUtil.compare_date(nowDay, start_time)) {
				Toast.makeText(this, "开始时间需大于当前时间!", Toast.LENGTH_SHORT).show();
				return;
			} else {
				OrgActivity orgActivity = new OrgActivity();
				orgActivity.setId(strToInt(updateId));
				orgActivity.setUserId(userId);
				orgActivity.setName(name);
				orgActivity.setSlogan(slogan);
				orgActivity.setIfrestric(ifrestric);
				orgActivity.setWritingNeedCheck(writingNeedCheck);
				orgActivity.setExplanation(content);
				orgActivity.setNotice(notice);
				orgActivity.setStartdate(start_time);
				orgActivity.setEnddate(end_time);
				// A stored logo is kept only when there is one and no new picture was taken;
				// otherwise the bean carries no logo path.
				if (!TextUtils.isEmpty(logoPic)) {
					if (!changeIcon) {
						orgActivity.setLogoPic(logoPic);
					}
				}

				// objJson is a field read by obj_update.getTable, so it must be set before that
				// task starts.
				objJson = BeanToJson.toJson(orgActivity);
				Log.i("aa", "发布添加校园活动objJson=" + objJson);

				setWaitMsg("正在修改校园活动,请稍候...");
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(obj_update, "getTable", "handleTable")
						.execute();
			}
			break;
		}
	}

	/**
	 * 提交修改校园活动
	 */
	private Object obj_update = new Object() {
		// Lives on obj_update, so its value carries over between submits.
		boolean success = false;

		public Boolean getTable(String param) {
			String uploadBuffer;
			// With no picture, an empty array is encoded instead, so a Base64 string is always
			// passed along with picType.
			if (ImageByte != null) {
				uploadBuffer = new String(Base64.encode(ImageByte,
						Base64.DEFAULT));
			} else {
				uploadBuffer = new String(Base64.encode(new byte[0],
						Base64.DEFAULT));
			}
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().updateOrgActivity(objJson,
							uploadBuffer, picType));
			Log.i("aa", "修改校园活动json=" + json);
			// Only a response that trims to exactly "true" sets success true; an empty response
			// leaves success unchanged.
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
			// Unboxes the inherited p_result produced for this task.
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(UpdateCampusActivity.this, "修改活动成功",
						Toast.LENGTH_SHORT).show();
				innerDestroy();
			} else {
				Toast.makeText(UpdateCampusActivity.this, "修改活动失败",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

}
