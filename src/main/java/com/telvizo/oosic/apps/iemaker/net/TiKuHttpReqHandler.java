/*
 * Talks to a question-bank server for the app. It logs users in and saves their token and
 * remembered details in preferences, and it pages through a remote material list in a dialog. It
 * also zips and uploads recorded courseware, fetches and deletes web videos, and checks a version
 * XML for client updates. Network work runs in AsyncTasks or plain threads, and results return to
 * the UI through onPostExecute or runOnUiThread. Results go to the hosting activity, which each
 * method casts mContext to (ImportedGrid, RegisterActivity, GridActivity, CoursewareGridDetail or
 * SlideActivity), so each caller must pass the matching context. The fields isSuccess, mDlg,
 * mArray, mCount and mPagenum carry state between the background work and the UI callbacks, and
 * the server base URL is kept under "url" in "TIKU_Settings".
 */
package com.telvizo.oosic.apps.iemaker.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.CaptureActivity;
import com.telvizo.oosic.apps.iemaker.CoursewareGridDetail;
import com.telvizo.oosic.apps.iemaker.GridActivity;
import com.telvizo.oosic.apps.iemaker.ImportedGrid;
import com.telvizo.oosic.apps.iemaker.RegisterActivity;
import com.telvizo.oosic.apps.iemaker.SlideActivity;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.record.xml.BinaryReader;
import com.telvizo.oosic.apps.iemaker.record.xml.Courseware;
import com.telvizo.oosic.apps.iemaker.widget.QuestionDialog;
import com.telvizo.utils.ZipControl;
import com.iflytek.elpmobile.utils.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TiKuHttpReqHandler implements HttpReqestFactory.IHttpReqestHandler {
	private Context mContext;
	String mNickName = null;
	/**
	 * Written by the login, token and upload tasks when they finish. login, autoLogin and upload
	 * return it right after starting their work, so they return the value left by an earlier run.
	 */
	boolean isSuccess = false;
	/**
	 * Shared progress dialog: whichever task ran onPreExecute last owns it, and each onPostExecute
	 * dismisses it when non-null.
	 */
	protected ProgressDialog mDlg = null;
	
	/**
	 * Total recording time read from video.ini by packageVideoFile; sent as an upload field and
	 * reused by MyOnQuestionFinishedListener.
	 */
	long mTime = 0;
	
	private TextView mTextView;
	private int mPagesize = 10;
	/**
	 * Zero-based page index; it is sent to the server as the "id" parameter, and importNetList
	 * does not reset it, so reopening the dialog resumes on the last page.
	 */
	private int mPagenum = 0;
	Button mNeg, mPos;
	/**
	 * Current page of list items; a worker thread replaces it, and the adapter reads it after
	 * notifyDataSetChanged.
	 */
	private JSONArray mArray;
	private List<NameValuePair> paramsList = null;
	/**
	 * Maps the server's "result" strings to booleans; onPostExecute refills it before every
	 * lookup.
	 */
	HashMap<String, Boolean> boolMap = new HashMap<String, Boolean>();
	/**
	 * Default base URL, used when preferences hold none or login returns no siteurl.
	 */
	private static final String configUrl = "http://www.appvendor.example/ios";
	
	/**
	 * Total item count reported by the server; 0 when the reply lacks "count".
	 */
	private int mCount = 0;
	
	private static final String apkVerXmlUrl = "http://www.appvendor.example/ios/userfiles/android_apk/version.xml";
	
	/**
	 * These five constants are both XML tag names and Bundle keys in getUpdateInfo, so the update
	 * message carries the tag text under the same names.
	 */
	public static final String versionName = "versionName";
	public static final String versionCode = "versionCode";
	public static final String apkName = "apkName";
	public static final String downloadURL = "downloadURL";
	public static final String displayMessage = "displayMessage";
	/**
	 * Each row inflates a fresh layout, ignoring the recycled view, and shows a folder icon with
	 * the item's "name"; a row whose item has no name keeps the layout's default text.
	 */
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View v, ViewGroup vg) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.telvizo_import_list_item, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.fileIcon);
			imageView.setImageResource(R.drawable.telvizo_icon_folder);
			TextView tv = (TextView)view.findViewById(R.id.fileName);
			try {
				tv.setText(mArray.getJSONObject(position).getString("name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return view;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			Object obj = null;
			try {
				obj = mArray.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return obj;
		}
		
		@Override
		public int getCount() {
			return mArray.length();
		}
	};
	
	public TiKuHttpReqHandler(Context context) {
		mContext = context;
	}

	/**
	 * Login
	 */
	public boolean login(String... str) {
		boolean ret = false;
		String email = str[0];
		String password = str[1];

		if (email != null && !email.equals("") && password != null && !password.equals("")) {
			RegisterTaskForTiKu r = new RegisterTaskForTiKu(mContext);
			// execute returns at once, so ret takes the isSuccess left by an earlier login, not
			// this one.
			r.execute(email, password);
			ret = isSuccess;

		} else {
			Utils.ShowConfirmDialog(mContext, mContext.getString(R.string.empty_alert), null);
		}
		return ret;
	}
	
	/**
	 * Starts mArray as an empty array so the adapter has data when the dialog appears. It then
	 * builds the dialog before the fetch, because the fetch thread writes into mTextView, mPos and
	 * mNeg, which the dialog sets.
	 */
	public boolean importNetList() {
		boolean ret = false;
		try {
			mArray = new JSONArray("[]");
			showImportNetListDialog();
			getImportListJson(mPagesize, mPagenum);
			ret = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Posts token, pagesize and id=pagenum to the base URL plus the material-list method on a
	 * worker thread, then refreshes the list, the range label and the paging buttons on the UI
	 * thread.
	 */
	private void getImportListJson(final int pagesize, final int pagenum) {
		((ImportedGrid) mContext).showMProgressDialogSpinner();
		new Thread() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("token", ( (MyApplication)
						((Activity)mContext).getApplication()).getUserToken(true)));
				params.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
				params.add(new BasicNameValuePair("id", String.valueOf(pagenum)));
				// getConfigUrl ends a base URL that lacks "/" with "?", so the method parameter
				// can be appended directly.
				String json = BaseApi.getStringByHttpPost(mContext, getConfigUrl(mContext)
						+ "method=pad.getPadMaterialList", params);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// mCount is set before "list" is read, so a reply with a count but no list
					// updates the count while keeping the previous page.
					mCount = jsonObject.optInt("count", 0);
					mArray = jsonObject.getJSONArray("list");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				((Activity) mContext).runOnUiThread(new Thread() {

					@Override
					public void run() {
						mAdapter.notifyDataSetChanged();
						// Range label: pagenum 1, pagesize 10, count 15 gives start 11 and end
						// min(20, 15) = 15, so "11 to 15 / 15". Count 0 gives "0 to 0 / 0".
						mTextView.setText(((pagenum * pagesize + 1) > mCount ? mCount : (pagenum * pagesize + 1)) + " to "
								+ (((pagenum + 1) * pagesize) > mCount ? mCount : ((pagenum + 1) * pagesize)) + " / "
								+ mCount);
						// Uses the mPagenum field, which the button handlers already moved before
						// this fetch began.
						toggleBtn();
					}

				});

				((ImportedGrid) mContext).closeMProgressDialogSpinner();
			}

		}.start();
	}
	
	/**
	 * Previous is off at page 0. Next is off once (mPagenum+1)*mPagesize reaches mCount; for
	 * example page 1, size 10 and count 20 gives 20 >= 20, so Next is disabled.
	 */
	private void toggleBtn() {
		if(mPagenum <= 0) mNeg.setEnabled(false); else mNeg.setEnabled(true);
		if((mPagenum + 1) * mPagesize >= mCount) mPos.setEnabled(false); else mPos.setEnabled(true);
	}
	
	private void showImportNetListDialog() {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.telvizo_import_dialog, null);
		mTextView = (TextView)layout.findViewById(R.id.path);
		ListView listView = (ListView)layout.findViewById(R.id.listview);
		listView.setAdapter(mAdapter);
		
		// When the screen height is known, the height becomes two thirds of it, so 1200 px gives
		// 800. The list's layout params carry that height to the root view.
		if(MyApplication.getHPixels() > 0) {
			View root = layout.findViewById(R.id.root);
		  ViewGroup.LayoutParams listlp = listView.getLayoutParams();
		  listlp.height = (MyApplication.getHPixels() * 2)/3;
		  root.setLayoutParams(listlp);
		}
		
		// Buttons get null listeners here and are rewired after show(). getButton only returns
		// them once the dialog is shown, and replacing their click listeners keeps the dialog open
		// while paging.
		final AlertDialog show = new AlertDialog.Builder(mContext).setTitle(R.string.import_net_list_msg)
				.setView(layout).setCancelable(true)
				.setPositiveButton(R.string.next_page, null)
				.setNegativeButton(R.string.pre_page, null)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				}).show();
		
		mPos = show.getButton(AlertDialog.BUTTON_POSITIVE);
		mNeg = show.getButton(AlertDialog.BUTTON_NEGATIVE);
		mPos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Pre-increment moves the page before the fetch; toggleBtn keeps the button
				// disabled past the last page.
				getImportListJson(mPagesize, ++mPagenum);
			}
		});
		mNeg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getImportListJson(mPagesize, --mPagenum);
			}
		});
		// Closes the dialog and hands the item's "fileURL" to ImportedGrid; optString yields ""
		// when the field is absent.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				show.dismiss();
				try {
					((ImportedGrid) mContext).downloadImportNetList(
							mArray.getJSONObject(position).optString("fileURL"));
				} catch (JSONException e) {
					// Reached when the tapped element is not a JSON object.
					Toast.makeText(mContext, "2131165500--\ufffd\ufffd\ufffd\ufffd\u00f4", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Opens CaptureActivity with request code 3; the hosting activity handles the result. The
	 * method itself reports false.
	 */
	public boolean downloadImport() {
		Intent i_dowmload = new Intent(mContext, CaptureActivity.class);
		((Activity) mContext).startActivityForResult(i_dowmload, 3);
		return false;
	}

	@Override
	public void setListener(HttpReqestFactory.IHttpReqestListener l) {
	}

	public boolean downloadCour() {
		return false;
	}
	

	/**
	 * Register Task
	 */
	private class RegisterTaskForTiKu extends AsyncTask<String, Void, String> {
		Context mContext;

		public RegisterTaskForTiKu(Context context) {
			mContext = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			mDlg = Utils.showProgressDlg(mContext, null);

		}

		@Override
		protected String doInBackground(String... key) {
			String email = key[0];
			String password = key[1];
			// Keeps the unencoded email for the logout button label.
			mNickName = email;
			try {
				// Values are encoded because they are concatenated into the GET query; if encoding
				// fails, the raw values are sent.
				password = URLEncoder.encode(password, "utf-8");
				email = URLEncoder.encode(email, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			paramsList = new LinkedList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("method", "method=pad.login"));
			paramsList.add(new BasicNameValuePair("username", email));
			paramsList.add(new BasicNameValuePair("password", password));
			// URL is the stored base plus method=pad.login&username=..&password=..;
			// getConfigUrl_New builds the base the same way getConfigUrl does.
			return BaseApi.getStringByHttpGet(mContext, getConfigUrl_New(mContext)+ "method=pad.login&username=" + email + "&password=" + password);
		}

		@Override
		public void onPostExecute(String result) {
			boolMap.put("success", true);
			boolMap.put("fail", false);

			if (mDlg != null) {
				mDlg.dismiss();
			}
			
			// A null reply is treated as a network failure.
			if(result == null) {
				Utils.ShowNetworkErrorDialog(mContext, null);
				isSuccess = false;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A "result" other than "success" or "fail" makes get return null. Unboxing it
					// throws, and the catch below shows the network error dialog.
					boolean success = boolMap.get(jsonObject.getString("result"));
					if (success) {
						isSuccess = true;
						
						String token = jsonObject.getString("token");
						MyApplication app = (MyApplication) ((Activity) mContext).getApplication();
						app.setUserToken(token);
						
						boolean bRemenber = ((RegisterActivity)mContext).getmRmbPswdCkb().isChecked();
						SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// With remember checked, the text of the edit boxes is stored as typed,
						// not the encoded copies; otherwise putting null removes both keys.
						if(bRemenber) {
							String email = ((RegisterActivity)mContext).getmEmailEdit().getEditableText().toString();
							String pswd = ((RegisterActivity)mContext).getmPasswordEdit().getEditableText().toString();
							editor.putString("User Email", email);
							editor.putString("User Password", pswd);
						} else {
							editor.putString("User Email", null);
							editor.putString("User Password", null);
						}
						boolean bAutoLogin = ((RegisterActivity)mContext).getmAutoLoginCkb().isChecked();
						// The token is kept only for auto-login; loginout removes it again.
						if(bAutoLogin) {
							editor.putString("User Web Token", token);
						} else {
							editor.putString("User Web Token", null);
						}
						editor.commit();

						// Moves the grid screen to the imported grid and labels the button with
						// the nickname.
						GridActivity grid_activity =  app.getGridActivityInstances();
						if(grid_activity != null) {
							grid_activity.switchtoImportedGrid();
							grid_activity.setLoginBtnType(GridActivity.LOGINBTN_TYPE.LOGOUT, mContext.getString(R.string.tab_logout, mNickName));
						}
						
						// config base url
						configUrl(mContext, jsonObject.optString("siteurl", configUrl));

					} else {
						isSuccess = false;
						// A reply without "errorInfo" throws here and also ends in the network
						// error dialog.
						Utils.ShowConfirmDialog(mContext, jsonObject.getString("errorInfo"), null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.ShowNetworkErrorDialog(mContext, null);
				}
			}
		}
	}

	public boolean register(String... str) {
		return false;
	}
	
	/**
	 * str[0] is the recording folder under RECORD_FOLDER and str[1] the name to upload as. With
	 * fewer than two values it returns false; otherwise it returns isSuccess, which the upload
	 * thread sets later.
	 */
	public boolean upload(String... str) {
		if(str.length >= 2) {
			String name = str[0];
			String newName = str[1];
			packageVideoFile(name, newName);
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Reads video.ini, empties the package folder, writes the description file, and zips the
	 * recording to RECORD_PACKAGE_FOLDER/name.zip. It then picks the endpoint and form fields from
	 * the ini's status and cate. A failure to read or zip shows "File Err" and stops before any
	 * upload.
	 */
	private void packageVideoFile(String name, String newName) {
		// 从ini中取出上传时需要的知识点
		Courseware ware = BinaryReader.getIni(Utils.RECORD_FOLDER + name + File.separator + "video.ini");
		// 如果读ini出错那直接返回啊
		if (ware == null) {
			Toast.makeText(mContext, "File Err", Toast.LENGTH_SHORT).show();
			isSuccess = false;
			return;
		}
		mTime = ware.getTotalTime();

		// 打包
		List<String> mImg = new ArrayList<String>();

		Utils.cleanupFolder(Utils.RECORD_PACKAGE_FOLDER);
		Utils.creatDescFile(Utils.RECORD_FOLDER + name, Utils.RECORD_FOLDER + name, true, mImg, "");
		

		String fileName = name; // 要压缩的文件夹名:可以是多个文件或文件夹。这里提供的是文件夹
		String[] fileNameArray = new String[] { Utils.RECORD_FOLDER + fileName + File.separator }; // 可以是多个，本地文件或文件夹
		String zipFileName = Utils.RECORD_PACKAGE_FOLDER + fileName + ".zip"; // 到时生成的压缩文件的名称

		try {
			ZipControl.writeByApacheZipOutputStream(fileNameArray, zipFileName, ""); // 压缩文件调用处
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(mContext, "File Err", Toast.LENGTH_SHORT).show();
			isSuccess = false;
			return;
		}


		System.out.println("ware.Cate =====" + ware.getCate() + "*********");
		System.out.println("ware.Status =====" + ware.getStatus() + "*********");
		
		// Three routes: status and cate both empty sends the knowledge fields to the new-upload
		// URL; empty cate alone uses the second path; anything else posts to "uploacourse" under
		// the base URL.
		if("".equalsIgnoreCase(ware.getStatus())
			&& "".equalsIgnoreCase(ware.getCate())) {
			
			Map<String, String> skmap = new HashMap<String, String>();
			
			String token = ((MyApplication)((Activity) mContext).getApplication()).getUserToken(true);
			String leafType = "";
			String leafId = "";
			// The knowledge string splits on "|": "a|b|c" gives leafType "b" and leafId "c". "a|b"
			// sets leafType to "b", then the exception for the missing third part leaves leafId
			// "".
			if(ware.getKnownlegde() != null && !ware.getKnownlegde().equals("")) {
				try {
					String[] arr = ware.getKnownlegde().split("\\|");
					leafType = arr[1];
					leafId = arr[2];
				} catch (Exception ex) { // do nothing
				}
			}							
			
			skmap.put("token", token);
			skmap.put("leafType", leafType);
			skmap.put("leafId", leafId);
			skmap.put("newName", newName);
			skmap.put("mTime", String.valueOf(mTime));
			uploadFileVideo(name, newName, skmap, Utils.JALROLIX_VIDEO_UPLOAD_NEW_URL);
			
		} else if("".equalsIgnoreCase(ware.getCate())){ 
			Map<String, String> map = new HashMap<String, String>();
			String token = ((MyApplication)((Activity) mContext).getApplication()).getUserToken(true);
			
			SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.getString("User Email", null);
				preferences.getString("User Password", null);
			}
			
			map.put("token", token);
			map.put("time_long", "" + mTime);
			uploadFileVideo(name, newName, map, getConfigUrl(mContext) + "http://www.appvendor.example/ios/uploacourse?");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			String token = ((MyApplication)((Activity) mContext).getApplication()).getUserToken(true);
			map.put("token", token);
			map.put("time_long", "" + mTime);
			uploadFileVideo(name, newName, map, getConfigUrl(mContext) + "uploacourse");
		}
		
	}
	
	
    /**
     * Builds the upload thread first, then shows a non-cancelable horizontal progress dialog. The
     * dialog is registered with the host activity, whose handler receives progress, and the thread
     * starts only after the dialog is up. A context that is not a CoursewareGridDetail is cast to
     * SlideActivity.
     */
    private void uploadFileVideo(final String name, final String newName, final Map<String, String> map, final String uploadFileUrl) {
    	System.out.println("uploadFileUrl=====" + uploadFileUrl + "*********");
    	Log.e("uploadFileUrl=====" , uploadFileUrl + "*********");
        
    	final Thread thread = new Thread() {

			@Override
			public void run() {
				
				// The upload result is written to isSuccess from this background thread.
				if (mContext instanceof CoursewareGridDetail)
					isSuccess = UploadFile.uploadFile(name + ".zip", newName, ((CoursewareGridDetail)mContext).getMyHandler(), map, Utils.RECORD_PACKAGE_FOLDER, uploadFileUrl, mContext);
				else
					isSuccess = UploadFile.uploadFile(name + ".zip", newName, ((SlideActivity)mContext).getMyHandler(), map, Utils.RECORD_PACKAGE_FOLDER, uploadFileUrl, mContext);
			}
		};
        
		
    	ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage("正在上传文件:" + name);
		progressDialog.setProgress(0);
		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.courseware_detail_upload_stop), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 // The back key cannot close this dialog, so the stop button is the way out; it
				 // asks UploadFile to close.
				 UploadFile.close();
			}
		});
		if (mContext instanceof CoursewareGridDetail) 
			((CoursewareGridDetail)mContext).setmProgressDialog(progressDialog);
		else
			((SlideActivity)mContext).setmProgressDialog(progressDialog);
		progressDialog.show();
		
        thread.start();
    }

	/**
	 * token login
	 */
	@Override
	public boolean autoLogin(String... str) {
		CheckTokenTaskForTiKu c = new CheckTokenTaskForTiKu(mContext);
		c.execute("","","");

		return isSuccess;
	}

	private class CheckTokenTaskForTiKu extends AsyncTask<String, Void, String> {
		String token = null;
		String email = null;

		public CheckTokenTaskForTiKu(Context context) {
		}
		
		private String test()
		{	
			token = "YOUR_TEST_TOKEN";
			email = "demo_user";
			SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("User Web Token", token);
			editor.commit();
			((MyApplication) mContext.getApplicationContext()).setUserToken(token);
			token = "YOUR_TEST_TOKEN";
			email = "demo_user";
			return "{'uid':'YOUR_TEST_TOKEN'}";
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			mDlg = Utils.showProgressDlg(mContext, null);
		}

		@Override
		protected String doInBackground(String... key) {
			String ret = null;

			// Reads key[0] through key[2], so callers must pass three values.
			if (key.length > 0) {
				token = key[0];
				email = key[1];
				String password = key[2];
				if (token != null && !token.equals("")) {
					ret = BaseApi.getStringByHttpGet(mContext, getConfigUrl(mContext) + 
							"ClientTool-LoginMC?username=" + email + "&password=" + password);

				} else {
					ret = "unAutoLogin";
				}

			}

			return ret;
		}

		@Override
		public void onPostExecute(String result) {

			if (mDlg != null) {
				mDlg.dismiss();
			}

			// The result is not inspected: the context must be a GridActivity, which shows its
			// first page, and isSuccess becomes true.
			GridActivity grid_activity = ((GridActivity) mContext);
			grid_activity.showFirstPage(1);

			isSuccess = true;
		}
	}

	/**
	 * Course list as json string.
	 */
	@Override
	public String getWebVideoJsonList(String token) {
		GetWebVideoJsonListForTiKu tiku = new GetWebVideoJsonListForTiKu(mContext);
		tiku.execute(token);
		return null;
	}

	private class GetWebVideoJsonListForTiKu extends AsyncTask<String, Void, String> {
		Context mContext;

		public GetWebVideoJsonListForTiKu(Context context) {
			mContext = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			mDlg = Utils.showProgressDlg(mContext, null);
		}

		@Override
		protected String doInBackground(String... key) {
			String token = key[0];

			List<NameValuePair> params = new LinkedList<NameValuePair>();
			params.add(new BasicNameValuePair("token", token));
			return BaseApi.getJalrolixResult(mContext, Utils.JALROLIX_GET_VIDEO_LIST, params);
		}

		@Override
		public void onPostExecute(String result) {
			if (mDlg != null) {
				mDlg.dismiss();
			}

			MyApplication app = (MyApplication) ((Activity) mContext).getApplication();
			GridActivity grid_activity = app.getGridActivityInstances();
			if (grid_activity != null) {
				// The result is forwarded as is, null included.
				grid_activity.setWebVideoJsonList(result);
			}
		}
	}

	/**
	 * Delete web video by id, then reload the list.
	 */
	@Override
	public boolean deleteWebVideo(String id) {
		DeleteWebVideo ret = new DeleteWebVideo(mContext);
		ret.execute(id);

		return true;
	}

	/**
	 * Delete Task
	 * 
	 */
	private class DeleteWebVideo extends AsyncTask<String, Void, String> {

		Context mContext;

		public DeleteWebVideo(Context context) {
			mContext = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... key) {
			String id = key[0];

			List<NameValuePair> params = new LinkedList<NameValuePair>();
			// The id is sent under the "token" field and is also appended to the delete URL.
			params.add(new BasicNameValuePair("token", id));
			return BaseApi.getJalrolixResult(mContext, Utils.JALROLIX_DEL_VIDEO_URL + id, params);
		}

		@Override
		public void onPostExecute(String result) {
			// This task opens no dialog of its own, so it dismisses whatever mDlg an earlier task
			// left.
			if (mDlg != null) {
				mDlg.dismiss();
			}

			MyApplication app = (MyApplication) ((Activity) mContext).getApplication();
			String token = app.getUserToken(true);

			// Starts a fresh list task, which shows and later dismisses its own dialog.
			getWebVideoJsonList(token);
		}
	}

	@Override
	public boolean loginout() {
		// Clear Settings
		SharedPreferences preferences = mContext.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("User Web Token", null);
		editor.commit();
		((MyApplication) ((Activity) mContext).getApplication()).setUserToken(null);

		GridActivity grid_activity = ( (MyApplication)
				((Activity) mContext).getApplication()).getGridActivityInstances();

		if (grid_activity != null) {
			grid_activity.setLoginBtnType(GridActivity.LOGINBTN_TYPE.LOGIN, mContext.getString(R.string.tab_login));
			grid_activity.switchtoLogin();
		}

		return true;
	}

	/**
	 * Reconfig TIKU url
	 */

	public static boolean isConfigTikuUrl(Context context) {
		String url = getConfigUrl(context);
		
		return!"".equalsIgnoreCase(url);
	}

	/**
	 * A stored "x/api" comes back as "x/api?", while "x/api/" and "" are returned unchanged.
	 */
	public static String getConfigUrl(Context context) {
		String url = context.getSharedPreferences("TIKU_Settings", Context.MODE_PRIVATE).getString("url", "");
		if(!"".equalsIgnoreCase(url) && !url.endsWith("/"))
			url += "?";
		return url;
	}
	
	public static String getConfigUrl_New(Context context) {
		String url = context.getSharedPreferences("TIKU_Settings", Context.MODE_PRIVATE).getString("url", "");
		if(!"".equalsIgnoreCase(url) && !url.endsWith("/"))
			url += "?";
		return url;
	}
	
	/**
	 * Seeds the default only when nothing is stored and never overwrites an existing URL.
	 */
	public static void initConfigUrl(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TIKU_Settings", Context.MODE_PRIVATE);
		String url = preferences.getString("url", "");
		if("".equalsIgnoreCase(url)) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("url", configUrl);
			edit.commit();
		}
	}
	
	/**
	 * A null or empty url falls back to the default, so after a login the stored URL is non-empty.
	 */
	private void configUrl(Context context, String url) {
		SharedPreferences preferences = context.getSharedPreferences("TIKU_Settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		
		if(url != null && !"".equalsIgnoreCase(url)) {
			edit.putString("url", url);
			edit.commit();
		} else {
			edit.putString("url", configUrl);
			edit.commit();
		}
	}
	
	/**
	 * Update client.
	 */
	@Override
	public void update(String version_code) {
		// 检测升级
		dlg = Utils.showProgressDlg(mContext, null);
		final String oldVersion = version_code;
		new Thread() {
			@Override
			public void run() {
				getVersionInfoFromServer(oldVersion);
			}
		}.start();
	}
	
	ProgressDialog dlg = null;
	/**
	 * Fetches the version XML with a 10-second connect timeout. Failures dismiss dlg on the UI
	 * thread here, while on success getUpdateInfo dismisses it, and the stream and connection are
	 * closed either way.
	 */
	private void getVersionInfoFromServer(String oldVersion) {  
	  URL url = null;
		try {
			url = new URL(apkVerXmlUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
      if(url != null) { 
		    HttpURLConnection conn = null;
		    InputStream is = null;
		    try {
			      conn = (HttpURLConnection)url.openConnection();
			      conn.setConnectTimeout(10000);
			      is = conn.getInputStream();
			      checkUpdate(is, oldVersion);
		    } catch (Exception e) { 
			      e.printStackTrace();
			      ((Activity) mContext).runOnUiThread(new Thread() {
			          @Override
			          public void run() {
			              dlg.dismiss();
			          }
			      });
		    } finally {
			      FileUtils.closeCloseable(is);
			      if (conn != null) {
			          conn.disconnect();
			      }
		    }
      } else {
      	((Activity) mContext).runOnUiThread(new Thread() {
            @Override
            public void run() {
          	  	dlg.dismiss();
            }
        });
      }
  }
	
	/**
	 * Only a non-empty versionName triggers the comparison. A newer version goes to GridActivity's
	 * handler as MSG_UPDATE carrying the whole bundle, and an equal or older one shows a toast;
	 * with no versionName nothing is shown.
	 */
	private void checkUpdate(InputStream is, String oldVersion) {
		Bundle bundle = getUpdateInfo(is);
			if (bundle.getString(versionName) != null && !"".equalsIgnoreCase(bundle.getString(versionName))) {
					boolean bool = requestedUpdate(oldVersion, bundle.getString(versionName));
					if(bool) {
						Message message = new Message();
						message.what = GridActivity.MSG_UPDATE;
						message.setData(bundle);
						((GridActivity) mContext).getMyHandler().sendMessage(message);
					} else {
				  	final Context currContext = mContext;
				  	((Activity) mContext).runOnUiThread(new Thread() {
		              @Override
		              public void run() {
		            	  	Toast.makeText(currContext, R.string.update_no_request, Toast.LENGTH_SHORT).show();
		              }
		          });
					}
			}
	}
	
	/**
	 * Parses the stream as GBK and collects the text of the five known tags at any depth, with a
	 * repeated tag overwriting the earlier one. On a parse error it returns what was gathered so
	 * far.
	 */
	private Bundle getUpdateInfo(InputStream is) {
		Bundle bundle = new Bundle();
		try {

			int type;
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is , "GBK");

			type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
					case XmlPullParser.START_TAG:
						if (versionName.equals(parser.getName())) {
							bundle.putString("versionName", parser.nextText());
			
						} else if (versionCode.equals(parser.getName())) {
							bundle.putString(versionCode, parser.nextText());
						} else if (apkName.equals(parser.getName())) {
							bundle.putString(apkName, parser.nextText());
						} else if (downloadURL.equals(parser.getName())) {
							bundle.putString(downloadURL, parser.nextText());
						} else if (displayMessage.equals(parser.getName())) {
							bundle.putString(displayMessage, parser.nextText());
						}
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			((Activity) mContext).runOnUiThread(new Thread() {
        @Override
        public void run() {
      	  	dlg.dismiss();
        }
      });
		}

		return bundle;
	}
	
	/**
	 * Compares dot-separated version numbers part by part.
	 * @return true if newVer is higher than nowVer
	 */
	private boolean requestedUpdate(String nowVer, String newVer) {
		String[] nowArr = nowVer.split("\\.");
		String[] newArr = newVer.split("\\.");
		for(int i = 0; i < (nowArr.length < newArr.length ? nowArr.length : newArr.length); i++) {
			try {
				int newNum = Integer.valueOf(newArr[i]);
				int nowNum = Integer.valueOf(nowArr[i]);
				if(newNum > nowNum) {
					return true;
				}
				if(newNum < nowNum) {
					return false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Only parts beyond the current version's length are checked, and only a positive one
		// counts as newer.
		for(int i = nowArr.length; i < newArr.length; i++) {
			try {
				if(Integer.valueOf(newArr[i]) > 0) {
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Collects the form map through setMap, which must come first because
	 * onQuestionFinishedListener writes into mMap. It then adds the mTime from the last
	 * packageVideoFile and uploads to "uploacourse" under the base URL.
	 */
	class MyOnQuestionFinishedListener implements QuestionDialog.OnQuestionFinishedListener {
		Map<String, String> mMap;
		String mName;
		String mNewName;

		public MyOnQuestionFinishedListener(String name, String newName) {
			mName = name;
			mNewName = newName;
		}

		@Override
		public void setMap(Map<String, String> map) {
			mMap = map;
		}

		@Override
		public void onQuestionFinishedListener() {
			mMap.put("time_long", "" + mTime);
			uploadFileVideo(mName, mNewName, mMap, getConfigUrl(mContext) + "uploacourse");
		}
	}

}
