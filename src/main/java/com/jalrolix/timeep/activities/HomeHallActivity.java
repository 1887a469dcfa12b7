/*
 * Builds the home hall screen from three server-fed sections: a news gallery with one page dot per
 * item, a single pager page with today's timetable and homework, and a list of class notices.
 * onCreate first copies the corrected date, config database, user and class from MyApplication,
 * because every fetch and handler below reads them. Each section is an anonymous object with a
 * getTable method that fetches and parses a reply and a handleTable method that casts p_result and
 * fills views. MyAsyncTask receives the object with those two method names as strings, so the
 * names must stay exactly as they are. The gallery handler sets acount and dotImgList for the
 * selection listener. Both the timetable and homework handlers write into todayInfoView, and an
 * UpdateHomeWorkEvent refreshes it by rerunning the homework fetch.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.BjggAdapter;
import com.jalrolix.timeep.adapter.DtAdapter;
import com.jalrolix.timeep.adapter.GuideGalleryAdapter;
import com.jalrolix.timeep.adapter.MyViewPagerAdapter;
import com.jalrolix.timeep.bean.ClassTableLesson;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.RealClassNotice;
import com.jalrolix.timeep.bean.SchoolNews;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.DtListView;
import com.jalrolix.timeep.custom.view.GuideGallery;
import com.jalrolix.timeep.custom.view.HomePageClassInfoView;
import com.jalrolix.timeep.custom.view.MyViewPager;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.IEventBus;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.UpdateHomeWorkEvent;
import com.jalrolix.timeep.utils.WebConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页大厅
 */
public class HomeHallActivity extends BaseActivity implements IEventBus {

	/** 共有变量 *******************************************************/
	Calendar calendar = Calendar.getInstance();
	
	/**
	 * Shared by the notice list click handlers and the notice adapter, which read and record
	 * per-notice read state in configDB.
	 */
	ModuleDao moduleDao = RepositoryService.getModuleDao();
	private MyApplication myApplication;
	/** 公共控件 ****************************************************/
	private MyViewPager mvp;
	/**
	 * ltitle and lview are parallel lists handed to MyViewPagerAdapter, one title per page; only
	 * the today page is added, so each list holds one entry.
	 */
	private MyViewPagerAdapter mvpAdapter;
	private List<View> lview;
	private List<String> ltitle;
	private Toast toast;

	
	/**顶部广告焦点图 控件以及变量*************************************************/
	private GuideGallery homeGgy;
	private Handler mHandler;
	private GuideGalleryAdapter adapter;
	/**
	 * Holds one dot per gallery item, built in ggyObj.handleTable and indexed by position % acount
	 * in the selection listener.
	 */
	private List<ImageView> dotImgList;
	private LinearLayout gallyer_bottomLyt;
	/**
	 * Starts as an empty list rather than null, so ggyObj.getTable returns an empty list on a
	 * blank reply and handleTable shows the no-news toast.
	 */
	private List<SchoolNews> allList = new ArrayList<SchoolNews>();	
	private List<Integer> ggyImages;
	private Random random1 = new Random(60);
	private int ggyIndex = 0;
	/**
	 * Number of gallery items, set only in ggyObj.handleTable; the selection listener uses it to
	 * fold any gallery position into the range 0 to acount-1.
	 */
	private int acount;
	/*****************************************************/
	
	/********第一个页面控件以及变量*************************************************/
	/**课表部分*/
	private HomePageClassInfoView todayInfoView;
	private HomePageClassInfoView v2;
	/*****************************************************/
	
	/********我的备课包控件以及变量*************************************************/
	private DtListView dtList;
	private List<PrePackageInfo> mList;
	private DtAdapter dtAdapter;
	/**
	 * dtPageNumber and dtPageCount are set in initDtList to page 1 with 5 rows per page.
	 */
	private int dtPageNumber;
	private int dtPageCount;//n条记录一页
	private String dtTimeTxt,dtDateTxt;
	private String dtActionTxt, dtNameTxt;
	private TextView dtTittle;
	/*****************************************************/
	private BjggAdapter bjggAdapter;
	
