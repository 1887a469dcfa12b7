/*
 * An Android screen where a signed-in user composes a work for a reading activity and publishes
 * it. The work has a title, content, a supervising teacher, a school-level group, an optional
 * student author and at most one photo. onCreate binds the views, then initApp reads the user and
 * class from the application object and starts loading the class roster through MyAsyncTask.
 * BindListener wires up the submit, grade, author, photo and gallery handlers. Photo results
 * arrive in onActivityResult, replace the single entry of allList and refresh the grid. Submitting
 * builds a WritingInfo JSON plus Base64 image text, sends both to publishWorks, and on success
 * opens BjdshdActivity.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.AutherAdapter;
import com.jalrolix.timeep.adapter.PicAdapter;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.bean.WritingInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.BitmapUtils;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.MyGridView;
import com.jalrolix.timeep.utils.StringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布作品界面
 * 
 */
public class AddzpActivity extends BaseActivity
{
	private Button back;
	private TextView title;
	private EditText bt;// 标题
	private ImageView camera, browse;// 拍照、点击打开系统相册
	private EditText nr;// 内容
	private Button tj;// 提交
	// 选择年级
	private RadioGroup rg;
	private RadioButton rb_xx, rb_cz, rb_gz;
	/**
	 * Grade group sent as writingGroup; starts as "小学" and is only ever replaced by one of the
	 * three radio-button values in the listener below.
	 */
	private String checkStr = "小学";

	/**
	 * Minute-precision timestamp format used as the work's launch date at submit time.
	 */
	private SimpleDateFormat displayDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private MyGridView gv;
	private PicAdapter adapter;
	/**
	 * Backing list shared with the grid adapter, the submit encoder and the image viewer; each
	 * photo result clears it before adding, so it holds at most one picture.
	 */
	private List<PicInfo> allList;
	// 图片拍摄
	private CameraHandler mCameraHandler;
	/**
	 * Assigned in BindListener; the submit click reads it only when clicked, by which time it has
	 * been set.
	 */
	private Object obj_fb;
	private ListView lv;
	/**
	 * Stays null until the roster request has parsed a non-empty JSON list; the author picker
	 * checks it before opening.
	 */
	public List<StudentInfo> addzp_list;
	/**
	 * The roster is requested as page 1 with this very large page size, so one request returns the
	 * whole class list.
	 */
	private int pageSize = 1000000;
	private int pageNum = 1;
	private String objJson;
	// 作者
	private RelativeLayout rl_xk;
	private EditText teacherEt;// 指导老师
	private EditText rl_et;
	/**
	 * An empty value means no student was picked, and submission then falls back to the logged-in
	 * user's name.
	 */
	private String xkName = "";
	private Object obj_getZz;
	private AlertDialog dialog;
	private String activityId;
	// 图片属性值
	private String picName;
	private String picPath;
	private String picTime;
	private byte[] ImageByte;
	private MyApplication myapp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// findViews must run before initApp, because initApp writes to title and gv.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addzp);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews()
	{
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		bt = (EditText) findViewById(R.id.bt);
		camera = (ImageView) findViewById(R.id.icon);
		browse = (ImageView) findViewById(R.id.icon2);
		nr = (EditText) findViewById(R.id.nr);
		tj = (Button) findViewById(R.id.tj);
		gv = (MyGridView) findViewById(R.id.gv);
		rg = (RadioGroup) findViewById(R.id.rg);
		rb_xx = (RadioButton) findViewById(R.id.rb_xx);
		rb_cz = (RadioButton) findViewById(R.id.rb_cz);
		rb_gz = (RadioButton) findViewById(R.id.rb_gz);
		teacherEt = (EditText) findViewById(R.id.teacher);
		rl_xk = (RelativeLayout) findViewById(R.id.addzp_xk);
		rl_et = (EditText) findViewById(R.id.addzp_et);
	}

	private String userName;
	private int userId;
	private int classId;
	private String className;
	private int schoolId;
	private String schoolName;

