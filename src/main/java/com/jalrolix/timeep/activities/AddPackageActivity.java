/*
 * Builds a screen for creating a prep package from a name, a memo, a chapter chosen in another
 * activity, classes picked from checkboxes, an optional picture and two step collections (preview
 * and in-lesson). Setup loads the user's classes in the background and adds the two
 * StepCollectionView instances. Picker and camera results arrive in onActivityResult and are
 * stored in fields that the submit handler reads later. Submit validates the input, turns each
 * step collection into JSON and the package into JSON, then runs a background add. Its handler
 * shows the outcome and, on success, closes the screen and refreshes the package list.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.PrePackage;
import com.jalrolix.timeep.bean.PrePackageStepInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.Step;
import com.jalrolix.timeep.bean.StepResource;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.StepCollectionView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加备课包
 * 
 */
public class AddPackageActivity extends BaseActivity {

	private TextView chapter;
	private EditText title;
	private Button btnSubimt;
	private EditText etContent;

	private MyApplication myapp;
	private int userId;
	/**
	 * Set together by the camera or gallery result, and cleared together by a long press on the
	 * picture.
	 */
	private String picName, picTime;
	private String picPath;
	/**
	 * A unitId of zero means no chapter has been chosen, and submit refuses while it stays zero.
	 * versionYear is filled from materiaYear at submit.
	 */
	private int unitId=0,versionYear;
	private String prepackaeName,memo,realClassIds;
	/**
	 * Real class ids as strings, added and removed as checkboxes toggle, so their order follows
	 * the order of the clicks.
	 */
	private ArrayList<String> pushClass;
	private int attributeId;
	final int JCTX_CODE = 653;
	/**
	 * item holds the PrePackage JSON, and preview_step and lesson_step hold the step JSON. All
	 * three are rebuilt on each submit, and imgStream is built in the background task.
	 */
	private String item, imgType, imgStream, preview_step, lesson_step,unitName;
	/**
	 * Null means no picture is attached. The click, long-press and upload code all test it.
	 */
	private byte[] ImageByte;
	/**
	 * Stays empty until a chapter is picked, and strToInt turns empty into 0.
	 */
	private String materiaYear="";
	private int classCb;
	/**
	 * classNum and calssId are parallel arrays: index i holds the name and the id of the same
	 * class.
	 */
	private String[] classNum;
	private int[] calssId;
	private List<RealClassInfo> mlist = null;

	private CameraHandler mCameraHandler;

	private ImageView icon, icon1, icon2;
	private LinearLayout selectClass;

	private LinearLayout kqSCVLyt, kzSCVLyt;
	private StepCollectionView kqSCV, kzSCV;
	private List<Step> kqResultList, kzResultList;

