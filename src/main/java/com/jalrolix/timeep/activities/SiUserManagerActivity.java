/*
 * Shows and edits the signed-in user's profile and avatar. initApp fills read-only labels and
 * editable fields from the user object taken from MyApplication. Tapping the avatar opens a bottom
 * popup whose camera and gallery choices go through CameraHandler, and onActivityResult turns the
 * chosen picture into ImageByte. The submit click copies the field values into nickName, email,
 * phoneNum, telNum and sex, then starts MyAsyncTask with obj. getTable sends those fields plus the
 * Base64 picture, and handleTable writes them back onto user when the server reports code 1.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class SiUserManagerActivity extends BaseActivity {
	private TextView backTxt, titleTxt, userTypeTxt, trueNameTxt, schoolTxt,
			cameraTxt, photoTxt, cancelTxt;// 更换照片

	private EditText NickNameEidt,emailEidt, telePhoneEidt, phoneEidt;
	private ImageView usrImg;
	/**
	 * Compressed bytes of the last picked picture; it stays null until a picture is picked on this
	 * screen.
	 */
	private byte[] ImageByte;
	private Button tj;
	private MyApplication myApp;// 活动共享数据
	private PhoneUserInfo user;
	private CameraHandler mCameraHandler;
	private RadioGroup sexRg;
	private String userId;
	private String nickName,   email, phoneNum,
			telNum,sex;
	private String picName, picTime, picPath;

	private View popView, rootView;
	private PopupWindow pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siusermanager);
		findViews();
		initApp();
		BindListener();
	}

	private void findViews() {
		backTxt = (TextView) findViewById(R.id.backTxt);
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		trueNameTxt = (TextView) findViewById(R.id.trueNameTxt);
		userTypeTxt = (TextView) findViewById(R.id.userTypeTxt);
		schoolTxt = (TextView) findViewById(R.id.schoolTxt);
		tj = (Button) findViewById(R.id.tj);
		sexRg = (RadioGroup) findViewById(R.id.sexRg);
		NickNameEidt = (EditText) findViewById(R.id.NickNameEidt);
		emailEidt = (EditText) findViewById(R.id.emailEidt);
		telePhoneEidt = (EditText) findViewById(R.id.telePhoneEidt);
		phoneEidt = (EditText) findViewById(R.id.phoneEidt);

		usrImg = (ImageView) findViewById(R.id.usrImg);
		popView = (ViewGroup) getLayoutInflater().inflate(R.layout.si_popup,
				null);
		cameraTxt = (TextView) popView.findViewById(R.id.cameraTxt);
		photoTxt = (TextView) popView.findViewById(R.id.photoTxt);
		cancelTxt = (TextView) popView.findViewById(R.id.cancelTxt);
	}

	private void initApp() {
		myApp = (MyApplication) getApplication();
		user = myApp.getUser_2();
		mCameraHandler = new CameraHandler(this, "BJGG");
		initPop();

		titleTxt.setText("账号管理");

		Picasso.with(this).load(user.getHeadPicture()).resize(150, 150)
				.into(usrImg);
		trueNameTxt.setText(user.getTrueName());
		// Only types 3, 4 and 5 get a label; any other value leaves the layout's own text.
		switch (user.getUserType()) {
		case 3:
			userTypeTxt.setText("学生");
			break;
		case 4:
			userTypeTxt.setText("教师");
			break;
		case 5:
			userTypeTxt.setText("家长");
			break;
		}
		schoolTxt.setText(StringUtil.removeNull(user.getOrgName()));
		// Sex "0" checks the male button; every other value checks the female one.
		if(user.getSex().equals("0")){
			sexRg.check(R.id.sexMRb);
		}else{
			sexRg.check(R.id.sexWRb);
		}
		
		NickNameEidt.setText(StringUtil.removeNull(user.getNickName()));
		emailEidt.setText(StringUtil.removeNull(user.getEmail()));
		telePhoneEidt.setText(StringUtil.removeNull(user.getPhonenumber()));
		phoneEidt.setText(StringUtil.removeNull(user.getTel()));
	}

	/***
	 * 初始化PopupWindow
	 */
	private void initPop() {
		// The popup covers the whole window, and popView acts as the backdrop, so a tap on it that
		// no child handles dismisses the popup.
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Alpha 0x55 over black dims the screen behind the choices.
		pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
	}

	private void BindListener() {
		backTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		usrImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Anchored to the decor view at bottom centre with no offset.
				pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
			}
		});

		cancelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		cameraTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes right after handing off to CameraHandler; the picture itself
				// arrives later in onActivityResult.
				mCameraHandler.doTakePhoto();
				pop.dismiss();
			}
		});
		photoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraHandler.doPickPhotoFromGallery();
				pop.dismiss();
			}
		});

		tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				userId = user.getUserId();

				
				
				// Each field starts from the stored value and is replaced only if the trimmed text
				// differs, so in both branches it ends equal to the trimmed text: stored "Tom" and
				// typed " Tom " keeps "Tom".
				nickName= StringUtil.removeNull(user.getNickName());
				if (!NickNameEidt.getText().toString().trim()
						.equals(StringUtil.removeNull(user.getNickName()))) {
					nickName= NickNameEidt.getText().toString().trim();
				}
				sex=user.getSex();
				// getCheckedRadioButtonId gives -1 when nothing is checked, which matches neither
				// case and keeps the stored sex.
				switch (sexRg.getCheckedRadioButtonId()) {
			    case R.id.sexMRb:
			    	sex= "0";
			      break;
			    case R.id.sexWRb:
			    	sex="1";
			      break;
			    }

				email= StringUtil.removeNull(user.getEmail());
				if (!emailEidt.getText().toString().trim()
						.equals(StringUtil.removeNull(user.getEmail()))) {
					email= emailEidt.getText().toString().trim();
				}
				
				phoneNum= StringUtil.removeNull(user.getPhonenumber());
				if (!telePhoneEidt.getText().toString().trim()
						.equals(StringUtil.removeNull(user.getPhonenumber()))) {
					phoneNum= telePhoneEidt.getText().toString().trim();
				}
				telNum= StringUtil.removeNull(user.getTel());
				if (!phoneEidt.getText().toString().trim()
						.equals(StringUtil.removeNull(user.getTel()))) {
					telNum= phoneEidt.getText().toString().trim();
				}
				
				
					// The fields above must be filled before the task starts, because getTable
					// reads them from the activity.
					showDialog(DIALOG3_KEY);
					new MyAsyncTask(obj, "getTable", "handleTable").execute();
				

			}
		});
	}

	private Object obj = new Object() {
		boolean b = false;

		public Boolean getTable(String param) {
			String uploadBuffer;
			// With no new picture an empty byte array is encoded, so updateUser always receives a
			// string rather than null.
			if (ImageByte != null) {
				uploadBuffer = new String(Base64.encode(ImageByte,
						Base64.DEFAULT));
			} else {
				uploadBuffer = new String(Base64.encode(new byte[0],
						Base64.DEFAULT));
			}

			String result = StringUtil.removeAnyTypeStr(RepositoryService.getUserDao().updateUser(
					 userId, nickName,  email,
					phoneNum,sex, telNum, "", uploadBuffer));
			Log.i("aa", "修改用户信息json=" + result);
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					// optInt returns 0 when code is absent, which counts as failure; only code 1
					// sets b true.
					int code = obj.optInt("code");
					if (code == 1) {
						b = true;
					} else {
						b = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return b;

		}

		public void handleTable(String param) {

			// p_result is unboxed, so it must hold a Boolean; a null would throw.
			boolean result = (Boolean) p_result;
			if (result) {
				// Only the text fields and sex are copied back; the head picture on user is left
				// as it was.
				user.setNickName(nickName);
				user.setEmail(email);
		        user.setSex(sex);
				user.setPhonenumber(phoneNum);
				user.setTel(telNum);
				
				Toast.makeText(SiUserManagerActivity.this, "修改成功",
						Toast.LENGTH_SHORT).show();
				
				finish();
			} else {
				Toast.makeText(SiUserManagerActivity.this, "无法修改",
						Toast.LENGTH_SHORT).show();
			}

		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 32 reads the picture's path, name and time from the static CameraContants
		// fields rather than from data. It compresses the file and rotates it by the degree
		// ImageUtils reads from it, then shows and stores the result.
		case 32:
			if (resultCode == Activity.RESULT_OK) {
				

				
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				
				Bitmap bit = ImageUtils.compressImage(picPath);
				int degree = ImageUtils.readPictureDegree(picPath);
				
				
				Bitmap newBit=ImageUtils.rotateBitmap(degree, bit);
				usrImg.setImageBitmap(newBit);

				ImageByte = ImageUtils.Bitmap2Bytes(newBit);
				
			}
			break;
		case 33:
			if (resultCode == Activity.RESULT_OK) {
				// Gallery result: the picked Uri is resolved to a file path through the MediaStore
				// DATA column.
				if (data != null) {
					Uri image_uri = data.getData();
					Log.v("aa", "image_uri = " + image_uri.toString());
					// 查询选择图片
					String[] proj = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.TITLE };
					Log.i("aa", "得到URI：" + image_uri);
					// 获得游标
					Cursor cursor = managedQuery(image_uri, proj, null, null,
							null);
					// A null cursor, or one with no rows, leaves the switch without changing the
					// picture or ImageByte.
					if (cursor == null) {
						break;
					}
					// 获得用户选择的图片路径列的索引值
					int path_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					if (!cursor.moveToFirst()) {
						break;
					}
					// 最后根据索引值获取图片路径
					CameraContants.IMAGE_URL = cursor
							.getString(path_column_index);
					CameraContants.Phote_Name = mCameraHandler
							.getPhotoFileName();

					// 压缩
					usrImg.setImageBitmap(ImageUtils
							.compressImage(CameraContants.IMAGE_URL));
					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();

					// The file is compressed a second time here to get the upload bytes; unlike
					// case 32, no rotation is applied.
					ImageByte = ImageUtils.Bitmap2Bytes(ImageUtils
							.compressImage(CameraContants.IMAGE_URL));
				}
			}
			break;

		}
	}
}
