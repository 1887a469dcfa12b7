/*
 * Shows a chosen post so the user can forward it with their own text and a chosen visibility, then
 * submits the forward. Two ids come from the launching Intent, and the same rule in
 * getEbolgContent and obj_send picks which one is used, so the post that is shown is the one that
 * is forwarded. Each of obj_content, obj_talk and obj_send is an anonymous object whose getTable
 * runs the repository call and whose handleTable updates the UI. Each is started by name through
 * MyAsyncTask. All of them share the activity's fields, such as list_title, isOpen and edtxtValue.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发
 */
@SuppressLint("SimpleDateFormat")
public class ForwardingActivity extends BaseActivity {

	private Button btnBack, btnSend;
	private EditText etContent;
	private TextView txtName, txtContent, txtTitle;
	private Spinner spinner;
	private ImageView img;
	private Intent intent;
	private List<TalkAboutInfoBean> list_title;
	/**
	 * forwardId and talkId are the raw Intent extras. edtxtValue is the trimmed input that
	 * obj_send reads when it builds the bean. name, photoUrl and content are copied from the first
	 * fetched post.
	 */
	private String name,edtxtValue,photoUrl,content,forwardId,talkId,userId,objJson;
	/**
	 * Integer forms of forwardId and talkId, parsed once in initApp. An empty or absent id becomes
	 * 0.
	 */
	private int forwardId_int,talk_int;
private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private MyApplication myapp;
	/**
	 * Visibility code sent as isOpen. It stays 0 until the spinner listener writes the code of the
	 * selected entry.
	 */
	private int isOpen=0;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.forwarding);

	intent = this.getIntent();
	forwardId = intent.getStringExtra("forwardId");
	talkId = intent.getStringExtra("talkId");
	// findView must run before initApp, which sets text and listeners on btnSend and txtTitle.
	// getEbolgContent runs last because its handlers write into these views.
	findView();
	initApp();
	getEbolgContent();

}

private void findView() {

	btnBack = (Button) findViewById(R.id.forwarding_cancel);
	btnBack.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	btnSend = (Button) findViewById(R.id.forwarding_send);
	etContent = (EditText) findViewById(R.id.forwarding_edtxt);
	txtName = (TextView) findViewById(R.id.forwarding_name);
	txtContent = (TextView) findViewById(R.id.forwarding_content);
	txtTitle = (TextView) findViewById(R.id.forwarding_title_name);
	img = (ImageView) findViewById(R.id.forwarding_img);
	spinner = (Spinner) findViewById(R.id.ebolg_sp);
	initSpinner();
}

	/**
	 * Each spinner entry is a map whose "name" is displayed and whose "isOpen" carries the
	 * visibility code: 3, 2 and 0 in list order.
	 */
	private void initSpinner() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "家校圈");
		map.put("isOpen", 3);
		list.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "关注圈");
		map1.put("isOpen", 2);
		list.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "公开可见");
		map2.put("isOpen", 0);
		list.add(map2);
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.ebolg_spinner_item, new String[] { "name" },
				new int[] { R.id.send_txt1 });
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Items are the maps built above, so the cast and the Integer unboxing of "isOpen"
				// hold for every position. Choosing the second entry sets isOpen to 2.
				Map<String, Object> map = (Map<String, Object>) parent
						.getItemAtPosition(position);
				isOpen = (Integer) map.get("isOpen");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The listener is attached before this call, so any selection event it raises reaches
		// isOpen.
		spinner.setSelection(0,true);

	}

private void initApp() {
	btnSend.setText("发送");
	txtTitle.setText("转发e博");
	list_title = new ArrayList<TalkAboutInfoBean>();
	myapp = (MyApplication) ForwardingActivity.this.getApplication();
	// The user id comes from the shared application object and is stamped on each forwarded post.
	PhoneUserInfo userInfo = myapp.getUser_2();
	userId = userInfo.getUserId();
	forwardId_int = strToInt(forwardId);
	talk_int = strToInt(talkId);

	btnSend.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			edtxtValue = etContent.getText().toString().trim();
			// Blank or whitespace-only input only shows a toast, so no request is sent without
			// text.
			if (!TextUtils.isEmpty(edtxtValue)) {
				setWaitMsg("正在转发,请稍候...");
				showDialog(DIALOG2_KEY);
				// The target object and the names of its two methods are handed to MyAsyncTask.
				// obj_send does the posting and decides whether the activity closes.
				new MyAsyncTask(obj_send, "getTable", "handleTable")
						.execute();
			} else {
				Toast.makeText(ForwardingActivity.this, "请填写发布内容!", Toast.LENGTH_SHORT)
						.show();
			}

		}
	});

}

/**
 * 获取e博内容
 */
private Object obj_content = new Object() {
	public List<TalkAboutInfoBean> getTable(String param) {

		// Fetches the post named by forwardId. removeAnyTypeStr runs first because the service can
		// return the placeholder anyType{} text.
		String json = RepositoryService.getEBolgDao().getEboTalkDetails(
						forwardId);
		// 去掉字段值不为null就报Json数据String为anyType{}错的情况
		json = StringUtil.removeAnyTypeStr(json);
		System.out.println("说说详细内容数据" + json);

		// An empty response leaves list_title as the empty list created in initApp, so handleTable
		// then skips the view update.
		if (!TextUtils.isEmpty(json)) {
			list_title = (List<TalkAboutInfoBean>) Json2BeanUtils.Json2List(
					json, "com.jalrolix.timeep.bean.TalkAboutInfoBean");

		}

		return list_title;
	}

	public void handleTable(String param) {
		// Only the size of p_result is checked here. The shown values are read from list_title,
		// which getTable assigned.
		List<TalkAboutInfoBean> result = ((List<TalkAboutInfoBean>) p_result);
		if (result != null && result.size() > 0) {
			name = list_title.get(0).getTrueName();
			photoUrl = list_title.get(0).getHeadPicture();
			content = list_title.get(0).getComment();
			txtName.setText(name);
			txtContent.setText(content);
			setViewImage(img, photoUrl);
		}
	}
};

