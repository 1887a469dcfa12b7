/*
 * Loads one existing lesson-prep package by the id passed as "updataId", lets the user edit it,
 * and sends the changes back through the learning-center repository. Each remote call is run
 * through MyAsyncTask, which is given an anonymous object and the names of its getTable and
 * handleTable methods; the handlers read the loaded value from p_result. The package-content
 * handler fills the title, memo, chapter and icon, then starts the class-list load, which builds
 * one checkbox per class and seeds pushClass. onActivityResult takes in chapter picks, photos,
 * gallery images and step resources. On submit, the name, chapter and push range are checked, both
 * step editors are turned into JSON, and the update task runs.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *传的参数是id，修改完也就一个参数，成功修改还是修改失败
 */
public class UpdataPackageActivity extends BaseActivity {

	private Intent intent; 
	private Button submit;

	/**
	 * Trimmed "updataId" extra. Each repository call uses it as text, and submit turns it into a
	 * number with Integer.parseInt.
	 */
	private String packageId;//备课包ID
	private String packageName;/*备课包名称*/
	private String memo;//备注
	/**
	 * Built at submit from pushClass as class ids separated by ";".
	 */
	private String realClassIds;//推送范围
	/**
	 * Starts as the loaded package's value and is replaced by the picker's resultMaterialId when a
	 * chapter is chosen.
	 */
	private int attributeId;//知识点属性
	private String iconURL;
	/**
	 * JSON of the PrePackage built at submit and read by obj_update.
	 */
	private String item;
	private String picName;
	/**
	 * Taken from picName at submit. It keeps its earlier value, or null, when no picture name is
	 * set.
	 */
	private String imgType;
	private String picPath;
	private String picTime;
	/**
	 * Number of classes loaded, which is also the number of checkboxes.
	 */
	private int classCb;

	private MyApplication myApp;
	private TextView chapter;
	private EditText tittle;
	private EditText describe;//描述
	private LinearLayout selectClass;
	private ImageView icon;
	private ImageView icon1;
	private ImageView icon2;
	private int versionYear;
	/**
	 * Bytes of a newly taken or picked picture. Null means no new picture: the icon tap does
	 * nothing, and obj_update sends an empty encoding.
	 */
	private byte[] ImageByte;
	/**
	 * Runs in parallel with calssId: index i holds the name and id of the same class.
	 */
	private String className[]; // 班级名称
	private int calssId[]; // 班级ID
	/**
	 * True when the loaded package has no saved push range. In that case every class starts
	 * checked and is added to pushClass.
	 */
	private boolean isNum;
	private boolean isClaCheck;
	private String claId[];
	
	private List<RealClassInfo> mlist = null;
	/**
	 * Saved class ids from the package, each mapped to "true", used to set the initial checkbox
	 * states.
	 */
	private Map<String,Object> map = null;
	/**
	 * Ids of the checked classes as strings. The class handler seeds it, the checkbox listeners
	 * add and remove ids, and submit reads it.
	 */
	private ArrayList<String> pushClass;
	private CameraHandler mCameraHandler;//公共的拍照类
	final int JCTX_CODE = 652; //教材同步的请求码
	

	private String materiaYear = "";
	/**
	 * Stays 0 until a chapter is picked. While it is 0, submit falls back to the loaded package's
	 * unitid.
	 */
	private int jctxLeafId = 0;
	private int unitId;//章节ID
	private int userId;//老师ID
	private int unitid;
	private String unitname;
	private String unitName;
	private boolean changeIcon = false;
	/**
	 * The step loads ask for the first page of at most 9 steps.
	 */
	private int pageNum = 1;
	private int pageSize = 9;
	/**
	 * JSON arrays of the pre-class and in-class steps, rebuilt on each submit.
	 */
	private String preview_step;
	private String lesson_step;//封装的步骤字符串
	
	private String stepName;//单个步骤名称属性
	private String stepContent;//单个步骤内容属性
	private String resource; //单个步骤的资源属性
	
