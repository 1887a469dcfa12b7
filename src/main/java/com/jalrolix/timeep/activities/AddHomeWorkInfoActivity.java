/*
 * Builds a homework post from a title, a content text and up to nine pictures taken with the
 * camera or picked from the gallery, then uploads it and closes the screen on success. The picture
 * list allList is shared by the grid adapter, the click listeners, onActivityResult and the upload
 * object obj_fb, so each change to it is followed by notifyDataSetChanged. The submit click first
 * copies the trimmed title and content into btValue and nrValue, then starts MyAsyncTask with
 * obj_fb. obj_fb's getTable serializes the homework to JSON, joins the Base64 pictures and calls
 * the repository, and handleTable acts on the Boolean result.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PicAdapter;
import com.jalrolix.timeep.bean.BlackHomeWorkInfo;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.picselector.Bimp;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.BitmapUtils;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.MyGridView;
import com.jalrolix.timeep.utils.StringUtil;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddHomeWorkInfoActivity extends BaseActivity {
	
	private Button back;
	private TextView title;
	private EditText bt;
	private Button tj;
	private EditText nr;
	private ImageView camera;
	private ImageView browse; 
	private MyGridView gv;
	private PicAdapter adapter;
	/**
	 * Holds every picture chosen so far; the camera and browse listeners and the gallery branch of
	 * onActivityResult keep its size at nine or below.
	 */
	private List<PicInfo> allList;
	private MyApplication myapp;
	
	//上传图片
	private byte[] ImageByte;
	private String picName;
	private String picPath;
	private String picTime;
	
	/**
	 * Filled by the submit click just before the upload task starts, and read by obj_fb.getTable.
	 */
	private String btValue;
	private String nrValue;
	private String objJson;
	
	private String userName;
	private int userId;
	private int classId;
	private String className;
	private int schoolId;
	private String schoolName;
	
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public String xkName;
	private List<SubjectInfo> xk_list;
	
	private CameraHandler mCameraHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addwork);
		findViews();
		initApp();
		BindListener();
	}
	
	public void findViews() {
		back = (Button)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.top_title);
		bt = (EditText)findViewById(R.id.bt);
		nr = (EditText)findViewById(R.id.nr);
		camera = (ImageView)findViewById(R.id.icon);
		browse = (ImageView)findViewById(R.id.icon2);
		gv = (MyGridView)findViewById(R.id.gv);
		tj = (Button)findViewById(R.id.tj);
	}
	
	public void initApp() {
		title.setText("添加课后作业");
		allList = new ArrayList<PicInfo>();
		// Camera and gallery requests started through this handler come back to onActivityResult
		// with request codes 32 and 33.
		mCameraHandler = new CameraHandler(AddHomeWorkInfoActivity.this,"JRZY");
		myapp = (MyApplication)getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		RealClassInfo classInfo = myapp.getClassInfo();
		// The user and class objects from the application must be non-null and carry non-null
		// names here, or trim throws; a user id that is not numeric makes parseInt throw.
		userName = userInfo.getTrueName().trim();
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		classId = classInfo.getRealClassId();
		className = classInfo.getClassName().trim();
		schoolId = userInfo.getOrgId();
		schoolName = userInfo.getOrgName().trim();
		// The subject name comes only from the launching intent and is null if the extra is
		// missing.
		xkName = getIntent().getStringExtra("xkName");
		// The adapter is given the same list object, so later adds and removes on allList show up
		// after notifyDataSetChanged.
		adapter = new PicAdapter(AddHomeWorkInfoActivity.this,allList);
		gv.setAdapter(adapter);
	}
	
	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AddHomeWorkInfoActivity.this.finish();
			}
			
		});
		
		camera.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A new photo is only taken while fewer than nine pictures are held.
				if (allList.size() < 9) {
					mCameraHandler.doTakePhoto();
				}
			}
			
		});
		
		browse.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (allList.size() < 9) {
					mCameraHandler.doPickPhotoFromCustom();
				}
			}
		});
		
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				PicInfo picInfo = (PicInfo)gv.getItemAtPosition(position);
				AlertDialog.Builder bulider = new AlertDialog.Builder(AddHomeWorkInfoActivity.this);
				// The confirm dialog names the picture, so the picture at that grid position must
				// have a non-null name.
				bulider.setTitle("确定删除\"" + picInfo.getPicName().trim() + "\"吗？");
				bulider.setPositiveButton("确定", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes by the position captured at long-press time, then refreshes the
						// grid.
						allList.remove(position);
						adapter.notifyDataSetChanged();
					}
					
				});
				bulider.setNegativeButton("取消", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
					
				});
				bulider.show();
				return true;
			}
		});
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AddHomeWorkInfoActivity.this,ViewPagerActivity.class);
				intent.putExtra("flag", "sd");
				// The whole picture list goes to the viewer together with the tapped position, so
				// it can open on that picture.
				intent.putExtra("piclist", (Serializable)allList);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		
		tj.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				btValue = bt.getText().toString().trim();
				nrValue = nr.getText().toString().trim();
				// Both the trimmed title and content must be non-empty before anything is sent;
				// pictures are optional.
				if (TextUtils.isEmpty(btValue) || TextUtils.isEmpty(nrValue)) {
					Toast.makeText(AddHomeWorkInfoActivity.this, "内容不全无法提交", Toast.LENGTH_SHORT).show();
				} else {
					showDialog(DIALOG3_KEY);
					// The task is given the object and the names of its work method and its result
					// method.
					new MyAsyncTask(obj_fb, "getTable", "handleTable").execute();
				}
			}
		});
	}
	
	private Object obj_fb = new Object() {
	    boolean boo = false;
		public Boolean getTable(String param) {
			// A local reference to the activity's list, read through by the encoding steps below.
			final List<PicInfo> allList = AddHomeWorkInfoActivity.this.allList;
			Date d = new Date();
			displayDF.format(d);
			
			BlackHomeWorkInfo info = new BlackHomeWorkInfo();
			info.setTitle(btValue);
			info.setSubjectName(xkName);
			info.setConten(nrValue);
			info.setUserId(userId);
			info.setTimeebUserName(userName);
			info.setClassId(classId);
			// The homework bean carries the title, subject, content, user and class; the pictures
			// travel separately in str.
			objJson = BeanToJson.toJson(info);
			Log.i("aa", "发布作业objJson="+objJson);
			
			String str = "";
			StringBuffer sb = new StringBuffer();
			//多图上传
			if (allList != null && allList.size() > 0) {
				//单图上传
				if (allList.size() == 1) {
					// One picture is sent as its plain Base64 text, with no separator.
					PicInfo pic = allList.get(0);
					byte[] bt = pic.getImageByte();
					str = new String(Base64.encode(bt, Base64.DEFAULT));
				} else if (allList.size() > 1) {
					for (int j = 0; j < allList.size(); j++) {
						PicInfo pic = allList.get(j);
						byte[] bt = pic.getImageByte();
						String uploadBuffer = new String(Base64.encode(bt, Base64.DEFAULT));
						// Pictures are joined with "###" between them and none after the last;
						// three pictures A, B and C give "A###B###C".
						if (j == (allList.size()-1)) {
							sb.append(uploadBuffer);
						} else {
							sb.append(uploadBuffer+"###");
						}
					}
					str = sb.toString();
				}
			}
			Log.i("aa", "图片str=" + str);
			// Sends the homework JSON and the picture string, which is empty when no picture was
			// added.
			String json = RepositoryService.getXyzxDao().addTodayHomeWork(objJson,str);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "发布作业json="+json);
			if (!TextUtils.isEmpty(json)) {
				// Any response that contains "true" anywhere after cleanup counts as success.
				if(json.contains("true")){//发布成功
					boo = true;
				}
			}
			
			return boo;
		}
		
		public void handleTable(String param) {
		    // p_result is read as the Boolean that getTable returns; success closes the screen and
		    // failure shows a toast.
		    boolean result = ((Boolean) p_result).booleanValue();
			if(result){
				finish();
			}else{
				Toast.makeText(AddHomeWorkInfoActivity.this, "作品发布失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		//调用相机
		case 32:
			if (resultCode == RESULT_OK) {
				// Name, path and time of the new photo are read from the static CameraContants
				// fields.
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				PicInfo picInfo = new PicInfo();
				picInfo.setPicName(picName);
				picInfo.setPicPath(picPath);
				picInfo.setPicTime(picTime);
				//获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
				int degree = BitmapUtils.getBitmapDegree(picPath);
				// The image is compressed first, then turned by the angle stored in the file, so
				// portrait photos keep their orientation.
				Bitmap newbitmap = ImageUtils.compressImage(picPath);
				Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
				// Each PicInfo keeps its own byte array; the ImageByte field only holds the most
				// recent one.
				ImageByte = ImageUtils.Bitmap2Bytes(bit);
				picInfo.setImageByte(ImageByte);
				allList.add(picInfo);
				adapter.notifyDataSetChanged();
			}
			break;
		//跳到本地图库
		case 33:
			// The gallery branch runs only when result data came back, and reads the chosen paths
			// from Bimp.drr.
			if (data != null) {
				//选择多张图片时结果的数量
				int max;
				// Adds no more than the free slots: with 7 pictures held and 5 chosen, 9 - 7 = 2
				// is not greater than 5, so max = 2.
				if ((9 - allList.size()) > Bimp.drr.size()){
					max = Bimp.drr.size();
				}else{
					max = 9 - allList.size();
				}
				for (int i = 0; i < max; i++) {
					// Turns the chosen file path into a media-store content URI so the path column
					// can be queried below.
					Uri image_uri = imgFileToUri(Bimp.drr.get(i));
					//Android多媒体数据库
					String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE };
		            Cursor cursor = managedQuery(image_uri, proj, null, null, null); 
		            //获得图片路径所在列的索引值
		            int path_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		            //将光标移至开头 ，这个很重要，不小心很容易引起越界
		            cursor.moveToFirst();
		            //最后根据索引值获取图片路径
		            CameraContants.IMAGE_URL = cursor.getString(path_column_index);
		            // The picture gets a name from the camera handler, not the gallery file's own
		            // name.
		            CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
		            picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();
					PicInfo picInfo = new PicInfo();
					picInfo.setPicName(picName);
					picInfo.setPicPath(picPath);
					picInfo.setPicTime(picTime);
					// The rotation angle is read from the path found in the media store, while the
					// bitmap below is decoded from the Bimp.drr path.
					int degree = BitmapUtils.getBitmapDegree(picPath);
					Bitmap newbitmap = null;
					try {
						//对大尺寸的图片进行压缩
						newbitmap = Bimp.revitionImageSize(Bimp.drr.get(i));
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A picture that could not be decoded is dropped, and its PicInfo is never
					// added.
					if (newbitmap == null) {
						continue;
					}
					Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
					ImageByte = ImageUtils.Bitmap2Bytes(bit);
					picInfo.setImageByte(ImageByte);
					allList.add(picInfo);
				}
				// The grid is refreshed once after the loop, not for each picture.
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing this field does not affect pictures already in the list, which hold their own
		// bytes.
		if (ImageByte != null) {
			ImageByte = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (allList != null) {
			allList = null;
		}
	}
	
	/**  
     * 将图片转换成Uri  
     * @param picPath 文件路径  
     * @return Uri  
     */
	private Uri imgFileToUri(String picPath) {
		//Android多媒体数据库
		Uri mUri = Uri.parse("content://media/external/images/media");
		Uri mImageUri = null;
		Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		//把游标移动到开头
		cursor.moveToFirst();
		//当前游标没有指向结尾
		while ( ! cursor.isAfterLast()) {
			//获得指定列的数据，即要截取数据的列
			String data = cursor.getString(cursor.getColumnIndex("_data"));
			// Stops at the first row whose path matches exactly.
			if (picPath.equals(data)) {
				//获得用户选择的图片的索引值
				int ringtoneID = cursor.getInt(cursor.getColumnIndex("_id"));
				//将图片URI的路径和图片的索引号合并起来
				mImageUri = Uri.withAppendedPath(mUri, "" + ringtoneID);
				break;
			}
			//将光标向下移动一行
			cursor.moveToNext();
		}
		return mImageUri;
	}
	
}
