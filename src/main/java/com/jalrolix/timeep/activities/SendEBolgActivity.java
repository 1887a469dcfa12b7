/*
 * Lets the user compose a post with text, up to nine pictures and a visibility choice, then
 * uploads it in the background. Pictures come from the camera or a picker through
 * onActivityResult. Each is compressed, turned upright and kept as bytes in allList, which the
 * thumbnail grid shows and the upload reads. The spinner sets isOpen, and the send button starts
 * MyAsyncTask on obj_send: its getTable builds the JSON and Base64 payload, and its handleTable
 * closes the screen or reports failure. A separate popup lets a TextView show a chosen circle
 * label.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.BottomBarAdapter;
import com.jalrolix.timeep.adapter.PicAdapter;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.imgscan.PicSelectorActivity;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.BitmapUtils;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.Expression;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.MyGridView;
import com.jalrolix.timeep.utils.RefreshDataEvent;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表e博
 */
@SuppressLint("SimpleDateFormat")
public class SendEBolgActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Minute-precision pattern for the publish time that getTable stamps on each post.
	 */
	private SimpleDateFormat displayDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private MyApplication myapp;
	/**
	 * Pictures picked so far, in display order. The thumbnail adapter, the nine-picture limit
	 * checks and getTable all share this list, and onDestroy nulls it.
	 */
	private List<PicInfo> allList;
	private Button btnBack;
	private Button send;
	private TextView title;
	private EditText editText;
	private Context context;
	private GridView statusTool;
	private PopupWindow mPopupWindow;
	private TextView txtCircle;
	private MyGridView gv;
	private PicAdapter adapter;
	private String picName;
	private String picPath;
	private String picTime;
	private CameraHandler mCameraHandler;
	private List<String> list = new ArrayList<String>();
	private String objJson;
	private ProgressDialog dialog;
	private String edtxtValue;
	/**
	 * Holds the bytes of the most recently processed picture only; each PicInfo keeps its own
	 * copy, and onPause drops this one.
	 */
	private byte[] ImageByte;

	private Spinner mySpinner;

	/**
	 * Label of the chosen visibility, starting on the spinner's first entry.
	 */
	private String ebolg = "家校圈";

	private String userId;

	/**
	 * Visibility code sent with the post: 3 for 家校圈, 2 for 关注圈, 0 for 公开可见. The default of 3
	 * matches the spinner's first entry.
	 */
	private int isOpen = 3;
	private Button button1;
	private Button button2;
	private Button button3;

	/**
	 * Toolbar icons by position, so their order must match TOOLBAR_ITEM_PIC, TOOLBAR_ITEM_AT and
	 * TOOLBAR_ITEM_TOPIC; the empty names leave the toolbar icon-only.
	 */
	int[] detail_toolbar_image_array = new int[] { R.drawable.camera_selector,
			R.drawable.browse_selector,
			R.drawable.expression_selector };
	String[] detail_toolbar_name_array = new String[] { "", "", "" };
	private final int TOOLBAR_ITEM_PIC = 0;
	private final int TOOLBAR_ITEM_AT = 1;
	private final int TOOLBAR_ITEM_TOPIC = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_ebolg);
		context = this;
		// findViews must run first, since initApp and setView use the views it looks up.
		findViews();
		initApp();
		setView();
	}



	private void findViews() {
		send = (Button) findViewById(R.id.send);
		title = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.back);
		editText = (EditText) findViewById(R.id.send_ebolg_edtxt);
		btnBack.setOnClickListener(this);
		send.setOnClickListener(this);
		statusTool = (GridView) findViewById(R.id.statusTool);
		gv = (MyGridView) findViewById(R.id.send_ebolg_gv);// 小图

		mySpinner = (Spinner) findViewById(R.id.send_ebolg_sp);

	}

	private void initApp() {
		myapp = ((MyApplication) getApplication());
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		allList = new ArrayList<PicInfo>();


		mCameraHandler = new CameraHandler(this, "DSHD");
		adapter = new PicAdapter(this, allList);
		gv.setAdapter(adapter);

		title.setText("发布e博");
		send.setText("发送");

		// 把需要显示的数据放在适配器中
		SimpleAdapter simpleAdapter = new SimpleAdapter(SendEBolgActivity.this,
				getData(), R.layout.ebolg_spinner_item,
				new String[] { "applicationName" },
				new int[] { R.id.send_txt1 });

		// 填充适配器
		mySpinner.setAdapter(simpleAdapter);
		// 选定spinner第一个Item
		mySpinner.setSelection(0, true);
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				parent.setVisibility(View.VISIBLE);
				TextView txt = ((TextView) view);
				txt.setTextColor(Color.parseColor("#4681bd"));
				// Each spinner item is one of the maps from getData, so the label is read back by
				// its applicationName key and then mapped to an isOpen code. A label matching none
				// of the three leaves the previous code in place.
				Map<String, Object> map = (Map<String, Object>) parent
						.getItemAtPosition(position);
				ebolg = map.get("applicationName").toString().trim();
				if (ebolg.toString().trim().equals("家校圈")) {
					isOpen = 3;
				} else if (ebolg.toString().trim().equals("关注圈")) {
					isOpen = 2;
				} else if (ebolg.toString().trim().equals("公开可见")) {
					isOpen = 0;
				}
				System.out.println("您选择的是：<<<<<<<<<<<<<<"
						+ mySpinner.getSelectedItem().toString());
				System.out.println("发布范围选择类型>>>>>>>>>>>>>>" + isOpen);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}

		});
	}

	/**
	 * Builds the three visibility entries in the order the spinner shows them; each map holds one
	 * applicationName, which the SimpleAdapter binds to send_txt1.
	 */
	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("applicationName", "家校圈");
		list.add(map);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("applicationName", "关注圈");
		list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("applicationName", "公开可见");
		list.add(map3);

		return list;
	}

	private void setView() {
		statusTool.setAdapter(new BottomBarAdapter(detail_toolbar_name_array,
				detail_toolbar_image_array, context));
		statusTool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i,
					long l) {
				// Position 0 opens the camera, 1 opens the multi-picture picker with request code
				// 101, and 2 opens the expression dialog on editText. Both picture sources are
				// refused once nine pictures are held.
				switch (i) {
				case TOOLBAR_ITEM_PIC:
					if (allList.size() < 9) {
						mCameraHandler.doTakePhoto();
						System.out.println("相机");
					} else {
						Toast.makeText(context, "最多上传9张图片!", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case TOOLBAR_ITEM_AT:
					if (allList.size() < 9) {
						Intent intent = new Intent(SendEBolgActivity.this,
								PicSelectorActivity.class);
						startActivityForResult(intent, 101);
						System.out.println("浏览");
					} else {
						Toast.makeText(context, "最多上传9张图片!", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case TOOLBAR_ITEM_TOPIC:
					System.out.println("表情");
					Expression ex = new Expression(SendEBolgActivity.this,
							editText);
					ex.MyDialog();
					break;

				default:
					break;
				}
			}
		});

		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A long press asks for confirmation, then removes that position from allList and
				// refreshes the grid. Returning true consumes the press, so a normal click does
				// not also fire.
				PicInfo picInfo = (PicInfo) gv.getItemAtPosition(position);

				AlertDialog.Builder bulider = new AlertDialog.Builder(
						SendEBolgActivity.this);
				bulider.setTitle("确定删除" + "\"" + picInfo.getPicName().trim()
						+ "\"" + "吗？");
				bulider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								allList.remove(position);
								adapter.notifyDataSetChanged();

							}
						});
				bulider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				bulider.show();
				return true;
			}
		});

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A tap opens BigPicShowActivity with the picture's trimmed file path.
				PicInfo picInfo = (PicInfo) gv.getItemAtPosition(position);
				String ph = picInfo.getPicPath().trim();
				Intent intent = new Intent(SendEBolgActivity.this,
						BigPicShowActivity.class);
				intent.putExtra("path", ph);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results read the photo's name, path and time from CameraContants; picker results
		// carry an imgs array of paths. Every picture is compressed, rotated by its recorded
		// degree and stored as bytes before it is added.
		switch (requestCode) {
		case 32: // 拍照
			if (resultCode == RESULT_OK) {
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;

				PicInfo picInfo = new PicInfo();
				picInfo.setPicName(picName);
				picInfo.setPicPath(picPath);
				picInfo.setPicTime(picTime);

				int degree = BitmapUtils.getBitmapDegree(picPath);
				Bitmap newbitmap = ImageUtils.compressImage(picPath);
				Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap, degree);
				ImageByte = ImageUtils.Bitmap2Bytes(bit);
				picInfo.setImageByte(ImageByte);
				allList.add(picInfo);

				adapter.notifyDataSetChanged();
			}
			break;
		case 33: // 多选图片返回
			if (data != null) {
				String[] mImgs = data.getStringArrayExtra("imgs");

				int max;
				// Only enough paths are taken to reach nine: with 7 held and 4 returned, max is 2
				// and the last two paths are dropped.
				if ((allList.size() + mImgs.length) > 9) {
					max = 9 - allList.size();
				} else {
					max = mImgs.length;
				}

				for (int i = 0; i < max; i++) {
					String path = mImgs[i];
					// The name keeps the leading slash, so /sdcard/a.jpg gives /a.jpg.
					String name = path.substring(path.lastIndexOf("/"));
					PicInfo picInfo = new PicInfo();
					picInfo.setPicName(name);
					picInfo.setPicPath(path);
					System.out.println("path>>" + path);
					int degree = BitmapUtils.getBitmapDegree(path);
					Bitmap newbitmap = null;
					try {
						newbitmap = ImageUtils.compressImage(path);// 压缩图片
					} catch (Exception e) {
						e.printStackTrace();
					}

					Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap,
							degree);// 旋转解决拍照变样的

					ImageByte = ImageUtils.Bitmap2Bytes(bit);
					picInfo.setImageByte(ImageByte);
					allList.add(picInfo);

				}
				adapter.notifyDataSetChanged();
			}
			break;
		// Same handling as case 33, for the request code that the toolbar's browse item uses.
		case 101: // 多选图片返回
			if (data != null) {
				String[] mImgs = data.getStringArrayExtra("imgs");

				int max;
				if ((allList.size() + mImgs.length) > 9) {
					max = 9 - allList.size();
				} else {
					max = mImgs.length;
				}

				for (int i = 0; i < max; i++) {
					String path = mImgs[i];
					String name = path.substring(path.lastIndexOf("/"));
					PicInfo picInfo = new PicInfo();
					picInfo.setPicName(name);
					picInfo.setPicPath(path);
					System.out.println("path>>" + path);
					int degree = BitmapUtils.getBitmapDegree(path);
					Bitmap newbitmap = null;
					try {
						newbitmap = ImageUtils.compressImage(path);// 压缩图片
					} catch (Exception e) {
						e.printStackTrace();
					}

					Bitmap bit = BitmapUtils.rotateBitmapByDegree(newbitmap,
							degree);// 旋转解决拍照变样的

					ImageByte = ImageUtils.Bitmap2Bytes(bit);
					picInfo.setImageByte(ImageByte);
					allList.add(picInfo);

				}
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}



	@Override
	protected void onPause() {

		super.onPause();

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
	 * Target object for MyAsyncTask. onClick names getTable and handleTable as strings when it
	 * builds the task, so those strings and these method names go together.
	 */
	Object obj_send = new Object() {
		// Upload outcome; it starts false and is set true only when the reply reports success.
		boolean boo = false;

		// Stamps the current time, text, user id and isOpen onto a TalkAboutInfoBean for objJson,
		// Base64-encodes every picture's bytes and sends both through the EBolg repository. After
		// removeAnyTypeStr, the reply counts as success if it is non-empty and contains true.
		public Boolean getTable(String param) {
			Date d = new Date();
			String time = displayDF.format(d);

			// 发布时间
			TalkAboutInfoBean talkAboutInfoBean = new TalkAboutInfoBean();
			talkAboutInfoBean.setPublishTime(time);

			// 评论内容
			talkAboutInfoBean.setComment(edtxtValue);

			// 实体bean属性赋值,用户ID
			talkAboutInfoBean.setUserId(userId);

			// 实体属性赋值开放程度
			talkAboutInfoBean.setShowComment(edtxtValue);
			talkAboutInfoBean.setIsOpen(isOpen);

			objJson = BeanToJson.toJson(talkAboutInfoBean);
			String str = "";
			StringBuffer sb = new StringBuffer();
			// Pictures are joined with ### between them and none after the last: one picture gives
			// A, three give A###B###C. With no pictures, str stays empty.
			if (allList != null && allList.size() > 0) {

				if (allList.size() == 1) {// 有1张

					PicInfo pic = allList.get(0);
					byte[] bt = pic.getImageByte();
					str = new String(Base64.encode(bt, Base64.DEFAULT));

				} else if (allList.size() > 1) {// 有多张

					for (int i = 0; i < allList.size(); i++) {
						PicInfo pic = allList.get(i);
						byte[] bt = pic.getImageByte();
						String uploadBuffer = new String(Base64.encode(bt,
								Base64.DEFAULT));
						if (i == (allList.size() - 1)) {// 最后一张不需要拼接###
							sb.append(uploadBuffer);
						} else {
							sb.append(uploadBuffer).append("###");
						}
					}

					str = sb.toString();

				}
			}

			Log.v("aa", "strLength = " + str.length());

			String json = RepositoryService.getEBolgDao().sendEboTalkAboutInfo(
					objJson, str);

			json = StringUtil.removeAnyTypeStr(json);
			if (!TextUtils.isEmpty(json) && json.contains("true")) {
				boo = true;
			}

			return boo;
		}

		// Runs with the result of getTable. It re-enables the send button that onClick disabled,
		// then on success posts RefreshDataEvent(200) on EventBus and closes the screen. Otherwise
		// it shows a failure toast and leaves the draft in place.
		public void handleTable(String param) {

			send.setEnabled(true);
			boolean result = (Boolean) p_result;
			if (result == true) {
				EventBus.getDefault().post(
						new RefreshDataEvent(200));
				finish();
			} else {
				Toast.makeText(context, "e博发布失败", Toast.LENGTH_SHORT).show();
			}

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:

			// The text is trimmed first, so whitespace-only input counts as empty and is refused.
			edtxtValue = editText.getText().toString().trim();
			if (!TextUtils.isEmpty(edtxtValue)) {
				setWaitMsg("正在发送,请稍候...");
				showDialog(DIALOG2_KEY);
				// Disabling send stops a second upload from starting while one runs; handleTable
				// turns it back on.
				send.setEnabled(false);
				new MyAsyncTask(obj_send, "getTable", "handleTable").execute();
			} else {
				Toast.makeText(context, "请填写发布内容!", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	/**
	 * 显示悬浮窗
	 * 
	 * @param v
	 *            显示的位置依赖于这个View; the TextView that then shows the circle chosen in the
	 *            popup
	 */
	@SuppressWarnings("deprecation")
	public void showPopWindow(View v) {
		// Remembers v so the popup's buttons can write the chosen circle into it;
		// ItemButtonsOnClickListener depends on this being set first.
		txtCircle = (TextView) v;
		View popView = View.inflate(this, R.layout.my_ebolg_popwindow, null);

		mPopupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// 点击空白处,弹窗就会消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		int[] location = new int[2];
		v.getLocationInWindow(location);
		// Places the popup at v's window position, shifted 10 pixels left and 22 down, then scales
		// it from 20% to full size over 20 ms.
		mPopupWindow.showAtLocation(popView, Gravity.LEFT | Gravity.TOP,
				location[0] - 10, location[1] + 22);

		Animation anim = new ScaleAnimation(0.2f, 1f, 0.2f, 1f);
		anim.setDuration(20);
		popView.startAnimation(anim);

		button1 = (Button) popView.findViewById(R.id.my_ebolg_pop_btn1);
		button2 = (Button) popView.findViewById(R.id.my_ebolg_pop_btn2);
		button3 = (Button) popView.findViewById(R.id.my_ebolg_pop_btn3);

		button1.setOnClickListener(new ItemButtonsOnClickListener());
		button2.setOnClickListener(new ItemButtonsOnClickListener());
		button3.setOnClickListener(new ItemButtonsOnClickListener());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// 监听屏幕方向的变化

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Handles the three popup buttons: each writes its circle label into txtCircle and dismisses
	 * mPopupWindow, both of which showPopWindow sets.
	 */
	private class ItemButtonsOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_ebolg_pop_btn1:
				txtCircle.setText("公开");
				mPopupWindow.dismiss();
				break;
			case R.id.my_ebolg_pop_btn2:
				txtCircle.setText("学生圈");
				mPopupWindow.dismiss();
				break;
			case R.id.my_ebolg_pop_btn3:
				txtCircle.setText("老师圈");
				mPopupWindow.dismiss();
				break;

			}
		}

	}

	/**
	 * Scans every external image in MediaStore for a DATA column equal to picPath, then appends
	 * that row's _ID to the media images URI. Returns null when no row matches.
	 */
	private Uri imgFileToUri(String picPath) { // 由文件地址转成Uri类型

		Uri mUri = Uri.parse("content://media/external/images/media");
		Uri mImageUri = null;

		Cursor cursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String data = cursor.getString(cursor
					.getColumnIndex(MediaStore.MediaColumns.DATA));
			if (picPath.equals(data)) {
				int ringtoneID = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				mImageUri = Uri.withAppendedPath(mUri, ""
						+ ringtoneID);
				break;
			}
			cursor.moveToNext();
		}
		return mImageUri;
	}

}
