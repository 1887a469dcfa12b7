/*
 * Edits an existing online classroom named by the updateId extra: it loads the stored record,
 * restores its values into the form, lets the user change them and the icon image, then sends the
 * result back. Each server step is an anonymous object whose getTable and handleTable methods are
 * handed to MyAsyncTask by name, and handleTable reads the getTable result through p_result.
 * Loading runs as a chain: the classroom record first, then stages, subjects and grades in turn,
 * with the class list and classroom types started alongside the stage load. The begin flag makes
 * the first pass restore saved choices; after it, picking a stage resets subject and grade to
 * their first entries. Submit validates the form, turns a ClassroomInfo into JSON and uploads it
 * with the Base64 image bytes.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.GradeInfoAdapter;
import com.jalrolix.timeep.adapter.OnlineTypeAdapter;
import com.jalrolix.timeep.adapter.SectionInfoAdapter;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.ClassroomInfo;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.KetangleixingInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改网络课堂
 */
public class UpdateOnlineClassActivity extends BaseActivity implements View.OnClickListener {
	private Spinner spinner_xd;
	private Spinner spinner_xk;
	private Spinner spinner_class;
	private Spinner spinner_type;
	private Button btnSubmit;
	private GradeInfoAdapter adpter_class;
	private SectionInfoAdapter adpter_xd;
	private SubjectAdapter adpter_xk;
	/**
	 * Records returned for updateId. Handlers started from the first load read element 0 as the
	 * classroom being edited.
	 */
	private List<ClassroomInfo> allList;
	private OnlineTypeAdapter adapter_type;
	private ImageView icon;
	private LinearLayout selectClass, selectSchool, ly_price;
	private CheckBox cbAll, cbSchool, cbClass, cbSch;
	private EditText title, content, et_group, et_price;
	private View line, line1, line2;
	/**
	 * Set once a new image is chosen. Submit then leaves out the stored classIconURL.
	 */
	private boolean changeIcon = false;
	private ImageView icon1, icon2;
	private CameraHandler mCameraHandler;
	private String picName, picPath, picTime, picType;
	/**
	 * Encoded bytes of a newly chosen image, or null when there is none. obj_modify sends them
	 * Base64-encoded, or an encoded empty array when null.
	 */
	private byte[] ImageByte;

	private MyApplication myapp;
	private String subject, subjectId, gradeId, gradeName;
	private String section;
	private String passWord, schId, orgId, schoolName, className, classDesc, typeName;
	/**
	 * isPay is the access mode restored from the record: 0 shows the approval status read-only, 1
	 * is charged with a price, 2 needs a password, 3 is free. The position_* fields hold the
	 * restored spinner indices.
	 */
	private int state, isPay, position_xd, position_sub, position_grade, position_type, userId, sectionId;
	/**
	 * Real class ids, kept parallel to classNum and of length classCb, both filled by obj_getBJ.
	 * The checkbox at index i shows classNum[i] and stands for calssId[i].
	 */
	private int[] calssId;
	private int classCb;
	private String[] classNum;
	private String objJson;
	/**
	 * begin stays true until the first grade list is handled. While it is true, handlers select
	 * the saved value instead of the first entry, and the stage listener does not reload subjects.
	 * When isNum is true the class boxes are created all checked; when false they follow map.
	 */
	private boolean begin = true, isVerification, isCharge, isAllCheck, isSchCheck, isClaCheck, isNum;
	public String extentMark;
	private String classIconURL, updateId;
	private double price;
	/**
	 * Number of checked class boxes. When unchecking brings it to 0, the class scope is turned
	 * off.
	 */
	private int childCheckedCount = 0;
	private Intent intent;