	/**课程表的数据**/
	private List<ClassTableLesson> kcList;
	
	/**
	 * 获取当前日期
	 */
	private Date date;
	
	/**
	 * 获取当前班级ID
	 */
	private RealClassInfo classInfo;
	
	/**配置库对象**/
	SQLiteDatabase configDB;

	/**
	 * 当前用户信息
	 */
	private PhoneUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_hall);
		
		// The application values are read before the init calls, because the tasks those calls
		// start use date, configDB, userInfo and classInfo.
		myApplication=(MyApplication)getApplication();
		date = DateUtil.getRevisionTime(myApplication.getDifferenceTime());
		configDB=myApplication.getConfigDB();
		userInfo = myApplication.getUser_2();
		classInfo = myApplication.getClassInfo();
		
		setWaitMsg("正在获取数据,请稍候...");
		this.showDialog(DIALOG1_KEY);
		initGGy();
		initMyViewPager();
		initDtList();	
	}
	
	/**
	 * Whenever an UpdateHomeWorkEvent arrives, only the homework line is refetched through
	 * zyNewObj; the timetable and notices are left as they are.
	 */
	@Subscribe
	public void updateWork(UpdateHomeWorkEvent homeWorkEvent){
		new MyAsyncTask(zyNewObj, "getTable", "handleTable").execute();
	}
	
	/**
	 * 初始化大厂广告部分
	 */
	private void initGGy(){
		homeGgy = (GuideGallery) findViewById(R.id.homeGgy);
		gallyer_bottomLyt = (LinearLayout) findViewById(R.id.gallyer_bottomLyt);
		ggyImages = new ArrayList<Integer>();
		// The gallery stays empty until ggyObj.handleTable sets its adapter, so the listeners
		// attached below only fire once items exist.
		new MyAsyncTask(ggyObj, "getTable", "handleTable").execute();

		homeGgy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SchoolNews news = (SchoolNews) homeGgy.getItemAtPosition(position);
				String bt = ((SchoolNews)news).getTitle().trim();
				String sj = ((SchoolNews)news).getPublishDate();
				int ly_int = ((SchoolNews)news).getOrigin();
				String newsUrl = ((SchoolNews)news).getNewsUrl();
				// Origin codes 1, 2 and 3 map to the three source labels; any other code sends an
				// empty "ly" extra.
				String ly = "";
				if(ly_int==1){
					ly = "校园活动";
				}else if(ly_int==2){
					ly = "班级活动";
				}else if(ly_int==3){
					ly = "校园新闻";
				}
				Intent intent = new Intent(HomeHallActivity.this,
						XyzxInfoActivity.class);
				intent.putExtra("flag", "news");
				intent.putExtra("bt", bt);
				intent.putExtra("sj", sj);
				intent.putExtra("ly", ly);
				intent.putExtra("hp", "27");//从首页大厅跳转过来
				intent.putExtra("newsUrl", newsUrl);
				
				
				startActivity(intent);
			}
		});
		
		homeGgy.setOnItemSelectedListener(onItemSelectedListener);	

	}

	/**
	 * 广告条监听器
	 */
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// With acount 5, position 7 gives pos 2, so dot 2 is focused and dots 1 and 3 are
			// reset. Position 5 gives pos 0, which resets dot 1 and, through the wrap-around
			// branch below, dot 4.
			int pos = position % acount;
			dotImgList.get(pos).setImageDrawable(getBaseContext()
					.getResources().getDrawable(R.drawable.ggy_dot_focus));

			// Only the neighbours of the new position are reset, which covers a one-step move in
			// either direction. The pos == 0 branch handles moving forward from the last item onto
			// the first.
			if (pos > 0) {
				dotImgList.get(pos - 1)
						.setImageDrawable(getBaseContext().getResources()
								.getDrawable(R.drawable.ggy_dot_normal));
			}
			if (pos < acount - 1) {
				dotImgList.get(pos + 1)
						.setImageDrawable(getBaseContext().getResources()
								.getDrawable(R.drawable.ggy_dot_normal));
			}
			if (pos == 0) {
				dotImgList.get(acount - 1)
						.setImageDrawable(getBaseContext().getResources()
								.getDrawable(R.drawable.ggy_dot_normal));
			}
			// Moving backward from the first item lands on the last dot, so dot 0 is also reset.
			if (pos == acount - 1 && pos > 0) {
				dotImgList.get(0)
						.setImageDrawable(getBaseContext().getResources()
								.getDrawable(R.drawable.ggy_dot_normal));
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * 广告条点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int pos = position % acount;

			Intent intent = new Intent();
			switch (pos) {
			case 0:
				intent.setClass(HomeHallActivity.this, XyzxInfoActivity.class);
				startActivity(intent);
				break;
			case 1:
				intent.setClass(HomeHallActivity.this, XyzxInfoActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(HomeHallActivity.this, XyzxInfoActivity.class);
				startActivity(intent);
				break;
			}

		}
	};

	/**
	 * 初始化作业/课程表页
	 */
	private void initMyViewPager() {
		ltitle = new ArrayList<String>();
		/**获取当前日期和星期几*/
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		HashMap<Integer, String> nowDay = new HashMap<Integer, String>();
		nowDay.put(1, "日");
		nowDay.put(2, "一");
		nowDay.put(3, "二");
		nowDay.put(4, "三");
		nowDay.put(5, "四");
		nowDay.put(6, "五");
		nowDay.put(7, "六");
		// Calendar.MONTH is zero-based, hence the +1. DAY_OF_WEEK runs from 1 for Sunday to 7 for
		// Saturday, matching the nowDay keys, so MONTH 2 becomes "3月" and DAY_OF_WEEK 4 looks up
		// "三". The title uses the device clock through the calendar field, not the corrected date.
		ltitle.add(" "+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日"+" 星期"+nowDay.get(weekDay)+" 作业/课程表");
		lview = new ArrayList<View>();
		mvp = (MyViewPager) findViewById(R.id.myViewPager1);

		// todayInfoView must exist before the timetable and homework tasks start, because their handlers
		// write into it.
		todayInfoView = new HomePageClassInfoView(this);
		/**课表数据获取*/		
		new MyAsyncTask(kcObj, "getTable", "handleTable").execute();
		// Homework is fetched along with the timetable, and its handler overwrites the placeholder
		// homework text set below.
		new MyAsyncTask(zyNewObj, "getTable", "handleTable").execute();
		todayInfoView.setCivKcTitleTxt("今日");
		todayInfoView.setCivZyTitleTxt("");
		todayInfoView.setCivZyPyTxt("");
		// Placeholder shown until zyNewObj.handleTable replaces it with a subject summary or the
		// no-homework text.
		todayInfoView.setCivZyWcTxt("今日暂无布置作业");
		todayInfoView.setOnKcClickListener(new HomePageClassInfoView.OnKcClickListener() {
			@Override
			public void onClick(View v) {
				innerStartActivity("mk0301");
			}
		});
		todayInfoView.setOnZyClickListener(new HomePageClassInfoView.OnZyClickListener() {
			@Override
			public void onClick(View v) {
				((MyApplication)getApplication()).setFirstDestoryBjdt(true);
				innerStartActivity("mk010102");
			}
		});
		todayInfoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		lview.add(todayInfoView);
		// The adapter is built after the page is added, from the same two lists.
		mvpAdapter = new MyViewPagerAdapter(ltitle, lview);
		mvp.setMyViewPagerAdapter(mvpAdapter);
		
	}

	/**
	 * 初始化动态
	 */
	private void initDtList() {
	
		dtList = (DtListView) findViewById(R.id.dtList);
		dtTittle = (TextView)findViewById(R.id.dtTittle);
		mList = new ArrayList<PrePackageInfo>();
		dtPageNumber = 1;
		// Only obj_bjgg is started here, and it requests its own page of 20 notices without
		// reading these two fields.
		dtPageCount = 5;//默认显示5条
		new MyAsyncTask(obj_bjgg, "getTable", "handleTable").execute();
		dtTittle.setText("班级公告");
		// Both branches install an empty title click handler and the same item click handler, so
		// user type 5 and other users currently get the same behaviour.
		if(userInfo.getUserType() == 5){
			dtTittle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
				}
			});
			
			
			dtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					final RealClassNotice classNotice = (RealClassNotice)parent.getItemAtPosition(position);
					// The first time a notice is opened, its id is recorded under "mk010100" in
					// configDB and the row background switches to list_1 at once; later opens skip
					// both steps.
					if(!moduleDao.getNewsReadState(configDB, "mk010100", String.valueOf(classNotice.getId()))) {
						moduleDao.insertNewsReadState(configDB, "mk010100", String.valueOf(classNotice.getId()));
						view.setBackgroundResource(R.drawable.list_1);
					}
					String bt = ((RealClassNotice)classNotice).getNoticeTitle();
					String yl = ((RealClassNotice)classNotice).getNoticeContent();
					String sj = ((RealClassNotice)classNotice).getNoticeDate();
					String fbr = ((RealClassNotice)classNotice).getTimeebuserName();
					String imgPath = ((RealClassNotice)classNotice).getImgPath().trim();
					
					// The detail screen receives the title, content, date, publisher name and
					// trimmed image path as string extras.
					Intent intent = new Intent(HomeHallActivity.this, BjggInfoActivity.class);
					intent.putExtra("bt", bt);
					intent.putExtra("yl", yl);
					intent.putExtra("sj", sj);
					intent.putExtra("fbr", fbr);
					intent.putExtra("imgPath", imgPath);
					startActivity(intent);
				}
			});
			
		}else{
			dtTittle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
				}
			});
			
			
			dtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					final RealClassNotice classNotice = (RealClassNotice)parent.getItemAtPosition(position);
					// Uses the same read-state handling as the type-5 branch: the id is recorded
					// on first open and the row is restyled.
					if(!moduleDao.getNewsReadState(configDB, "mk010100", String.valueOf(classNotice.getId()))) {
						moduleDao.insertNewsReadState(configDB, "mk010100", String.valueOf(classNotice.getId()));
						view.setBackgroundResource(R.drawable.list_1);
					}
					String bt = ((RealClassNotice)classNotice).getNoticeTitle();
					String yl = ((RealClassNotice)classNotice).getNoticeContent();
					String sj = ((RealClassNotice)classNotice).getNoticeDate();
					String fbr = ((RealClassNotice)classNotice).getTimeebuserName();
					String imgPath = ((RealClassNotice)classNotice).getImgPath().trim();
					
					Intent intent = new Intent(HomeHallActivity.this, BjggInfoActivity.class);
					intent.putExtra("bt", bt);
					intent.putExtra("yl", yl);
					intent.putExtra("sj", sj);
					intent.putExtra("fbr", fbr);
					intent.putExtra("imgPath", imgPath);
					startActivity(intent);
				}
			});
			
		}
	}
	
	/**
	 * 获取班级公告
	 */
	private Object obj_bjgg = new Object() {
		public List<RealClassNotice> getTable(String p1){
			// Only the first page of up to 20 notices for the current class is requested, and this
			// screen does not page further.
			String json = StringUtil.removeAnyTypeStr( RepositoryService.getXyzxDao().getAnnouncementPage(classInfo.getRealClassId(), "","", 1, 20));
			List<RealClassNotice> mList = null;
			
			Log.i("aa", "班级公告json="+json);
			
			// 处理json格式,有时json数据返回null
			if (!TextUtils.isEmpty(json)) {
				// The response is expected as "count###start###list", and at least three segments
				// are needed. The split keeps trailing empty strings, so a reply ending in
				// "###" with an empty list still gives three segments.
				String [] jsons = json.split("###", -1);
				String count = jsons[0];
				String start = jsons[1];
				//json返回数据格式是List
				String json_list = jsons[2];
				// An empty list segment, like an empty reply, leaves mList null, and handleTable
				// treats null as nothing to show.
				if(!TextUtils.isEmpty(json_list)){  //将字符串转换成list
					mList = GsonUtils.jsonToList(json_list, RealClassNotice.class);
				}
	        }
			return mList;
		}
		public void handleTable(String p){	
			List<RealClassNotice> mList = (List<RealClassNotice>) p_result;	
			// On a null or empty result no adapter is set, so the list keeps whatever it already
			// showed.
			if(mList!=null&&mList.size()>0){
				bjggAdapter = new BjggAdapter(HomeHallActivity.this, mList);
				bjggAdapter.setConfigDB(configDB);
				bjggAdapter.setModuleDao(moduleDao);
				dtList.setAdapter(bjggAdapter);
				// The adapter gets the same configDB and moduleDao that the click handlers use for
				// read state, plus the server-corrected date.
				bjggAdapter.setNowDay(date);	
			}
		}
	}; 	
	
	/**
	 * 获取我的备课包
	 */
	private Object dtObj = new Object() {
		public List<PrePackageInfo> getTable(String p1){
			try {
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getOnlineClassPage(Integer.parseInt(userInfo.getUserId()), String.valueOf(userInfo.getUserType()), classInfo.getRealClassId(), "", "", "", dtPageNumber, dtPageCount));
				System.out.println("我的备课包进入时获取数据>>>>>>>>>>"+json);
				if (!TextUtils.isEmpty(json)) {
					String [] jsons = json.split("###");
					dtPageCount = Integer.parseInt(jsons[0]);
					String start = jsons[1];
					String json_list = jsons[2];
					if(!TextUtils.isEmpty(json_list)){  //将字符串转换成list
						mList = (List<PrePackageInfo>) Json2BeanUtils.Json2List(json_list, "com.jalrolix.timeep.bean.PrePackageInfo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mList;
		}
		public void handleTable(String p){
			List<PrePackageInfo> mList = (List<PrePackageInfo>) p_result;
			if(mList!=null&&mList.size()>0){
				dtAdapter = new DtAdapter(HomeHallActivity.this, mList);
				dtAdapter.setConfigDB(configDB);
				dtAdapter.setModuleDao(moduleDao);
				dtAdapter.setUserType(userInfo.getUserType());
				dtList.setAdapter(dtAdapter);
				dtAdapter.setNowDay(date);
			}
		}
	};
	
	/**
	 * 获取新闻标题
	 */
	private Object ggyObj = new Object() {
		public List<SchoolNews> getTable(String p1){
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getNewsPage1(userInfo.getOrgId(), "", "", "","", 72, 1, 5));
			Log.i("aa", "校园新闻json="+json);
			//获取的json数据转换为list<SchoolNews>
			if (!TextUtils.isEmpty(json)) {
			// Splitting with -1 keeps trailing empty segments, so a reply ending in "###" still
			// yields an index 2 that is an empty string.
			String [] jsons = json.split("###", -1);
			String count = jsons[1];
			String json_list = jsons[2];
			if(!TextUtils.isEmpty(json_list)){  //将字符串转换成list
				allList = GsonUtils.jsonToList(json_list, SchoolNews.class);
			
			}
		}
			// Returns the allList field, which keeps its previous contents when the reply or its
			// list segment is empty.
			return allList;
		}
		public void handleTable(String p){
			
			List<SchoolNews> mList = (List<SchoolNews>) p_result;
			if(mList!=null&&mList.size()>0){
				adapter = new GuideGalleryAdapter(HomeHallActivity.this, mList);
				homeGgy.setAdapter(adapter);
				// acount is taken from the adapter rather than from mList, so the dot count and
				// the modulo in the selection listener match what the gallery reports.
				acount = adapter.getCount();
				dotImgList = new ArrayList<ImageView>();

				// Existing dots are removed first, so running this handler again does not leave
				// extra dots.
				gallyer_bottomLyt.removeAllViews();
				for (int i = 0; i < acount; i++) {
					ImageView dotImg = new ImageView(HomeHallActivity.this);
					dotImg.setImageResource(R.drawable.ggy_dot_normal);
					dotImg.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					dotImgList.add(dotImg);
					gallyer_bottomLyt.addView(dotImg);
				}

			}else{
				// In this case acount and dotImgList are left unchanged.
				Toast.makeText(HomeHallActivity.this, "很抱歉，没有取到新闻", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * 获取课程表
	 */
	private Object kcObj = new Object() {
		public List<ClassTableLesson> getTable(String p1){
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getCurriculumByClassId("" + classInfo.getRealClassId()));
				Log.i("aa", "课程表json="+json);
				//课程表数据list
				if (!TextUtils.isEmpty(json)) {
					// Writes the kcList field. On an empty reply, the field's previous value is
					// returned, which is null on the first run.
					kcList = GsonUtils.jsonToList(json, ClassTableLesson.class);
				}
				return kcList;			
		}
		public void handleTable(String p){
			// Rows 0 to 4 are read as the morning and rows 5 to 10 as the afternoon, so a
			// non-empty timetable needs at least 11 rows.
			List<ClassTableLesson> kcList = (List<ClassTableLesson> )p_result;
			if(kcList!=null&&kcList.size()>0){
				String js= "";
				String jx = "";
				String ms = "";
				String mx = "";
				
				//获取当日是星期几：注意星期天是1
				int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				System.out.println("week"+week);
				int i;
				// For DAY_OF_WEEK d from 2 to 6, js/jx read column getWeek(d-1) and ms/mx read
				// getWeek(d). For example, on 3 js/jx use getWeek2 and ms/mx use getWeek3. Case 1
				// fills only ms/mx from getWeek1, case 6 fills only js/jx from getWeek5, and 7
				// fills nothing.
				switch(week){
				case 1:
					for(i=0;i<5;i++){
						 		ms += simpilfyKc(kcList.get(i).getWeek1());
							}			
						for(i=5;i<11;i++){			
							mx += simpilfyKc(kcList.get(i).getWeek1());
							}
					break;
				case 2:for(i=0;i<5;i++){
						js += simpilfyKc(kcList.get(i).getWeek1());
				 		ms += simpilfyKc(kcList.get(i).getWeek2());
					}			
				for(i=5;i<11;i++){			
					jx += simpilfyKc(kcList.get(i).getWeek1());
					mx += simpilfyKc(kcList.get(i).getWeek2());
					}
					break;
				case 3:for(i=0;i<5;i++){
						js += simpilfyKc(kcList.get(i).getWeek2());
				 		ms += simpilfyKc(kcList.get(i).getWeek3());
					}			
				for(i=5;i<11;i++){	
					jx += simpilfyKc(kcList.get(i).getWeek2());
					mx += simpilfyKc(kcList.get(i).getWeek3());
					}
					break;
				case 4:for(i=0;i<5;i++){
						js += simpilfyKc(kcList.get(i).getWeek3());
				 		ms += simpilfyKc(kcList.get(i).getWeek4());
					}			
				for(i=5;i<11;i++){		
					jx += simpilfyKc(kcList.get(i).getWeek3());
					mx += simpilfyKc(kcList.get(i).getWeek4());
					}
					break;
				case 5:for(i=0;i<5;i++){
						js += simpilfyKc(kcList.get(i).getWeek4());
				 		ms += simpilfyKc(kcList.get(i).getWeek5());
					}			
				for(i=5;i<11;i++){	
					jx += simpilfyKc(kcList.get(i).getWeek4());
					mx += simpilfyKc(kcList.get(i).getWeek5());
					}
					break;
				case 6:for(i=0;i<5;i++){
						js += simpilfyKc(kcList.get(i).getWeek5());			 		
					}			
				for(i=5;i<11;i++){	
					jx += simpilfyKc(kcList.get(i).getWeek5());				
					}					
					break;
				default:
					break;
				}
				// Any part left empty, whether by the day or by blank cells, shows "无课程"; on day 7
				// all four parts do.
				if(TextUtils.isEmpty(js)){
					js ="无课程";
				}
				if(TextUtils.isEmpty(jx)){
					jx ="无课程";
				}
				if(TextUtils.isEmpty(ms)){
					ms ="无课程";
				}
				if(TextUtils.isEmpty(mx)){
					mx ="无课程";
				}
				System.out.println("js="+js+"jx="+jx+"ms="+ms+"mx="+mx);
				
				// Through Html.fromHtml, the js/jx pair is wrapped in green font tags while ms/mx
				// stay plain.
				todayInfoView.setCivKvInfoTxt(Html.fromHtml("上午:<font color=green >"+js+"</font>"), Html.fromHtml("下午:<font color=green >"+jx+"</font>"), Html.fromHtml("上午:"+ms), Html.fromHtml("下午:"+mx));
			}else{
				// An empty or missing timetable puts "暂无数据" in the first slot and clears the other
				// three.
				todayInfoView.setCivKvInfoTxt(Html.fromHtml("暂无数据"), Html.fromHtml(""), Html.fromHtml(""), Html.fromHtml(""));
			}
			
		}
	};
	/**
	 * Returns the first character of a lesson cell, or "" for null or empty input. A period "Math"
	 * contributes "M", so each part string has one character per non-empty period.
	 */
	private String simpilfyKc(String k){
		if(TextUtils.isEmpty(k)){
			return "";
		}else{
			k = k.substring(0, 1); 
			return k;
		}
	}
	//作业提醒 暂时不用
	private Object zyObj = new Object() {
		public String getTable(String p1){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = DateUtil.getRevisionTime(WebConfig.differenceTime);
						
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getTodayHomeWorkInfo(""+classInfo.getRealClassId(),sdf.format(date)));
				Log.i("aa", "getRealClassId = "+classInfo.getRealClassId());
				Log.i("aa", "今日作业json="+json);
				return json;
		}
		public void handleTable(String p){
			String json = (String) p_result;
			if(json==null||json.equals("")){
				todayInfoView.setCivZyWcTxt("今日无作业布置");
			}
		
		}
	};
	//作业提醒 新接口
	private Object zyNewObj = new Object() {
		public String getTable(String p1){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = DateUtil.getRevisionTime(WebConfig.differenceTime);
			// Sends today's date in the server-corrected time, formatted yyyy-MM-dd, together with
			// the user id, user type and class id.
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getTodayHomeWorkInfos(mApp.getUser_2().getUserId(), ""+mApp.getUser_2().getUserType(), ""+classInfo.getRealClassId(),sdf.format(date)));
			Log.i("aa", "getRealClassId = "+classInfo.getRealClassId());
			Log.i("aa", "今日作业Newjson="+json);
			return json;
		}
		public void handleTable(String p){
			String json = (String) p_result;
			String info="";
			// Expects a JSON array of objects with subjectName and homeWorkNum. For example,
			// [{"subjectName":"Math","homeWorkNum":2},{"subjectName":"Art","homeWorkNum":1}]
			// becomes "Math(2) Art(1) ".
			if(json!=null&&!json.equals("")){
				try {
					JSONArray jsonArray = new JSONArray(json);
					if(jsonArray.length()>0){
						JSONObject object;
						for (int i = 0; i < jsonArray.length(); i++) {
								object = jsonArray.optJSONObject(i);
								info += object.optString("subjectName") + "(" + object.optInt("homeWorkNum") + ") ";
						}
						todayInfoView.setCivZyWcTxt(info);
					}else{
						todayInfoView.setCivZyWcTxt("今日无作业布置");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					todayInfoView.setCivZyWcTxt("今日无作业布置");
				}
			}else{
				todayInfoView.setCivZyWcTxt("今日无作业布置");
			}		
		}
	};
}