	public void initApp()
	{
		title.setText("添加读书活动作品");
		allList = new ArrayList<PicInfo>();
		mCameraHandler = new CameraHandler(this, "DSHD");
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		RealClassInfo classInfo = myapp.getClassInfo();

		userName = userInfo.getTrueName().trim();
		// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
		// integer.
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		classId = classInfo.getRealClassId();
		className = classInfo.getClassName().trim();
		schoolId = userInfo.getOrgId();
		schoolName = userInfo.getOrgName().trim();
		// May be null when the launching intent has no "activityId" extra.
		activityId = getIntent().getStringExtra("activityId");
		adapter = new PicAdapter(AddzpActivity.this, allList);
		gv.setAdapter(adapter);
		// MyAsyncTask receives this object and the names of its two methods, "getTable" and
		// "handleTable", rather than a typed callback.
		obj_getZz = new Object()
		{
			// 作者请求网络
			public List<StudentInfo> getTable(String param)
			{
				// Gets the roster for the current class, with an empty second argument, after
				// removeAnyTypeStr has cleaned the raw response.
				String json = StringUtil
						.removeAnyTypeStr(RepositoryService.getJwzxDao()
								.getClassStudentsList("" + classId, "",
										pageNum, pageSize));
				Log.i("aa", "作者json=" + json);
				String[] split;
				String jsonStr;
				if (!TextUtils.isEmpty(json))
				{
					// The JSON list is taken from between the first and second "###": for
					// "a###[...]###b", split[1] is "[...]".
					split = json.split("###");
					jsonStr = split[1];
					if (!TextUtils.isEmpty(jsonStr))
					{
						// The list is stored in the field as well as returned, so the author
						// dialog can read it later.
						addzp_list = (List<StudentInfo>) Json2BeanUtils
								.Json2List(jsonStr,
										"com.jalrolix.timeep.bean.StudentInfo");
					}
				}
				return addzp_list;
			}

			public void handleTable(String param)
			{
				List<StudentInfo> result = (List<StudentInfo>) p_result;
				if (result != null && result.size() > 0)
				{

				}
			}
		};
		// DIALOG2_KEY is shown before the roster request starts, and DIALOG3_KEY before
		// publishing.
		showDialog(DIALOG2_KEY);
		(new MyAsyncTask(obj_getZz, "getTable", "handleTable"))
				.execute(new String[0]);
	}

	// 内容
	private String btValue;
	private String nrValue;
	private String teacherStr;