	/*创建控件对象布局*/
	private LinearLayout kqSCVLyt;
	private LinearLayout kzSCVLyt;
	
	/*创建步骤自定义控件对象*/
	private StepCollectionView kqSCV;
	/**
	 * kqSCV holds the pre-class steps (index "1.", flag 1) and kzSCV the in-class steps (index
	 * "2.", flag 2).
	 */
	private StepCollectionView kzSCV;
	
	/*创建点击结束步骤按钮确认后，返回的List<Step>集合*/
	private List<Step> kqResultList;
	private List<Step> kzResultList;
	
	/*创建课前，课中预习步骤内容集合*/
	private List<PrePackageStepInfo> previewStepList = new ArrayList<PrePackageStepInfo>();
	/**
	 * Reused across submits and cleared before each rebuild, so a second submit does not append
	 * duplicates.
	 */
	private List<PrePackageStepInfo> lessonStepList  = new ArrayList<PrePackageStepInfo>();
	
	private List<PrePackage> packageList;
	/**
	 * Replaced by the parsed page when the step loads return JSON; otherwise they stay empty
	 * lists.
	 */
	private List<PrePackageStepInfo> stepList_pre; //备课包课前预习步骤
	private List<PrePackageStepInfo> stepList_package; //备课包课中预习步骤

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updata_package);
		intent = getIntent();
		// findView must run before initApp, because initApp adds the step views into kqSCVLyt and
		// kzSCVLyt.
		findView();
		initApp();
		BindListener();

	}

	private void findView() {
		tittle = (EditText) findViewById(R.id.updata_package_title);
		describe = (EditText) findViewById(R.id.updata_package_describe_content);
		chapter = (TextView) findViewById(R.id.updata_package_txt_chapter);
		selectClass = (LinearLayout) findViewById(R.id.add_package_ly_select_class);
		icon = (ImageView) findViewById(R.id.package_icon);
		icon1 = (ImageView) findViewById(R.id.package_icon1);
		icon2 = (ImageView) findViewById(R.id.package_icon2);
		submit = (Button) findViewById(R.id.updata_package_submit);
		kqSCVLyt = (LinearLayout) findViewById(R.id.kqSCVLyt); 
		kzSCVLyt = (LinearLayout) findViewById(R.id.kzSCVLyt); 

	}

	private void initApp(){
		
		// Calling trim() needs the extra: a missing "updataId" throws NullPointerException here.
		packageId = (intent.getStringExtra("updataId")).trim(); //传的值
		myApp = (MyApplication) getApplication();//get user
		pushClass = new ArrayList<String>();//推送返回的集合
		// Its camera and gallery results come back in onActivityResult under codes 32 and 33.
		mCameraHandler = new CameraHandler(UpdataPackageActivity.this, "修改备课包");//拍照初始化
		
		/*初始化集合对象*/
		stepList_pre = new ArrayList<PrePackageStepInfo>();
		stepList_package = new ArrayList<PrePackageStepInfo>();
		
		// These loads run as separate tasks. The class list handler reads packageList, so the
		// class list is loaded once the package content has been handled.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();//备课包内容
		new MyAsyncTask(obj_pre, "getTable", "handleTable").execute();//课前预习步骤
		new MyAsyncTask(obj_package, "getTable", "handleTable").execute();//课中预习步骤
		
		/*	调用步骤自定义控件*/
		kqSCV = new StepCollectionView(UpdataPackageActivity.this);
		kqSCV.setBaseIndex("1.");
		kqSCV.setBaseFlag(1);
		// initData gives each editor its first empty step before the editor is attached to its
		// layout.
		kqSCV.initData();  //初始化第一个步骤布局
		kqSCVLyt.addView(kqSCV);
		
		kzSCV = new StepCollectionView(UpdataPackageActivity.this);
		kzSCV.setBaseIndex("2.");
		kzSCV.setBaseFlag(2);
		kzSCV.initData();  //初始化第一个步骤布局
		kzSCVLyt.addView(kzSCV);
	}
	
	private void BindListener() {
		chapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's answer comes back in onActivityResult under JCTX_CODE.
				Intent intent = new Intent(UpdataPackageActivity.this,OnlineQueryActivity.class);
				intent.putExtra("INIT_CONFIG", OnlineQueryActivity.INIT_JCTX);
				startActivityForResult(intent, JCTX_CODE);
			}
		});

		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a picture chosen on this screen sets ImageByte. An icon loaded from iconURL
				// therefore does not open the large preview.
				if(!(ImageByte == null)){
					Intent intent = new Intent(UpdataPackageActivity.this,BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});
		icon.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
					// Clears the chosen picture and blanks the view. Returning false leaves the
					// event unconsumed.
					if(!(ImageByte == null)){
						ImageByte = null;
						picName = "";
						picPath = "";
						picTime = "";
					}
					icon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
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
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
				PrePackage prepackage = new PrePackage();
				
				packageName = (tittle.getText()).toString().trim(); //名称
				memo = (describe.getText()).toString().trim(); //备注							
				
				// Turns the list's text form into a ";" list. For example, [3, 7] gives "[3, 7]",
				// then "3, 7", then "3; 7". An empty list gives "", which fails the check below.
				String realClassId = pushClass.toString();
				realClassId = realClassId.substring(1, realClassId.length() - 1);
				realClassIds = realClassId.replace(",", ";");//待推送班级
				if (jctxLeafId == 0) {
					unitId = unitid;
				}else{
					unitId = jctxLeafId;
				}
				// materiaYear holds the loaded package's version year until a chapter is picked.
				versionYear = strToInt(materiaYear);
				
				// Checks run in order: name, then chapter, then push range. Only the first failure
				// is shown.
				if(TextUtils.isEmpty(packageName)){
					Toast.makeText(UpdataPackageActivity.this, "请填写备课包名称!", Toast.LENGTH_SHORT).show();
				}
				else if(unitId == 0){
					Toast.makeText(UpdataPackageActivity.this, "请选择备课包章节!", Toast.LENGTH_SHORT).show();
				}
				else if(TextUtils.isEmpty(realClassIds)){
					Toast.makeText(UpdataPackageActivity.this, "请选择推送范围!", Toast.LENGTH_SHORT).show();
				}else{
					
					if(!TextUtils.isEmpty(picName)){
						// For "photo.jpg", type[1] is "jpg".
						String[] type = picName.split("\\."); //按小圆点分割文件名，取扩展名作为图片类型
						imgType = type[1];
					}
					
					/*获取课前，课中预习*/
					kqResultList = kqSCV.getStepResult();
					kzResultList = kzSCV.getStepResult();
					
					preview_step = "";
					lesson_step = "";
					
					/*  课前预习集合，课中解析成JSON 获取步骤内容，步骤资源,拼成JSON字符串*/
					
					previewStepList.clear();
					// Each Step becomes a PrePackageStepInfo. stepOrder is its 1-based position,
					// and its resource ids are joined with "###": ids 4, 9, 12 give "4###9###12",
					// and no resources give "".
					for (int i = 0; i < kqResultList.size(); i++) {
						Step temStep = kqResultList.get(i);
						PrePackageStepInfo temPreviewStep = new PrePackageStepInfo(); //创建一个步骤对象
						
						temPreviewStep.setCreateTime("");//创建时间
						temPreviewStep.setStepOrder(i+1);//创建步骤的顺序
						temPreviewStep.setStepName(temStep.getStepName());//步骤的名称
						temPreviewStep.setStepContent(temStep.getStepContent());//步骤的内容
						
						List<StepResource> temStepResource = temStep.getResourceList();
						String temResource =""; //步骤内容拼接字符串
						
						/*循环遍历步骤下面所有的资源id,拼接成固定字符串*/
						for (int j = 0; j < temStepResource.size(); j++) {
							if (j < temStepResource.size()-1) {
								temResource += temStepResource.get(j).getId()+"###"; //步骤内容拼接字符串
							} else {
								temResource += temStepResource.get(j).getId();
							}
						}
						
						/*最终把步骤内容对象集合，封装成JSON字符串，传给备课包服务类*/
						temPreviewStep.setResource(temResource);//步骤的资源id，拼成字符串###隔开遍历
						previewStepList.add(temPreviewStep);
					}
					
					
					Gson gson = new Gson();
					
					preview_step = gson.toJson(previewStepList);
					
					/*拼接课中预习步骤成为JSON字符串*/
					
					lessonStepList.clear();
					// Builds the in-class steps the same way as the pre-class ones.
					for (int i = 0; i < kzResultList.size(); i++) {
						Step temStep = kzResultList.get(i);
						PrePackageStepInfo temLessonStep = new PrePackageStepInfo();
						
						temLessonStep.setCreateTime("");
						temLessonStep.setStepOrder(i+1);
						temLessonStep.setStepName(temStep.getStepName());
						temLessonStep.setStepContent(temStep.getStepContent());
						List<StepResource> temStepResource = temStep.getResourceList();
						String temResource = "";
						for (int j = 0; j < temStepResource.size(); j++) {
							if (j < temStepResource.size()-1) {
								temResource += temStepResource.get(j).getId()+"###";
							} else {
								temResource += temStepResource.get(j).getId();
							}
						}
						temLessonStep.setResource(temResource);
						lessonStepList.add(temLessonStep);
					}
					
					Gson gson1 = new Gson();
					lesson_step = gson1.toJson(lessonStepList);
					
					
					prepackage.setPackageName(packageName);
					prepackage.setRealClassIds(realClassIds);
					prepackage.setUnitId(unitId);
					prepackage.setVersionYear(versionYear);
					// The logged-in user's id goes through strToInt, so an empty id becomes 0.
					userId = strToInt(myApp.getUser_2().getUserId());
					prepackage.setUserId(userId);
					prepackage.setMemo(memo);
					prepackage.setAttributeId(attributeId);
					prepackage.setPackageId(Integer.parseInt(packageId));
					
					item = BeanToJson.toJson(prepackage);
					Log.i("aa", "item = "+item);
					setWaitMsg("正在获取数据,请稍候...");
					// The wait dialog is shown before the update task starts.
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_update, "getTable", "handleTable").execute();
				}
			}
		});
	}

	/*可知结果码，根据可知结果码，进行处理业务*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		/*接收到选择资源的返回结果，时：获取result对应的主键id，资源名称，即显示在控件上的内容*/
		if (resultCode == 888) {
			String resourceId = data.getStringExtra("resourceFlag_resourceIds");
			String name = data.getStringExtra("name");
			
			if (requestCode%2>0) {
				kqSCV.resourceSelectedCallBack(requestCode, resourceId,name);
			} else {
				kzSCV.resourceSelectedCallBack(requestCode, resourceId,name);
			}
		}
		
		/*教材同步的处理业务，图片拍照，打开图库的处理*/
		switch (requestCode) {
		case 32:  //照相
			if (resultCode == RESULT_OK) {
				changeIcon = true;
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				
				// The picture is compressed, rotated by the degree ImageUtils reads from the file,
				// shown, and kept as bytes for upload.
				Bitmap bit = ImageUtils.compressImage(picPath);
				int degree = ImageUtils.readPictureDegree(picPath);
				Bitmap newBit = ImageUtils.rotaingImageView(degree, bit);
				icon.setImageBitmap(newBit);
				ImageByte = ImageUtils.Bitmap2Bytes(newBit);
			}
			break;
		case 33:  //打开图库
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri image_uri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.TITLE };
					Log.i("aa", "得到URI："+ image_uri);
					// Looks up the file path in the MediaStore DATA column. A null cursor, an
					// empty result or a null path leaves the current picture unchanged.
					Cursor cursor = managedQuery(image_uri, proj, null, null, null);
					if (cursor == null) {
						break;
					}
					int path_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
					if (!cursor.moveToFirst() || cursor.getString(path_column_index) == null) { // 将光标定位到游标开始的位置  
						break;
					}
					// The gallery path and the generated name are written to the shared
					// CameraContants fields that the camera flow also uses.
					CameraContants.IMAGE_URL = cursor.getString(path_column_index);// 最后根据索引值获取图片路径
					// 图片名称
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

		case JCTX_CODE: //教材同步请求码
			// A cancelled chapter pick (no data, or backing out of the picker, which returns no path)
			// leaves the current chapter unchanged.
			if (data == null || TextUtils.isEmpty(data.getStringExtra("path"))) {
				break;
			}
			String knoledge_path = data.getStringExtra("path");  //返回的节点
			int knoledge_type = data.getIntExtra("type", 0);
			int knoledge_leafId = data.getIntExtra("leafId", 0);
			// materiaYear and attributeId now come from the chosen chapter rather than the loaded
			// package.
			materiaYear = data.getStringExtra("materiaYear");
			attributeId = strToInt(data.getStringExtra("resultMaterialId"));
			
			unitName = StringUtil.removeNull(knoledge_path);
			if (!TextUtils.isEmpty(knoledge_path)) {
				chapter.setText(StringUtil.removeNull(knoledge_path));
			}else{
				chapter.setText(unitName);
			}
			// A non-zero leaf id makes submit use the picked chapter instead of the loaded unit.
			jctxLeafId = knoledge_leafId;
			break;
		}
	}
	
	private Object obj = new Object(){

		// Fetches the package by id. The value stays null when the response is empty, and the
		// handler checks for that.
		public List<PrePackage> getTable(String param) {//根据id获取备课包内容
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findPrepackageItem(packageId));
			Log.e("aa","根据id获取备课包内容 = "+json);
			if (!TextUtils.isEmpty(json)) {
				packageList = (List<PrePackage>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.PrePackage");
			}
			return packageList;
		}

		public void handleTable(String param) {
			
			// Only the first package in the result is used.
			List<PrePackage> result = (List<PrePackage>)p_result;
			if (result != null && result.size() > 0) {
				tittle.setText(result.get(0).getPackageName());
				unitid = result.get(0).getUnitId();
				unitname = result.get(0).getUnitName();
				materiaYear = String.valueOf(result.get(0).getVersionYear());
				attributeId = result.get(0).getAttributeId();
				if (!TextUtils.isEmpty(result.get(0).getUnitName())) {
					chapter.setText(result.get(0).getUnitName());
				} else {
					chapter.setText(unitname);
				}
				describe.setText(result.get(0).getMemo());
				iconURL = (packageList.get(0).getIconURL()).trim();

				if (!TextUtils.isEmpty(iconURL)) {
					setViewImage(icon, iconURL);
				}
				// The classes are loaded only after the package is found, because their handler
				// reads packageList.
				new MyAsyncTask(obj_getBJ, "getTable", "handleTable").execute();//获得班级
			}
		}
		
	}; 
	
	private Object obj_getBJ = new Object(){

		// Fetches the classes for the current user and child ids. A parse error is caught, leaving
		// mlist as it was.
		public List<RealClassInfo> getTable(String param) {
			String userId = myApp.getUser_2().getUserId();
			String childId = myApp.getUser_2().getChildId();
			
			String mjson = StringUtil.removeAnyTypeStr(RepositoryService.getUserDao().findRealClassInfoByUserId(userId,childId));
			Log.i("aa", "获取班级的mjson="+mjson);
			try {
				if (!TextUtils.isEmpty(mjson)) {
					mlist = (List<RealClassInfo>) Json2BeanUtils.Json2List(mjson, "com.jalrolix.timeep.bean.RealClassInfo");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mlist;
		}

		public void handleTable(String param) {
			
			List<RealClassInfo> result = (List<RealClassInfo>)p_result;
			if (result != null && result.size() >0) {
				classCb = mlist.size();
				
				className = new String[mlist.size()];
				calssId = new int[mlist.size()];
				
				for (int i = 0; i < classCb; i++) {
					className[i] = mlist.get(i).getClassName().trim();
					calssId[i] = mlist.get(i).getRealClassId();
				}
				// packageList must already hold the loaded package here. It is filled by the
				// package-content task, whose handler starts this one, and realClassIds is read from it
				// as ";"-separated ids.
				String realclassIds = (packageList.get(0).getRealClassIds()).trim();
				// A saved range marks only those classes. An empty one falls back to selecting all
				// of them.
				if (!TextUtils.isEmpty(realclassIds)) {
					map = new HashMap<String,Object>();
					claId = realclassIds.split(";");
					for (int i = 0; i < claId.length; i++) {
						map.put(claId[i].trim(), "true");
					}
					isNum = false;
					isClaCheck = true;
				} else {
					isNum = true;
					isClaCheck = false;
				}
				
				if (isNum) {
					// In the select-all case, every id is added here. Those checkboxes are checked
					// before their listener is attached, so the ids are not added twice.
					for (int j = 0; j < classCb; j++) {
						pushClass.add(intToStr(calssId[j]));
					}
				}
				
				for (int i = 0; i < classCb; i++) {
					CheckBox cb = new CheckBox(UpdataPackageActivity.this);
					cb.setText(className[i]);
					// The view id is the class index plus 14, and the listener subtracts 14 from it
					// to find the class again. For example, id 16 gives index 2 into calssId.
					cb.setId(i+14);
					cb.setTextColor(Color.parseColor("#000000"));
					//未保存推送范围时默认全部选中
					if (isNum) {
						cb.setChecked(true);
					}
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							if (isChecked) {
								pushClass.add(intToStr(calssId[buttonView.getId() - 14]));
							}else {
								pushClass.remove(intToStr(calssId[buttonView.getId() - 14]));
							}
						}
					});
					
					// In the saved-range case, setChecked runs after the listener is attached, so
					// checking a saved class adds its id to pushClass through the listener.
					String key = (intToStr(calssId[i])).trim();
					if (!isNum) {
						if((map.get(key) != null) && (map.get(key).equals("true"))){
							cb.setChecked(true);
						}
						else{
							cb.setChecked(false);
						}

					}
					selectClass.addView(cb);
				}
				  
			}
		}
		
	};
	
	private Object obj_pre = new Object(){

		public List<PrePackageStepInfo> getTable(String param) {
			// Requests the steps of type "1" for this package.
			String json = StringUtil.removeAnyTypeStr(
					RepositoryService.getLearningCenterDao().getPreparationFilePage(packageId+"", // 备课pid
							"", // 科目id
							"1", "", // 班级
							"",// 用户可见类型
							pageNum, // 页号
 							pageSize// 每页容量
									));
			System.out.println("课前预习步骤数据>>>>>>>>>>" + json);
			if (!TextUtils.isEmpty(json)) {
				// The response has three "###"-separated parts: page info, page-count info and the
				// JSON list. For "1###3###[...]", jsonStr is "[...]".
				String jsons[] = json.split("###");
				String s = jsons[0]; // info页码信息
				String s1 = jsons[1]; // info页数信息
				String jsonStr = jsons[2];
				if (!TextUtils.isEmpty(jsonStr)) {
					stepList_pre = (List<PrePackageStepInfo>) Json2BeanUtils.Json2List(jsonStr,
							"com.jalrolix.timeep.bean.PrePackageStepInfo");
					System.out.println(stepList_pre);

					System.out.println("课前预习步骤数据>>>>>>>>>>"
							+ String.valueOf(stepList_pre) + "列表长度 = "
							+ stepList_pre.size());
				}
			}
			return stepList_pre;
		}

		public void handleTable(String param) {
			// Only logs the name of each loaded step.
			List<PrePackageStepInfo> result = (List<PrePackageStepInfo>) p_result;
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					String name = result.get(i).getStepName();
					Log.e("aa","步骤名字"+name);
				}
			}

		}
	};
	
	private Object obj_package = new Object(){

		public List<PrePackageStepInfo> getTable(String param) {
			// Same request and parsing as obj_pre, but for type "2".
			String json = StringUtil.removeAnyTypeStr(
					RepositoryService.getLearningCenterDao().getPreparationFilePage(packageId+"", // 备课pid
							"", // 科目id
							"2", "", // 班级
							"",// 用户可见类型
							pageNum, // 页号
							pageSize// 每页容量
									));
			System.out.println("课前预习步骤数据>>>>>>>>>>" + json);
			if (!TextUtils.isEmpty(json)) {
				String jsons[] = json.split("###");
				String s = jsons[0]; // info页码信息
				String s1 = jsons[1]; // info页数信息
				String jsonStr = jsons[2];
				if (!TextUtils.isEmpty(jsonStr)) {
					stepList_package = (List<PrePackageStepInfo>) Json2BeanUtils.Json2List(jsonStr,
							"com.jalrolix.timeep.bean.PrePackageStepInfo");
					System.out.println(stepList_package);

					System.out.println("课前预习步骤数据>>>>>>>>>>"
							+ String.valueOf(stepList_package) + "列表长度 = "
							+ stepList_package.size());
				}
			}
			return stepList_package;
		}

		public void handleTable(String param) {
			List<PrePackageStepInfo> result = (List<PrePackageStepInfo>) p_result;
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					
				}
			}
		}

	};
	
	private Object obj_update = new Object(){
		// Stays false unless the trimmed response is exactly "true". An empty response leaves it
		// as it was.
		boolean success = false;

		public Boolean getTable(String param) {
			String imgStream;
			if (!(ImageByte == null)) {
				// With no new picture, the Base64 of zero bytes is sent, which is an empty string.
				imgStream = new String(Base64.encode(ImageByte, Base64.DEFAULT));
			}else{
				imgStream = new String(Base64.encode(new byte[0], Base64.DEFAULT));
			}
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().updatePrepackage(item,imgStream,imgType,preview_step,lesson_step));
			Log.i("aa", "修改备课包json="+json);
			if (!TextUtils.isEmpty(json)) {
				if (json.trim().equals("true")) {
					success = true;
				}else{
					success = false;
				}
			}
			return success;
		}

		public void handleTable(String param) {
			// On success the screen shows a toast and calls innerDestroy. On failure it stays open
			// so the user can submit again.
			boolean result = (Boolean)p_result;
			if (result) {
				Toast.makeText(UpdataPackageActivity.this, "备课包修改成功", Toast.LENGTH_SHORT).show();
				innerDestroy();
			}else{
				Toast.makeText(UpdataPackageActivity.this, "备课包修改失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
	/**
	 * 数字转化字符串
	 * @param i
	 * @return
	 */
	public String intToStr(int i) {
		return String.valueOf(i);
	}
	
	/**
	 * 字符串转化为整型
	 * @param str
	 * @return
	 */
	public int strToInt(String str) {
		// Null or empty text gives 0. Anything else goes to Integer.parseInt, so "42" gives 42 and
		// non-numeric text throws NumberFormatException.
		int num = 0;
		if (!TextUtils.isEmpty(str)) {
			num = Integer.parseInt(str);
		}
		return num;
	}
	
	/**
	 * 异步加载图片并显示在指定的控件上
	 * @param view
	 * @param path
	 */
	public void setViewImage(ImageView view, String path) {
		// Picasso loads the URL and sets the image on the view once it arrives.
		Picasso.with(this).load(path).into(view);
	}
}
