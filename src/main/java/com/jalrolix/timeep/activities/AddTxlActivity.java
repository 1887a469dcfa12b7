/*
 * Lets the user enter a contact's name and phone number and pick a head image, then submits all
 * three with the logged-in user's id. Tapping the image opens a popup offering camera, album or
 * cancel. Camera and album results both go through the system crop activity, and its returned
 * bitmap becomes both the shown image and imgByte. The done button refuses to submit until
 * imgByte, name and number are all set, then hands obj_add's getTable and handleTable to
 * MyAsyncTask.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utils;
import com.jalrolix.timeep.utils.ViewHelper;

import java.io.File;
import java.text.SimpleDateFormat;

public class AddTxlActivity extends BaseActivity {

	private ImageView mUserImgView;
	private EditText name;
	private EditText phonenumber;
	private Button done;
	private MyApplication myapp;

	private String phoneNumber;
	private String timeebUserId;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private String timeUserName;
	/**
	 * Set only by the crop result, so it stays null until an image has been cropped; while null,
	 * the done button will not submit.
	 */
	private byte[] imgByte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtxl);
		findViews();
		initApp();
		BindListener();
		name.requestFocus();
	}

	public void findViews() {
		mUserImgView = (ImageView) findViewById(R.id.txlinfo_img_headimg);
		name = (EditText) findViewById(R.id.addtxl_edt_name);
		phonenumber = (EditText) findViewById(R.id.addtxl_edt_number);
		done = (Button) findViewById(R.id.btn_done);
		mUserImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopView();
			}
		});
		initPopView();
	}

	public void initApp() {
		myapp = (MyApplication) getApplication();
		myapp.getUser_2();
		// Requires the application to already hold a user from getUser_2; the id is trimmed once
		// here and sent with each contact.
		timeebUserId = myapp.getUser_2().getUserId().trim();
		Intent intent = getIntent();
		// The launching intent must carry isadd. With "add" the form stays empty, and any other
		// value also leaves it empty. With "update" the name and phone extras must both be
		// present, because they are trimmed without a null check.
		String isadd = intent.getStringExtra("isadd");
		if (isadd.equals("add")) {
		} else if (isadd.equals("update")) {
			String nameValue = intent.getStringExtra("name").trim();
			String phoneValue = intent.getStringExtra("phone").trim();
			name.setText(nameValue);
			phonenumber.setText(phoneValue);			
		}
	}

	public void BindListener() {
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("aa", "登录用户id为" + timeebUserId);
				timeUserName = name.getText().toString().trim();
				phoneNumber = phonenumber.getText().toString().trim();
				// All three must be present: a name and number with no cropped image still shows
				// the incomplete-information toast and sends nothing.
				if ((imgByte == null) || TextUtils.isEmpty(timeUserName)
						|| TextUtils.isEmpty(phoneNumber)) {
					Toast.makeText(AddTxlActivity.this, "联系人信息不全，无法提交",
							Toast.LENGTH_SHORT).show();
				} else {
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_add, "getTable", "handleTable")
							.execute();
					// Runs right after the task is started, so the contact list refresh does not
					// wait for the submission result.
					TxlActivity.txl.onResumTwo();
				}
			}
		});
	}

	/** 提交新增联系人，方法由 MyAsyncTask 按名称调用 **/
	private Object obj_add = new Object() {
		boolean b = false;

		public Boolean getTable(String param) {
			// The image is sent as Base64 text, and Base64.DEFAULT inserts line breaks into long
			// output. A null imgByte becomes the encoding of zero bytes, though the done button
			// does not start the task in that case.
			String uploadBuffer = "";
			if (imgByte != null) {
				uploadBuffer = new String(Base64.encode(imgByte,
						Base64.DEFAULT));
			} else {
				uploadBuffer = new String(Base64.encode(new byte[0],
						Base64.DEFAULT));
			}

			System.out.println("param>>" + timeebUserId + "=" + timeUserName
					+ "=" + phoneNumber + "\n" + uploadBuffer);
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getJwzxDao()
							.addAddressBook(timeebUserId, timeUserName,
									phoneNumber, uploadBuffer));
			Log.i("aa", "添加联系人json=" + json);
			// Only a reply that reads exactly true after removeAnyTypeStr and trimming counts as
			// success; an empty reply or any other text reports failure.
			if (TextUtils.isEmpty(json)) {
				return false;
			} else {
				if (json.trim().equals("true")) {
					return true;
				} else {
					return false;
				}
			}
		}

		public void handleTable(String param) {
			// p_result is cast to Boolean, matching getTable's return type. On success the
			// activity closes through innerDestroy; on failure the form stays open for another
			// try.
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(AddTxlActivity.this, "添加联系人成功",
						Toast.LENGTH_SHORT).show();
				innerDestroy();
			} else {
				Toast.makeText(AddTxlActivity.this, "添加联系人失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 显示图片所用 **/

	private final int REQUEST_CAMERA = 101;
	/**
	 * The three request codes are distinct so onActivityResult can tell which launch returned.
	 */
	private final int REQUEST_ALBUM = 102;
	private final int REQUEST_CROP_IMAGE = 103;
	private PopupWindow popup;
	/**
	 * Stays null when external storage is not mounted, which turns the camera option into a toast
	 * instead of a launch.
	 */
	private Uri imageUri;

	private void initPopView() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The camera writes its full photo to temp.jpg in the public DCIM folder, replacing
			// any earlier one, and the crop step later reads this same Uri.
			File file = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					"temp.jpg");
			imageUri = Uri.fromFile(file);
		}

		View popView = LayoutInflater.from(AddTxlActivity.this).inflate(
				R.layout.pop_head_photograph, null);
		popup = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0x80000000));

		ViewHelper.setOnClickListener(popView, R.id.camera,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						/* 使用照相 */
						Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
						if (imageUri != null) {
							i.putExtra("output", imageUri);
							startActivityForResult(i, REQUEST_CAMERA);
						} else {
							Toast.makeText(AddTxlActivity.this,
									"未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
									.show();
						}
						popup.dismiss();
					}
				});
		/* 点击相册 */
		ViewHelper.setOnClickListener(popView, R.id.photo,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, REQUEST_ALBUM);
						popup.dismiss();
					}
				});
		/* 点击取消 */
		ViewHelper.setOnClickListener(popView, R.id.cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popup.dismiss();
					}
				});
	}

	private void showPopView() {
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the previous image and imgByte stay as they
		// were.
		if (resultCode == RESULT_OK) {
			Intent intent;
			switch (requestCode) {
			case REQUEST_CAMERA:
				/* 照相返回图片，裁剪图片 */
				intent = cropImageIntent(imageUri,
						Utils.dp2px(AddTxlActivity.this, 200.0F));
				startActivityForResult(intent, REQUEST_CROP_IMAGE);
				break;
			case REQUEST_ALBUM:
				/* 直接调用系统的裁剪图片功能 */
				if (data != null) {
					Uri uri = data.getData();
					intent = cropImageIntent(uri,
							Utils.dp2px(AddTxlActivity.this, 200.0F));
					startActivityForResult(intent, REQUEST_CROP_IMAGE);
				}
				break;
			case REQUEST_CROP_IMAGE:
				// Because return-data was requested, the cropped bitmap arrives in the data extra;
				// it is shown and converted to the bytes that getTable uploads.
				if (data != null) {
					Bitmap bitmap = data.getParcelableExtra("data");
					mUserImgView.setImageBitmap(bitmap);
					imgByte = ImageUtils.Bitmap2Bytes(bitmap);
				}
				break;
			default:
				break;
			}
		}
	}

	/** 裁剪图片方法实现 **/
	private Intent cropImageIntent(Uri uri, int size) {
		// aspectX and aspectY of 1, together with equal outputX and outputY, request a square crop
		// of size by size pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// 是否将数据保留在Bitmap中返回
		intent.putExtra("return-data", true);
		return intent;
	}

}
