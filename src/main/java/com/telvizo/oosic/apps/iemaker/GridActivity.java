/*
 * Hosts the app's main screen as an activity group. A row of tab buttons swaps one embedded child
 * activity at a time into a container, and mCurrentTabIndex records which one is shown: 0 for
 * login or logout, 1 for imported files, 2 for local coursewares and 10 for web coursewares.
 * onCreate reads the launch extras and hands them, and itself, to the application object. It also
 * starts a background pass that adds on-disk folders the database lacks, and starts a clock that
 * ticks every 250 ms. MyHandler carries update prompts and download progress to the UI thread, and
 * appUpdate's APK is installed only if its signatures match the installed package.
 */
package com.telvizo.oosic.apps.iemaker;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;
import com.telvizo.oosic.apps.iemaker.ooshare.MyShareManager;
import com.telvizo.oosic.apps.iemaker.widget.HotalkMenuView;
import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.UpdateUtils;
import com.iflytek.elpmobile.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class GridActivity extends ActivityGroup {
	// Id under which the local activity manager keeps the embedded child; the login, logout and
	// imported-files tabs start their children under this id.
	private static final String MODULE_COURSEWARES = "Coursewares";
	// Id used for the local and web courseware children, and by switchtoLogin.
	public static final String MODULE_IMPORTEDFILES = "ImportedFiles";

	// Message codes handled by MyHandler. MSG_UPDATE is public and expects a data bundle with
	// versionName and downloadURL strings; in this class the other three are sent only by
	// appUpdate's download thread.
	public static final int MSG_UPDATE = 3;
	private static final int MSG_UPDATE_OK = 0;
	private static final int MSG_PROGRESS_UPDATE = 1;
	private static final int MSG_UPDATE_ERR = 2;

	// Picks the child the login tab opens: RegisterActivity for LOGIN, LogoutActivity otherwise;
	// changed through setLoginBtnType.
	public enum LOGINBTN_TYPE {
		LOGIN, LOGOUT
	}

	private LOGINBTN_TYPE mLoginBtnType = LOGINBTN_TYPE.LOGIN;

	static {
		// Runs once when the class initializes; a missing library only prints a warning, so the
		// activity still starts.
		try {
			System.loadLibrary("sdspv3_jni");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("WARNING: Could not load so");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_activity_grid);
		// A missing string extra yields null, which replaces the empty-string defaults of these
		// fields.
		jalrolixToken = this.getIntent().getStringExtra("jalrolixToken");
		knownlegde = this.getIntent().getStringExtra("knownlegde");
		leafType = this.getIntent().getStringExtra("leafType");
		leafId = this.getIntent().getStringExtra("leafId");
		System.out.println("leafType ========== " + leafType + "      leafId ======= " + leafId);
		System.out.println("knownlegde ========== " + knownlegde );
		questionImageUrl = this.getIntent().getStringExtra("questionImageUrl");
		// Becomes "0" when the int extra is absent; showFirstPage compares against that value.
		flag = String.valueOf(getIntent().getIntExtra("flag", 0));
		if(mDB==null){
			// The database must be set before UpdateDatabaseTask runs, because both sync passes
			// query and insert through it.
			mDB = ((MyApplication)getApplication()).getDatabase();
		}
		System.out.println("getDatabase ========== " + mDB);
		// Created before the clock and the share manager, which both post through it.
		myHandler = new MyHandler(this);
		findViews();
		// Creates the app folder plus an empty .nomedia marker, which by Android convention keeps
		// media scanners out of that folder.
		Utils.createLocalDiskPath(Utils.APP_FOLDER);
		Utils.createLocalFile(Utils.APP_FOLDER + "/.nomedia");
		// update database
		new UpdateDatabaseTask().execute();
		
		factory = new HttpReqestFactory(this);
		httpReqHandler = factory.createHttpReqHandler();
		// createHttpReqHandler may return null, so autoLogin runs only when a handler exists.
		if(httpReqHandler!=null){
			httpReqHandler.autoLogin();
		}
		// The manager is a shared instance given this handler and is stopped in onDestroy. The
		// lines after register this activity and the token with the application and join the three
		// leaf strings with "|", so a, b, c become "a|b|c" and a null extra appears as "null".
		mShareManager = MyShareManager.getInstance(this, myHandler);
		mShareManager.start();
		((MyApplication) this.getApplication()).setGridActivityInstances(this);
		((MyApplication) this.getApplication()).setUserToken(jalrolixToken);
		((MyApplication) this.getApplication()).knownlegde = knownlegde+"|"+leafType+"|"+leafId;
		((MyApplication) this.getApplication()).questionImageUrl = questionImageUrl;
		initTimeChange();
		// One dialog is configured here and reused by every appUpdate call.
		mProgressDialogHorizontal = new ProgressDialog(GridActivity.this);
		initProgressDialogHorizontal();
		
		initTopH();
	}
	
	// Stores the top bar's height in MyApplication once layout has run, since before layout
	// getHeight returns 0. The listener removes itself on its first callback, so the height is
	// stored only once.
	private void initTopH(){
		final View view = findViewById(R.id.grid_top);
		ViewTreeObserver vto = view.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
	        @Override 
	        public void onGlobalLayout() { 
	        	view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        	MyApplication.setmTopH(view.getHeight());
	        } 
	    }); 
	}
	
	// Determinate and not cancelable, so the user cannot dismiss it while the download thread
	// runs; MyHandler sets its percent and cancels it on success or error.
	private void initProgressDialogHorizontal(){
		mProgressDialogHorizontal.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialogHorizontal.setMessage(getResources().getString(R.string.progressdialog_msg));
		mProgressDialogHorizontal.setIndeterminate(false);
		mProgressDialogHorizontal.setCancelable(false);
	}
	
	private void initTimeChange(){
		// The Thread object is never started; it serves only as a Runnable that runs on the
		// handler's UI thread. Each run writes date, time and weekday in the default locale and
		// then reposts itself after 250 ms, so the seconds field lags by at most a quarter second.
		myHandler.post(new Thread() {
            public void run() {
            	// Ends the loop once the activity is finishing; onDestroy also clears any pending
            	// repost.
            	if (isFinishing()) return;
				long l = System.currentTimeMillis();
				Date d = new Date(l);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
				date.setText(dateFormat.format(d));
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
				time.setText(timeFormat.format(d));
				SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE",Locale.getDefault());
				week.setText(weekFormat.format(d));
                myHandler.postDelayed(this, 250);
            }
        });
	}
	public MyHandler getMyHandler() {
		return this.myHandler;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this instance and the manager on every resume. The wake lock taken here is
		// released in onPause, so the two stay paired.
		mShareManager = MyShareManager.getInstance(this, myHandler);
		((MyApplication) this.getApplication()).setGridActivityInstances(this);
		Utils.acquirWakeLock(this);
	}

	@Override
	protected void onPause() {
		Utils.releaseWakeLock(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		((MyApplication) this.getApplication()).setGridActivityInstances(null);
		// Removing every callback and message stops the clock loop and keeps queued download
		// messages from reaching a destroyed activity.
		if (mShareManager != null) {
			mShareManager.stop();
			mShareManager = null;
		}
		Utils.releaseWakeLock(GridActivity.this);
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private View mLoginBtn = null;
	private TextView mLoginText = null;
	private View mImportedShowBtn = null;
	private View mCoursewareShowBtn = null;
	private View mCourseware_webShowBtn = null;
	private View mCreateBtn = null;
	private View mMoreBtn = null;
	private LinearLayout mContainer = null;
	private MyShareManager mShareManager = null;
	private AppDB mDB = null;
	// Each tab handler compares against this value to skip reloading the tab already shown.
	private int mCurrentTabIndex = 0;
	// Filled lazily on the first menu click; the MSG_UPDATE text reads it as it stands.
	private String mVersionName = null;
	private String jalrolixToken = "";
	private String knownlegde = "";
	private String leafType = "";
	private String leafId = "";
	private String questionImageUrl = "";
	private String flag = "";
	private void findViews() {
		mLoginBtn = findViewById(R.id.login_btn);
		mLoginText = (TextView) findViewById(R.id.login_txt);
		mImportedShowBtn = findViewById(R.id.imported_btn);
		mCoursewareShowBtn = findViewById(R.id.courseware_btn);
		mCourseware_webShowBtn = findViewById(R.id.courseware_web_btn);
		mCreateBtn = findViewById(R.id.create_btn);
		mContainer = (LinearLayout) findViewById(R.id.containerBody);
		mMoreBtn = findViewById(R.id.more);
		date = (TextView) findViewById(R.id.date);
		week = (TextView) findViewById(R.id.week);
		time = (TextView) findViewById(R.id.time);
		// Listeners are attached here and again after UpdateDatabaseTask finishes. Each
		// setOnClickListener call replaces the previous listener, so only one set stays active.
		setupViews();
	}

	private HotalkMenuView mMenuView = null;
	// Menu id 0 asks a fresh request handler to check for an update against the current version
	// name, and id 1 shows that version in a confirm dialog; any id then closes the menu.
	private HotalkMenuView.OnMenuClickListener mMenuListener = new HotalkMenuView.OnMenuClickListener() {

		@Override
		public void OnClick(int id) {
			if (mVersionName == null) {
				mVersionName = getVersionName();
			}
			switch (id) {
			case 0:
				HttpReqestFactory factory = new HttpReqestFactory(GridActivity.this);
				HttpReqestFactory.IHttpReqestHandler handler = factory.createHttpReqHandler();
				if(handler!=null){
					handler.update(mVersionName);
				}
				break;
			case 1:
				
				String appType = GridActivity.this.getResources().getString(R.string.app_type);
				// valueOf throws IllegalArgumentException if the app_type string is not the name
				// of an HttpReq_Type constant.
				HttpReqestFactory.HttpReq_Type ht = HttpReqestFactory.HttpReq_Type.valueOf(appType);
				ht.ordinal();
				Utils.ShowConfirmDialog(GridActivity.this, getString(R.string.current_version, mVersionName), null);
				break;

			default:
				break;
			}

			if (mMenuView != null) {
				mMenuView.close();
			}
		}
	};

	// Every tab handler follows the same steps. It skips if its tab is already current, records
	// the new index and clears the container. It then starts the child through the local activity
	// manager, adds the child's decor view to fill the container, highlights its own button and
	// clears the others' backgrounds (resource 0 removes a background). FLAG_ACTIVITY_CLEAR_TOP
	// makes the manager replace any child already running under the same id with a new instance.
	private void setupViews() {
		mMoreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is built on the first click and then reused.
				if (mMenuView == null) {
					mMenuView = new HotalkMenuView(GridActivity.this);
					mMenuView.add(0, getString(R.string.action_update));
					mMenuView.add(1, getString(R.string.action_settings));
				}

				mMenuView.setMenuClickListener(mMenuListener);
				mMenuView.show(v);
			}
		});

		mLoginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mCurrentTabIndex != 0) {
					mCurrentTabIndex = 0;
					mContainer.removeAllViews();
					// LOGIN opens registration; any other type opens logout.
					if (mLoginBtnType.equals(LOGINBTN_TYPE.LOGIN)) {
						mContainer
								.addView(getLocalActivityManager()
										.startActivity(
												MODULE_COURSEWARES,
												new Intent(GridActivity.this, RegisterActivity.class)
														.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
										.getDecorView(), new LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT));
					} else {
						mContainer
								.addView(getLocalActivityManager()
										.startActivity(
												MODULE_COURSEWARES,
												new Intent(GridActivity.this, LogoutActivity.class)
														.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
										.getDecorView(), new LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT));
					}
					mLoginBtn.setBackgroundResource(R.color.topbg2);
					mCourseware_webShowBtn.setBackgroundResource(0);
					mImportedShowBtn.setBackgroundResource(0);
					mCoursewareShowBtn.setBackgroundResource(0);
				}
			}
		});

		mImportedShowBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mCurrentTabIndex != 1) {
					mCurrentTabIndex = 1;
					mContainer.removeAllViews();
					mContainer
							.addView(
									getLocalActivityManager()
											.startActivity(
													MODULE_COURSEWARES,
													new Intent(GridActivity.this,
															ImportedGrid.class)
															.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
											.getDecorView(), new LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT));
					mImportedShowBtn
							.setBackgroundResource(R.color.topbg2);
					mCourseware_webShowBtn.setBackgroundResource(0);
					mLoginBtn.setBackgroundResource(0);
					mCoursewareShowBtn.setBackgroundResource(0);
				}
			}
		});

		mCoursewareShowBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mCurrentTabIndex != 2) {
					mCurrentTabIndex = 2;
					mContainer.removeAllViews();
					Intent intent = new Intent(GridActivity.this,CoursewareGrid.class);
					intent.putExtra("param", "local");
					mContainer
							.addView(
									getLocalActivityManager()
											.startActivity(MODULE_IMPORTEDFILES,
													intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
											.getDecorView(), new LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT));
					mCoursewareShowBtn.setBackgroundResource(R.color.topbg2);
					mCourseware_webShowBtn.setBackgroundResource(0);
					mLoginBtn.setBackgroundResource(0);
					mImportedShowBtn.setBackgroundResource(0);
				}
			}
		});

		mCourseware_webShowBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This tab does not switch by itself: it asks the request handler for the list,
				// and setWebVideoJsonList builds the tab and sets index 10 once given the JSON.
				if (mCurrentTabIndex != 10) {
					httpReqHandler.getWebVideoJsonList(jalrolixToken);
				}
			}
		});

		mCreateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(GridActivity.this, SlideActivity.class);
				// Request code 100 is checked in onActivityResult, which reloads the local
				// courseware tab if it is showing.
				startActivityForResult(it, 100);
			}
		});
	}

	// Returns null when the package lookup fails.
	private String getVersionName() {
		String versionName = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	// Adds each subfolder of the imported folder that has no row yet. A null cursor from the query
	// is taken to mean no row, and the folder's parsed info is then inserted. Folders whose parse
	// returns null are skipped, plain files are ignored, and non-null cursors are only closed.
	private void updateImportedDatabase() {
		File file = new File(Utils.IMPORTED_FOLDER);
		if (file.exists()) {
			File[] listFile = file.listFiles();
			// listFiles returns null on an I/O error, which this loop guard treats as an empty
			// folder.
			for (int i = 0; listFile != null && i < listFile.length; i++) {
				File child = listFile[i];
				if (child.isDirectory()) {
					String name = child.getName();
					Cursor cur = mDB.queryFromImportedTable(name);
					if (cur == null) {
						String path = file.getPath();
						// Adds the separator only when missing, so a folder "imports" and child
						// "x" give "imports/x" whether or not the path already ends in a
						// separator.
						if (!path.endsWith(File.separator)) {
							path = path + File.separator;
						}
						Utils.ImportedFileInfo fileInfo = Utils.parseImportedFile(path + name);
						if (fileInfo != null) {
							mDB.insertToImportedTable(fileInfo);
						}
					}
					if (cur != null) {
						cur.close();
					}
				}
			}
		}
	}

	// Same scan over the record folder, but a subfolder qualifies only if it contains video.ini.
	// The new row carries the current user token and the folder name, with the remaining
	// constructor values 0, 0 and false.
	private void updateCoursewareDatabase() {
		File file = new File(Utils.RECORD_FOLDER);
		if (file.exists()) {
			File[] listFile = file.listFiles();
			for (int i = 0; listFile != null && i < listFile.length; i++) {
				File child = listFile[i];
				if (child.isDirectory()) {
					String name = child.getName();
					Cursor cur = mDB.queryFromCoursewareTable(name);
					if (cur == null) {
						String path = file.getPath();
						if (!path.endsWith(File.separator)) {
							path = path + File.separator;
						}
						path = path + name;

						File firstPage = new File(path, "video.ini");
						if (firstPage.exists()) {
							Utils.CoursewareInfo fileInfo = new Utils.CoursewareInfo(((MyApplication)getApplication()).getUserToken(true), name, 0, 0, false);
							mDB.insertToCoursewareTable(fileInfo);
						}
					}
					if (cur != null) {
						cur.close();
					}
				}
			}
		}
	}

	// Runs both passes on a background thread inside one database transaction, imported files
	// first and then coursewares. Afterwards it re-runs setupViews on the UI thread.
	private class UpdateDatabaseTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			mDB.beginTransation();
			Log.d("UpdateDatabaseTask", "beginTransation");
			updateImportedDatabase();
			Log.d("UpdateDatabaseTask", "updateImportedDatabase");
			updateCoursewareDatabase();
			Log.d("UpdateDatabaseTask", "updateCoursewareDatabase");
			mDB.endTransaction();
			Log.d("UpdateDatabaseTask", "endTransaction");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			setupViews();
			Log.d("UpdateDatabaseTask", "setupViews");
			super.onPostExecute(result);
		}

		private void initVideoHelp() {
			File file_record = new File(Utils.RECORD_FOLDER);
			if (!file_record.exists()) {
				file_record.mkdir();
			}
			File file_temp = new File(Utils.TEMP_FOLDER_SAVE);
			if (!file_temp.exists()) {
				file_temp.mkdir();
			}
			File help_video_c = new File(Utils.RECORD_FOLDER + "\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			if (!help_video_c.exists()) {
				File help_video_temp = new File(Utils.TEMP_FOLDER_SAVE + "\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + ".zip");
				if (help_video_temp.exists()) {
					help_video_temp.delete();
				}
				InputStream input = null;
				FileOutputStream output = null;
				try {
					input = getResources().openRawResource(R.raw.mcv_help);
					output = new FileOutputStream(Utils.TEMP_FOLDER_SAVE + "\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + ".zip");
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = input.read(buffer)) > 0) {
						output.write(buffer, 0, count);
					}
					output.flush();
					final ZipUtils zip = new ZipUtils();
					zip.upZipFile(new File(Utils.TEMP_FOLDER_SAVE + "\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + ".zip"), Utils.RECORD_FOLDER);
					final File help_video_e = new File(Utils.RECORD_FOLDER + "mcv_help");
					help_video_e.renameTo(help_video_c);
					help_video_temp.delete();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (output != null) {
						try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	// Lets other code show the imported tab without the click guard, so the child is rebuilt even
	// when index 1 is already current.
	public void switchtoImportedGrid() {
		mCurrentTabIndex = 1;
		mContainer.removeAllViews();
		mContainer.addView(getLocalActivityManager()
				.startActivity(MODULE_COURSEWARES, new Intent(GridActivity.this, ImportedGrid.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mImportedShowBtn.setBackgroundResource(R.color.topbg2);
		mLoginBtn.setBackgroundResource(0);
		mCoursewareShowBtn.setBackgroundResource(0);
	}

	// Always opens the registration child, whatever mLoginBtnType holds.
	public void switchtoLogin() {
		mCurrentTabIndex = 0;
		mContainer.removeAllViews();
		mContainer.addView(
				getLocalActivityManager().startActivity(MODULE_IMPORTEDFILES, new Intent(GridActivity.this, RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLoginBtn.setBackgroundResource(R.color.topbg2);
		mCoursewareShowBtn.setBackgroundResource(0);
		mImportedShowBtn.setBackgroundResource(0);
	}

	// Sets index 2 and empties the container; it starts no child itself.
	public void switchtoCourseware() {
		mCurrentTabIndex = 2;
		mContainer.removeAllViews();
	}

	// The stored type takes effect on the next login tab click. The label changes only if its view
	// was found.
	public void setLoginBtnType(LOGINBTN_TYPE type, String btn_string) {
		mLoginBtnType = type;
		if (mLoginText != null) {
			mLoginText.setText(btn_string);
		}

	}

	// Builds the web tab from the given JSON under index 10; while that index holds, the web
	// button's click does nothing.
	public void setWebVideoJsonList(String json) {
		mCurrentTabIndex = 10;
		mContainer.removeAllViews();

		Intent intent = new Intent(GridActivity.this,CoursewareGrid.class);
		intent.putExtra("param", "web");
		intent.putExtra("webVideoJson", json);
		
		mContainer
				.addView(
						getLocalActivityManager()
								.startActivity("ImportedFiles",
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
								.getDecorView(), new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
		mCourseware_webShowBtn.setBackgroundResource(R.color.topbg2);
		mCoursewareShowBtn.setBackgroundResource(0);
		mLoginBtn.setBackgroundResource(0);
		mImportedShowBtn.setBackgroundResource(0);
	}
	// Holds the activity through a weak reference, so queued messages do not keep a destroyed
	// activity in memory.
	public static class MyHandler extends Handler {
		WeakReference<GridActivity> reference;

		public MyHandler(GridActivity grid) {
			reference = new WeakReference<GridActivity>(grid);
		}

		@Override
		public void handleMessage(Message msg) {
			final GridActivity activity = reference.get();
			super.handleMessage(msg);
			switch (msg.what) {
			// With a null listener, the positive button would just dismiss the dialog. The real
			// listener is set through getButton after show because the buttons exist only then; it
			// dismisses the dialog and starts appUpdate with the bundle's downloadURL.
			case MSG_UPDATE:
				final Bundle data = msg.getData();

				// Reads as the current version, the update text and the offered version, separated
				// by spaces.
				String message = activity.mVersionName + " " + activity.getResources().getString(R.string.update_msg) + " " + data.getString("versionName");

				final AlertDialog show = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.confirm, null)
						.setNegativeButton(R.string.cancel, null).show();

				Button pos = show.getButton(DialogInterface.BUTTON_POSITIVE);
				pos.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						show.dismiss();
						activity.appUpdate(data.getString("downloadURL"));
					}
				});

				break;
			case MSG_UPDATE_ERR:
				
				activity.mProgressDialogHorizontal.cancel();
				Toast.makeText(activity, R.string.toast_upload_fail, Toast.LENGTH_SHORT).show();
				break;

			// Closes the progress dialog and installs mcv.apk from the update folder, the fixed
			// path appUpdate writes to.
			case MSG_UPDATE_OK:
				activity.mProgressDialogHorizontal.cancel();
				NetworkUtils.onInitActivity(activity);
				String fileName = Utils.UPDATE_APK_FOLDER + "mcv.apk";
				UpdateUtils.installAPK(fileName);
				break;
			case MSG_PROGRESS_UPDATE:
				// arg1 holds the percent computed by the download loop.
				int progress = msg.arg1;
				activity.mProgressDialogHorizontal.setProgress(progress);
				break;
			}
		}
	}

	MyHandler myHandler;
	// Shows the dialog at 0 and empties the update folder, then downloads url into mcv.apk on a
	// new thread. All results reach the UI only through myHandler messages.
	public void appUpdate(final String url) {
		mProgressDialogHorizontal.setProgress(0);
		mProgressDialogHorizontal.show();
		Utils.cleanupFolder(Utils.UPDATE_APK_FOLDER);
		new Thread() {
			public void run() {
				InputStream in = null;
				FileOutputStream out = null;
				final String uri = Utils.UPDATE_APK_FOLDER + "mcv.apk";
				try {
					final URL pictureUrl = new URL(url);
					final URLConnection conn = pictureUrl.openConnection();
					in = conn.getInputStream();
					out = new FileOutputStream(uri);
					int maxSize = conn.getContentLength();
					byte[] buffer = new byte[1024];
					
					int len = 0;
					int readLen = 0;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						out.flush();
						readLen +=len;
						Message msg = new Message();
						msg.what = MSG_PROGRESS_UPDATE;
						// The product is taken in double arithmetic, so large byte counts do not
						// overflow int. For example, 512000 of 1024000 bytes gives
						// 512000*100.0/1024000 = 50.
						msg.arg1 = (int)((readLen * 100.0)/ maxSize) ;
						myHandler.sendMessage(msg);
					}
					out.flush();
					out.close();
					// Clearing out stops the finally block from closing the stream a second time.
					out = null;
					Message msg = new Message();
					// The file is installed only if its signatures match; otherwise it is deleted
					// and an error message is sent instead.
					if (hasSameSignature(uri)) {
						msg.what = MSG_UPDATE_OK;
					} else {
						new File(uri).delete();
						msg.what = MSG_UPDATE_ERR;
					}
					myHandler.sendMessage(msg);
				} catch (IOException e) {
					Message msg = new Message();
					msg.what = MSG_UPDATE_ERR;
					myHandler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}


	// Accepts the archive only if it parses, carries at least one signature, has this app's
	// package name, and its signatures equal the installed ones as sets, so order and duplicates
	// do not matter. Any missing piece or failed lookup returns false.
	private boolean hasSameSignature(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	// Found in findViews and rewritten by the clock loop.
	private TextView date;
	private TextView week;
	private TextView time;
	HttpReqestFactory factory=null;
	// Set in onCreate and possibly null.
	HttpReqestFactory.IHttpReqestHandler httpReqHandler = null;
	ProgressDialog mProgressDialogHorizontal;
	
	// Shows the local courseware tab. With flag "0", including a missing extra, it also opens
	// SlideActivity and finishes this activity.
	public void showFirstPage(int index) {
		init();
		if (flag.equals("0")) {
			Intent it = new Intent(GridActivity.this, SlideActivity.class);
			startActivityForResult(it, 100);
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 comes from the create button or showFirstPage; the reload happens only when the
		// local courseware tab is current, because init switches to that tab.
		if (requestCode == 100) {
			if(mCurrentTabIndex == 2){
				init();
			}
		}
	}
	// Same steps as the courseware button but without its index guard, so the child is always
	// rebuilt.
	public void init() {
		mCurrentTabIndex = 2;
		mContainer.removeAllViews();
		Intent intent = new Intent(GridActivity.this,CoursewareGrid.class);
		intent.putExtra("param", "local");
		mContainer
				.addView(
						getLocalActivityManager()
								.startActivity(MODULE_IMPORTEDFILES,
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
								.getDecorView(), new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
		mCoursewareShowBtn.setBackgroundResource(R.color.topbg2);
		mLoginBtn.setBackgroundResource(0);
		mImportedShowBtn.setBackgroundResource(0);
	}

	public View getmLoginBtn() {
		return mLoginBtn;
	}

	public View getmImportedShowBtn() {
		return mImportedShowBtn;
	}

	public View getmCoursewareShowBtn() {
		return mCoursewareShowBtn;
	}

	public LinearLayout getmContainer() {
		return mContainer;
	}

	public int getmCurrentTabIndex() {
		return mCurrentTabIndex;
	}

	// Changes the index without touching the container, which alters which tab click the guards
	// skip next.
	public void setmCurrentTabIndex(int mCurrentTabIndex) {
		this.mCurrentTabIndex = mCurrentTabIndex;
	}
	
}
