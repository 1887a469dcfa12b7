/*
 * Shows a form for a news title and content plus one image, with class and user details read from
 * the application's class info. The camera and gallery icons hand off to CameraHandler.
 * onActivityResult turns the returned photo into a shown bitmap and the ImageByte buffer, while a
 * long press on the image clears both. The submit button stamps the current time, reads the title
 * and content, shows a toast and asks the live XyzxActivity, if any, to refresh.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddXyzxActivity extends BaseActivity {

	private int classId;
	private String className;
	private int userId;
	private String userName;

	private ScrollView sv;
	private EditText bt;
	private EditText nr;
	private Button tj;
	private String time;
	private ImageView iv;

	private ImageView iv1;
	private ImageView iv2;
	private CameraHandler mCameraHandler;

	/**
	 * Holds the compressed image bytes, and null means no image is attached. picPath, picName and
	 * picTime are set alongside it and cleared with it.
	 */
	private byte[] ImageByte;

	private String picPath;
	private String picName;
	private String picTime;

	private String objJson;

	private MyApplication myapp;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/** 提交新闻，方法由 MyAsyncTask 按名称调用 **/
	private Object obj = new Object() {
		boolean b = false;

		public Boolean getTable(String param) {
			if (ImageByte != null) {
				new String(Base64.encode(ImageByte, Base64.DEFAULT));
			} else {
				new String(Base64.encode(new byte[0], Base64.DEFAULT));
			}
			return b;
		}

		// p_result is cast to Boolean. A true result shows success and closes the activity through
		// innerDestroy, while false keeps the form open.
		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(AddXyzxActivity.this, "添加新闻成功",
						Toast.LENGTH_SHORT).show();
				innerDestroy();
			} else {
				Toast.makeText(AddXyzxActivity.this, "添加新闻失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addxyzx);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		bt = (EditText) findViewById(R.id.zybt);
		nr = (EditText) findViewById(R.id.nr);
		tj = (Button) findViewById(R.id.tj);
		sv = (ScrollView) findViewById(R.id.sv);
		iv = (ImageView) findViewById(R.id.icon);

		iv1 = (ImageView) findViewById(R.id.icon1);
		iv2 = (ImageView) findViewById(R.id.icon2);
	}

	public void initApp() {
		myapp = (MyApplication) getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		className = classInfo.getClassName();
		classId = classInfo.getRealClassId();
		userId = classInfo.getUserId();
		userName = classInfo.getUserName();

		// Created in initApp before any icon can be clicked, since both icon listeners and the
		// gallery result call into it.
		mCameraHandler = new CameraHandler(this, "BJGG");

		Intent intent = getIntent();
		// isadd must be present in the intent. For "update", the bt and yl extras fill the title
		// and content, and they must be non-null because they are trimmed directly.
		String isadd = intent.getStringExtra("isadd");
		if (isadd.equals("add")) {
		} else if (isadd.equals("update")) {
			String btValue = intent.getStringExtra("bt").trim();
			String ylValue = intent.getStringExtra("yl").trim();
			bt.setText(btValue);
			nr.setText(ylValue);
		}
	}

	public void BindListener() {
		tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date date = new Date();
				long lo = date.getTime();
				// time holds the moment of the click, formatted by mDateFormat in the device's
				// default time zone.
				time = mDateFormat.format(lo);

				String strTitle = bt.getText().toString().trim();
				String strContent = nr.getText().toString().trim();

				Toast.makeText(AddXyzxActivity.this, "添加新闻成功",
						Toast.LENGTH_SHORT).show();
				// xyzx is a static reference that may be null when that list screen is not alive,
				// and the refresh is skipped in that case.
				if (XyzxActivity.xyzx != null) {
					XyzxActivity.xyzx.onResumTwo();
				}
			}
		});

		iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Image fields are reset only when an image is attached, but the view is cleared
				// either way. Returning false leaves the long press unconsumed.
				if (ImageByte != null) {
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
				}
				iv.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				return false;
			}
		});

		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doTakePhoto();
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCameraHandler.doPickPhotoFromGallery();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 32 is the camera result and 33 the gallery result.
		switch (requestCode) {
		case 32:
			// 拍照返回
			if (resultCode == RESULT_OK) {
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;

				Bitmap bit = ImageUtils.compressImage(picPath);
				int degree = ImageUtils.readPictureDegree(picPath);
				Bitmap newBit = ImageUtils.rotaingImageView(degree, bit);

				iv.setImageBitmap(newBit);

				ImageByte = ImageUtils.Bitmap2Bytes(newBit);
			}
			break;
		case 33:
			// 相册选图返回
			if (resultCode == RESULT_OK && data != null) {
				Uri image_uri = data.getData();
				// The DATA column gives the file path on the device. A null cursor, an empty
				// result or a null path each leave the current image unchanged.
				String[] proj = { MediaStore.Images.Media.DATA, "title" };
				Log.i("aa", "得到URI：" + image_uri);
				Cursor cursor = managedQuery(image_uri, proj, null, null, null);
				if (cursor == null) {
					break;
				}
				int path_column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (!cursor.moveToFirst()) {
					break;
				}
				String pickedPath = cursor.getString(path_column_index);
				if (pickedPath == null) {
					break;
				}
				// The picked path and a fresh name from the handler are written into the shared
				// static CameraContants fields, replacing whatever the last camera shot left
				// there.
				CameraContants.IMAGE_URL = pickedPath;
				CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();

				// The view shows the decoded file, while ImageByte comes from the compressed
				// bitmap; unlike the camera result, no rotation is applied here.
				iv.setImageBitmap(ImageUtils
						.decodeFile(CameraContants.IMAGE_URL));

				picPath = CameraContants.IMAGE_URL;
				picName = CameraContants.Phote_Name;
				picTime = mCameraHandler.getPhotoFileTime();
				Bitmap bit = ImageUtils
						.compressImage(CameraContants.IMAGE_URL);
				ImageByte = ImageUtils.Bitmap2Bytes(bit);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the image buffer so it is not held once the activity is destroyed.
		if (ImageByte != null) {
			ImageByte = null;
		}
	}

}
