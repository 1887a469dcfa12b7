/*
 * Lets a user write a class notice with a title and content, attach at most one photo from the
 * camera or gallery, and submit it. Class and user details come from the application object in
 * initApp; the submit handler turns them and the text into JSON and stores it in objJson. It then
 * starts a task that runs getTable and then handleTable on obj. getTable Base64-encodes the photo
 * bytes held in ImageByte and sends them with the JSON. A rightward fling anywhere on the screen
 * closes it.
 */
package com.jalrolix.timeep.activities;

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
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.RealClassNotice;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 添加班级公告界面
 */
public class AddBjggActivity extends BaseActivity {
	private EditText bt,nr;//公告标题，公告内容
	private ScrollView sv;
	private GestureDetector gesture;
	private Button back, tj;//back：返回按钮 tj：提交按钮
	private TextView title;//顶部  标题
	private String objJson,time;
	private byte[] ImageByte;
	private String picName,picPath,picTime;
	private ImageView iv,iv1,iv2;
	private int classId,userId;
	private String className,userName;//班级信息
	private MyApplication myapp;
	/**
	 * Timestamp pattern with a 24-hour clock, used for the notice date set when the user submits.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * findViews must run first, because initApp sets the title text and BindListener attaches
	 * listeners to the views it finds.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbjgg);
		findViews();
		initApp();
		BindListener();
	}
	/**
	 * Created in initApp with the tag "BJGG", then used by the camera and gallery icons and by the
	 * gallery branch of onActivityResult for the photo's name and time.
	 */
	private CameraHandler mCameraHandler;
	