	private List<SectionInfo> xd_list;
	private List<SubjectInfo> xk_list;
	private List<GradeInfo> grade_list;
	private List<KetangleixingInfo> type_list;
	/**
	 * Saved real class ids from the record, each mapped to the string "true". It is only set when
	 * the record had ids, and it is read when isNum is false.
	 */
	private Map<String, Object> map = null;
	/**
	 * Push scope codes: "1" for all, "2" for school and "3" for classes. The three scope
	 * checkboxes add and remove them, and submit joins them with ";".
	 */
	private ArrayList<String> arrayList;
	/**
	 * Selected real class ids as strings, joined into realClassIds on submit.
	 */
	private ArrayList<String> pushClass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_online_class);
		intent = getIntent();
		updateId = intent.getStringExtra("updateId");
		// findViews runs first because BindListener attaches listeners to the views it looks up.
		findViews();
		initApp();
		BindListener();
		setWaitMsg("正在获取数据,请稍候...");
		// The classroom loads first. obj's handler goes on to chain section, then subject, then
		// grade, and starts the class and type loads.
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
		
	}

	private void findViews() {
		content = (EditText) findViewById(R.id.add_onlineclass_content);
		title = (EditText) findViewById(R.id.add_onlineclass_title);
		et_group = (EditText) findViewById(R.id.grop);
		ly_price = (LinearLayout) findViewById(R.id.ly_price);
		txt_price = (TextView) findViewById(R.id.txt_price);
		spinner_xd = (Spinner) findViewById(R.id.xd);
		spinner_xk = (Spinner) findViewById(R.id.xk);
		spinner_class = (Spinner) findViewById(R.id.rl_class);
		spinner_type = (Spinner) findViewById(R.id.type);
		icon = (ImageView) findViewById(R.id.add_onlineclass_icon);
		icon1 = (ImageView) findViewById(R.id.add_onlineclass_icon1);
		icon2 = (ImageView) findViewById(R.id.add_onlineclass_icon2);
		// BindListener later replaces these three listeners, so this activity's onClick ends up
		// receiving only the submit button.
		icon.setOnClickListener(this);
		icon1.setOnClickListener(this);
		icon2.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.add_onlineclass_submit);
		btnSubmit.setOnClickListener(this);
		et_price = (EditText) findViewById(R.id.add_onlineclass_price);
		line = findViewById(R.id.line);

		cbAll = (CheckBox) findViewById(R.id.cb_all);
		cbSchool = (CheckBox) findViewById(R.id.cb_school);
		cbClass = (CheckBox) findViewById(R.id.cb_class);

		selectSchool = (LinearLayout) findViewById(R.id.ly_select_school);
		selectClass = (LinearLayout) findViewById(R.id.ly_select_class);
		cbSch = (CheckBox) findViewById(R.id.school);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);

	}

	/**
	 * Reads the logged-in user's organization id, which scopes the stage query, and the
	 * organization name, which labels the school checkbox. The two image buttons use the
	 * CameraHandler created here.
	 */
	private void initApp() {
		arrayList = new ArrayList<String>();
		pushClass = new ArrayList<String>();
		xd_list = new ArrayList<SectionInfo>();
		xk_list = new ArrayList<SubjectInfo>();
		grade_list = new ArrayList<GradeInfo>();
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		orgId = intToStr(userInfo.getOrgId());
		schoolName = userInfo.getOrgName().trim();
		mCameraHandler = new CameraHandler(UpdateOnlineClassActivity.this, "网络课堂");
	}

	/**
	 * Wires the spinners, the image views and the push-scope checkboxes. Most listeners only copy
	 * the selection into fields that submit reads.
	 */
	private void BindListener() {
		spinner_xd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SectionInfo sectionInfo = (SectionInfo) arg0.getItemAtPosition(arg2);
				section = sectionInfo.getSectionName().trim();
				sectionId = sectionInfo.getSectionId();
				// After the first restore pass, a new stage reloads subjects, and that handler
				// then picks the first subject and reloads grades. During the first pass, the
				// chain started from obj does this instead.
				if (!TextUtils.isEmpty(section) && !TextUtils.isEmpty(subject) && !begin) {
					new MyAsyncTask(obj_getSub, "getTable", "handleTable").execute();
				} else if (TextUtils.isEmpty(section) || TextUtils.isEmpty(subject)) {
					Toast.makeText(UpdateOnlineClassActivity.this, "请重新选择学段!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		spinner_xk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				SubjectInfo subjectInfo = (SubjectInfo) arg0.getItemAtPosition(arg2);
				// Only the name changes here; subjectId is set by obj_getSub's handler when the
				// list loads.
				subject = subjectInfo.getSubjectName().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				GradeInfo gradeInfo = (GradeInfo) arg0.getItemAtPosition(arg2);
				// Submit sends gradeId as the grade. Here it takes the selected item's name, while
				// obj_getGrade's handler sets it from the grade id.
				gradeId = gradeInfo.getGradeName().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				KetangleixingInfo ketangleixingInfo = (KetangleixingInfo) arg0.getItemAtPosition(arg2);
				typeName = ketangleixingInfo.getLeixingName().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		icon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// A long press discards the newly chosen image, so submit sends an empty image
				// buffer.
				if (ImageByte != null) {
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
				}
				icon.setImageDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				// Returning false leaves the event unconsumed, so the click listener may still
				// run; with ImageByte now null it opens nothing.
				return false;
			}
		});
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a newly chosen image has a local path to show. A restored icon is loaded
				// from its URL and leaves ImageByte null.
				if (ImageByte != null) {
					Intent intent = new Intent(UpdateOnlineClassActivity.this, BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});

		icon1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mCameraHandler.doTakePhoto();
			}
		});

		icon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mCameraHandler.doPickPhotoFromGallery();
			}
		});

		cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Restoring from the record checks this box too, so it runs this listener and adds
				// code "1".
				if (arg1) {
					isAllCheck = true;
					arrayList.add("1");
				} else {
					isAllCheck = false;
					if (arrayList.contains("1")) {
						arrayList.remove("1");
					}
				}
			}
		});
		cbClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					isClaCheck = true;
					selectClass.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					arrayList.add("3");
					// With no saved selection, every class is pushed. All ids go into pushClass
					// here, and each box below is checked before its listener is attached, so the
					// listener does not add them again.
					if (isNum) {
						for (int j = 0; j < classCb; j++) {
							pushClass.add(intToStr(calssId[j]));
						}
					}
					for (int i = 0; i < classCb; i++) {
						CheckBox cb = new CheckBox(UpdateOnlineClassActivity.this);
						cb.setText(classNum[i]);
						// The id carries the array index. For example, index 3 gets id 17, and 17
						// - 14 gives back 3 in the child listener.
						cb.setId(i + 14);
						cb.setTextColor(Color.parseColor("#000000"));
						if (isNum) {
							cb.setChecked(true);
							childCheckedCount++;
						}
						cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
								if (arg1) {
									pushClass.add(intToStr(calssId[arg0.getId() - 14]));
									childCheckedCount++;
								} else {
									pushClass.remove(intToStr(calssId[arg0.getId() - 14]));
									childCheckedCount--;
									// Unchecking the last class turns the class scope off. Its
									// listener then sets isNum, so checking the scope again starts
									// with all classes selected.
									if (childCheckedCount == 0) {
										isNum = true;
										isClaCheck = false;
										cbClass.setChecked(false);
										selectClass.setVisibility(View.GONE);
										line2.setVisibility(View.GONE);
									}
								}

							}
						});

						String classIdStr = intToStr(calssId[i]).trim();
						// In the restore case the listener is already attached. Checking a saved
						// class here runs it, which adds the id to pushClass and counts it.
						if (!isNum) {
							if (map.get(classIdStr) != null && map.get(classIdStr).equals("true")) {
								cb.setChecked(true);

							} else {
								cb.setChecked(false);

							}
						}
						selectClass.addView(cb);
					}
				} else {
					// Resets the state, so the next check selects all classes again.
					isNum = true;
					isClaCheck = false;
					childCheckedCount = 0;
					pushClass.clear();
					if (arrayList.contains("3")) {
						arrayList.remove("3");
					}
					// Keeps the panel's first child and removes the classCb boxes added after it.
					selectClass.removeViewsInLayout(1, classCb);
					selectClass.setVisibility(View.GONE);
					line2.setVisibility(View.GONE);

				}
			}
		});

		cbSchool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Checking the scope also checks the single school box, whose listener sets
				// isSchCheck.
				if (arg1) {
					arrayList.add("2");
					selectSchool.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					cbSch.setText(schoolName);
					cbSch.setChecked(true);
				} else {
					if(arrayList.contains("2")){
						arrayList.remove("2");
					}
					selectSchool.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
					cbSch.setChecked(false);

				}
			}
		});
		cbSch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					isSchCheck = true;
				} else {
					isSchCheck = false;
					// Unchecking the only school also turns off the school scope, whose listener
					// removes code "2".
					cbSchool.setChecked(false);
					selectSchool.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches end the same way: the image shown in icon, its path, name and time stored,
		// ImageByte filled and changeIcon set.
		switch (requestCode) {
		// Reads the path and name already stored in CameraContants. It decodes a compressed bitmap
		// and rotates it by the degree ImageUtils reads from the file before encoding.
		case 32:
			if (resultCode == RESULT_OK) {
				changeIcon = true;
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				Bitmap bit = ImageUtils.compressImage(picPath);
				int degree = ImageUtils.readPictureDegree(picPath);
				Bitmap newBit = ImageUtils.rotaingImageView(degree, bit);
				icon.setImageBitmap(newBit);
				ImageByte = ImageUtils.Bitmap2Bytes(newBit);
			}

			break;
		case 33:
			// Resolves the returned content URI to a file path through the MediaStore DATA column
			// and records it in CameraContants before decoding. The photo name comes from
			// CameraHandler, not from the file.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri image_uri = data.getData();
					String[] proj = { MediaColumns.DATA, MediaColumns.TITLE };
					Log.i("aa", "得到URI：" + image_uri);
					Cursor cursor = managedQuery(image_uri, proj, null, null, null);
					int path_column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
					cursor.moveToFirst();
					CameraContants.IMAGE_URL = cursor.getString(path_column_index);
					CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
					changeIcon = true;
					icon.setImageBitmap(ImageUtils.decodeFile(CameraContants.IMAGE_URL));
					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();
					ImageByte = ImageUtils.Bitmap2Bytes(ImageUtils.compressImage(CameraContants.IMAGE_URL));
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Fields are checked in order, and only the first missing item is reported. The password
		// check reads et_price because that one field holds the price or the password, depending
		// on isPay.
		case R.id.add_onlineclass_submit:
			if (TextUtils.isEmpty(title.getText().toString().trim())) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请填写课堂名称!", Toast.LENGTH_SHORT).show();
			} else if (isCharge && TextUtils.isEmpty(et_price.getText().toString().trim())) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请填写价格!", Toast.LENGTH_SHORT).show();
			} else if (isVerification && TextUtils.isEmpty(et_price.getText().toString().trim())) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请填写密码!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(section) || TextUtils.isEmpty(intToStr(sectionId)) || sectionId == 0) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请选择学段!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(subjectId)) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请选择学科!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(gradeId)) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请选择年级!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(typeName)) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请选择类型!", Toast.LENGTH_SHORT).show();
			} else if (!isSchCheck && !isAllCheck && !isClaCheck) {
				Toast.makeText(UpdateOnlineClassActivity.this, "请选择推送范围!", Toast.LENGTH_SHORT).show();
			} else {
				// The extension is the second dot-separated part; for example, "IMG_01.jpg" gives
				// "jpg".
				if (!TextUtils.isEmpty(picName)) {
					String[] type = picName.split("\\.");
					picType = type[1];
				}
				ClassroomInfo classroomInfo = new ClassroomInfo();
				classroomInfo.setClassName(title.getText().toString().trim());
				classroomInfo.setSubject(subject);
				classroomInfo.setGrade(gradeId);
				// The teacher id comes from the loaded record, not from the current user.
				classroomInfo.setTeacherId(userId);
				classroomInfo.setClassroomType(sectionId);
				classroomInfo.setKetangleixing(typeName);
				classroomInfo.setIsPay(isPay);
				classroomInfo.setClassDesc(content.getText().toString().trim());

				// The class id comes from updateId; strToInt turns an empty value into 0.
				classroomInfo.setClassId(strToInt(updateId));
				// Organization ids are sent only when the school box is checked.
				if (isSchCheck) {
					classroomInfo.setOrgIds(orgId);
				}
				if (arrayList.size() != 0) {
					// Example: ["1","3"] prints as "[1, 3]", stripping the brackets gives "1, 3",
					// and replacing commas gives "1; 3". The space after each separator stays.
					String pushRange1 = arrayList.toString().substring(1, arrayList.toString().length() - 1)
							.replace(",", ";");
					classroomInfo.setExtentMark(pushRange1);
				}
				if (!pushClass.isEmpty()) {
					// Joined the same way as the scope codes; for example, ["12","15"] becomes
					// "12; 15".
					String rangeClass1 = pushClass.toString().substring(1, pushClass.toString().length() - 1)
							.replace(",", ";");
					classroomInfo.setRealClassIds(rangeClass1);
				}
				// Only one of price or password is sent, chosen by the isPay mode restored at
				// load.
				if (isCharge) {
					double price = Double.parseDouble(et_price.getText().toString().trim());
					classroomInfo.setPrice(price);
				} else if (isVerification) {
					classroomInfo.setClassroomPW(et_price.getText().toString().trim());
				}
				if (!TextUtils.isEmpty(classIconURL) && !changeIcon) {
					classroomInfo.setClassIconURL(classIconURL);
				}
				// obj_modify reads objJson when the task runs, so it is set before the task
				// starts.
				objJson = BeanToJson.toJson(classroomInfo);
				Log.i("aa", "发布添加网络课堂objJson=" + objJson);
				setWaitMsg("正在修改网络课堂,请稍候...");
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(obj_modify, "getTable", "handleTable").execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Empty or null gives 0. Other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}

	/**
	 * Label for the price row. The classroom handler sets it to price, password or approval
	 * status.
	 */
	private TextView txt_price;
	/**
	 * Loads the classroom record for updateId and restores the form from it. A load error is
	 * printed, and the method returns allList, which stays null unless a parse succeeded.
	 */
	private Object obj = new Object() {
		@SuppressLint("NewApi")
		public List<ClassroomInfo> getTable(String permission) {
			try {
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
						.findClassroomInfoItem(updateId));
				System.out.println("修改网络课堂数据>>>>>>>>>>" + json);
				if (!TextUtils.isEmpty(json)) {
					allList = (List<ClassroomInfo>) Json2BeanUtils.Json2List(json,
							"com.jalrolix.timeep.bean.ClassroomInfo");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		public void handleTable(String arg0) {
			// The result is checked for emptiness, while the fields are read from allList, the
			// same list getTable returned.
			List<ClassroomInfo> result = (List<ClassroomInfo>) p_result;
			if (result != null && result.size() > 0) {
				sectionId = allList.get(0).getClassroomType();
				isPay = allList.get(0).getIsPay();
				userId = allList.get(0).getTeacherId();
				subject = allList.get(0).getSubject().trim();
				gradeName = allList.get(0).getGrade().trim();
				className = allList.get(0).getClassName().trim();
				classDesc = allList.get(0).getClassDesc().trim();
				typeName = allList.get(0).getKetangleixing().trim();
				schId = allList.get(0).getOrgIds().trim();
				extentMark = allList.get(0).getExtentMark().trim();
				classIconURL = allList.get(0).getClassIconURL().trim();

				// Checking cbAll here runs its listener, which adds code "1". The school scope is
				// restored from orgIds below, not from extentMark.
				if (!TextUtils.isEmpty(extentMark)) {
					extentMark.split(";");
					if (extentMark.contains("1")) {
						cbAll.setChecked(true);
					}
				}
				// A non-empty orgIds means the school scope was on. Checking the boxes runs their
				// listeners, which add code "2" and set isSchCheck.
				if (!TextUtils.isEmpty(schId)) {
					isSchCheck = true;
					cbSchool.setChecked(true);
					cbSch.setChecked(true);
				} else {
					isSchCheck = false;
					cbSchool.setChecked(false);
					cbSch.setChecked(false);
				}
				title.setText(className);
				content.setText(classDesc);
				// Stage ids 1 to 4 map to the kindergarten, primary, junior and senior stage
				// names, which obj_getSection matches against the loaded list. Any other id leaves
				// section unset.
				if (sectionId == 1) {
					section = "幼儿园";
				} else if (sectionId == 2) {
					section = "小学";
				} else if (sectionId == 3) {
					section = "初中";
				} else if (sectionId == 4) {
					section = "高中";
				}
				// isPay decides how et_price is used: as a price, as a password, or as a read-only
				// approval status. The free mode hides the row.
				if (isPay == 1) {
					isCharge = true;
					isVerification = false;
					et_group.setText("收费");
					txt_price.setText("价格:");
					et_price.setFocusable(true);
					price = allList.get(0).getPrice();
					et_price.setText(price + "");
					line.setVisibility(View.VISIBLE);
					ly_price.setVisibility(View.VISIBLE);
				} else if (isPay == 2) {
					isCharge = false;
					isVerification = true;
					et_price.setFocusable(true);
					passWord = allList.get(0).getClassroomPW().trim();
					et_group.setText("密码验证");
					txt_price.setText("密码:");
					et_price.setText(passWord);
					line.setVisibility(View.VISIBLE);
					ly_price.setVisibility(View.VISIBLE);
				} else if (isPay == 0) {
					isCharge = false;
					isVerification = false;
					state = allList.get(0).getApproveStatus();
					et_group.setText("审核");
					txt_price.setText("审核状态:");
					et_price.setFocusable(false);
					// Approval status 1 shows pending, 3 shows rejected, and 2 or any other value
					// shows approved.
					if (state == 1) {
						et_price.setText("待审核");
					} else if (state == 2) {
						et_price.setText("通过");
					} else if (state == 3) {
						et_price.setText("拒绝");
					} else {
						et_price.setText("通过");
					}
					line.setVisibility(View.VISIBLE);
					ly_price.setVisibility(View.VISIBLE);
				} else if (isPay == 3) {
					isCharge = false;
					isVerification = false;
					et_group.setText("免费");
					line.setVisibility(View.GONE);
					ly_price.setVisibility(View.GONE);

				}
				// The stored icon is shown from its URL; ImageByte stays null until the user picks
				// a new image.
				if (!TextUtils.isEmpty(classIconURL)) {
					setViewImage(icon, classIconURL);
				}
				// Stages load next, and their handler goes on to subjects and then grades.
				new MyAsyncTask(obj_getSection, "getTable", "handleTable").execute();
				// Classes and types restore saved values from the classroom, so they load after it.
				new MyAsyncTask(obj_getBJ, "getTable", "handleTable").execute();
				new MyAsyncTask(obj_getType, "getTable", "handleTable").execute();
			}
		}
	};

	/**
	 * Loads the stage list for the user's organization and the saved subject. It then selects the
	 * stage whose name equals section and takes that stage's id from the list.
	 */
	private Object obj_getSection = new Object() {
		public List<SectionInfo> getTable(String permission) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findSectionList(orgId,
					subject));
			Log.i("aa", "学段list>>>>>>" + json);
			xd_list = (List<SectionInfo>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.SectionInfo");
			return xd_list;
		}

		public void handleTable(String arg0) {
			List<SectionInfo> result = (List<SectionInfo>) p_result;
			if (result != null && result.size() > 0) {
				adpter_xd = new SectionInfoAdapter(UpdateOnlineClassActivity.this, xd_list);
				spinner_xd.setAdapter(adpter_xd);
				for (int i = 0; i < xd_list.size(); i++) {
					String sec = xd_list.get(i).getSectionName().trim();
					if (sec.equals(section)) {
						position_xd = i;
						// The id from the list replaces the one from the record. With no match,
						// position_xd keeps its previous value, 0 at first.
						sectionId = xd_list.get(i).getSectionId();
						break;
					}
				}
				spinner_xd.setSelection(position_xd);
				if (!TextUtils.isEmpty(section) && !TextUtils.isEmpty(subject)) {
					new MyAsyncTask(obj_getSub, "getTable", "handleTable").execute();
				} else {
					Toast.makeText(UpdateOnlineClassActivity.this, "请选择学段!", Toast.LENGTH_SHORT).show();
				}

			}
		}
	};

	/**
	 * Loads subjects for the current stage and subject name. On the first pass it selects the
	 * saved subject by name; after a stage change it selects the first entry.
	 */
	private Object obj_getSub = new Object() {
		public List<SubjectInfo> getTable(String permission) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findSubjectItem(section,
					subject));
			Log.i("aa", "学科ID>>>>>>" + json);
			xk_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.SubjectInfo");
			return xk_list;
		}

		public void handleTable(String arg0) {
			List<SubjectInfo> result = (List<SubjectInfo>) p_result;
			if (result != null && result.size() > 0) {
				adpter_xk = new SubjectAdapter(UpdateOnlineClassActivity.this, xk_list);
				spinner_xk.setAdapter(adpter_xk);
				if (begin) {
					for (int i = 0; i < xk_list.size(); i++) {
						String subName = xk_list.get(i).getSubjectName().trim();
						if (subName.equals(subject)) {
							position_sub = i;
							subjectId = intToStr(xk_list.get(i).getSubjectId());
							break;
						}
					}
					spinner_xk.setSelection(position_sub);

				} else {
					spinner_xk.setSelection(0);
					subjectId = intToStr(xk_list.get(0).getSubjectId());
				}
				// Grades load only with a real subject id. An empty id or "0" puts an empty
				// adapter on the grade spinner.
				if (!TextUtils.isEmpty(subjectId) && !subjectId.trim().equals("0")) {
					new MyAsyncTask(obj_getGrade, "getTable", "handleTable").execute();
				} else {
					Toast.makeText(UpdateOnlineClassActivity.this, "请选择学科!", Toast.LENGTH_SHORT).show();
					grade_list = new ArrayList<GradeInfo>();
					adpter_class = new GradeInfoAdapter(UpdateOnlineClassActivity.this, grade_list);
					spinner_class.setAdapter(adpter_class);
				}
			}
		}
	};

	/**
	 * Loads grades for sectionId. It selects the saved grade by name on the first pass and the
	 * first grade afterwards.
	 */
	private Object obj_getGrade = new Object() {

		public List<GradeInfo> getTable(String permission) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findGradeListBysectionId(
					intToStr(sectionId)));
			Log.i("aa", "年级list>>>>>>" + json);
			Log.i("aa", "学段ID>>>>>>" + sectionId);
			grade_list = (List<GradeInfo>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.GradeInfo");
			return grade_list;
		}

		public void handleTable(String arg0) {
			List<GradeInfo> result = (List<GradeInfo>) p_result;
			if (result != null && result.size() > 0) {
				adpter_class = new GradeInfoAdapter(UpdateOnlineClassActivity.this, grade_list);
				spinner_class.setAdapter(adpter_class);
				if (begin) {
					for (int i = 0; i < grade_list.size(); i++) {
						String grade = grade_list.get(i).getGradeName().trim();
						if (grade.equals(gradeName)) {
							position_grade = i;
							gradeId = intToStr(grade_list.get(i).getGradeId());
							break;
						}
					}
					spinner_class.setSelection(position_grade);
				} else {
					spinner_class.setSelection(0);
					gradeId = intToStr(grade_list.get(0).getGradeId());
				}
				// Clearing begin ends the restore pass. From then on, picking a stage reloads
				// subjects, and handlers select first entries.
				begin = false;
			}
		}
	};

	/**
	 * Loads classroom types. On the first pass it selects the entry whose name equals the saved
	 * typeName, otherwise the first entry, and keeps typeName matched to the selection.
	 */
	private Object obj_getType = new Object() {

		public List<KetangleixingInfo> getTable(String permission) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findKetangleixingList());
			Log.i("aa", "类型list>>>>>>" + json);
			type_list = (List<KetangleixingInfo>) Json2BeanUtils.Json2List(json,
					"com.jalrolix.timeep.bean.KetangleixingInfo");
			return type_list;
		}

		public void handleTable(String arg0) {
			List<KetangleixingInfo> result = (List<KetangleixingInfo>) p_result;
			if (result != null && result.size() > 0) {
				adapter_type = new OnlineTypeAdapter(UpdateOnlineClassActivity.this, type_list);
				spinner_type.setAdapter(adapter_type);
				if (begin) {
					for (int i = 0; i < type_list.size(); i++) {
						String type = type_list.get(i).getLeixingName().trim();
						if (type.equals(typeName)) {
							position_type = i;
							typeName = type_list.get(i).getLeixingName().trim();
							break;
						}
					}
					spinner_type.setSelection(position_type);
				} else {
					spinner_type.setSelection(0);
					typeName = type_list.get(0).getLeixingName().trim();
				}
			}
		}
	};

	/**
	 * Loads the current user's real classes and restores which of them the classroom was pushed
	 * to.
	 */
	private Object obj_getBJ = new Object() {
		List<RealClassInfo> mlist = null;

		public List<RealClassInfo> getTable(String permission) {

			// This userId belongs to the logged-in user and shadows the field, which holds the
			// record's teacher id.
			String userId = myapp.getUser_2().getUserId();
			String childId = myapp.getUser_2().getChildId();
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getUserDao().findRealClassInfoByUserId(userId,
					childId));
			Log.i("aa", "获取班级的mjson=" + json);
			if (!TextUtils.isEmpty(json)) {
				try {
					mlist = (List<RealClassInfo>) Json2BeanUtils.Json2List(json,
							"com.jalrolix.timeep.bean.RealClassInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return mlist;

		}

		public void handleTable(String permission) {
			List<RealClassInfo> result = (List<RealClassInfo>) p_result;
			if (result != null && result.size() > 0) {
				classCb = mlist.size();
				int i;
				classNum = new String[mlist.size()];
				calssId = new int[mlist.size()];
				for (i = 0; i < classCb; i++) {
					classNum[i] = mlist.get(i).getClassName().trim();
					calssId[i] = mlist.get(i).getRealClassId();
				}
				// Saved ids are separated by ";"; for example, "12;15" gives map keys "12" and
				// "15".
				String realClassIds = allList.get(0).getRealClassIds().trim();

				if (!TextUtils.isEmpty(realClassIds)) {
					map = new HashMap<String, Object>();
					claId = realClassIds.split(";");
					for (i = 0; i < claId.length; i++) {
						map.put(claId[i].trim(), "true");
					}
					// map and isNum are set before cbClass is checked because its listener reads
					// them to build and check the class boxes.
					isNum = false;
					isClaCheck = true;
					cbClass.setChecked(true);
					childCheckedCount = claId.length;
				} else {
					isNum = true;
					childCheckedCount = 0;
					isClaCheck = false;
					cbClass.setChecked(false);
				}

			}
		}
	};
	private String[] claId;

	/**
	 * Sends the JSON, the Base64 image text and the extension. Success is a response that trims to
	 * "true"; an empty response leaves b as it was, which is false on first use.
	 */
	private Object obj_modify = new Object() {
		boolean b = false;

		public Boolean getTable(String permission) {
			String uploadBuffer;
			if (ImageByte != null) {
				uploadBuffer = new String(Base64.encode(ImageByte, Base64.DEFAULT));
			} else {
				uploadBuffer = new String(Base64.encode(new byte[0], Base64.DEFAULT));
			}
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().updateClassroomInfo(
					objJson, uploadBuffer, picType));
			Log.i("aa", "修改网络课堂json=" + json);
			System.out.println("uploadBuffer>>>>>>>>" + uploadBuffer);
			if (!TextUtils.isEmpty(json)) {
				if (json.trim().equals("true")) {
					b = true;
				} else {
					b = false;
				}
			}
			return b;
		}

		public void handleTable(String permission) {
			// A true result shows success and calls innerDestroy; otherwise a failure message
			// shows and the form stays open.
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(UpdateOnlineClassActivity.this, "修改网络课堂成功", Toast.LENGTH_SHORT).show();
				innerDestroy();
			} else {
				Toast.makeText(UpdateOnlineClassActivity.this, "修改网络课堂失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/**
	 * Loads the image at url into v with Picasso.
	 */
	public void setViewImage(ImageView v, String url) {
		Picasso.with(this).load(url).into(v);
	}

}