	public void BindListener()
	{
		// Submission is refused with a toast unless title, content, grade group and teacher are
		// all non-empty after trimming.
		tj.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				btValue = bt.getText().toString().trim();
				nrValue = nr.getText().toString().trim();
				teacherStr = teacherEt.getText().toString().trim();
				if (TextUtils.isEmpty(btValue) || TextUtils.isEmpty(nrValue)
						|| TextUtils.isEmpty(checkStr)
						|| TextUtils.isEmpty(teacherStr))
				{
					Toast.makeText(AddzpActivity.this, "内容不全无法提交",
							Toast.LENGTH_SHORT).show();
				} else
				{
					showDialog(DIALOG3_KEY);
					(new MyAsyncTask(obj_fb, "getTable", "handleTable"))
							.execute(new String[0]);
				}
			}
		});
		obj_fb = new Object()
		{
			// This flag lives on the anonymous object, not in getTable, so it keeps its value from
			// one submission to the next.
			boolean boo = false;

			// 发布作品请求网络
			public Boolean getTable(String param)
			{
				Date d = new Date();
				String time = displayDF.format(d);
				WritingInfo info = new WritingInfo();
				info.setWritingTitle(btValue);
				info.setWri_launchdate(time);
				// Uses the student picked in the author dialog if there is one, otherwise the
				// logged-in user's real name.
				info.setTimeuserName(TextUtils.isEmpty(xkName) ? userName : xkName);
				// String concatenation turns a null activityId into the text "null".
				info.setActId(activityId + "");
				info.setUserId(userId + "");
				info.setOrgId(schoolId + "");
				info.setWrTeacher(teacherStr);
				info.setAuthorUnit(schoolName);
				info.setWritingGroup(checkStr);
				info.setGrade(className);

				info.setWriContent(nrValue);
				objJson = BeanToJson.toJson(info);
				Log.i("aa", "发布作品objJson=" + objJson);

				String str = "";
				PicInfo pic;
				byte[] bt;
				String uploadBuffer;
				StringBuffer sb = new StringBuffer();
				// With an empty list the image text stays ""; with one picture it is that
				// picture's Base64; with several, e.g. A and B, it becomes "A###B", with no
				// trailing separator.
				if (allList != null && allList.size() > 0)
				{
					if (allList.size() == 1)
					{
						pic = allList.get(0);
						bt = pic.getImageByte();
						uploadBuffer = new String(Base64.encode(bt,
								Base64.DEFAULT));
						str = uploadBuffer;
					} else if (allList.size() > 1)
					{
						for (int i = 0; i < allList.size(); i++)
						{
							pic = allList.get(i);
							bt = pic.getImageByte();
							uploadBuffer = new String(Base64.encode(bt,
									Base64.DEFAULT));
							if (i == allList.size() - 1)
							{
								sb.append(uploadBuffer);
							} else
							{
								sb.append(uploadBuffer + "###");
							}
						}
						str = sb.toString();
					}
				}
				Log.i("aa", "图片str=" + str);
				String json = StringUtil
						.removeAnyTypeStr(RepositoryService.getXyzxDao()
								.publishWorks(objJson, str));
				Log.i("aa", "发布作品json=" + json);
				// Any non-empty response that contains the substring "true" counts as success.
				if (!TextUtils.isEmpty(json))
				{
					if (json.contains("true"))
					{
						boo = true;
					}
				}

				return boo;
			}

			public void handleTable(String param)
			{
				// Unboxes the result that getTable returned for this task.
				boolean result = (Boolean) p_result;
				if (result)
				{
					Intent intent = new Intent(AddzpActivity.this,
							BjdshdActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing BjdshdActivity
					// in the task; flag=true and the activity id go with it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("activityId", activityId);
					intent.putExtra("flag", true);
					startActivity(intent);
					finish();
				} else
				{
					Toast.makeText(AddzpActivity.this, "作品发布失败",Toast.LENGTH_SHORT)
							.show();
				}

			}
		};
		// 监听年级单选框
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Maps each radio id to its group text; any other id leaves checkStr unchanged.
				switch (checkedId)
				{
				case R.id.rb_xx:
					checkStr = "小学";
					break;
				case R.id.rb_cz:
					checkStr = "初中";
					break;
				case R.id.rb_gz:
					checkStr = "高中";
					break;
				default:
					break;
				}
			}
		});
		rl_xk.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The picker opens only after the roster has loaded with at least one student;
				// otherwise a toast is shown.
				if (addzp_list != null && addzp_list.size() > 0)
				{
					AlertDialog.Builder bulider = new AlertDialog.Builder(AddzpActivity.this);
					dialog = bulider.create();
					View view = View.inflate(AddzpActivity.this,
							R.layout.et_time, null);
					TextView tv = (TextView) view.findViewById(R.id.selector);
					tv.setText("请选择作者：");
					lv = (ListView) view.findViewById(R.id.sel_lv);
					lv.setAdapter(new AutherAdapter(AddzpActivity.this,
							addzp_list));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{

						@Override
						public void onItemClick(AdapterView<?> parent,
								View itemView, int position, long id)
						{
							// Closes the dialog first, then records the tapped student's trimmed
							// name and echoes it into the author field.
							dialog.dismiss();
							StudentInfo info = (StudentInfo) lv
									.getItemAtPosition(position);
							xkName = info.getTrueName().trim();
							rl_et.setText(xkName);

						}
					});
					// Zero spacing on every side so the inflated layout fills the dialog.
					dialog.setView(view, 0, 0, 0, 0);
					dialog.show();
				} else
				{
					Toast.makeText(AddzpActivity.this, "暂无学科",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// 拍照按钮
		camera.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Taking a photo is allowed only while fewer than two pictures are held.
				if (allList.size() < 2)
				{
					mCameraHandler.doTakePhoto();
				}
			}
		});
		browse.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (allList.size() < 2)
				{
					mCameraHandler.doPickPhotoFromGallery();
				}

			}
		});
		// 长按删除图片
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View itemView, final int position, long id)
			{
				// The position is final so the confirm handler below can remove that same index
				// after the dialog closes.
				PicInfo picInfo = (PicInfo) gv
						.getItemAtPosition(position);
				AlertDialog.Builder bulider = new AlertDialog.Builder(AddzpActivity.this);
				bulider.setTitle("确定删除\"" + picInfo.getPicName().trim() + "\"吗？");
				bulider.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						allList.remove(position);
						adapter.notifyDataSetChanged();
					}
				});
				bulider.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

					}
				});
				bulider.show();

				return true;
			}
		});
		// gv设置监听
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id)
			{
				Intent intent = new Intent(AddzpActivity.this,
						ViewPagerActivity.class);
				intent.putExtra("flag", "sd");
				// allList is an ArrayList, so the cast to Serializable holds and the whole list
				// goes to the viewer along with the tapped index.
				intent.putExtra("piclist", (Serializable) allList);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap newbitmap;
		Bitmap bit;
		int degree;
		String[] proj;
		Cursor cursor;
		int path_column_index;
		PicInfo picInfo;
		Uri image_uri;
		switch (requestCode)
		{
		// Camera request: accepted only with RESULT_OK, and it reads name, path and time from the
		// static CameraContants fields.
		case 32:
			// 接收从拍照页面传回来的数据
			if (resultCode == RESULT_OK)
			{

				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				picInfo = new PicInfo();
				picInfo.setPicName(picName);
				picInfo.setPicPath(picPath);
				picInfo.setPicTime(picTime);

				// Reads the EXIF rotation from the file, compresses the image, rotates it upright,
				// then stores the bytes that submit later Base64-encodes.
				degree = BitmapUtils.getBitmapDegree(picPath);
				newbitmap = ImageUtils.compressImage(picPath);
				bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
				ImageByte = ImageUtils.Bitmap2Bytes(bit);
				picInfo.setImageByte(ImageByte);
				// Clearing before adding keeps a single picture, the newest one.
				allList.clear();
				allList.add(picInfo);
				adapter.notifyDataSetChanged();
			}
			break;
		// 接收从相册页面传回来的数据
		case 33:
			// Gallery request: it goes ahead whenever the returned intent is non-null, without
			// checking resultCode.
			if (data != null)
			{

				image_uri = data.getData();

				proj = new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.TITLE };

				// Asks the media provider for the file path and title of the picked image URI.
				cursor = managedQuery(image_uri, proj, // Which columns to return
						null, // WHERE clause; which rows to return (all rows)
						null, // WHERE clause selection arguments (none)
						null); // Order-by clause (ascending by name)
				if (cursor == null)
				{
					break;
				}
				path_column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// An empty cursor or a null path leaves the list unchanged.
				if (!cursor.moveToFirst() || cursor.getString(path_column_index) == null)
				{
					break;
				}
				// Writes the shared static CameraContants fields, which the camera branch also
				// reads, then builds the picture the same way.
				CameraContants.IMAGE_URL = cursor.getString(path_column_index);
				CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
				// 得到图片的唯一属性，路径，名称，时间
				picPath = CameraContants.IMAGE_URL;
				picName = CameraContants.Phote_Name;
				picTime = mCameraHandler.getPhotoFileTime();

				picInfo = new PicInfo();
				picInfo.setPicName(picName);
				picInfo.setPicPath(picPath);
				picInfo.setPicTime(picTime);

				degree = BitmapUtils.getBitmapDegree(picPath);
				newbitmap = ImageUtils.compressImage(picPath);
				bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
				ImageByte = ImageUtils.Bitmap2Bytes(bit);
				picInfo.setImageByte(ImageByte);

				allList.clear();
				allList.add(picInfo);
				adapter.notifyDataSetChanged();
			}
			break;

		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Drops only the activity's reference to the last encoded image bytes.
		if (ImageByte != null)
		{
			ImageByte = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// After this, allList is null, so any handler that still touches it would throw.
		if (allList != null)
		{
			allList = null;
		}
	}
}