	/**
	 * Cleared and refilled on every submit, so an earlier attempt leaves nothing behind.
	 */
	private List<PrePackageStepInfo> previewStepList = new ArrayList<PrePackageStepInfo>();// 预览环节
	private List<PrePackageStepInfo> lessonStepList = new ArrayList<PrePackageStepInfo>();// 课中授课环节

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_package);
		// findView must run first, because initApp adds views to kqSCVLyt and kzSCVLyt.
		findView();
		initApp();
		BindListener();
	}

	private void findView() {
		chapter = (TextView) findViewById(R.id.add_package_txt_chapter);
		title = (EditText) findViewById(R.id.package_title);
		btnSubimt = (Button) findViewById(R.id.package_submit);
		etContent = (EditText) findViewById(R.id.package_content);
		icon = (ImageView) findViewById(R.id.package_icon);
		icon1 = (ImageView) findViewById(R.id.package_icon1);
		icon2 = (ImageView) findViewById(R.id.package_icon2);
		selectClass = (LinearLayout) findViewById(R.id.add_package_ly_select_class);
		kqSCVLyt = (LinearLayout) findViewById(R.id.kqSCVLyt);
		kzSCVLyt = (LinearLayout) findViewById(R.id.kzSCVLyt);
	}

	private void initApp() {
		myapp = (MyApplication) getApplication();
		// The user id is stored as a string. Integer.valueOf throws if it is not numeric.
		userId = Integer.valueOf(myapp.getUser_2().getUserId());
		pushClass = new ArrayList<String>();
		mCameraHandler = new CameraHandler(this, "添加备课包");
		// 获取班级数据
		new MyAsyncTask(obj_getBJ, "getTable", "handleTable").execute();
		// 添加预习环节
		kqSCV = new StepCollectionView(this);
		// The prefix "1." and flag 1 mark the preview collection. The in-lesson collection below
		// uses "2." and 2.
		kqSCV.setBaseIndex("1.");
		kqSCV.setBaseFlag(1);
		kqSCV.initData();
		kqSCVLyt.addView(kqSCV);
		// 添加课中授课环节
		kzSCV = new StepCollectionView(this);
		kzSCV.setBaseIndex("2.");
		kzSCV.setBaseFlag(2);
		kzSCV.initData();
		kzSCVLyt.addView(kzSCV);
	}

	private void BindListener() {
		chapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddPackageActivity.this,
						OnlineQueryActivity.class);
				intent.putExtra("INIT_CONFIG", OnlineQueryActivity.INIT_JCTX);
				// The chosen chapter comes back in onActivityResult under JCTX_CODE.
				startActivityForResult(intent, JCTX_CODE);
			}
		});

		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until a picture is loaded. It then opens the full view by its path.
				if(ImageByte!=null){
					Intent intent = new Intent(AddPackageActivity.this,
							BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});

		icon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Clears the picture and blanks the icon. Returning false leaves the long press
				// unconsumed, so a click may follow, but ImageByte is then null and the click does
				// nothing.
				if (ImageByte != null) {
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
				}
				icon.setImageDrawable(new ColorDrawable(0));
				return false;
			}
		});

		icon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doTakePhoto();
			}
		});

		icon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doPickPhotoFromGallery();
			}
		});

		btnSubimt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrePackage prepackage = new PrePackage();
				prepackaeName = title.getText().toString().trim();
				memo = etContent.getText().toString().trim();
				// The list's toString is "[a, b]", and cutting off the brackets leaves "a, b". For
				// example, ["3","7"] gives "3, 7", then "3; 7" after the replace, with the space
				// kept. An empty list gives "", which fails the scope check below.
				String realClassId = pushClass.toString().substring(1,
						pushClass.toString().length() - 1);
				realClassIds = realClassId.replace(",", ";");
				// strToInt gives 0 when no chapter year was returned.
				versionYear = strToInt(materiaYear);
				// 判断备课包名称是否填写
				if (TextUtils.isEmpty(prepackaeName)) {
					Toast.makeText(AddPackageActivity.this, "请填写备课包名称!",
							Toast.LENGTH_SHORT).show();
				} else if (unitId == 0) {
					Toast.makeText(AddPackageActivity.this, "请选择备课包章节!",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(realClassIds)) {
					Toast.makeText(AddPackageActivity.this, "请选择推送范围!",
							Toast.LENGTH_SHORT).show();
				}
				// 判断是否已填写步骤信息名称
				else if (!kqSCV.checkStepCollectionView()
						|| !kzSCV.checkStepCollectionView()) { // 检查资源添加状态
				} else {
					if(!TextUtils.isEmpty(picName)){
						// The type is the text after the first dot, so "a.jpg" gives "jpg". If
						// picName is empty, imgType keeps its earlier value.
						String[] type = picName.split("\\.");
						imgType = type[1];
				  }
					kqResultList = kqSCV.getStepResult();
					kzResultList = kzSCV.getStepResult();
					 preview_step = "";
					 lesson_step = "";
					previewStepList.clear();
					// Each step becomes a PrePackageStepInfo with a 1-based order. Its resource
					// ids are joined with "###": ids 5, 9 and 12 give "5###9###12", and no
					// resources give "".
					for (int i = 0; i < kqResultList.size(); i++) {
						Step temStep = kqResultList.get(i);
						PrePackageStepInfo temPreviewStep = new PrePackageStepInfo();
						temPreviewStep.setCreateTime("");
						temPreviewStep.setStepOrder(i + 1);
						temPreviewStep.setStepName(temStep.getStepName());
						temPreviewStep.setStepContent(temStep.getStepContent());
						List<StepResource> temStepResource = temStep
								.getResourceList();
						String temResource = "";
						for (int j = 0; j < temStepResource.size(); j++) {
							if (j < temStepResource.size() - 1)
								temResource += temStepResource.get(j).getId()
										+ "###";
							else
								temResource += temStepResource.get(j).getId();
						}
						temPreviewStep.setResource(temResource);
						previewStepList.add(temPreviewStep);
					}
					Gson previewGson = new Gson();
					preview_step = previewGson.toJson(previewStepList);
					lessonStepList.clear();
					// Same conversion as for the preview steps, applied to the in-lesson
					// collection.
					for (int i = 0; i < kzResultList.size(); i++) {
						Step temStep = kzResultList.get(i);
						PrePackageStepInfo temLessonStep = new PrePackageStepInfo();
						temLessonStep.setCreateTime("");
						temLessonStep.setStepOrder(i + 1);
						temLessonStep.setStepName(temStep.getStepName());
						temLessonStep.setStepContent(temStep.getStepContent());
						List<StepResource> temStepResource = temStep
								.getResourceList();
						String temResource = "";
						for (int j = 0; j < temStepResource.size(); j++) {
							if (j < temStepResource.size() - 1)
								temResource += temStepResource.get(j).getId()
										+ "###";
							else
								temResource += temStepResource.get(j).getId();
						}
						temLessonStep.setResource(temResource);
						lessonStepList.add(temLessonStep);
					}
					Gson lessonGson = new Gson();
					lesson_step = lessonGson.toJson(lessonStepList);

					prepackage.setPackageName(prepackaeName);
					prepackage.setRealClassIds(realClassIds);
					prepackage.setUnitId(unitId);
					prepackage.setVersionYear(versionYear);
					prepackage.setUserId(userId);
					prepackage.setMemo(memo);
					prepackage.setAttributeId(attributeId);
					prepackage.setUnitName(unitName);
					// Only the package fields go into item. The picture and both step lists go to
					// the service as separate arguments.
					item = BeanToJson.toJson(prepackage);
					Log.i("aa", "item = " + item);
					setWaitMsg("正在获取数据,请稍候...");
					// The wait dialog is shown before the background add starts.
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_add, "getTable", "handleTable").execute();
				}
			}
		});
	}

	 /**
	  * MyAsyncTask is given this object and the names of its two methods. getTable fetches the
	  * classes and stores them in mlist, and handleTable builds the checkboxes from the result.
	  */
	 private Object obj_getBJ = new Object() {
		public List<RealClassInfo> getTable(String param) {
			 String userId=myapp.getUser_2().getUserId();
			 String childId=myapp.getUser_2().getChildId();
			 // The service reply passes through removeAnyTypeStr before it is parsed as a list of
			 // RealClassInfo.
			 String mjson = StringUtil.removeAnyTypeStr(RepositoryService.getUserDao().findRealClassInfoByUserId(userId,childId));
			 Log.i("aa","获取班级的mjson="+mjson);
			 if(!TextUtils.isEmpty(mjson)){
				 try {
					// If parsing fails, the error is printed and mlist keeps its earlier value,
					// which is null at first.
					mlist = (List<RealClassInfo>)Json2BeanUtils.Json2List(mjson, "com.jalrolix.timeep.bean.RealClassInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
			return mlist;
		}

		public void handleTable(String param) {
			List<RealClassInfo> result = (List<RealClassInfo>) p_result;
			// With no classes, no checkboxes are added, so pushClass stays empty and submit cannot
			// get past the push-scope check.
			if ((result == null) || (result.size() <= 0)) { 
			}else {
				// mlist is the same list that getTable returned, and its size fixes the length of
				// both arrays.
				classCb = mlist.size();
				classNum = new String[mlist.size()];
				calssId = new int[mlist.size()];
				for (int i = 0; i < classCb; i++) {
					classNum[i] = mlist.get(i).getClassName().trim();
					calssId[i] = mlist.get(i).getRealClassId();
				}
				for (int i = 0; i < classCb; i++) {
					CheckBox cb = new CheckBox(AddPackageActivity.this);
					cb.setText(classNum[i]);
					// The id offset of 14 is what the listener's - 14 undoes to find the class id.
					cb.setId(i + 14);
					cb.setTextColor(Color.parseColor("#000000"));
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// Each checkbox id is its index plus 14, so id - 14 gets the index
								// back. For example, index 2 has id 16, and 16 - 14 = 2.
								pushClass.add(intToStr(calssId[buttonView
										.getId() - 14]));
							} else {
								// intToStr yields a String, so remove(Object) removes the first
								// equal entry and does not remove by index.
								pushClass.remove(intToStr(calssId[buttonView
										.getId() - 14]));
							}
						}
					});
					selectClass.addView(cb);
				}
			}
		}
	};

	private Object obj_add = new Object() {
		// b lives on this shared object across submits. An empty reply leaves the value from the
		// last call in place.
		boolean b = false;
		public Boolean getTable(String param) {
			if(ImageByte!=null){
				// Without a picture, the Base64 of an empty array is sent. Base64.DEFAULT wraps
				// long output with line breaks.
				imgStream = new String(Base64.encode(ImageByte, Base64.DEFAULT));
			}else{
				imgStream = new String(Base64.encode(new byte[0], Base64.DEFAULT));
			}
			Log.i("aa","item="+item+"imgType="+imgType+"preview_step="+preview_step+"lesson_step="+lesson_step+"imgStream = "+imgStream);
			// The package JSON, the Base64 picture, the file type and both step JSON strings go in
			// one service call.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().addPrepackage(item, imgStream,
							imgType, preview_step, lesson_step));
			Log.i("aa","添加备课包json="+json);
			if(!TextUtils.isEmpty(json)){
				// Only a reply of exactly "true", after trimming, counts as success.
				if(json.trim().equals("true")){
					b=true;
				}else{
					b=false;
				}
			}
			return b;
		}

		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(AddPackageActivity.this, "备课包添加成功",
						Toast.LENGTH_SHORT).show();
				// On success the screen is closed through innerDestroy, and the package list is
				// refreshed through the static MyPrePackageActivity.packageac.
				innerDestroy();
				MyPrePackageActivity.packageac.onResumTwo();
			} else {
				Toast.makeText(AddPackageActivity.this, "备课包添加失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 888 carries a chosen resource. Odd request codes go to the preview
		// collection and even ones to the in-lesson collection: 5 % 2 = 1 goes to kqSCV, and 4 % 2
		// = 0 goes to kzSCV.
		if (resultCode == 888) {
			String resourceId = data.getStringExtra("resourceFlag_resourceIds");
			String name = data.getStringExtra("name");
			if (requestCode % 2 > 0)
				kqSCV.resourceSelectedCallBack(requestCode, resourceId, name);
			else
				kzSCV.resourceSelectedCallBack(requestCode, resourceId, name);
		}
		switch (requestCode) {
		// Camera result: the name, path and time come from the static fields of CameraContants.
		// The image is compressed, rotated by its stored degree, shown and kept as bytes.
		case 32:
			if (resultCode == RESULT_OK) {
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
			// Gallery result: the file path is looked up in the DATA column. A missing cursor, row
			// or path exits early and keeps any earlier picture.
			if (resultCode == RESULT_OK && data != null) {
				Uri image_uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.TITLE };
				Log.i("aa", "得到URI：" + image_uri);
				Cursor cursor = managedQuery(image_uri, proj, null, null, null);
				if (cursor == null) {
					break;
				}
				int path_column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (!cursor.moveToFirst() || cursor.getString(path_column_index) == null) {
					break;
				}
				// Writes the gallery path and a generated name back into CameraContants, the same
				// statics the camera branch reads.
				CameraContants.IMAGE_URL = cursor.getString(path_column_index);
				CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();

				icon.setImageBitmap(ImageUtils
						.decodeFile(CameraContants.IMAGE_URL));
				picPath = CameraContants.IMAGE_URL;
				picName = CameraContants.Phote_Name;
				picTime = mCameraHandler.getPhotoFileTime();
				ImageByte = ImageUtils.Bitmap2Bytes(ImageUtils
						.compressImage(CameraContants.IMAGE_URL));
			}
			break;
		case JCTX_CODE:
			// 未选择章节直接返回时没有结果数据
			if (data == null) {
				break;
			}
			String knoledge_path = data.getStringExtra("path");
			data.getIntExtra("type", 0);
			// A missing unitId reads as 0, which keeps submit blocked on the chapter check.
			int resultUnitId = data.getIntExtra("unitId", 0);
			 materiaYear = data.getStringExtra("materiaYear");
			// The material id arrives as a string and is parsed with strToInt.
			attributeId = strToInt(data.getStringExtra("resultMaterialId"));
			unitName=StringUtil.removeNull(knoledge_path);
			if (!TextUtils.isEmpty(knoledge_path)) {
				chapter.setText(unitName);
			} else {
				chapter.setText("点击选择教材章节");
			}
			unitId = resultUnitId;
			break;
		}
	}

	/**
	 * Null or empty gives 0, and any other value goes through Integer.parseInt, so "2013" gives
	 * 2013 and non-digits throw.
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
}
