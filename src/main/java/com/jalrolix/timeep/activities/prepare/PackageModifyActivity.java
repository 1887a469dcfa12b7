/*
 * Loads one lesson package by the "packageId" intent extra, shows it as an editable form with two
 * lists of ProcessView step nodes, and uploads the edited package. onCreate starts a background
 * fetch whose handler builds bkbBean and calls fillData; every click and result handler after that
 * reads or changes that shared bkbBean. Saving runs in a fixed order: completeValidate copies the
 * views back into bkbBean, then submitPackageData turns it into the item, wdbk, kqyx and imgType
 * fields. The modifyPackageInfo task then reads those fields and imgByte. Picking a cover in
 * onActivityResult fills imgPath, imgName and imgByte before any submit.
 */
package com.jalrolix.timeep.activities.prepare;

import android.content.Intent;
import android.database.Cursor;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改备课包的页面
 */
public class PackageModifyActivity extends BaseActivity implements
		ProcessView.ProcessListener ,View.OnClickListener{

	/** 添加流程资源的请求码 */
	private final int REQUEST_ADD_RES = 101;
	//选择章节的请求码
	private final int REQUEST_CHAPTER = 102;
	/** 我的备课部分的Layout */
	private LinearLayout wdbkLayout;
	/** 课前预习部分的Layout */
	private LinearLayout kqyxLayout;
	// 备课包名称
	private EditText etBkbName;
	// 选择章节
	private TextView tvBkbChapter;
	// 备课包描述
	private EditText etBkbDesc;

	// 当前的备课包
	private BkbBean bkbBean;
	//班级列表
	private List<ClassBean> allPushClass;
	// 设置班级dialog
	private PushClassDialog pushClassDialog;
	/** 当前正在处理的流程结点的View */
	private ProcessView currentProcessView;
	// 图机拍照工具
	private CameraHandler mCameraHandler;
	// 封面图标
	private ImageView ivBkbIcon;

	/**
	 * Supplies the user id and child id that loadClassList sends when fetching the class list.
	 */
	private MyApplication mApplication;
	// 封面的名称
	private String imgName;
	// 封面的路径
	private String imgPath;
	// 封面的内容
	private byte[] imgByte;
	// 备课包的json信息
	private String item;
	// 封面的类型
	private String imgType;
	// 用于我的备课的流程信息
	private String wdbk;
	// 用于课前预习的流程信息
	private String kqyx;
	//是否有课前预习
	private boolean isHasKqyx=true;
	
	
	/**
	 * Shows the wait dialog before starting the fetch; the form stays empty until the detail
	 * response is handled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.my_bkb_modify);
		initView();
		initEvent();

		// 获取服务器上的数据
		setWaitMsg("正在获取数据...");
		// The detail object's getTable receives the packageId extra as its argument and sends it
		// to getPrepackageItem.
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(getPrepackageDetail, "getTable", getIntent()
				.getStringExtra("packageId"), "handleTable", "").execute();
	}

	/**
	 * Caches the views that completeValidate, fillData and onActivityResult read later, so it must
	 * run before any of them.
	 */
	private void initView() {
		mApplication = (MyApplication) getApplication();
		// 初始化图机拍照工具类
		mCameraHandler = new CameraHandler(PackageModifyActivity.this, "修改备课包");
		// 初始化各个视图

		wdbkLayout = (LinearLayout) ViewHelper.getView(this, R.id.ll_wdbk_list);
		kqyxLayout = (LinearLayout) ViewHelper.getView(this, R.id.ll_kqyx_list);
		etBkbName = (EditText) ViewHelper.getView(this, R.id.bkb_name);
		tvBkbChapter = (TextView) ViewHelper.getView(this, R.id.bkb_chapter);
		etBkbDesc = (EditText) ViewHelper.getView(this, R.id.bkb_desc);
		ivBkbIcon = (ImageView) ViewHelper.getView(this, R.id.bkb_icon);

	}

	/**
	 * All six clickable views share this activity as listener, so each one is told apart only by
	 * its id in onClick.
	 */
	private void initEvent() {
		ViewHelper.setOnClickListener(this, R.id.change_icon,
				this);
		ViewHelper.setOnClickListener(this, R.id.bkb_chapter,
				this);

		ViewHelper.setOnClickListener(this, R.id.kqyx_add_process,
				this);
		ViewHelper.setOnClickListener(this, R.id.wdbk_add_process,
				this);
		ViewHelper.setOnClickListener(this, R.id.push_class,
				this);

		ViewHelper.setOnClickListener(this, R.id.bkb_modify,
				this);
	}

	/**
	 * Needs a non-null bkbBean whose kqyxList, wdbkList and pushClass are non-null, so it runs
	 * only from the detail handler after a code 0 response.
	 */
	private void fillData() {
		ViewHelper.setText(this, R.id.bkb_name, bkbBean.name);
		ImageView iconView = (ImageView) ViewHelper.getView(this, R.id.bkb_icon);
		if (bkbBean.icon != null && !(bkbBean.icon.equals(""))) {
			
			// Loads the stored cover only when the icon string is neither null nor empty, leaving
			// the layout's default image otherwise.
			Picasso.with(this).load(bkbBean.icon).into(iconView);
		}

		ViewHelper.setText(this, R.id.bkb_chapter, bkbBean.chapterName);
		ViewHelper.setText(this, R.id.bkb_desc, bkbBean.desc);
		ViewHelper.setText(this, R.id.push_class, getClassString());
		// 填充流程节点:课前预习
		for (int i = 0; i < bkbBean.kqyxList.size(); i++) {
			// Each stored step gets its own ProcessView with this activity as listener, so its
			// add-resource button reaches onAddResource.
			ProcessView view = new ProcessView(this, this);
			view.setProcessInfo(bkbBean.kqyxList.get(i));
			kqyxLayout.addView(view);
		}
		sortViewIndex(kqyxLayout);
		// 填充流程节点:用户备课
		for (int i = 0; i < bkbBean.wdbkList.size(); i++) {
			ProcessView view = new ProcessView(this, this);
			view.setProcessInfo(bkbBean.wdbkList.get(i));
			wdbkLayout.addView(view);
		}
		sortViewIndex(wdbkLayout);
		//如果服务器没有返回kqyxList，则隐藏课前预习
		if(bkbBean.kqyxList.size()==0){
			// An empty kqyxList turns off the preview section for the rest of the screen:
			// completeValidate skips it, and submitPackageData sends empty kqyx and realClassIds.
			isHasKqyx = false;
			LinearLayout ll_kqyx = (LinearLayout)ViewHelper.getView(this, R.id.ll_kqyx);
			ll_kqyx.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Joins class names with "、" inside the label; for classes A, B and C it gives "（推送班级：A、B、C）",
	 * and with no classes only "（推送班级：）".
	 */
	private String getClassString(){
		StringBuffer sb = new StringBuffer();
		sb.append("（推送班级：");
		for(int i =0;i<bkbBean.pushClass.size();i++){
			if(i<bkbBean.pushClass.size()-1){
				sb.append(bkbBean.pushClass.get(i).name+"、");
			}else{
				sb.append(bkbBean.pushClass.get(i).name);
			}
		}
		sb.append("）");
		return sb.toString();
	}

	/**
	 * 将布局中的子View重新设置一下index
	 */
	private void sortViewIndex(LinearLayout parent) {
		// Numbers the children from 1 by their position, so after adding a fourth step to three
		// the labels read "1", "2", "3", "4"; it assumes every child is a ProcessView.
		for (int i = 0; i < parent.getChildCount(); i++) {
			ProcessView view = (ProcessView) parent.getChildAt(i);
			view.setProcessIndex((i + 1) + "");
		}
	}

	/**
	 * 完成界面信息的再次校验
	 * 
	 * @return true:校验通过；false:校验不通过
	 */
	private boolean completeValidate() {
		// Checks run in order name, chapter, description, and only the first empty one is toasted.
		// The name is stored trimmed while the description is stored as typed.
		if (TextUtils.isEmpty(etBkbName.getText().toString().trim())) {
			Toast.makeText(this, "请输入备课包名称", Toast.LENGTH_LONG).show();
		} else {
			bkbBean.name = etBkbName.getText().toString().trim();
			if (TextUtils.isEmpty(tvBkbChapter.getText().toString().trim())) {
				Toast.makeText(this, "请选择章节", Toast.LENGTH_LONG).show();
			} else {
				if (TextUtils.isEmpty(etBkbDesc.getText().toString().trim())) {
					Toast.makeText(this, "请输入备课包描述", Toast.LENGTH_LONG).show();
				} else {
					// 当前备课包描述
					bkbBean.desc = etBkbDesc.getText().toString();
					// 循环的拿到每个流程节点View里面的数据
					bkbBean.wdbkList.clear();
					// The list was cleared just before, so a step whose getProcessInfo returns
					// null stops validation with the list partly refilled; a later successful
					// validation clears and rebuilds it again.
					for (int i = 0; i < wdbkLayout.getChildCount(); i++) {
						ProcessView view = (ProcessView) wdbkLayout
								.getChildAt(i);
						ProcessInfo info = view.getProcessInfo();
						if (info == null) {
							return false;
						} else {
							bkbBean.wdbkList.add(info);
						}
					}
					//有课前预习时
					if(isHasKqyx){
						bkbBean.kqyxList.clear();
						for (int i = 0; i < kqyxLayout.getChildCount(); i++) {
							ProcessView view = (ProcessView) kqyxLayout
									.getChildAt(i);
							ProcessInfo info = view.getProcessInfo();
							if (info == null) {
								return false;
							} else {
								bkbBean.kqyxList.add(info);
							}
						}
					}	
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * 上传信息
	 * 
	 */
	public void submitPackageData() {
		
		// Builds the package JSON from bkbBean as completeValidate left it, so it must only be
		// called after that returns true.
		JSONObject itemJson;
		try {
			itemJson = new JSONObject();
			itemJson.put("packageId", bkbBean.packageId);
			itemJson.put("packageName", bkbBean.name);
			// 章节ID
			itemJson.put("unitId", bkbBean.chapterId);
			// 学科对应年级
			itemJson.put("versionYear", bkbBean.versionYear);
			itemJson.put("userId", bkbBean.userId);
			itemJson.put("attributeId", bkbBean.attributeId);
			itemJson.put("memo", bkbBean.desc);
			//推送班级信息
			String realClassIds = "";
			// Class ids are joined with ";", so ids 5 and 7 give "5;7"; when the preview section
			// is hidden the field is sent as an empty string.
			if(isHasKqyx){
				for (int i = 0; i < bkbBean.pushClass.size(); i++) {
					if(i==0){
						realClassIds = realClassIds+bkbBean.pushClass.get(i).id;
					}else{
						realClassIds = realClassIds+";"+bkbBean.pushClass.get(i).id;
					}
				}
			}
			itemJson.put("realClassIds", realClassIds);
			
			item = itemJson.toString();

			// 获取我的备课的流程Json数据
			wdbk = getStepJsonStr(bkbBean.wdbkList);
			// 获取课前预习的流程Json数据
			if(isHasKqyx){
				kqyx = getStepJsonStr(bkbBean.kqyxList);
			}else{
				kqyx = "";
			}
			// imgName is set only by a cover pick, so without one imgType stays empty; with
			// "IMG_01.jpg" the split gives "jpg".
			if (imgName != null) {
				this.imgType = imgName.split("\\.")[1];
			} else {
				this.imgType = "";
			}

			setWaitMsg("正在提交...");
			showDialog(DIALOG1_KEY);

			new MyAsyncTask(modifyPackageInfo, "getTable", "handleTable")
					.execute();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取流程节点的Json数据
	 */
	private String getStepJsonStr(List<ProcessInfo> list) {
		// Turns each step into one JSON object at its list position; resource ids are joined with
		// "###", so r1 and r2 give "r1###r2", and a step with a null or empty resList sends "".
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				ProcessInfo item = list.get(i);
				JSONObject json = new JSONObject();
				json.put("stepName", item.name);
				json.put("stepContent", item.desc);
				json.put("stepOrder", item.stepOrder);
				json.put("stepType", item.stepType);
				String resIds = "";
				for (int j = 0; item.resList != null && j < item.resList.size(); j++) {
					if (j == 0) {
						resIds = item.resList.get(j).id;
					} else {
						resIds = resIds + "###" + item.resList.get(j).id;
					}
				}
				json.put("resource", resIds);
				array.put(i, json);
			}
			return array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when a JSONException is thrown, in which case the caller stores null for
		// that step list.
		return null;
	}

	/**
	 * Remembers which step asked for a resource, because the resource activity's result only
	 * carries the resource and onActivityResult needs the view to attach it to.
	 */
	@Override
	public void onAddResource(ProcessView view) {
		this.currentProcessView = view;
		Intent intent = new Intent(this, StepResourceActivity.class);
		startActivityForResult(intent, REQUEST_ADD_RES);
	}

	/**
	 * Every id registered in initEvent is handled here; the save button submits only after
	 * validation passes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bkb_chapter:
			//跳转到选择章节的页面
			Intent intent = new Intent(this,OnlineQueryActivity.class);
			intent.putExtra("INIT_CONFIG",OnlineQueryActivity.INIT_JCTX);
			startActivityForResult(intent, REQUEST_CHAPTER);
			break;
		case R.id.kqyx_add_process:
			kqyxLayout.addView(new ProcessView(this, this));
			sortViewIndex(kqyxLayout);
			Toast.makeText(this, "添加了一个过程", Toast.LENGTH_SHORT).show();
			break;
		case R.id.wdbk_add_process:
			wdbkLayout.addView(new ProcessView(this, this));
			sortViewIndex(wdbkLayout);
			Toast.makeText(this, "添加了一个过程", Toast.LENGTH_SHORT).show();
			break;
		case R.id.bkb_modify:
			if (completeValidate()) {
				submitPackageData();
			}

			break;
		case R.id.change_icon:
			mCameraHandler.doPickPhotoFromGallery();
			break;
		// The first tap fetches the class list and opens the dialog when it arrives; later taps
		// reuse that dialog and its checked state.
		case R.id.push_class:
			if(allPushClass!=null){
				pushClassDialog.show();
			}else{
				setWaitMsg("正在获取...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(loadClassList, "getTable", 
			            "handleTable").execute();
			}
			break;

		default:
			break;
		}

	}
	
	//加载班级
	private Object loadClassList = new Object(){

		// Runs in the background task; the returned string is what handleTable parses as p_result.
		public String getTable(String args) {
			String userId = mApplication.getUser_2().getUserId();
			String childId = mApplication.getUser_2().getChildId();
			String json=RepositoryService.getUserDao().findRealClassInfoByUserId(userId,childId);
			String mjson= StringUtil.removeAnyTypeStr(json);
			Log.i("PackageAdd","获取班级的json="+mjson);
			return mjson;
		}

		// An empty response or a JSON error leaves allPushClass null, so the next tap on the class
		// view fetches again.
		public void handleTable(String args) {
			String result = (String)p_result;
			if (! (TextUtils.isEmpty(result))){
				JSONArray array;
				try {
					array = new JSONArray(result);
					List<ClassBean> list = ClassBean.json2List(array);
					if (list != null){
						allPushClass = list;
						for(ClassBean cb : allPushClass){
							// Classes already pushed to by this package start both marked as
							// pushed and checked in the dialog.
							if(isContain(bkbBean.pushClass,cb)){
								cb.isPush = true;
								cb.isChecked = true;
							}
						}
						pushClassDialog = new PushClassDialog(PackageModifyActivity.this, allPushClass);
						pushClassDialog.setPushClassListener(new PushClassDialog.OnPushClassListener(){

							@Override
							public void pushClassResult(List<ClassBean> list) {
								// Only the checked classes replace bkbBean.pushClass;
								// submitPackageData later reads that list for realClassIds.
								List<ClassBean> selectClass = new ArrayList<ClassBean>();
								for(ClassBean bean : list){
					            	if(bean.isChecked){
					            		selectClass.add(bean);
					            	}
					            }
								bkbBean.pushClass = selectClass;
							}});
						pushClassDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		
	};
	
	/**
	 * Returns true on the first element whose id matches by ==, and false for an empty list.
	 */
	private boolean isContain(List<ClassBean> list,ClassBean bean){
		for(ClassBean bean1 : list){
			if(bean1.id==bean.id){
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resource results are kept only when the returned id is not empty, and are added to the
		// step saved by onAddResource.
		if (requestCode == REQUEST_ADD_RES) {
			if (data != null) {
				String id = data.getStringExtra("resourceFlag_resourceIds");
				if (!TextUtils.isEmpty(id)) {
					ProcessRes res = new ProcessRes();
					res.id = data.getStringExtra("resourceFlag_resourceIds");
					res.name = data.getStringExtra("name");
					currentProcessView.addResource(res);
				}
			}
		}
		// 选择章节 请求码:102
		else if (requestCode == REQUEST_CHAPTER) {
			// The chapter, unit id, year and material id are copied only when the returned path is
			// not empty; the chapter text shown is the path after StringUtil.removeNull.
			if (data != null) {
				String knoledge_path = data.getStringExtra("path");
				String chapterName = StringUtil.removeNull(knoledge_path);
				data.getIntExtra("unitId",0);
				Log.d("Chapter",knoledge_path+"=="+chapterName);
				if (!TextUtils.isEmpty(knoledge_path)) {
					tvBkbChapter.setText(chapterName);
					bkbBean.chapterName = chapterName;
					bkbBean.chapterId = data.getIntExtra("unitId",0);
					// versionYear and attributeId arrive as string extras and are parsed to int
					// here; submitPackageData sends them as "versionYear" and "attributeId".
					bkbBean.versionYear = Integer.parseInt(data.getStringExtra("materiaYear"));
					bkbBean.attributeId = Integer.parseInt(data.getStringExtra("resultMaterialId"));
				}
			}
		}
		// 封面
		else if (requestCode == 33) {
			// Request code 33 is treated as the cover pick; a cancelled pick or a null intent
			// leaves the current cover as it is.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri image_uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.TITLE };
					// 查询多媒体数据库中选中的图片
					Cursor cursor = managedQuery(image_uri, proj, null, null,
							null);
					// Stops without changes when the media query finds nothing or has no first
					// row.
					if (cursor == null) {
						return;
					}
					// 获得图片路径所在列的索引值
					int path_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					if (!cursor.moveToFirst()) {
						return;
					}

					// 最后根据索引值获取图片路径
					CameraContants.IMAGE_URL = cursor
							.getString(path_column_index);
					// 创建新的文件名
					CameraContants.Phote_Name = mCameraHandler
							.getPhotoFileName();
					if (CameraContants.IMAGE_URL != null) {
						this.imgPath = CameraContants.IMAGE_URL;
						this.imgName = CameraContants.Phote_Name;
						ivBkbIcon.setImageBitmap(ImageUtils
								.decodeFile(imgPath));
						// imgByte keeps the compressed image bytes that modifyPackageInfo later
						// Base64-encodes, while the preview shows the file decoded as is.
						this.imgByte = ImageUtils.Bitmap2Bytes(ImageUtils
								.compressImage(imgPath));
						// bkbBean.icon is set to the local file path, not a server address.
						bkbBean.icon = imgPath;
					}
				}
			}
		}
	}

	

	/**
	 * 获取备课包信息
	 */
	private Object getPrepackageDetail = new Object() {

		// Receives the packageId passed by onCreate and returns the cleaned response text for
		// handleTable.
		public String getTable(String args) {
			String json = RepositoryService.getLearningCenterDao()
					.getPrepackageItem(args);
			String jsonStr = StringUtil.removeAnyTypeStr(json);
			Log.d("JSON", jsonStr);
			return jsonStr;
		}

		public void handleTable(String args) {
			String result = (String) p_result;
			try {
				JSONObject json = new JSONObject(result);
				int code = json.optInt("code", -1);
				// bkbBean is built only when code is 0; otherwise it stays null, and since the click
				// handlers read it, the screen says so and closes below.
				if (code == 0) {
					JSONObject data = json.optJSONObject("data");
					bkbBean = new BkbBean(data.optJSONObject("items"));
					Log.d("BEAN", bkbBean.toString());

					fillData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSON parse error also leaves bkbBean null, so a bad response closes the screen the
			// same way as a non-zero code.
			if (bkbBean == null) {
				Toast.makeText(PackageModifyActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	
	/**
	 * 修改备课包所需的格式
	 */
	private Object modifyPackageInfo = new Object() {

		// Reads the item, imgType, kqyx and wdbk fields set by submitPackageData just before this
		// task starts, so it depends on that order.
		public String getTable(String args) {
			// 封面无修改时上传空内容
			String imgStream;
			// Without a newly picked cover the image stream is the Base64 of zero bytes and
			// imgType is empty.
			if (imgByte != null) {
				imgStream = new String(Base64.encode(imgByte, Base64.DEFAULT));
			} else {
				imgStream = new String(Base64.encode(new byte[0],
						Base64.DEFAULT));
			}
			
			Log.d("submit", "item==" + item + "\nimgStream==" + imgStream
					+ "\nimgType==" + imgType + "\nwdbk==" + wdbk + "\nkqyx=="
					+ kqyx );
			String json = RepositoryService.getLearningCenterDao()
					.updatePrePackage(item, imgStream, imgType, kqyx, wdbk);
			String mjson = StringUtil.removeAnyTypeStr(json);

			Log.i("PackageAdd", "修改备课包json=" + mjson);
			return mjson;
		}

		public void handleTable(String args) {
			String result = (String) p_result;
			try {
				JSONObject json = new JSONObject(result);
				// Success is only a "code" of 0; a missing "code" key throws and shows no toast.
				if (json.getInt("code") == 0) {
					Toast.makeText(PackageModifyActivity.this, "备课包修改成功",
							Toast.LENGTH_SHORT).show();
					// After success the screen is closed and the list screen's static instance is
					// told to refresh through onResumTwo.
					innerDestroy();
					PackageListActivity.packageListActivity.onResumTwo();
				} else {
					Toast.makeText(PackageModifyActivity.this, "备课包修改失败",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
	
	// 假数据
	private void getData() {
		// Builds a package with two steps named "过程名称0" and "过程名称1", each holding two resources,
		// and puts the same ProcessInfo objects in both step lists.
		bkbBean = new BkbBean();
		bkbBean.name = "备课包添加名称";
		bkbBean.chapterName = "有理数:2.2.1";
		bkbBean.desc = "重点是对有理数的理解";
		bkbBean.icon="";
		bkbBean.wdbkList = new ArrayList<ProcessInfo>();
		bkbBean.kqyxList = new ArrayList<ProcessInfo>();
		for (int i = 0; i < 2; i++) {
			ProcessInfo info = new ProcessInfo();
			info.name = "过程名称" + i;
			info.desc = "过程描述" + i;
			List<ProcessRes> list = new ArrayList<ProcessRes>();
			for (int j = 0; j < 2; j++) {
				ProcessRes res = new ProcessRes();
				res.name = "资源名称" + i;
				res.desc = "资源描述" + i;
				list.add(res);
			}
			info.resList = list;
			bkbBean.wdbkList.add(info);
			bkbBean.kqyxList.add(info);
		}


	}
}