/**
 * 获取e博内容
 */
private Object obj_talk = new Object() {
	// Same flow as obj_content, but it looks up talkId. It is used when forwardId is empty or "0".
	public List<TalkAboutInfoBean> getTable(String param) {

		String json = RepositoryService.getEBolgDao().getEboTalkDetails(
				talkId);
		// 去掉字段值不为null就报Json数据String为anyType{}错的情况
		json = StringUtil.removeAnyTypeStr(json);
		System.out.println("说说详细内容数据" + json);

		if (!TextUtils.isEmpty(json)) {
			list_title = (List<TalkAboutInfoBean>) Json2BeanUtils.Json2List(
					json, "com.jalrolix.timeep.bean.TalkAboutInfoBean");
		}

		return list_title;
	}

	public void handleTable(String param) {
		List<TalkAboutInfoBean> result = ((List<TalkAboutInfoBean>) p_result);
		if (result != null && result.size() > 0) {
			name = list_title.get(0).getTrueName();
			photoUrl = list_title.get(0).getHeadPicture();
			content = list_title.get(0).getComment();
			txtName.setText(name);
			txtContent.setText(content);
			setViewImage(img, photoUrl);
		}
	}
};
/**
 * 转发e博
 */
private Object obj_send = new Object() {
	// A field rather than a local, so it keeps its value on this object between sends.
	boolean boo = false;

	public Boolean getTable(String param) {
Date d = new Date();
		// Minute precision. The format has no seconds and no zone.
		String time = displayDF.format(d);
		TalkAboutInfoBean talkAboutInfoBean = new TalkAboutInfoBean();
		talkAboutInfoBean.setPublishTime(time);
		talkAboutInfoBean.setComment(edtxtValue);
		talkAboutInfoBean.setUserId(userId);
		talkAboutInfoBean.setShowComment(edtxtValue);
		talkAboutInfoBean.setIsOpen(isOpen);
		// Same choice as getEbolgContent. With forwardId "0" and talkId "15", the bean gets
		// forward id 15. With forwardId "7", it gets 7 whatever talkId is. If both are empty, no
		// forward id is set.
		if (!TextUtils.isEmpty(forwardId) && !forwardId.toString().trim().equals("0")) {
			talkAboutInfoBean.setForwardId(forwardId_int);
		} else if (!TextUtils.isEmpty(talkId) && (TextUtils.isEmpty(forwardId) || forwardId.toString().trim().equals("0"))) {
			talkAboutInfoBean.setForwardId(talk_int);
		}
		objJson = BeanToJson.toJson(talkAboutInfoBean);

		String json = RepositoryService.getEBolgDao().sendEboTalkAboutInfo(
				objJson, "");
		// 去掉字段值不为null就报Json数据String为anyType{}错的情况
		json = StringUtil.removeAnyTypeStr(json);

		if (!TextUtils.isEmpty(json)) {
			// Success is judged by a plain substring test for "true" in the cleaned response text.
			if (json.contains("true")) {
				boo = true;
			}
		}
		return boo;
	}

	public void handleTable(String param) {
		// Unboxes the Boolean that getTable returned. On success the activity closes, otherwise it
		// stays open with the text intact.
		boolean result = (Boolean) p_result;
		if (result) {
			finish();
		} else {
			Toast.makeText(ForwardingActivity.this, "转发失败!", Toast.LENGTH_SHORT)
					.show();
		}
	}
};

private void getEbolgContent() {
	// When both ids are empty, nothing is fetched and the preview stays blank.
	if (!TextUtils.isEmpty(forwardId) && !forwardId.toString().trim().equals("0")) {
		System.out.println("转发取到的说说ID>>>>>>>>>>" + forwardId);
		new MyAsyncTask(obj_content, "getTable", "handleTable")
				.execute();
	} else if (!TextUtils.isEmpty(talkId) && (TextUtils.isEmpty(forwardId) || forwardId.toString().trim().equals("0"))) {
		System.out.println("转发取到的说说ID>>>>>>>>>>" + talkId);
		new MyAsyncTask(obj_talk, "getTable", "handleTable")
				.execute();
	}

}

/**
 * 异步加载图片
 */
private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
	/**
	 * Stored in doInBackground so onPostExecute can reach the view on the UI thread.
	 */
	private ImageView imageView = null;

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap bmp = null;
		imageView = (ImageView) params[1];
		// params[0] is the URL string and params[1] the target view, the order setViewImage passes
		// them. The stream is closed automatically. Any failure leaves bmp null.
		try (InputStream in = new URL((String) params[0]).openStream()) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null bitmap from a failed download is passed straight to the view.
		imageView.setImageBitmap(result);
	}

}

public void setViewImage(ImageView v, String url) {
	// Each call starts a new task, because an AsyncTask instance can be executed only once.
	new ImageDownloadTask().execute(url, v);
}

/**
 * String to int
 */
public int strToInt(String str) {
	// Empty or null text gives 0, which the send logic treats like "0". Non-numeric text makes
	// Integer.parseInt throw NumberFormatException.
	int i = 0;
	if (!TextUtils.isEmpty(str)) {
		i = Integer.parseInt(str);
	}
	return i;
}

/**
 * int to String
 */
public String intToStr(int i) {
	return String.valueOf(i);
}

}
