/*
 * Lets a teacher compose a homework post with a title, a subject, body text and up to nine
 * pictures, then publish it to the current class. Setup runs in a fixed order in onCreate: views
 * are bound first, then initApp reads the user and class from MyApplication and may start the
 * subject fetch, then listeners are attached. Camera and gallery results come back through
 * onActivityResult, which compresses and rotates each image and appends it to allList, the list
 * the grid adapter shows. Submission encodes every picture in allList as Base64 and sends it with
 * the homework JSON in one background call.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PicAdapter;
import com.jalrolix.timeep.adapter.XkAdapter;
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
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.MyGridView;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.UpdateHomeWorkEvent;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHomeWorkActivity extends BaseActivity {
	private Button back;
	private TextView title;
	private EditText bt;
	private RelativeLayout rl_xk;// 列表显示学科
	private EditText rl_et;// 显示内容
	private EditText nr;
	private ImageView camera;
	private ImageView browse;
	private MyGridView gv;
	private Button tj;
	private String className;
	/**
	 * Class id from MyApplication's class info; it is sent as the class the homework is posted to.
	 */
	private int classId;
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String subject;
	private int schoolId;
	private String schoolName;
	/**
	 * Stays 0 until a subject is picked from the dialog; a user whose subject is preset in initApp
	 * never changes it.
	 */
	private int xkId = 0;
	/**
	 * Starts empty so the submit button refuses to publish until a subject is set, either in
	 * initApp or from the dialog.
	 */
	private String xkName = "";
	private String btValue;
	private String nrValue;
	private String userName;
	private int userId;
	private int userType;

	private MyApplication myapp;
	private String picPath;
	private String picName;
	private String picTime;
	private byte[] ImageByte;
	private CameraHandler mCameraHandler;
	/**
	 * Pictures queued for upload, in grid order; positions here match grid positions, which the
	 * delete and preview listeners rely on.
	 */
	private List<PicInfo> allList;
	private PicAdapter adapter;
	private String objJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addhomework);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		bt = (EditText) findViewById(R.id.bt);
		rl_xk = (RelativeLayout) findViewById(R.id.xk);
		rl_et = (EditText) findViewById(R.id.xk_et);
		nr = (EditText) findViewById(R.id.nr);
		camera = (ImageView) findViewById(R.id.icon);
		browse = (ImageView) findViewById(R.id.icon2);
		gv = (MyGridView) findViewById(R.id.gv);
		tj = (Button) findViewById(R.id.tj);
	}

	public void initApp() {
		title.setText("添加课后作业");

		// 作品上传
		allList = new ArrayList<PicInfo>();
		// Must exist before any camera or gallery click, because both buttons and onActivityResult
		// call it.
		mCameraHandler = new CameraHandler(this, "JRZY");

		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		RealClassInfo classInfo = myapp.getClassInfo();
		userName = userInfo.getTrueName().trim();
		// The user id arrives as a string and is parsed here, so a non-numeric id throws during
		// onCreate.
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		classId = classInfo.getRealClassId();
		className = classInfo.getClassName().trim();
		schoolId = userInfo.getOrgId();
		schoolName = userInfo.getOrgName().trim();
		userType = userInfo.getUserType();
		subject = userInfo.getGradeSubject().trim();
		// When userType is 4, the subject is taken directly from the user's grade subject and the
		// subject list is never fetched, so the subject dialog stays closed because xk_list is
		// null.
		if (userType == 4) {
			xkName = subject;
			rl_et.setText(xkName);
		} else {
			// Runs obj_getxk's getTable off the UI thread; it fills xk_list, which the subject
			// row's click listener reads later.
			new MyAsyncTask(obj_getxk, "getTable", "handleTable").execute();
		}
		// The adapter wraps allList itself, so later additions and removals only need
		// notifyDataSetChanged.
		adapter = new PicAdapter(AddHomeWorkActivity.this, allList);
		gv.setAdapter(adapter);
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btValue = bt.getText().toString().trim();
				nrValue = nr.getText().toString().trim();
				// The body text may be empty; only the title and subject are required.
				if (TextUtils.isEmpty(btValue) || TextUtils.isEmpty(xkName)) {
					Toast.makeText(AddHomeWorkActivity.this, "内容不全无法提交", Toast.LENGTH_SHORT).show();
				} else {
					// The progress dialog is shown before the upload starts.
					showDialog(DIALOG3_KEY);
					new MyAsyncTask(obj_fb, "getTable", "handleTable").execute();
				}
			}
		});

		rl_xk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until the subject fetch has returned a non-empty list.
				if (xk_list != null && xk_list.size() > 0) {
					AlertDialog.Builder bulider = new AlertDialog.Builder(AddHomeWorkActivity.this);
					dialog = bulider.create();
					View view = View.inflate(AddHomeWorkActivity.this, R.layout.et_time, null);
					TextView selector = (TextView) view.findViewById(R.id.selector);
					selector.setText("请选择学科：");
					lv = (ListView) view.findViewById(R.id.sel_lv);
					lv.setAdapter(new XkAdapter(AddHomeWorkActivity.this, xk_list));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							dialog.dismiss();
							SubjectInfo info = (SubjectInfo) lv.getItemAtPosition(arg2);
							xkId = info.getSubjectId();
							xkName = info.getSubjectName().trim();
							rl_et.setText(xkName);
						}
					});
					dialog.setView(view, 0, 0, 0, 0);
					dialog.show();
				}
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both picture sources are blocked once nine pictures are queued; the gallery
				// branch of onActivityResult applies the same cap.
				if (allList.size() < 9) {
					mCameraHandler.doTakePhoto();
				}
			}
		});
		browse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allList.size() < 9) {
					mCameraHandler.doPickPhotoFromCustom();
				}
			}
		});
		// 长按删除图片
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				final PicInfo picInfo = (PicInfo) gv.getItemAtPosition(arg2);
				AlertDialog.Builder bulider = new AlertDialog.Builder(AddHomeWorkActivity.this);
				bulider.setTitle("确定删除\"" + picInfo.getPicName().trim() + "\"吗？");
				bulider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes by grid position, which equals the list index because the
						// adapter is built on allList.
						allList.remove(arg2);
						adapter.notifyDataSetChanged();
					}
				});
				bulider.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				bulider.show();
				return true;
			}
		});

		// 单击查看大图
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(AddHomeWorkActivity.this, ViewPagerActivity.class);
				intent.putExtra("flag", "sd");
				// The whole picture list is passed with the tapped index, so the viewer can start
				// at that picture and page through the rest.
				intent.putExtra("piclist", (Serializable) allList);
				intent.putExtra("position", arg2);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Camera result: the file name, path and time are read from the static fields on
		// CameraContants rather than from the returned Intent.
		case 32:
			if (resultCode == Activity.RESULT_OK) {
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				PicInfo picInfo = new PicInfo();
				picInfo.setPicName(picName);
				picInfo.setPicPath(picPath);
				picInfo.setPicTime(picTime);
				int degree = BitmapUtils.getBitmapDegree(picPath);
				// The image is compressed before rotation, so the bytes kept for upload are the
				// compressed, upright version.
				Bitmap newbitmap = ImageUtils.compressImage(picPath);
				// 把图片旋转为正的方向
				Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
				ImageByte = ImageUtils.Bitmap2Bytes(bit);
				picInfo.setImageByte(ImageByte);
				allList.add(picInfo);
				adapter.notifyDataSetChanged();
			}
			break;
		case 33:
			// Gallery result: the chosen paths are in the static list Bimp.drr, not in the Intent.
			if (data != null) {
				int max;
				// Takes whichever is smaller, the free slots or the selection size; with 6 queued
				// and 5 selected, 9 - 6 = 3 is not above 5, so max is 3 and only the first three
				// selections are added.
				if (9 - allList.size() > Bimp.drr.size()) {
					max = Bimp.drr.size();
				} else {
					max = 9 - allList.size();
				}
				for (int i = 0; i < max; i++) {
					// The MediaStore row for the path is looked up only to read its DATA column
					// back as the picture path.
					Uri image_uri = imgFileToUri(Bimp.drr.get(i));
					String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE };
					Cursor cursor = managedQuery(image_uri, proj, null, null, null);
					int path_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					CameraContants.IMAGE_URL = cursor.getString(path_column_index);
					// The name and time come from the camera handler, so gallery pictures are
					// named like camera shots.
					CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();
					PicInfo picInfo = new PicInfo();
					picInfo.setPicName(picName);
					picInfo.setPicPath(picPath);
					picInfo.setPicTime(picTime);
					int degree = BitmapUtils.getBitmapDegree(picPath);
					Bitmap newbitmap = null;
					try {
						// 压缩图片
						newbitmap = Bimp.revitionImageSize(Bimp.drr.get(i));
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A picture whose bitmap cannot be decoded is skipped, so fewer than max
					// pictures may be added.
					if (newbitmap == null) {
						continue;
					}
					// 把图片旋转为正的方向
					Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
					ImageByte = ImageUtils.Bitmap2Bytes(bit);
					picInfo.setImageByte(ImageByte);

					allList.add(picInfo);
				}
				// 清空已选图片
				Bimp.act_bool = false;
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.max = 0;
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// 释放
		super.onPause();
		// Drops this field's reference to the last encoded picture; each PicInfo in allList keeps
		// its own reference.
		if (ImageByte != null) {
			ImageByte = null;
		}
	}

	@Override
	protected void onDestroy() {
		// 释放
		super.onDestroy();
		if (allList != null) {
			allList = null;
		}
	}

	/**
	 * 根据手机路径获取该手机路径在相册的URI
	 */
	private Uri imgFileToUri(String picPath) {
		// Scans every external image row, sorted by bucket display name, for a DATA value equal to
		// picPath, then appends that row's _ID to this base URI; it returns null when no row
		// matches.
		Uri mUri = Uri.parse("content://media/external/images/media");
		Uri mImageUri = null;
		Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (picPath.equals(data)) {
				int ringtoneID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				mImageUri = Uri.withAppendedPath(mUri, "" + ringtoneID);
				break;
			}
			cursor.moveToNext();
		}
		return mImageUri;
	}

	/**
	 * Filled by the background subject fetch and read by the subject dialog's click listener.
	 */
	private List<SubjectInfo> xk_list;// 学科返回集
	private AlertDialog dialog;
	private ListView lv;

	// 调用接口获取学校所有可选学科集合
	private Object obj_getxk = new Object() {
		@SuppressWarnings("unchecked")
		public List<SubjectInfo> getTable(String param) {
			// The school id is sent as a string; the response is cleaned by StringUtil and then
			// parsed into SubjectInfo objects.
			String list_str = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getSubjectList(schoolId + ""));
			Log.i("aa", "学科：" + list_str);
			xk_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(list_str, "com.jalrolix.timeep.bean.SubjectInfo");
			return xk_list;
		}

		public void handleTable(String param) {
			// p_result is cast to the list type that getTable returns.
			List<SubjectInfo> list = (List<SubjectInfo>) p_result;
			if (list != null && list.size() > 0) {

			}
		}
	};

	// 调用接口发布作业
	private Object obj_fb = new Object() {
		boolean boo = false;

		// Builds the homework bean from the values read at submit time, serializes it to JSON,
		// then sends it together with the picture string in one service call.
		public Boolean getTable(String param) {
			// Reads the activity's list into a local variable under the same name, so the code
			// below refers to the activity's list.
			final List<PicInfo> allList = AddHomeWorkActivity.this.allList;
			Date d = new Date();
			displayDF.format(d);

			BlackHomeWorkInfo info = new BlackHomeWorkInfo();
			info.setTitle(btValue);
			info.setSubjectName(xkName);
			info.setConten(nrValue);
			info.setUserId(userId);
			info.setTimeebUserName(userName);
			info.setClassId(classId);
			objJson = BeanToJson.toJson(info);
			Log.i("aa", "发布作业objJson=" + objJson);
			String str = "";
			// 图片以Base64编码，多张用"###"分隔
			StringBuffer sb = new StringBuffer();
			if (allList != null && allList.size() > 0) {
				// One picture is sent as its bare Base64 text; several are joined with "###" and
				// no trailing separator, so two pictures give "A###B".
				if (allList.size() == 1) {
					PicInfo pic = allList.get(0);
					byte[] bt = pic.getImageByte();
					// Base64.DEFAULT wraps lines every 76 characters and ends with a newline, so
					// each encoded part contains line breaks.
					str = new String(Base64.encode(bt, Base64.DEFAULT));
				} else if (allList.size() > 1) {
					for (int i = 0; i < allList.size(); i++) {
						PicInfo pic = allList.get(i);
						byte[] bt = pic.getImageByte();
						String uploadBuffer = new String(Base64.encode(bt, Base64.DEFAULT));
						if (i == allList.size() - 1) {
							sb.append(uploadBuffer);
						} else {
							sb.append(uploadBuffer + "###");
						}
					}
					str = sb.toString();
				}
			}
			Log.i("aa", "图片str=" + str);
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().addTodayHomeWork(objJson, str));
			Log.i("aa", "发布作业json=" + json);

			// Success is judged only by whether the cleaned response contains the text "true"; an
			// empty response counts as failure.
			if (!TextUtils.isEmpty(json) && json.contains("true")) {
				boo = true;
			}
			return boo;
		}

		public void handleTable(String param) {
			// Unboxes the Boolean that getTable returned.
			boolean boo = (Boolean) p_result;
			if (boo) {
				// Expects the homework list screen to have stored itself in mParamsMap under this
				// key; the entry is removed so it is used once, and that screen reloads before
				// this activity closes.
				TodayHomeworkActivity activity = (TodayHomeworkActivity) mApp.mParamsMap
						.get("TodayHomeworkActivity");
				mApp.mParamsMap.remove("TodayHomeworkActivity");
				activity.getData();
				// The event is posted in addition to the direct getData call, so any other
				// subscriber also refreshes.
				EventBus.getDefault().post(new UpdateHomeWorkEvent());
				finish();
			} else {
				Toast.makeText(AddHomeWorkActivity.this, "作品发布失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
