/*
 * Builds the main screen, which embeds each feature module's activity into one container. A module
 * tree is parsed from fixed JSON and combined with a per-user config database. A bottom tab row
 * shows the top-level modules and a title row shows the selected tab's children. Checking a tab
 * rebuilds the title row, and checking a title button starts that child's activity through the
 * LocalActivityManager and swaps its decor view into the container. A left menu slides in by touch
 * drag or toggle, animated by a background task that steps its left margin, while a start-up
 * background call marks modules with new content and a broadcast receiver counts pushed private
 * messages on a header badge. A separate flow downloads an update APK, accepts it only when its
 * package name and signatures match this app, and hands it to the installer.
 */
package com.jalrolix.timeep.activities;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.LeftMenuAdapter;
import com.jalrolix.timeep.bean.LeftMenuModule;
import com.jalrolix.timeep.bean.ModuleIsUpdate;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.Purview;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.LeftMenuDialog;
import com.jalrolix.timeep.custom.ModuleTree;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.Node;
import com.jalrolix.timeep.custom.view.BadgeView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.db.AssetDatabaseManager;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.IfUpdate;
import com.jalrolix.timeep.utils.MethodObject;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.SyncHorizontalScrollView;
import com.jalrolix.timeep.utils.UncaughtExceptionHlr;
import com.jalrolix.timeep.utils.Version;
import com.jalrolix.timeep.utils.WebConfig;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Extends the deprecated ActivityGroup so child activities can run under getLocalActivityManager
 * and have their windows embedded here. It also acts as the touch listener for both the host
 * layout and the left menu layout.
 */
@SuppressWarnings("deprecation")
public class MainHostActivity extends ActivityGroup implements OnTouchListener {
	private SyncHorizontalScrollView bootomHs;
	private RadioGroup bottomRadioGroup;
	private HorizontalScrollView hostTitleLyt;
	private RadioGroup hosttopRadioGroup;
	/**
	 * Static, so it is shared by every instance of this class; showActivityNew empties it and adds
	 * the chosen module's decor view each time.
	 */
	private static FrameLayout containerLyt;// 用户放置功能模块的容器
	private View leftmenuLyt;// 左侧菜单
	private View hostLyt;// 主界面，悬浮在左侧菜单之上
	private ToggleButton leftMenuTgbtn;
	private ListView leftMenuListView;
	private ImageView left_iv;
	private ImageView right_iv;
	private MyApplication myapp;
	private LeftMenuAdapter leftAdapter;
	private List<LeftMenuModule> mleftMenuList;
	private Button LeftMenuBtn;
	private Button switchClassBtn;
	private Button settingBtn;
	private Button messageBtn;
	private ImageView userImg;
	private TextView userNameTxt, textView1, zsxmTxt;
	String userImgUrl = "";
	private String userId;
	private int userType;

	private String className,classId;
	private BadgeView tabBadge;// 底部Tab上的角标
	private BadgeView messageBtnBadge;// 头部消息按钮上的角标
	private VelocityTracker mVelocityTracker;
	private LayoutInflater inflater;
	private RelativeLayout userLyt;
	private LinearLayout.LayoutParams menuParams;
	/**
	 * Set in initMainValues to the negative of the menu width; a leftMargin equal to it keeps the
	 * menu fully off screen, while rightEdge, 0, shows it fully.
	 */
	private int leftEdge;// 左侧页边界值
	private int rightEdge = 0;// 右侧页边界值
	private int screenWidth;// 屏幕宽度值
	/**
	 * The initial 80 is replaced in initMainValues by screenWidth minus the menu width, the part
	 * of the screen the open menu leaves uncovered.
	 */
	private int menuPadding = 80;// menuLayout在右侧预留的宽度值。
	float rate = 0.35f; // 菜单宽度占屏幕宽度的比例

	private Drawable defaultTopButtonBg_dot, defaultTopButtonBg;

	private float xDown;// 手指按下时水平坐标
	private float xMove;// 手指移动时水平坐标
	private float xUp;// 手指松开时水平坐标
	/**
	 * Written at the end of ScrollTask's background step and read by the touch handlers to decide
	 * whether a drag opens or closes the menu.
	 */
	private boolean isMenuVisible;// 菜单页此时是否可见
	private int containerFlag = 0;// 子模块容器直接父模块标记,默认为首页
	private int[][] allContainnerFlag = new int[][] { { 0 }, { 1, 2, 3 },
			{ 4, 5, 6, 7 }, { 8, 9, 10, 11, 12 },
			{ 13, 14, 15 } }; // 模块标记
	private String[][] containerTitle = { { "首页大厅" },
			{ "校园新闻", "班级动态", "读书活动" },
			{ "e博广场", "我的e博", "我的圈子", "我的私信" },
			{ "花名册", "课程表", "学生成绩", "学生评语","通讯录" },
			{ "批阅查询", "备课包", "网络课堂" } };
	/**
	 * Index of the bottom tab whose children fill the title row; the bottom listener updates it
	 * before rebuilding that row.
	 */
	private int titleFlag = 0;// 标题父模块标记数
	private int[] titleItemFlag = { 0, 0, 0, 0, 0 };// 顶部横思条模块标记数组
	private int destoryId = 0;// 销毁子Activity号

	private String messageIndex = "";// 用来储存跳转到某个模块的层次信息
	private int messageIndex_First = 0;
	private int messageIndex_Second = 0;
	private int messageIndex_Three = 0;
	private int classNum;// 教师任课班级数
	/**
	 * Changed through setPrivateMessageCount so the header badge stays in step with the number.
	 */
	private int privateMessageCount = 0;// 未读私信数量
	public ProgressDialog pd;
	private WindowManager wm;
	public Context context;
	private String noticeMk;

	// 服务器下载的APK
	public String IP_down = "http://" + WebConfig.SERVER_IP +"/upload/update/TimeEpForAndroid.apk";
	// 服务器检查的xml
	public String IP_check = "http://" + WebConfig.SERVER_IP +"/upload/update/AndroidManifest.xml";
	/**
	 * Must equal the last path segment of IP_down, because the download saves the file under that
	 * segment while installApk opens it under this name.
	 */
	public String apkName = "TimeEpForAndroid.apk";
	/**
	 * Set true only when a downloaded file passes hasOwnSignature, and set false when that check
	 * fails or an exception is caught.
	 */
	public boolean isFinished = false;

	/**
	 * Indexed by bottom tab position 0 to 4, in line with bottomBtnBg, whose five entries are each
	 * tab's plain background for modeHideNotice.
	 */
	private boolean[] hasNewNotice = { false, false, false, false, false };
	private int[] bottomBtnBg = {
			R.drawable.mainhost_item_bottombtn_selector_b0,
			R.drawable.mainhost_item_bottombtn_selector_b1,
			R.drawable.mainhost_item_bottombtn_selector_b2,
			R.drawable.mainhost_item_bottombtn_selector_b3,
			R.drawable.mainhost_item_bottombtn_selector_b4 };
	RealClassInfo classInfo;
	/**
	 * Module id from the starting intent; when present, onCreate opens that module after the first
	 * tab has been loaded.
	 */
	String defaultMkId = null;
	NotifyReceiver myReceiver;