	//控件初始化
	public void findViews(){
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		bt = (EditText) findViewById(R.id.bt);
		nr = (EditText) findViewById(R.id.nr);
		tj = (Button) findViewById(R.id.tj);
		sv = (ScrollView) findViewById(R.id.sv);
		iv = (ImageView) findViewById(R.id.icon);
		iv1 = (ImageView) findViewById(R.id.icon1);
		iv2 = (ImageView) findViewById(R.id.icon2);
	}
	//获取用户信息
	public void initApp(){
		myapp = (MyApplication)getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		className = classInfo.getClassName();
		classId = classInfo.getRealClassId();
		// The user id is stored as a string and parsed here, so an id that is not numeric throws
		// NumberFormatException.
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		userName = classInfo.getUserName();
		mCameraHandler = new CameraHandler(this , "BJGG");
		title.setText("添加公告");
		Intent intent = getIntent();
		String isadd = intent.getStringExtra("isadd");
		// "add" leaves both fields empty, while "update" fills them from the trimmed "bt" and "yl"
		// extras.
		if(isadd.equals("add")){
		}else if(isadd.equals("update")){
			String btValue = intent.getStringExtra("bt");
			btValue = btValue.trim();
			String ylValue = intent.getStringExtra("yl");
			ylValue = ylValue.trim();
			bt.setText(btValue);
			nr.setText(ylValue);
		}
	}
	//对点击事件进行监听
	public void BindListener(){
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date date = new Date();
				long lo = date.getTime();
				time = mDateFormat.format(lo);
				String btStr = bt.getText().toString().trim();
				String nrStr = nr.getText().toString().trim();
				// Both fields are trimmed first, so a title or content made only of spaces counts
				// as empty and blocks the submit.
				if(TextUtils.isEmpty(btStr) || TextUtils.isEmpty(nrStr)){
					Toast.makeText(AddBjggActivity.this, "公告信息不全，无法提交", Toast.LENGTH_SHORT).show();
				}else{
					RealClassNotice rc = new RealClassNotice();
					rc.setRealClassName(className);
					rc.setRealclassId(classId);
					rc.setUserId(userId);
					rc.setTimeebuserName(userName);
					rc.setNoticeTitle(btStr);
					rc.setNoticeContent(nrStr);
					rc.setStatus(0);
					rc.setNoticeDate(time);
					// Kept in a field because getTable reads it later, when the task runs.
					objJson = BeanToJson.toJson(rc);
					Log.i("aa", "objJson="+objJson);
					showDialog(DIALOG3_KEY);
					// The method names are passed as strings, so renaming getTable or handleTable
					// means changing them here too.
					new MyAsyncTask(obj,"getTable","handleTable").execute();
				}
			}
		});
		iv.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Clears the stored photo data only when a photo is attached, but the preview is
				// blanked in every case.
				if(ImageByte != null){
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
				}
				iv.setImageDrawable(new ColorDrawable(0x0));
				// Returning false does not consume the event, so the click listener may also run,
				// but by then ImageByte is null and the click does nothing.
				return false;
			}
		});
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full-size viewer only while a photo is attached, passing the stored
				// file path.
				if(ImageByte != null){
					Intent intent = new Intent(AddBjggActivity.this, BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});
		iv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doTakePhoto();
			}
		});
		
		iv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doPickPhotoFromGallery();
			}
		});
		
		gesture =  new GestureDetector(new SimpleOnGestureListener(){
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                float velocityY) {
	            // Movement of more than 200 px on the vertical axis counts as a scroll and is
	            // ignored.
	            if(Math.abs(e1.getRawY() - e2.getRawY()) > 200)
	            {
	                return true;
	            }
	            // A swipe of more than 200 px to the right closes the screen, while a swipe to the
	            // left does nothing.
	            if(e2.getRawX() - e1.getRawX() > 200 )
	            {
	            	finish();
	            }
	            else if(e1.getRawX() - e2.getRawX() > 200)
	            {
	            	
	            }
	            return true;
	        }
	    });
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bit;
		switch (requestCode) {
	        case 32: //拍照
	        {
	           if (resultCode == RESULT_OK) {
	        	    // The camera flow leaves the name, path and time in static CameraContants
	        	    // fields, and they are copied here.
	        	    picName = CameraContants.Phote_Name;
					picPath =  CameraContants.IMAGE_URL;
					picTime = CameraContants.Photo_Time;
					bit = ImageUtils.compressImage(picPath);
					//解决旋转问题
					int degree = ImageUtils.readPictureDegree(picPath);
					// Rotates by the angle read from the file, so the preview and the uploaded
					// bytes come from the same upright bitmap.
					Bitmap newBit = ImageUtils.rotateBitmap(degree,bit);
					iv.setImageBitmap(newBit);
					ImageByte = ImageUtils.Bitmap2Bytes(newBit);
	            } 
	           break;
	        }
	        case 33: //  读取照片
	        {
	            if (resultCode == RESULT_OK && data != null) {
	                Uri image_uri = data.getData();
	                Log.v("aa","image_uri = "+ image_uri.toString());
	                String[] proj = { MediaStore.Images.Media.DATA ,
	                        MediaStore.Images.Media.TITLE};
	                Log.i("aa", "得到URI："+image_uri);
	                @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(image_uri,
	                        proj,
	                        null,
	                        null,
	                        null);
	                // A null or empty cursor, or a missing DATA column, breaks out of the switch
	                // and keeps any earlier attachment.
	                if (cursor == null || !cursor.moveToFirst()) {
	                    break;
	                }
	                int path_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	                if (path_column_index < 0) {
	                    break;
	                }
	                String path = cursor.getString(path_column_index);
	                // Updates the shared static CameraContants fields as well as this activity's
	                // own fields.
	                CameraContants.IMAGE_URL = path;
	                CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
	                iv.setImageBitmap(ImageUtils.compressImage(CameraContants.IMAGE_URL) );
					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();
					ImageByte = ImageUtils.Bitmap2Bytes(ImageUtils.compressImage(CameraContants.IMAGE_URL));
	            } 
	           break;
	        }
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes touches on the activity to the scroll view before the default handling.
		sv.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event before normal dispatch, and the children still
        // receive it through super. The result of super is dropped and false is returned.
        gesture.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the photo bytes when the screen is destroyed.
		if(ImageByte != null){
			ImageByte = null;
		}
	}
	/**
	 * The methods on this object are called by name through MyAsyncTask. success is a field, so an
	 * empty reply leaves the value from an earlier call in place.
	 */
	private Object obj = new Object(){
		boolean success = false;
		public Boolean getTable(String result){
			String uploadBuffer = "";
			if(ImageByte != null){
				uploadBuffer= new String(Base64.encode(ImageByte, Base64.DEFAULT));
			}else{
				// With no photo it encodes an empty array, so the service always gets a string as
				// its second argument.
				uploadBuffer= new String(Base64.encode(new byte[0], Base64.DEFAULT));
			}
			String json = RepositoryService.getXyzxDao().addClassNotice(objJson,uploadBuffer);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "添加班级公告json="+json);
			if(!TextUtils.isEmpty(json)){
				// After removeAnyTypeStr and trimming, only the exact text "true" counts as
				// success.
				if(json.trim().equals("true")){
					success = true;
				}else{
					success = false;
				}
			}
			return success;
		}
		public void handleTable(String result){
			// Reads the result of getTable from p_result as a Boolean.
			boolean isok = (Boolean) p_result;
			if(isok){
				Toast.makeText(AddBjggActivity.this , "添加公告成功" , Toast.LENGTH_SHORT).show();
				// Asks the notice list screen to reload through its static reference, then closes
				// this screen.
				BjggActivity.activity.onResumTwo();
				finish();
			}else{
				Toast.makeText(AddBjggActivity.this , "添加公告失败" , Toast.LENGTH_SHORT).show();
			}
		}
	};
}
