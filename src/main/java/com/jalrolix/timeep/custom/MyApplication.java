/*
 * Process-wide application object that holds the logged-in user's session data, the permission
 * tree root, the config database handle, system properties and state shared with the micro-lesson
 * maker screens. onCreate loads system.properties from the assets and configures the shared image
 * loader before any screen runs. Several getters create and keep an empty object when their field
 * is null, so callers get a usable value instead of null. Values set here live only as long as the
 * process, except the maker's user token, which is also written to shared preferences.
 */
package com.jalrolix.timeep.custom;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.utils.WebConfig;
import com.veldero.ah2.GlobalValue;
import com.telvizo.oosic.apps.iemaker.GridActivity;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MyApplication extends GlobalValue
{
	//保存用户登录信息
	private PhoneUserInfo user;
	private RealClassInfo classInfo;
	private List<RealClassInfo> classInfoList;
	private List<StudentInfo> studentInfoList;

	//------模块名--------
	private boolean bjggPower ;      //班级公告权限
	private boolean xspyPower;       //校务公开权限
	//--------------------

	public Map<String,Object> mParamsMap = new HashMap<String,Object>();//保存动态权限相关信息
	// The homework screens hand objects over under this name; it is the same map.
	public Map<String,Object> paramsMap = mParamsMap;

	private boolean isFirstSelectClass = true;

	private Node rootNode; 				   //功能权限列表根节点
	private SQLiteDatabase configDB;

	private int databaseVersion = 8 ;	//初始化数据库版本,通过系统权限更改
	private float  tsgVersion = 1.8f;	//初始化图书馆版本,通过系统权限更改

	private Properties properties;

	private boolean firstDestoryBjdt = true;

	/**
	 * The only shown write goes through setDifferenceTime, which keeps this field and
	 * WebConfig.differenceTime equal; assigning the field any other way would let the two drift
	 * apart.
	 */
	private long differenceTime;

	private String msgImgPath;        // 微课封面图片地址
	private int videwResourceId;      // 微课视频资源编号

	@Override
	public void onCreate() {
		super.onCreate();
		initProperties();
		initImageLoader(this) ;
	}

	/**
	 * Creates and stores an empty PhoneUserInfo when user is null, so later calls return that same
	 * instance; setUser(null) makes the next call create a fresh one.
	 */
	public PhoneUserInfo getUser_2() {
		if (user == null)
		{
			Log.i("aa", "此时程序报错了，所以new一个PhoneUserInfo");
			user =new PhoneUserInfo();
		}
        return user;
    }

    public void setUser(PhoneUserInfo user) {
        this.user = user;
    }

	public RealClassInfo getClassInfo()
	{
		if(classInfo == null)
		{
			Log.i("aa", "此时程序报错了，所以new一个RealClassInfo");
			classInfo =new RealClassInfo();
		}
		return classInfo;
	}

	/**
	 * @param classInfo the classInfo to set
	 */
	public void setClassInfo(RealClassInfo classInfo)
	{
		this.classInfo = classInfo;
	}

	/**
	 * Same lazy fallback as getClassInfo: the empty list is stored, so items a caller adds to it
	 * stay there until setClassInfoList replaces it.
	 */
	public List<RealClassInfo> getClassInfoList()
	{
		if(classInfoList == null)
		{
			Log.i("aa", "此时程序报错了，所以new一个classInfoList");
			classInfoList =  new ArrayList<RealClassInfo>();
		}
		return classInfoList;
	}

	/**
	 * @param classInfoList the classInfoList to set
	 */
	public void setClassInfoList(List<RealClassInfo> classInfoList)
	{
		this.classInfoList = classInfoList;
	}

	/**
	 * @return the studentInfoList
	 */
	public List<StudentInfo> getStudentInfoList()
	{
		if(studentInfoList == null)
		{
			Log.i("aa", "此时程序报错了，所以new一个studentInfoList");
			studentInfoList =  new ArrayList<StudentInfo>();
		}
		return studentInfoList;
	}

	/**
	 * @param studentInfoList the studentInfoList to set
	 */
	public void setStudentInfoList(List<StudentInfo> studentInfoList)
	{
		this.studentInfoList = studentInfoList;
	}

	public boolean isFirstSelectClass() {
		return isFirstSelectClass;
	}



	public void setFirstSelectClass(boolean isFirstSelectClass) {
		this.isFirstSelectClass = isFirstSelectClass;
	}

	/**
	 * 初始化系统配置文件
	 */
	private void initProperties()
	{
		InputStream in = null;
		try {
			in = getResources().getAssets().open("system.properties");
		} catch (IOException e) {
			Log.i("MyApplication", "NoSuchFile");
			e.printStackTrace();
		}
		properties = new Properties();
		try {
			properties.load(in);
		} catch (IOException e) {
			Log.i("MyApplication", "Properties.load.IOException");
			e.printStackTrace();
		} finally {
			// Closing in finally releases the asset stream on both the success and the failure
			// path; an error while closing is only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Properties getProperties()
	{
		return properties;
	}

	public void setProperties(Properties properties)
	{
		this.properties = properties;
	}

	public int getDatabaseVersion() {
		return databaseVersion;
	}

	public void setDatabaseVersion(int databaseVersion) {
		this.databaseVersion = databaseVersion;
	}

	public boolean isBjggPower()
	{
		return bjggPower;
	}
	public void setBjggPower(boolean bjggPower)
	{
		this.bjggPower = bjggPower;
	}

	public Node getRootNode() {
		return rootNode;
	}

	public void setRootNode(Node rootNode) {
		this.rootNode = rootNode;
	}

	public boolean isFirstDestoryBjdt()
	{
		return firstDestoryBjdt;
	}

	public void setFirstDestoryBjdt(boolean firstDestoryBjdt)
	{
		this.firstDestoryBjdt = firstDestoryBjdt;
	}

	public SQLiteDatabase getConfigDB() {
		return configDB;
	}

	public void setConfigDB(SQLiteDatabase configDB) {
		this.configDB = configDB;
	}

	public boolean isXspyPower() {
		return xspyPower;
	}

	public void setXspyPower(boolean xspyPower) {
		this.xspyPower = xspyPower;
	}

	public float getTsgVersion() {
		return tsgVersion;
	}

	public void setTsgVersion(float tsgVersion) {
		this.tsgVersion = tsgVersion;
	}

	public long getDifferenceTime() {
		return differenceTime;
	}

	public void setDifferenceTime(long differenceTime) {
		this.differenceTime = differenceTime;
		// Also copied into the static WebConfig.differenceTime, so code that reads WebConfig sees
		// the same offset without holding this object.
		WebConfig.differenceTime = this.differenceTime;
	}

	/**
	 * 图片缓存
	 *
	 * @param context
	 */
	private void initImageLoader(Context context) {
		// Images are cached on disk under the app's cache directory as returned by StorageUtils,
		// with file names made from each URI's hash code.
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// Memory-cached bitmaps are decoded to at most 720 by 1280 pixels, loading runs on 3
		// threads below normal priority, and tasks are taken in first-in first-out order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).memoryCacheExtraOptions(720, 1280)
				.diskCacheExtraOptions(720, 1280, null)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(true))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public String getMsgImgPath() {
		return msgImgPath;
	}

	public void setMsgImgPath(String msgImgPath) {
		this.msgImgPath = msgImgPath;
	}

	public int getVidewResourceId() {
		return videwResourceId;
	}

	public void setVidewResourceId(int videwResourceId) {
		this.videwResourceId = videwResourceId;
	}

	// the micro-lesson maker (com.telvizo...iemaker) keeps its state here
	private static int mTopH;
	private AppDB appDB;
	private GridActivity gridActivity;
	private String userToken;
	public String knownlegde;
	public String questionImageUrl;

	public AppDB getDatabase() {
		// Creates the AppDB on first use and hands back the same instance afterwards.
		if (appDB == null) appDB = new AppDB(this);
		return appDB;
	}

	/**
	 * Returns whatever setGridActivityInstances last stored, or null before the first call.
	 */
	public GridActivity getGridActivityInstances() { return gridActivity; }

	public void setGridActivityInstances(GridActivity activity) { gridActivity = activity; }

	/** The maker's user token; with fromStore the one saved by the last login when none is set now. */
	public String getUserToken(boolean fromStore) {
		// For example, with no token in memory, getUserToken(true) returns the saved token or null
		// when none was saved, while getUserToken(false) returns null.
		return userToken == null && fromStore ? getSharedPreferences("iemaker", MODE_PRIVATE).getString("token", null) : userToken;
	}

	public void setUserToken(String token) {
		userToken = token;
		// A null token clears only the in-memory value; the saved token stays, so
		// getUserToken(true) still returns the last one saved.
		if (token != null) getSharedPreferences("iemaker", MODE_PRIVATE).edit().putString("token", token).apply();
	}

	/**
	 * Uses Resources.getSystem(), so the sizes are those of the whole display in the system
	 * configuration, not of this app's window.
	 */
	public static int getWPixels() { return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels; }

	public static int getHPixels() { return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels; }

	public static void setmTopH(int h) { mTopH = h; }
}