	private ModuleTree mt;
	private Node rootNode;
	private PhoneUserInfo userInfo;
	/**
	 * Pixels per second, since getScrollVelocity measures over 1000 ms; a release faster than this
	 * snaps the menu regardless of the distance dragged.
	 */
	public static final int SNAP_VELOCITY = 200;
	private Properties mProperties;
	private SQLiteDatabase configDB;
	private AssetDatabaseManager adbManager;
	private int databaseVersion;
	private float tsgVersion;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before any setup below, so an uncaught exception during it goes to
		// UncaughtExceptionHlr.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHlr(
				MainHostActivity.this));
		setContentView(R.layout.mainhost);

		// Logs the heap limit, current size and free space in whole megabytes for diagnostics; the
		// values feed nothing else.
		int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;// 获取最大的运行内存
		long totalMemory = (int) Runtime.getRuntime().totalMemory()
				/ 1024 / 1024;
		long freeMemory = (int) Runtime.getRuntime().freeMemory()
				/ 1024 / 1024;
		System.out.println("---> maxMemory=" + maxMemory + "M,totalMemory="
				+ ((int) totalMemory) + "M,freeMemory=" + freeMemory + "M");

		// Kept for the update dialogs and download task, which run in inner classes and need an
		// Activity context to show dialogs.
		context = this;
		defaultTopButtonBg_dot = getResources().getDrawable(
				R.drawable.mainhost_item_topbtn_selector_dot);
		defaultTopButtonBg = getResources().getDrawable(
				R.drawable.mainhost_item_topbtn_selector);
		defaultMkId = getIntent().getStringExtra("defaultMkId");

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must be set before initLeftMenu and the red-dot query, which read the config database
		// through it.
		moduleDao = RepositoryService.getModuleDao();

		HashMap<String, String> numeberHash = new HashMap<String, String>();
		numeberHash.put("1", "一");
		numeberHash.put("2", "二");
		numeberHash.put("3", "三");
		numeberHash.put("4", "四");
		numeberHash.put("5", "五");
		numeberHash.put("6", "六");
		numeberHash.put("7", "七");
		numeberHash.put("8", "八");
		numeberHash.put("9", "九");

		// The user, database version and class come from the application object, so they must be
		// filled in before this activity starts; the user id also keys the config database opened
		// in initMain.
		myapp = ((MyApplication) getApplication());
		userInfo = myapp.getUser_2();
		databaseVersion = myapp.getDatabaseVersion();
		tsgVersion = myapp.getTsgVersion();

		userId = userInfo.getUserId();
		System.out.println("userId***********************************"+userId);
		userType =userInfo.getUserType();
		classInfo = myapp.getClassInfo();
		classId =classInfo.getRealClassId()+"";
		char[] classNameBef = classInfo.getClassName().toCharArray();
		if (classInfo.getClassType()) {
			className = classInfo.getInterceptClassName();
		} else {
			className = classInfo.getClassName();
		}
		className = classInfo.getClassName();// 班级名称显示全名

		classNum = myapp.getClassInfoList().size();
		userImgUrl = userInfo.getHeadPicture();
		mProperties = myapp.getProperties();

		// Order matters: initMain opens configDB and builds rootNode and the slide geometry,
		// initLeftMenu needs configDB, and initbottom needs rootNode and screenWidth to build the
		// tabs and load the first module.
		initMain();
		initLeftMenu();
		initbottom();

		// Registered here and unregistered in onDestroy; pushed private messages raise the header
		// badge through it.
		myReceiver = new NotifyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalrolix.timeep.notifyreceiver");
		registerReceiver(myReceiver, filter);

		// Runs after initbottom has already checked the first tab. A node below level 3 is opened
		// directly; a deeper node is first recorded as its parent's selected child, and then the
		// parent is opened.
		if (defaultMkId != null) {
			System.out.println("*********************defaultMkId=" + defaultMkId);
			Node node = rootNode.getNodeById(defaultMkId);
			if (node.getLevel() < 3) {
				JumpModuleById(defaultMkId);
			} else {
				rootNode.getNodeById(node.getPid()).setChildSelected(
						node.getIndex());
				JumpModuleById(node.getPid());
			}

		}

		// Fetches the modules that have new content off the main thread via getTable, then
		// handleTable marks them on the main thread; both methods are looked up by name on
		// redDotObj.
		new MyAsyncTask(redDotObj, "getTable", "handleTable").execute();
	}

	/**
	 * Asks the server for its version and offers a download when IfUpdate judges it newer.
	 * Confirming requires mounted external storage before MyUpdteVersion starts, while declining
	 * opens LoginActivity and finishes this screen.
	 */
	private void upDateVersion() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The field initializers below run when the task object is built, before execute
				// calls onPreExecute, so their null does not overwrite this assignment.
				version_net = new Version(IP_check);
			}

			Version version_net = null;
			float NetworkVersion = 0;
			float CurrentVersion = 0;
			boolean b = false;

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// If reading the server version throws, NetworkVersion stays 0 and is compared
					// as 0.
					NetworkVersion = version_net.getVersion();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The installed version is a fixed 2.30 here rather than one read from the
				// package.
				CurrentVersion = Float.parseFloat("2.30");
				Log.i("aa", "本地版本:" + CurrentVersion);
				IfUpdate compare = new IfUpdate(CurrentVersion, NetworkVersion);
				b = compare.judge();
				return b;
			}

			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					// 对话框通知用户升级程序
					AlertDialog.Builder bulider = new AlertDialog.Builder(
							context);
					bulider.setTitle("版本更新");
					bulider.setMessage("发现新版本，确定要更新吗？");

					// 当点确定按钮时从服务器上下载 新的apk 然后安装
					bulider.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int i) {
									// 下载新版本
									if (!Environment
											.getExternalStorageState().equals(
													Environment.MEDIA_MOUNTED)) {
										Toast.makeText(context, "请检查您的SD卡",
												Toast.LENGTH_SHORT).show();
										return;
									}
									new MyUpdteVersion().execute();
								}
							});
					/**
					 * 当点取消按钮时进行登录
					 */
					bulider.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(context,
											LoginActivity.class);
									startActivity(intent);
									finish();
								}
							});
					bulider.show();
				}
			}
		}.execute();
	}

	/**
	 * Downloads the APK into the app's private files directory under a horizontal progress dialog,
	 * verifies its signature, and installs it on success.
	 */
	class MyUpdteVersion extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so the user waits until the download ends and the
			// dialog is dismissed.
			pd = new ProgressDialog(context);
			pd.setTitle("正在下载，请稍后");
			pd.setIndeterminate(false);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// 下载apk 保存在应用的私有文件目录
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(IP_down);
			try {
				HttpResponse response;
				response = client.execute(post);
				// Only a 200 response is saved; any other status writes nothing and returns the
				// current isFinished.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					// The length is cast to int for the progress maximum; HttpEntity reports a
					// negative number when the server sends no length.
					int contentLength = (int) entity.getContentLength();
					pd.setMax(contentLength);
					if (is != null) {
						int count = 0;
						// Takes the text after the last slash, so a URL ending in "/update/X.apk"
						// yields the name "X.apk".
						File file = new File(getFilesDir(), IP_down
								.substring(IP_down.lastIndexOf("/") + 1,
										IP_down.length()));
						FileOutputStream fileOutputStream = new FileOutputStream(
								file);
						try {
						// Reads in chunks of up to 1 MB; count is cumulative, so each progress
						// update carries the total bytes so far against the maximum set above.
						byte[] buf = new byte[1024 * 1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							this.publishProgress(count);
						}
						fileOutputStream.flush();
						} finally {
						if (fileOutputStream != null)
							fileOutputStream.close();
						if (is != null)
							is.close();
						}
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
							// There the installer opens it by its path: other apps may read it, not replace it.
							file.setReadable(true, false);
						}
						// A file that cannot be parsed, belongs to another package or is signed
						// differently is deleted, so it is not left behind for installation.
						isFinished = hasOwnSignature(file);
						if (!isFinished) {
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				// Any network or file error dismisses the dialog and reports failure.
				e.printStackTrace();
				pd.dismiss();
				isFinished = false;
			}
			return isFinished;
		}

		protected void onProgressUpdate(Integer... values) {
			pd.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (pd != null) {
				pd.dismiss();
			}
			if (result) {
				installApk();
			} else {
				Toast.makeText(context, "更新失败!", Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 检查下载的apk与当前应用的包名和签名是否一致
	private boolean hasOwnSignature(File apk) {
		try {
			// getPackageArchiveInfo parses the file's manifest and signatures without installing
			// it and returns null if it cannot. The archive must carry at least one signature and
			// this app's package name, and then both signature arrays must match element by
			// element, in the same count and order.
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If this app's own package info cannot be read, the file is treated as not matching.
			return false;
		}
	}

	// 安装apk
	public void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File apk = new File(getFilesDir(), apkName);
		// From Android N on, a content Uri from FileProvider is used, with authority packageName +
		// ".provider", which must match a provider declared for this app; older versions get a
		// file Uri to the same path. The read-grant flag lets the installer open the content Uri,
		// and this screen finishes once the installer is launched.
		intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, getPackageName() + ".provider", apk) : Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
		finish();
	}

	/**
	 * Set in onCreate from RepositoryService; reads the left menu selection and each module's last
	 * refresh time from configDB.
	 */
	private ModuleDao moduleDao;
	private void initMain() {
		// Opens the per-user config database for this database version and shares it through the
		// application object before the tree and the left menu use it.
		adbManager = new AssetDatabaseManager();
		configDB = adbManager.getDatabase(this, userId,
				databaseVersion);
		myapp.setConfigDB(configDB);
		final String mk0101 = "mk0101";
		// Fixed module list: each entry gives an id, a parent id ("mk" for top-level modules), a
		// level and an editable flag. Ids grow by two digits per level, e.g. mk01, then mk0101,
		// then mk010100.
		String jsonStr = "[{\"editable\":\"true\",\"id\":\"mk00\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"首页\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk01\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"班级资讯\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0100\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"校园新闻\",\"pid\":\"mk01\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0102\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"校园活动\",\"pid\":\"mk01\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0101\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"班级动态\",\"pid\":\"mk01\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk010100\",\"isUpdate\":\"\",\"level\":\"3\",\"name\":\"班级公告\",\"pid\":\"mk0101\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk010101\",\"isUpdate\":\"\",\"level\":\"3\",\"name\":\"网络备课\",\"pid\":\"mk0101\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk010102\",\"isUpdate\":\"\",\"level\":\"3\",\"name\":\"今日作业\",\"pid\":\"mk0101\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk02\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"社交中心\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0200\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"e博广场\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0201\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"我的e博\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0202\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"我的圈子\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0203\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"我的e信\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk03\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"教务中心\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0300\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"花名册\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0301\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"课程表\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0302\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"学生成绩\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0303\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"学生评语\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0304\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"通讯录\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk04\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"教学中心\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0400\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"作业管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0405\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"备课管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0402\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"微课管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0403\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"排课管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk05\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"云图书馆\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
				"{\"editable\":\"true\",\"id\":\"mk0500\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"云图书馆\",\"pid\":\"mk05\",\"updateTime\":\"\"}]";//班级资讯可编辑
		// User type 5 gets its own list: mk0101 is not editable, mk0305 takes the place of mk0303
		// under mk03, and mk04 has a different set of children.
		if (userType == 5) {
			jsonStr = "[{\"editable\":\"true\",\"id\":\"mk00\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"首页\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk01\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"班级资讯\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0100\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"校园新闻\",\"pid\":\"mk01\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0102\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"校园活动\",\"pid\":\"mk01\",\"updateTime\":\"\"}," +
					"{\"editable\":\"false\",\"id\":\"mk0101\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"班级动态\",\"pid\":\"mk01\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk010100\",\"isUpdate\":\"\",\"level\":\"3\",\"name\":\"班级公告\",\"pid\":\"mk0101\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk010101\",\"isUpdate\":\"\",\"level\":\"3\",\"name\":\"网络备课\",\"pid\":\"mk0101\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk010102\",\"isUpdate\":\"\",\"level\":\"3\",\"name\":\"今日作业\",\"pid\":\"mk0101\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk02\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"社交中心\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0200\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"e博广场\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0201\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"我的e博\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0202\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"我的圈子\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0203\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"我的e信\",\"pid\":\"mk02\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk03\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"教务中心\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0300\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"花名册\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0301\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"课程表\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0302\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"孩子成绩\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
					"{\"editable\":\"false\",\"id\":\"mk0305\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"孩子评语\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0304\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"通讯录\",\"pid\":\"mk03\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk04\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"学习中心\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0404\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"作业管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0405\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"预习管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0402\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"微课管理\",\"pid\":\"mk04\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk05\",\"isUpdate\":\"\",\"level\":\"1\",\"name\":\"云图书馆\",\"pid\":\"mk\",\"updateTime\":\"\"}," +
					"{\"editable\":\"true\",\"id\":\"mk0500\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"云图书馆\",\"pid\":\"mk05\",\"updateTime\":\"\"}]";
		}

		// Splices a home child, mk0000 under mk00, in front: syStr ends with a comma and
		// substring(1) drops the list's opening bracket, so "[{A}," + "{B},...]" becomes
		// "[{A},{B},...]".
		String syStr = "[{\"editable\":\"true\",\"id\":\"mk0000\",\"isUpdate\":\"\",\"level\":\"2\",\"name\":\"首页\",\"pid\":\"mk00\",\"updateTime\":\"\"},";
		jsonStr = syStr + jsonStr.substring(1);

		List<Purview> pList = GsonUtils.jsonToList(jsonStr, Purview.class);
		// The tree is built from the parsed entries together with configDB, and its root drives
		// the tabs, title buttons and notices below.
		mt = new ModuleTree(pList, configDB);
		rootNode = mt.getRootNode();
		// setBjggPower follows mk0101's editable flag, and setXspyPower follows mk0303's, or
		// mk0305's for user type 5, because each list holds only one of those two ids.
		myapp.setBjggPower(Boolean.parseBoolean(rootNode.getNodeById(mk0101).getEditable()));
		if (userType == 5) {
			myapp.setXspyPower(Boolean.parseBoolean(rootNode.getNodeById("mk0305").getEditable()));
		}else{
			myapp.setXspyPower(Boolean.parseBoolean(rootNode.getNodeById("mk0303").getEditable()));
		}
		myapp.setRootNode(rootNode);
		System.out.println("myapp.isBjggPower()" +myapp.isBjggPower());
		initMainValues();
		initMainWidget();
		// The listeners are set only here because initMainValues is what assigns hostLyt and
		// leftmenuLyt.
		hostLyt.setOnTouchListener(this);
		leftmenuLyt.setOnTouchListener(this);
	}

	// 初始化在滑动时需要用到的参数
	private void initMainValues() {
		// On a 1080-pixel-wide screen with rate 0.35: menuPadding = (int)(1080 - 378) = 702, the
		// menu width is 1080 - 702 = 378, and leftEdge and the starting leftMargin are -378, so
		// the menu starts hidden. The host layout keeps the full screen width.
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = window.getDefaultDisplay().getWidth();
		menuPadding = (int) (screenWidth - screenWidth * rate);
		hostLyt = findViewById(R.id.hostLyt);
		leftmenuLyt = findViewById(R.id.leftmenuLyt);
		menuParams = (LinearLayout.LayoutParams) leftmenuLyt.getLayoutParams();
		menuParams.width = screenWidth - menuPadding;
		leftEdge = -menuParams.width;
		menuParams.leftMargin = leftEdge;
		hostLyt.getLayoutParams().width = screenWidth;

	}

	@Override
	protected void onResume() {
		super.onResume();
		textView1.setText(className);
	}

	// 初始化主界面头部控件
	private void initMainWidget() {
		// 消息按钮
		messageBtn = (Button) findViewById(R.id.messageBtn);
		messageBtnBadge = new BadgeView(this, messageBtn);
		messageBtnBadge.setBadgePosition(2);
		messageBtnBadge.setTextSize(6);
		// Jumps to mk0203 so the tabs show that module, then replaces the container with the
		// private letter list; showActivityNew also sets the unread count to zero, which hides the
		// badge.
		messageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpModuleById("mk0203");
				showActivityNew("com.jalrolix.timeep.activities.MyPrivateLetterActivity");
				messageBtnBadge.hide();
			}
		});

		textView1 = (TextView) findViewById(R.id.textView1);
		zsxmTxt = (TextView) findViewById(R.id.zsxmTxt);
		zsxmTxt.setText(userInfo.getTrueName());
		System.out.println("className==" + className);
		textView1.setText(className);
		leftMenuTgbtn = (ToggleButton) findViewById(R.id.leftMenuTgbtn);
		// Checking the toggle slides the menu in and unchecking slides it out; touch drags do not
		// change the toggle's state.
		leftMenuTgbtn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							scrollToMenu();
						} else {
							scrollToContent();
						}
					}
				});
		switchClassBtn = (Button) findViewById(R.id.switchClassBtn);
		System.out.println("classNum=" + classNum);
		// With fewer than two classes the switch button is hidden and the class name is not
		// clickable; with two or more, both open BjselectorActivity.
		if (classNum < 2) {
			switchClassBtn.setVisibility(View.INVISIBLE);
		} else {
			textView1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainHostActivity.this,
							BjselectorActivity.class);
					startActivity(intent);
				}
			});
		}
		switchClassBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainHostActivity.this,
						BjselectorActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event feeds the velocity tracker so the release speed is known on ACTION_UP.
		// During a move, the margin is the drag distance measured from the open position (0) or
		// from leftEdge, clamped to [leftEdge, rightEdge]. With leftEdge -378, dragging 100 pixels
		// right from hidden gives -278, and dragging 500 left from open gives -500, clamped to
		// -378. Returning true consumes every event on both layouts.
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getRawX();// 点击时的x坐标
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = event.getRawX();// 拖动时的x坐标
			int distanceX = (int) (xMove - xDown);// 拖动的x位移
			// 根据拖动距离移动左侧菜单，并限制在左右边界之内
			if (isMenuVisible) {
				menuParams.leftMargin = distanceX;
			} else {
				menuParams.leftMargin = leftEdge + distanceX;
			}
			if (menuParams.leftMargin < leftEdge) {
				menuParams.leftMargin = leftEdge;
			} else if (menuParams.leftMargin > rightEdge) {
				menuParams.leftMargin = rightEdge;
			}
			leftmenuLyt.setLayoutParams(menuParams);
			break;
		case MotionEvent.ACTION_UP:
			// On release, the snap direction comes from which way the finger moved against the
			// current state; a release with no net movement matches neither branch and leaves the
			// margin where it is.
			xUp = event.getRawX();
			if (wantToShowMenu()) {
				if (shouldScrollToMenu()) {
					scrollToMenu();
				} else {
					scrollToContent();
				}
			} else if (wantToShowContent()) {
				if (shouldScrollToContent()) {
					scrollToContent();
				} else {
					scrollToMenu();
				}
			}
			// The tracker is recycled after ACTION_UP and obtained again on the next event.
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return true;
	}

	private boolean wantToShowContent() {
		return xUp - xDown < 0 && isMenuVisible;
	}

	private boolean wantToShowMenu() {
		return xUp - xDown > 0 && !isMenuVisible;
	}

	/**
	 * Opening needs a drag of more than half the screen or a release faster than SNAP_VELOCITY; on
	 * a 1080-pixel screen that is over 540 pixels, more than the 378-pixel menu width.
	 */
	private boolean shouldScrollToMenu() {
		return xUp - xDown > screenWidth / 2
				|| getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * menuPadding is added to the leftward distance, and 702 plus any positive distance exceeds
	 * 540 on a 1080-pixel screen, so with rate 0.35 any leftward release on an open menu closes
	 * it.
	 */
	private boolean shouldScrollToContent() {
		return xDown - xUp + menuPadding > screenWidth / 2
				|| getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * Both slides use ScrollTask: +30 pixels per step opens toward rightEdge and -30 closes toward
	 * leftEdge, while slideOut records which of the two was asked for.
	 */
	private void scrollToMenu() {
		slideOut = true;
		new ScrollTask().execute(30);
	}

	private void scrollToContent() {
		slideOut = false;
		new ScrollTask().execute(-30);
	}

	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * The 1000 ms unit gives pixels per second, and the absolute value drops the direction, which
	 * wantToShowMenu and wantToShowContent decide instead.
	 */
	private int getScrollVelocity() {
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	boolean slideOut = false;

	/**
	 * Animates the menu margin from a background thread. doInBackground advances a local copy by
	 * the given step every 20 ms and publishes it, onProgressUpdate applies each value on the main
	 * thread, and onPostExecute applies the clamped final edge. From -378 with step 30, it
	 * publishes -348 through -18 in 12 steps; the next step, 12, passes 0, so the loop ends at 0.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			// Only the step's sign decides the new state, which is set even when the margin began
			// at that edge and no step was published.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			menuParams.leftMargin = leftMargin[0];
			leftmenuLyt.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			menuParams.leftMargin = leftMargin;
			leftmenuLyt.setLayoutParams(menuParams);
		}
	}

	/**
	 * 使当前线程睡眠指定的毫秒数。
	 *
	 * @param millis
	 *            指定当前线程睡眠多久，以毫秒为单位
	 */
	private void sleep(long millis) {
		// An interrupt is printed and swallowed, so the slide loop simply continues with its next
		// step.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private LeftMenuDialog leftMenuDialog;

	// 初始化侧边栏
	private void initLeftMenu() {
		leftMenuListView = (ListView) findViewById(R.id.leftMenuListView);
		userImg = (ImageView) findViewById(R.id.userImg);
		userNameTxt = (TextView) findViewById(R.id.userNameTxt);
		userNameTxt.setText(userInfo.getTrueName());
		LeftMenuBtn = (Button) findViewById(R.id.LeftMenuBtn);
		settingBtn = (Button) findViewById(R.id.settingBtn);
		userLyt = (RelativeLayout) findViewById(R.id.userLyt);
		initLeftMenuDate();
	}

	// 初始化侧边栏数据
	private void initLeftMenuDate() {
		// The list holds the modules selected in configDB, and tapping one jumps to its id through
		// JumpModuleById.
		mleftMenuList = moduleDao.getSelectedConfigModule(configDB);
		leftAdapter = new LeftMenuAdapter(this, mleftMenuList);
		leftMenuListView.setAdapter(leftAdapter);
		leftMenuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				LeftMenuModule iconTermModule = (LeftMenuModule) leftAdapter
						.getItem(arg2);
				JumpModuleById(iconTermModule.getId());
			}
		});
		// The dialog edits the selection in the same configDB, and its callback reloads the list
		// through refreshLeftMenu.
		leftMenuDialog = new LeftMenuDialog(this, R.style.leftdialog);
		leftMenuDialog.setConfigDB(configDB);
		leftMenuDialog
				.setListener(new LeftMenuDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI() {
						refreshLeftMenu();
					}
				});
		LeftMenuBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				leftMenuDialog.show();
			}
		});
		userLyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainHostActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});
		// Picasso loads the avatar URL from the user info asynchronously and scales it to 150 by
		// 150 pixels before showing it.
		setViewImage(userImg, userImgUrl);
	}

	// 刷新侧边栏
	private void refreshLeftMenu() {
		// Reads the selection again from configDB, gives the adapter the new list and notifies it
		// so the rows redraw.
		mleftMenuList = moduleDao.getSelectedConfigModule(configDB);
		System.out
				.println("**************************************refreshLeftMenu");
		leftAdapter.setList(mleftMenuList);
		leftAdapter.notifyDataSetChanged();
	}

	private void setViewImage(ImageView v, String url) {
		Picasso.with(this).load(url).resize(150, 150).into(v);
	}

	// 初始化主界面
	private void initbottom() {
		hostTitleLyt = (HorizontalScrollView) findViewById(R.id.hostTitleLyt);
		containerLyt = (FrameLayout) findViewById(R.id.containerLyt);
		hosttopRadioGroup = (RadioGroup) findViewById(R.id.hosttopRadioGroup);
		bootomHs = (SyncHorizontalScrollView) findViewById(R.id.bootomHs);
		left_iv = (ImageView) findViewById(R.id.left_iv);
		right_iv = (ImageView) findViewById(R.id.right_iv);
		// initBottomButton checks the first tab at its end, which rebuilds the title row and fills
		// the container, so every view found above must already be set.
		initBottomButton();
	}

	// 初始化顶部条目控件
	private void initTitleView() {
		// The listener is detached first so that neither the rebuild nor clearCheck reaches it;
		// clearCheck reports id -1, and get(-1) in the listener would throw.
		hosttopRadioGroup.removeAllViews();
		hosttopRadioGroup.setOnCheckedChangeListener(null);
		// Builds one button per child of the tab at titleFlag, with the child's index as the view
		// id, so a checked id is a child index. Each child node is given both backgrounds and its
		// button, and a child already flagged isNotice starts with the dotted background.
		for (int i = 0; i < rootNode.getChildNode().get(titleFlag)
				.getChildCount(); i++) {
			RadioButton rb = (RadioButton) inflater.inflate(
					R.layout.mainhost_item_topbtn, null);
			rb.setId(i);
			rb.setText(rootNode.getChildNode().get(titleFlag).getChildNode()
					.get(i).getDispalyName());

			rootNode.getChildNode().get(titleFlag).getChildNode().get(i)
					.setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_topbtn_selector));
			rootNode.getChildNode().get(titleFlag).getChildNode().get(i)
					.setBg_notice(getResources().getDrawable(R.drawable.mainhost_item_topbtn_selector_dot));

			rootNode.getChildNode().get(titleFlag).getChildNode().get(i)
					.setWf(rb);
			if (rootNode.getChildNode().get(titleFlag).getChildNode().get(i)
					.isNotice()) {
				rb.setBackgroundDrawable(rootNode.getChildNode().get(titleFlag)
						.getChildNode().get(i).getBg_notice());
			}
			ViewGroup.LayoutParams lp;
			// More than four children get 90% of a quarter screen each, so the row scrolls: on a
			// 1080-pixel screen 1080 / 4 = 270, times 0.9 gives 243. Four or fewer share the width
			// equally, e.g. three get 360 each.
			if (rootNode.getChildNode().get(titleFlag).getChildCount() > 4) {
				lp = new ViewGroup.LayoutParams((int) (screenWidth / 4 * 0.9),
						ViewGroup.LayoutParams.FILL_PARENT);
			} else {
				lp = new ViewGroup.LayoutParams(screenWidth
						/ rootNode.getChildNode().get(titleFlag).getChildCount(),
						ViewGroup.LayoutParams.FILL_PARENT);
			}
			rb.setLayoutParams(lp);
			hosttopRadioGroup.addView(rb);
		}
		// The group is added back to hostTitleLyt, which changeHostTitle has just emptied;
		// ViewGroup.addView throws if the view still has a parent, so this must come after that
		// clearing.
		hostTitleLyt.addView(hosttopRadioGroup);
		hosttopRadioGroup.clearCheck();
		// Attached before the stored child is checked below, so that check fires it: it records
		// the selection, clears the child's notice and loads the child's activity. Because
		// clearCheck ran, the check always changes state and always fires.
		hosttopRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						rootNode.getChildNode().get(titleFlag)
								.setChildSelected(arg1);
						hideNotice(rootNode.getChildNode().get(titleFlag)
								.getChildNode().get(arg1).getNodeId());
						showActivityNew(rootNode.getChildNode().get(titleFlag)
								.getChildNode().get(arg1).getModuleWay());
					}
				});
		((RadioButton) hosttopRadioGroup.getChildAt(rootNode
				.getChildNode().get(titleFlag).getChildSelected()))
				.setChecked(true);
		System.gc();
	}

	// 标题栏更改响应事件
	private void changeHostTitle(int type) {
		System.out.println("changeHostTitle" + type);
		// Empties the title row first; a tab with one child hides the row and shows that child
		// directly, otherwise initTitleView rebuilds the row.
		hostTitleLyt.removeAllViews();
		hostTitleLyt.setVisibility(View.VISIBLE);
		if (rootNode.getChildNode().get(type).getChildCount() == 1) {
			hostTitleLyt.setVisibility(View.GONE);
			// mk05 opens the reader as a separate activity instead of embedding it, then re-checks
			// the previous tab, oldMk, which fires the bottom listener again. With mk05 at index
			// 5, tapping it from tab 2 sets oldMk 2 and titleFlag 5; the re-check then sets oldMk
			// 5 and titleFlag 2 and rebuilds tab 2.
			if(rootNode.getChildNode().get(type).getNodeId().equals("mk05")){
				try {
					startAPK();
				} catch (Exception e) {
					e.printStackTrace();
				}
				((RadioButton) bottomRadioGroup.getChildAt(oldMk))
				.setChecked(true);
			}else{
				showActivityNew(rootNode.getChildNode().get(type).getChildNode()
						.get(0).getModuleWay());
			}
		} else {
			initTitleView();
		}
	}

	// 底部栏初始化
	private void initBottomButton() {
		bottomRadioGroup = (RadioGroup) findViewById(R.id.bottomRadioGroup);
		// Detached for the same reason as in initTitleView, so clearCheck below reaches no
		// listener with id -1.
		bottomRadioGroup.setOnCheckedChangeListener(null);
		// Each top-level node gets a tab whose view id is its index. Known ids get their own
		// layout, a plain and a dotted background, and the node keeps its button via setWf. mk05
		// gets no dotted background, and an unknown id gets a generic layout with no backgrounds
		// set on its node.
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			RadioButton rb;
			if (rootNode.getChildNode().get(i).getNodeId().equals("mk00")) {
				rb = (RadioButton) inflater.inflate(
						R.layout.mainhost_bottom_mk00, null);
				rootNode.getChildNode().get(i)
						.setBg_notice(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b0_dot));
				rootNode.getChildNode().get(i).setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b0));
				rootNode.getChildNode().get(i).setWf(rb);
			} else if (rootNode.getChildNode().get(i).getNodeId()
					.equals("mk01")) {
				rb = (RadioButton) inflater.inflate(
						R.layout.mainhost_bottom_mk01, null);
				rootNode.getChildNode().get(i)
						.setBg_notice(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b1_dot));
				rootNode.getChildNode().get(i).setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b1));
				rootNode.getChildNode().get(i).setWf(rb);
			} else if (rootNode.getChildNode().get(i).getNodeId()
					.equals("mk02")) {
				rb = (RadioButton) inflater.inflate(
						R.layout.mainhost_bottom_mk02, null);
				rootNode.getChildNode().get(i)
						.setBg_notice(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b2_dot));
				rootNode.getChildNode().get(i).setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b2));
				rootNode.getChildNode().get(i).setWf(rb);
			} else if (rootNode.getChildNode().get(i).getNodeId()
					.equals("mk03")) {
				rb = (RadioButton) inflater.inflate(
						R.layout.mainhost_bottom_mk03, null);
				rootNode.getChildNode().get(i)
						.setBg_notice(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b3_dot));
				rootNode.getChildNode().get(i).setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b3));
				rootNode.getChildNode().get(i).setWf(rb);
			} else if (rootNode.getChildNode().get(i).getNodeId()
					.equals("mk04")) {
				rb = (RadioButton) inflater.inflate(
						R.layout.mainhost_bottom_mk04, null);
				rootNode.getChildNode().get(i)
						.setBg_notice(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b4_dot));
				rootNode.getChildNode().get(i).setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b4));
				rootNode.getChildNode().get(i).setWf(rb);
			} else if (rootNode.getChildNode().get(i).getNodeId()
					.equals("mk05")) {
				rb = (RadioButton) inflater.inflate(R.layout.mainhost_bottom_mk05, null);
				rootNode.getChildNode().get(i).setBg_cancel(getResources().getDrawable(R.drawable.mainhost_item_bottombtn_selector_b5));
				rootNode.getChildNode().get(i).setWf(rb);
			} else {
				rb = (RadioButton) inflater.inflate(
						R.layout.mainhost_item_bottombtn, null);
			}
		
			rb.setId(i);
			rb.setText(rootNode.getChildNode().get(i).getDispalyName());
			if (rootNode.getChildNode().get(i).isNotice()) {
				rb.setBackgroundDrawable(rootNode.getChildNode().get(i)
						.getBg_notice());
			} else {
				rb.setBackgroundDrawable(rootNode.getChildNode().get(i)
						.getBg_cancel());
			}
			// Each tab is a fifth of the screen wide, so six top-level modules make the row 6 ×
			// 216 = 1296 pixels on a 1080-pixel screen, and it scrolls inside bootomHs.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					screenWidth / 5, ViewGroup.LayoutParams.FILL_PARENT);
			rb.setLayoutParams(lp);
			bottomRadioGroup.addView(rb);
		}
		bottomRadioGroup.clearCheck();
		bottomRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// oldMk keeps the tab being left so changeHostTitle can restore it after
						// opening the reader, and titleFlag must be updated before
						// changeHostTitle, which builds the title row from it.
						rootNode.setChildSelected(arg1);
						oldMk = titleFlag;
						titleFlag = arg1;
						changeHostTitle(titleFlag);
						hideNotice(rootNode.getChildNode().get(arg1).getNodeId());
					}
				});
		((RadioButton) bottomRadioGroup.getChildAt(0)).setChecked(true);
		bootomHs.setSomeParam(bottomRadioGroup, left_iv, right_iv,
				MainHostActivity.this);
		bootomHs.showAndHideArrow();
	}

	// 显示对应的界面的适配器
	private void showActivityNew(String className) {
		// Opening the private letter list resets the unread count, which hides the header badge.
		if (className.equals("com.jalrolix.timeep.activities.MyPrivateLetterActivity")) {
			setPrivateMessageCount(0);
		}
		// The container holds one module view at a time; if the class cannot be loaded, it is left
		// empty and the error is only printed.
		containerLyt.removeAllViews();
		try {
			Log.d("showActivityNew", "showActivityNew: " + className);
			containerLyt.addView(getActivityDecorViewByClassString(className,
					Class.forName(className)));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 返回键：详情页交给子界面处理，其他界面弹出退出确认
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.v("dispatchKeyEvent", "" + event.getKeyCode());
		boolean flag = true;
		// Only a back-key press is intercepted. On the two detail activities it is forwarded to
		// them; elsewhere an exit dialog appears, and confirming it destroys all embedded
		// activities, finishes this one and kills the process. Back-key releases and all other
		// keys go straight to the current embedded activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean finish = false;
			String qz = "com.jalrolix.timeep.activities.";
			if (getCurrentActivity().getComponentName().getClassName()
					.equals(qz + "PrivateLetterDetailedActivity")
					|| getCurrentActivity().getComponentName().getClassName()
							.equals(
									qz + "StuAchievementDetailsActivity")) {
				finish = true;
			}
			Log.v("aa", getCurrentActivity().getComponentName().getClassName());
			if (finish) {
				flag = getCurrentActivity().dispatchKeyEvent(event);
			} else {
				new AlertDialog.Builder(this).setTitle("退出")
						.setMessage("确认退出？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								destorySubActivity();
								finish();
								android.os.Process
										.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						}).setNegativeButton("取消", null).show();
			}
		} else {
			flag = getCurrentActivity().dispatchKeyEvent(event);
		}
		return flag;
	}

	// 模块显示未读
	private void modeshowNotice(int index) {
		((View) bottomRadioGroup.getChildAt(index)).setBackgroundDrawable(getResources().getDrawable(R.drawable.b2_dot));
		// index must be 0 to 4, the length of both hasNewNotice and bottomBtnBg.
		hasNewNotice[index] = true;
	}

	// 模块消除未读
	private void modeHideNotice(int index) {
		((View) bottomRadioGroup.getChildAt(index)).setBackgroundDrawable(getResources().getDrawable(bottomBtnBg[index]));
		// Restores the tab's plain background from bottomBtnBg at the same index and clears its
		// flag.
		hasNewNotice[index] = false;
	}

	// 销毁子Activity
	private void destorySubActivity() {
		LocalActivityManager manager = this.getLocalActivityManager();
		// Destroys every child activity the manager holds before the app exits.
		manager.removeAllActivities();
	}

	// 加载子界面
	private View getActivityDecorViewByClassString(String flag, Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The class name serves as the manager's id, so each module has one instance in the
		// manager; with FLAG_ACTIVITY_SINGLE_TOP an existing instance receives the intent through
		// onNewIntent instead of being recreated. The decor view returned is what the container
		// shows.
		return getLocalActivityManager().startActivity(flag, intent)
				.getDecorView();
	}

	// 从某个层级进入某个功能模块
	public void JumpModuleById(String id) {
		// 跳到这个按钮相对应的模块界面
		messageIndex = rootNode.getLocationBy(id);
		messageIndex_First = Integer
				.parseInt(messageIndex.substring(0, 2));
		messageIndex_Second = Integer
				.parseInt(messageIndex.substring(2, 3));
		Log.v("rr", "JumpModuleById(String id)  = " + id);
		// A third-level id stores both selections first. If its tab is already showing,
		// changeHostTitle rebuilds the row, which checks the stored child; otherwise checking the
		// tab runs the same rebuild through the bottom listener.
		if (id.length() == 8) {
			messageIndex_Three = Integer
					.parseInt(messageIndex.substring(3));

			Log.v("rr", "messageIndex_Three = " + messageIndex_Three);
			rootNode.getChildNode().get(messageIndex_First)
					.setChildSelected(messageIndex_Second);
			rootNode.getChildNode().get(messageIndex_First).getChildNode()
					.get(messageIndex_Second).setChildSelected(messageIndex_Three);
			if (rootNode.getChildSelected() == messageIndex_First) {
				changeHostTitle(messageIndex_First);
			} else {
				bottomRadioGroup.check(messageIndex_First);
			}
		} else {
			// For a second-level id on the tab already showing, checking its title button loads
			// it. RadioGroup.check does nothing for the id already checked, so jumping to the
			// module on screen leaves it as it is. On another tab, the selection is stored and the
			// tab checked, and initTitleView then checks the stored child.
			if (rootNode.getChildSelected() == messageIndex_First) {
				hosttopRadioGroup.check(messageIndex_Second);
			} else {
				rootNode.getChildNode().get(messageIndex_First)
						.setChildSelected(messageIndex_Second);
				bottomRadioGroup.check(messageIndex_First);
			}
		}
	}

	// 未读私信数量加一
	public void addPrivateMessageNotice() {
		setPrivateMessageCount(getPrivateMessageCount() + 1);
	}

	public int getPrivateMessageCount() {
		return privateMessageCount;
	}

	public void setPrivateMessageCount(int privateMessageCount) {
		this.privateMessageCount = privateMessageCount;
		// Zero hides the badge; any other value is shown as its number.
		if (privateMessageCount == 0) {
			messageBtnBadge.hide();
		} else {
			messageBtnBadge.setText(String.valueOf(this.privateMessageCount));
			messageBtnBadge.show();
		}
	}

	// 广播接收器——未读信息消息推送
	public class NotifyReceiver extends BroadcastReceiver {
		private String notifyContent;
		private String activityName;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast is parsed into fields whose first entry is a type tag. TEP_Sx takes
			// its content from the fourth field and raises the private message count, while the
			// other three known tags take the third field. mName and content are only logged, and
			// a field array shorter than the tag expects throws ArrayIndexOutOfBoundsException.
			notifyContent = intent.getStringExtra("notifyContent");
			activityName = intent.getStringExtra("activityName");
			Log.i("aa", "NotifyReceiver notifyContent=" + notifyContent);
			Log.i("aa", "NotifyReceiver activityName=" + activityName);
			String name;
			String mName = "智慧校园";
			String newText = StringUtil.getNotifyReplace(notifyContent);
			Log.i("aa", "newText=" + newText);
			String[] strs = StringUtil.getStrings(newText);
			Log.i("aa", "strs=" + strs.length);
			String content = "";
			if (strs != null && strs.length > 0) {
				name = strs[0];
				Log.i("aa", "name=" + name);
				if (name.equals("TEP_Sx")) {
					mName = "我的私信";
					content = strs[3];
					addPrivateMessageNotice();
				} else if (name.equals("TEP_Bkb")) {
					mName = "我的备课包";
					content = strs[2];
				} else if (name.equals("TEP_Xw")) {
					mName = "校园新闻";
					content = strs[2];
				} else if (name.equals("TEP_Bjgg")) {
					mName = "班级公告";
					content = strs[2];
				}
				Log.i("aa", "mName=" + mName);
				Log.i("aa", "content=" + content);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, before the activity is torn down.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	private void hideNotice(String id) {
		Log.v("rr", id);
		// Clears the node's notice when checkChildState reports false, then repeats for its parent
		// until a top-level node (parent "mk") is done, e.g. mk010100, then mk0101, then mk01.
		// When checkChildState returns true, the node keeps its notice and its ancestors are not
		// visited.
		Node hideNode = rootNode.getNodeById(id);
		Log.v("rr", "" + hideNode.checkChildState());
		if (!hideNode.checkChildState()) {
			hideNode.setNotice(false);
			if (!hideNode.getPid().equals("mk")) {
				hideNotice(hideNode.getPid());
			}
		}
	}

	private void showNotic(String id) {
		// Parent accounts ask about mk0303 on behalf of their mk0305 node.
		if (userType == 5 && id.equals("mk0303")) {
			id = "mk0305";
		}
		// Sets the notice on the node and on each ancestor up to its top-level node, e.g. mk010101
		// marks mk010101, mk0101 and mk01.
		rootNode.getNodeById(id).setNotice(true);
		if (!rootNode.getNodeById(id).getPid().equals("mk")) {
			showNotic(rootNode.getNodeById(id).getPid());
		}
	}

	private Object redDotObj = new Object() {
		public String getTable(String params) {
			// Runs on the MyAsyncTask background thread and sends each watched module's last
			// refresh time from configDB as JSON. For user type 5, mk0305's refresh time is sent
			// under id mk0303, which showNotic maps back. The reply is cleaned by
			// StringUtil.removeAnyTypeStr and returned.
			List<ModuleIsUpdate> list = new ArrayList<ModuleIsUpdate>();
			if(userType ==5){
				String[] jmodeid = { "mk010100", "mk010101", "mk010102","mk0302","mk0305" };
				for (int i = 0; i < jmodeid.length; i++) {
					ModuleIsUpdate m = new ModuleIsUpdate();
					if(jmodeid[i].equals("mk0305")){//家长这里访问教师的
						m.setMoudleId("mk0303");
					}else{
						m.setMoudleId(jmodeid[i]);
					}
					m.setLastTime(moduleDao.getRefeshTimeById(configDB,jmodeid[i]));
					System.out.println(m.getLastTime());
					list.add(m);
				}
			}else{
				String[] lmodeid = { "mk010100", "mk010101", "mk010102","mk0302","mk0303" };
				for (int i = 0; i < lmodeid.length; i++) {
					ModuleIsUpdate m = new ModuleIsUpdate();
					m.setMoudleId(lmodeid[i]);
					m.setLastTime(moduleDao.getRefeshTimeById(configDB,lmodeid[i]));
					list.add(m);
				}
			}
			Gson gson = new Gson();
			String sendStr = gson.toJson(list);
			System.out
					.println("++++++++++++++++++++++++++++++++++++++++++++redDotSend="
							+ sendStr);
			Log.i("aa", "redDotSend=" + sendStr+"userType="+userType+"userId="+userId+
					"userInfo.getChildId()="+userInfo.getChildId()+"classId="+classId);
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getUserDao().getRedDot(sendStr, String.valueOf(userType),userId,userInfo.getChildId(),classId));
			Log.i("aa", "redDotjson=" + json);
			return json;
		}

		public void handleTable(String result) {
			// Reads the reply from p_result, which onPostExecute sets just before calling this
			// method, instead of from its argument. The reply is a comma-separated list of module
			// ids, each marked through showNotic; a null or empty reply marks nothing.
			String result2 = (String) p_result;
			if (result2 != null && result2.length() > 0) {
				String[] noticeMkChild = result2.split(",");
				for (int k = 0; k < noticeMkChild.length; k++) {
					System.out.println(noticeMkChild[k]);
					showNotic(noticeMkChild[k]);
				}
			}
		}
	};

	/**
	 * Runs one method on a background thread and another on the main thread through MethodObject;
	 * the third constructor looks up both methods by name on a single object.
	 */
	protected class MyAsyncTask extends AsyncTask<String, Object, Object> {

		private String _callParam = "";

		private MethodObject _callMe;
		private MethodObject _callbackMe;

		private String _callbackParam = "";

		public MyAsyncTask(MethodObject callMe, String callParam) {
			this._callMe = callMe;
			this._callParam = callParam;
		}

		public MyAsyncTask(MethodObject callMe, String callParam,
				MethodObject callbackMe, String callbackParam) {
			this._callMe = callMe;
			this._callParam = callParam;

			this._callbackMe = callbackMe;
			this._callbackParam = callbackParam;
		}

		public MyAsyncTask(Object methodObject, String callMethodName,
				String callBackMethodName) {
			this._callMe = MethodObject.function(methodObject, callMethodName);
			this._callbackMe = MethodObject.function(methodObject,
					callBackMethodName);
		}

		@Override
		protected Object doInBackground(String... params) {
			Object obj = null;
			try {

				// Invokes the method with the constructor's parameter, not the execute arguments;
				// an exception is printed and yields a null result.
				obj = _callMe.invoke(_callParam);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return obj;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Object result) {

			try {
				// The result is stored in p_result before the callback runs, because the callback
				// receives only _callbackParam and reads the result from that field.
				p_result = result;
				_callbackMe.invoke(_callbackParam);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Single slot that hands each MyAsyncTask result to its callback on the main thread.
	 */
	private Object p_result;

	/**
	 * Bottom tab index from before the latest tab change; changeHostTitle re-checks it after
	 * opening the reader.
	 */
	private int oldMk = 0;

	/**
	 * Opens the reader's shelf as a normal activity outside the embedded container, passing the
	 * user id as an extra.
	 */
	public void startAPK() {
		Intent intent = new Intent(this, BookShelfActivity.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}
}
