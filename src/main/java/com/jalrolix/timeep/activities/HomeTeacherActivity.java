/*
 * Builds a teacher's home screen from six LumpView panels, each filled by its own background load.
 * onCreate pulls the user, class, config database and a reference date from MyApplication.
 * initWidget then titles and colours the panels, and adapterView shows each panel's loading view
 * and starts one MyAsyncTask per panel. Each task gets an anonymous object plus the names
 * "getTable" and "handleTable": getTable queries a RepositoryService DAO and parses the reply, and
 * handleTable casts p_result to getTable's return type. handleTable then either installs an
 * adapter and click handler or shows the panel's no-data text, and taps open further screens
 * through innerStartActivity or startDetailActivity.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.prepare.PackagePreviewActivity;
import com.jalrolix.timeep.adapter.HomeTeacherBkBAdapter;
import com.jalrolix.timeep.adapter.HomeTeacherWLKTAdapter;
import com.jalrolix.timeep.adapter.HomeTeacherZYXZAdapter;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.NetworkClassroom;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.RealClassNotice;
import com.jalrolix.timeep.bean.ResourceInfo_Org;
import com.jalrolix.timeep.bean.WeekClass;
import com.jalrolix.timeep.custom.HomeTeacherRangeClassViewList;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.HomeTeacherRangeClass;
import com.jalrolix.timeep.custom.view.LumpView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.ResDownLoad;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields set in onCreate are read later by the getTable methods, so they must be assigned before
 * adapterView starts any task.
 */
public class HomeTeacherActivity extends BaseActivity {

	private MyApplication myApp;
	private PhoneUserInfo userInfo;
	private String userId;
	private RealClassInfo classInfo;
	/**
	 * Config database taken from MyApplication in onCreate and handed to the backup package
	 * adapter.
	 */
	SQLiteDatabase configDB;
	/**
	 * The six home-screen panels, found in initWidget; wlktLump is titled and loaded as the class
	 * notice panel by obj_bjgg.
	 */
	private LumpView drpkLump, bkbLump, zyLump, wlktLump, zyxzLump, wkLump;
	/**
	 * Result lists start empty, so a getTable that fails or gets an empty reply still returns a
	 * non-null, empty list, and the panel shows its no-data text.
	 */
	private List<WeekClass> drpkList = new ArrayList<WeekClass>();
	private List<PrePackageInfo> bkbList = new ArrayList<PrePackageInfo>();
	private List<NetworkClassroom> wlktList = new ArrayList<NetworkClassroom>();
	private HomeTeacherBkBAdapter bkbAdapter;
	private HomeTeacherWLKTAdapter wlktAdapter;
	private CommonAdapter<RealClassNotice> bjggAdapter;
	private HomeTeacherZYXZAdapter zyxzAdapter, wkAdapter;
	private SimpleAdapter zyadapter;
	/**
	 * Rows for the homework panel, each a one-entry map under key "zy" bound to
	 * R.id.hometeacher_zy; zyObj.handleTable appends to it.
	 */
	private List<Map<String, String>> zyMapList= new ArrayList<Map<String,String>>();
	private String resourceID;
	/**
	 * Reference date from DateUtil.getRevisionTime, set in onCreate and passed to the backup
	 * package adapter through setNowDay.
	 */
	private Date date;
	ModuleDao moduleDao = RepositoryService.getModuleDao();

	/**
	 * Today's schedule panel. As with every task object here, its methods sit on an anonymous
	 * Object subclass, so no code can call them directly; they are reached only through the method
	 * names given to MyAsyncTask.
	 */
	private Object drpkObj = new Object() {

		public List<WeekClass> getTable(String str) {
			try {
				// The reply is turned into a string by StringUtil.removeAnyTypeStr and parsed with
				// Gson only when non-empty; otherwise, or on any exception, the field keeps its
				// earlier list.
				Object object = RepositoryService.getLearningCenterDao()
						.getWeekClassInfoList(userId);
				String jsonWeek = StringUtil.removeAnyTypeStr(object);
				Log.v("aa", "一周排课获取数据 = " + jsonWeek);
				if (!TextUtils.isEmpty(jsonWeek)) {
					drpkList = GsonUtils.jsonToList(jsonWeek, WeekClass.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return drpkList;
		}

		public void handleTable(String str) {
			List<WeekClass> list = (List<WeekClass>) p_result;
			if (list != null && list.size() > 0) {
				drpkLump.setNodataGONE();
				drpkLump.setListViewVISIBLE();
				// Builds per-day pages from the whole week's lessons and shows only the page at
				// getTodayPosition, so the panel lists today's lessons; any row tap opens the
				// weekly view, not a single lesson.
				final HomeTeacherRangeClassViewList rcvl = new HomeTeacherRangeClassViewList(HomeTeacherActivity.this,drpkList);
				drpkLump.getLumpListView().setAdapter(((HomeTeacherRangeClass)rcvl.getPagerList().get(rcvl.getTodayPosition())).getAdapter());
				drpkLump.getLumpListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						startDetailActivity(new Intent( HomeTeacherActivity.this, RangeClassForWeekActivity.class));
					}

				});
			} else {
				drpkLump.setNodataVISIBLE();
				drpkLump.setListViewGONE();
			}
			// Hidden in both branches so the loading view is gone once a result arrives.
			drpkLump.showLoadingView(false);
		}

	};

	private Object bkbObj = new Object() {

		public List<PrePackageInfo> getTable(String str) {
			try {
				// parseInt on the user id throws NumberFormatException for a non-numeric id; the
				// catch below then returns the current bkbList, which starts empty.
				Object object = RepositoryService.getLearningCenterDao()
						.getOnlineClassPage(
								Integer.parseInt(userInfo.getUserId()),
								String.valueOf(userInfo.getUserType()),
								classInfo.getRealClassId(), "", "", "", 1, 10);
				String jsonbkb = StringUtil.removeAnyTypeStr(object);
				System.out.println("我的备课包进入时获取数据>>>>>>>>>>" + jsonbkb);
				if (!TextUtils.isEmpty(jsonbkb)) {
					// The reply has sections separated by "###", and only the third one (index 2)
					// is parsed, e.g. "a###b###[...]" gives "[...]". A reply with fewer than three
					// sections raises ArrayIndexOutOfBoundsException, which the catch absorbs.
					String str2[] = jsonbkb.split("###");
					String str3 = str2[1];
					String str4 = str2[2];
					if (!TextUtils.isEmpty(str4)) {
						bkbList = (List<PrePackageInfo>) Json2BeanUtils
								.Json2List(str4, "com.jalrolix.timeep.bean.PrePackageInfo");

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bkbList;
		}

		public void handleTable(String str) {
			List<PrePackageInfo> list = (List<PrePackageInfo>) p_result;
			if (list != null && list.size() > 0) {
				bkbLump.setNodataGONE();
				bkbLump.setListViewVISIBLE();
				// The config database, module DAO, user type and reference date are all set on the
				// adapter before it is attached to the list.
				bkbAdapter = new HomeTeacherBkBAdapter(HomeTeacherActivity.this, list);
				bkbAdapter.setConfigDB(configDB);
				bkbAdapter.setModuleDao(moduleDao);
				bkbAdapter.setUserType(userInfo.getUserType());
				bkbAdapter.setNowDay(date);
				bkbLump.getLumpListView().setAdapter(bkbAdapter);
				bkbLump.getLumpListView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The row position maps back to its bean through the list view,
								// and the package id goes to PackagePreviewActivity as a string
								// extra.
								PrePackageInfo prePack = (PrePackageInfo) bkbLump
										.getLumpListView().getItemAtPosition(
												arg2);
								Intent intent = new Intent(
										HomeTeacherActivity.this,
										PackagePreviewActivity.class);
								intent.putExtra("packageId",
										prePack.getPackageId() + "");
								startDetailActivity(intent);
							}
						});
			} else {
				bkbLump.setNodataVISIBLE();
				bkbLump.setListViewGONE();
			}
			bkbLump.showLoadingView(false);
		}

	};

	private Object zyObj = new Object() {

		public String getTable(String str) {
			// Returns raw JSON rather than beans, leaving parsing to handleTable; there is no try
			// block here, so a DAO exception leaves this method.
			String jsonBuZhi = "";
			// A local Date computed from WebConfig.differenceTime, which shadows the date field,
			// is formatted as yyyy-MM-dd and sent with the real class id and the user id.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = DateUtil.getRevisionTime(WebConfig.differenceTime);
			Object objbuZhi = RepositoryService.getXyzxDao()
					.getTodayHomeWorkCount(
							classInfo.getRealClassId() + "",
							sdf.format(date),
							mApp.getUser_2().getUserId());
			jsonBuZhi = StringUtil.removeAnyTypeStr(objbuZhi);
			Log.i("aa", "getRealClassId = " + classInfo.getRealClassId() + "  " + sdf.format(date));
			Log.i("aa", "今日作业json=" + jsonBuZhi);
			return jsonBuZhi;
		}

		public void handleTable(String str) {
			String zyresult = (String) p_result;
			// An empty reply or the literal "{}" counts as no homework for today.
			if (!TextUtils.isEmpty(zyresult) && !zyresult.equals("{}")) {
				zyLump.setNodataGONE();
				zyLump.setListViewVISIBLE();
				JSONObject jsonobj;
				try {
					jsonobj = new JSONObject(zyresult);
					// onlineCount and workCount each add a row only when present and non-empty.
					// For example, {"onlineCount":"2","workCount":"3"} gives two rows, "2" then
					// "3", while {"workCount":"3"} gives one.
					if (!jsonobj.optString("onlineCount","").equals("")) {
						 Map<String, String> map=new HashMap<String, String>();
						 map.put("zy", jsonobj.optString("onlineCount",""));
						 zyMapList.add(map);
					}
					if (!jsonobj.optString("workCount","").equals("")) {
						 Map<String, String> map=new HashMap<String, String>();
						 map.put("zy", jsonobj.optString("workCount",""));
						 zyMapList.add(map);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

					// The adapter is built even when JSON parsing threw, so a malformed reply
					// shows whatever rows zyMapList already holds.
					zyadapter = new SimpleAdapter(HomeTeacherActivity.this,
							zyMapList, R.layout.hometeacher_zy_item,
							new String[] {"zy"},
							new int[] {R.id.hometeacher_zy});
					zyLump.getLumpListView().setAdapter(zyadapter);
					zyLump.getLumpListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Row taps open the same module as the panel's title tap.
							innerStartActivity("mk0407");
						}
					});
			}else{
				zyLump.setNodataVISIBLE();
				zyLump.setListViewGONE();
			}
			zyLump.showLoadingView(false);
		}
	};

	private Object wlktObj = new Object() {

		public List<NetworkClassroom> getTable(String str) {
			try {
				// Uses the same "###" reply format as the backup package list, with the third
				// section parsed into wlktList.
				Object object = RepositoryService.getLearningCenterDao()
						.getNetWorkClassRoom2(userId, "", "", "", "", 1, 4);
				String jsonwlkt = StringUtil.removeAnyTypeStr(object);
				System.out.println("用户ID>>>>>>>>>>" + userId);
				System.out.println("网络课堂数据>>>>>>>>>>" + jsonwlkt);
				Log.e("aa", "获取网络课堂数据=" + jsonwlkt);
				if (!TextUtils.isEmpty(jsonwlkt)) {
					String str2[] = jsonwlkt.split("###");
					String str3 = str2[0];
					String str4 = str2[1];
					String str5 = str2[2];
					if (!TextUtils.isEmpty(str5)) {
						wlktList = (List<NetworkClassroom>) Json2BeanUtils
								.Json2List(str5,
										"com.jalrolix.timeep.bean.NetworkClassroom");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return wlktList;
		}

		public void handleTable(String str) {
			// Rows open OnlineClassActivity without passing which row was tapped.
			List<NetworkClassroom> wlktList2 = (List<NetworkClassroom>) p_result;
			if (wlktList2 != null && wlktList2.size() > 0) {
				wlktLump.setNodataGONE();
				wlktLump.setListViewVISIBLE();
				wlktAdapter = new HomeTeacherWLKTAdapter(
						HomeTeacherActivity.this, wlktList2);
				wlktLump.getLumpListView().setAdapter(wlktAdapter);
				wlktLump.getLumpListView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								Intent intent = new Intent(
										HomeTeacherActivity.this,
										OnlineClassActivity.class);
								startDetailActivity(intent);
							}
						});
			} else {
				wlktLump.setNodataVISIBLE();
				wlktLump.setListViewGONE();
			}
		}
	};

	private List<RealClassNotice> bjggList = new ArrayList<RealClassNotice>();
	private Object obj_bjgg = new Object() {

		public List<RealClassNotice> getTable(String str) {
			String searchTime = "";
			// Looks up class notices for the class id read from mApp at call time, with an empty
			// searchTime.
			Object objct = RepositoryService.getXyzxDao()
					.getAnnouncementPage(mApp.getClassInfo().getRealClassId(), searchTime, "", 1, 100);
		    String result = StringUtil.removeAnyTypeStr(objct);
		    Log.i("aa", "班级公告json="+result);
            if (!TextUtils.isEmpty(result)) {
                // The third "###" section holds the notice JSON; with no try block here, a DAO
                // exception or a reply with fewer than three sections leaves this method.
                String[] strings = result.split("###");
                String str0 = strings[0];
                String str1 = strings[1];
                String str2 = strings[2];
                if (!TextUtils.isEmpty(str2)) {//解析获取到的内容
                	bjggList = (List<RealClassNotice>) Json2BeanUtils.Json2List(str2, "com.jalrolix.timeep.bean.RealClassNotice");
                }
            }
			return bjggList;
		}

		public void handleTable(String str) {
			List<RealClassNotice> result = (List<RealClassNotice>) p_result;
			if (result != null && result.size() > 0) {
				wlktLump.setNodataGONE();
				wlktLump.setListViewVISIBLE();
				// CommonAdapter binds each notice's title, poster name and date to the three
				// TextViews of item_home_bjgg.
				bjggAdapter = new CommonAdapter<RealClassNotice>(HomeTeacherActivity.this, result, R.layout.item_home_bjgg) {
					@Override
					public void convert(ViewHolder viewHolder, RealClassNotice item) {
						viewHolder.setText(R.id.bjgg_title, item.getNoticeTitle());
						viewHolder.setText(R.id.bjgg_truename, item.getTimeebuserName());
						viewHolder.setText(R.id.bjgg_time, item.getNoticeDate());
					}
				};
				wlktLump.getLumpListView().setAdapter(bjggAdapter);
				wlktLump.getLumpListView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// Any row opens the same module as the panel title.
								innerStartActivity("mk0101");
							}
						});
			} else {
				wlktLump.setNodataVISIBLE();
				wlktLump.setListViewGONE();
			}
			wlktLump.showLoadingView(false);
		}
	};

	List<ResourceInfo_Org> zyxzList = new ArrayList<ResourceInfo_Org>();
	List<ResourceInfo_Org> wkList = new ArrayList<ResourceInfo_Org>();
	/**
	 * zyxzObj and wkObj make the same findOrgResourcePage call and differ only in the third
	 * argument, "0" here and "8" in wkObj, and in which list and panel they fill.
	 */
	private Object zyxzObj = new Object() {
		public List<ResourceInfo_Org> getTable(String str) {
			try {
				Object object = RepositoryService.getLearningCenterDao()
						.findOrgResourcePage(
								String.valueOf(userInfo.getOrgId()), "", "0",
								"", "", "", 1, 10);
				String jsonzyxz = StringUtil.removeAnyTypeStr(object);
				System.out.println("学校资源列表数据>>>>>>>>>>" + jsonzyxz);
				if (!TextUtils.isEmpty(jsonzyxz)) {
					String str2[] = jsonzyxz.split("###");
					String str3 = str2[0];
					String str4 = str2[1];
					String str5 = str2[2];
					if (!TextUtils.isEmpty(str5)) {
						zyxzList = (List<ResourceInfo_Org>) Json2BeanUtils
								.Json2List(str5,
										"com.jalrolix.timeep.bean.ResourceInfo_Org");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return zyxzList;
		}

		public void handleTable(String str) {
			List<ResourceInfo_Org> zyxzList2 = (List<ResourceInfo_Org>) p_result;
			if (zyxzList2 != null && zyxzList2.size() > 0) {
				zyxzAdapter = new HomeTeacherZYXZAdapter(
						HomeTeacherActivity.this, zyxzList2);
				zyxzLump.setNodataGONE();
				zyxzLump.setListViewVISIBLE();
				zyxzLump.getLumpListView().setAdapter(zyxzAdapter);
				zyxzLump.getLumpListView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								innerStartActivity("mk0405");
							}
						});

			} else {
				zyxzLump.setNodataVISIBLE();
				zyxzLump.setListViewGONE();
			}
			zyxzLump.showLoadingView(false);
		}
	};

	private Object wkObj = new Object() {

		// Same parsing as zyxzObj; on an empty reply or an exception it returns the earlier
		// wkList.
		public List<ResourceInfo_Org> getTable(String str) {
			try {
				Object object = RepositoryService.getLearningCenterDao()
						.findOrgResourcePage(
								String.valueOf(userInfo.getOrgId()), "", "8",
								"", "", "", 1, 10);
				String jsonwk = StringUtil.removeAnyTypeStr(object);
				System.out.println("微课资源列表数据>>>>>>>>>>" + jsonwk);
				if (!TextUtils.isEmpty(jsonwk)) {
					String str2[] = jsonwk.split("###");
					String str3 = str2[0];
					String str4 = str2[1];
					String str5 = str2[2];
					if (!TextUtils.isEmpty(str5)) {
						wkList = (List<ResourceInfo_Org>) Json2BeanUtils
								.Json2List(str5,
										"com.jalrolix.timeep.bean.ResourceInfo_Org");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return wkList;
		}

		public void handleTable(String str) {
			List<ResourceInfo_Org> wkList2 = (List<ResourceInfo_Org>) p_result;
			if (wkList2 != null && wkList2.size() > 0) {
				// Reuses HomeTeacherZYXZAdapter because both resource panels hold ResourceInfo_Org
				// rows.
				wkAdapter = new HomeTeacherZYXZAdapter(HomeTeacherActivity.this,
						wkList2);
				wkLump.setNodataGONE();
				wkLump.setListViewVISIBLE();
				wkLump.getLumpListView().setAdapter(wkAdapter);
				wkLump.getLumpListView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								innerStartActivity("mk0403");
							}
						});
			} else {
				wkLump.setNodataVISIBLE();
				wkLump.setListViewGONE();
			}
			wkLump.showLoadingView(false);
		}
	};

	/**
	 * Download URL read by obj_down; it must be set before that task runs, since a null value
	 * makes substring throw and the task report failure.
	 */
	private String DownUrl;
	private Object obj_down = new Object() {
		public boolean getTable(String str) {
			try {
				// The file name is the text after the last "/", e.g. "/res/a/b.pdf" gives "b.pdf";
				// with no "/", lastIndexOf returns -1 and the whole URL is used.
				String fileName = DownUrl.substring(
						DownUrl.lastIndexOf("/") + 1, DownUrl.length());
				int x = ResDownLoad.resDownLoad2(WebConfig.SD_RES,
						fileName, DownUrl);
				System.out.println("返回的x>>>>>>" + x);
				// A ResDownLoad.resDownLoad2 result of 1 counts as success; any other value, or an
				// exception, becomes false.
				return (x == 1) ? true : false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		public void handleTable(String str) {
			// Unboxes the Boolean that getTable returned and shows a short success or failure
			// toast.
			boolean isCallBack = (Boolean) p_result;
			if (isCallBack) {
				Toast.makeText(HomeTeacherActivity.this, "下载成功!",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(HomeTeacherActivity.this, "下载失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Order matters: user, class, config database and date must be read from MyApplication before
	 * adapterView starts the tasks that use them, and initWidget must find the panels first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hometeacher);
		myApp = (MyApplication) getApplication();
		userInfo = myApp.getUser_2();
		userId = userInfo.getUserId();
		classInfo = myApp.getClassInfo();
		configDB = myApp.getConfigDB();
		// Uses MyApplication's difference time, while zyObj computes its own date from
		// WebConfig.differenceTime.
		date = DateUtil.getRevisionTime(myApp.getDifferenceTime());
		initWidget();
		adapterView();
	}

	private void initWidget() {
		drpkLump = (LumpView) findViewById(R.id.drpkLump);
		bkbLump = (LumpView) findViewById(R.id.bkbLump);
		zyLump = (LumpView) findViewById(R.id.zyLump);
		wlktLump = (LumpView) findViewById(R.id.wlktLump);
		wkLump = (LumpView) findViewById(R.id.wkLump);
		zyxzLump = (LumpView) findViewById(R.id.zyxzLump);

		// Each panel gets a title, a title bar colour and the text shown when its list is empty.
		drpkLump.setTitleTxt("当日排课");
		drpkLump.setTitleLytBackground(Color.parseColor("#78bf4b"));
		drpkLump.setNodataTxt("暂无排课");

		bkbLump.setTitleTxt("备课包");
		bkbLump.setTitleLytBackground(Color.parseColor("#3faaee"));
		bkbLump.setNodataTxt("暂无备课包");

		zyLump.setTitleTxt("作业");
		zyLump.setTitleLytBackground(Color.parseColor("#57be89"));
		zyLump.setNodataTxt("今日暂无作业布置");

		// wlktLump carries the class notice title and is filled by obj_bjgg.
		wlktLump.setTitleTxt("班级公告");
		wlktLump.setTitleLytBackground(Color.parseColor("#f6739b"));
		wlktLump.setNodataTxt("暂无班级公告");

		wkLump.setTitleTxt("微课");
		wkLump.setTitleLytBackground(Color.parseColor("#fda649"));
		wkLump.setNodataTxt("暂无微课");

		zyxzLump.setTitleTxt("资源下载");
		zyxzLump.setTitleLytBackground(Color.parseColor("#e57e21"));
		zyxzLump.setNodataTxt("暂无资源");
	}

	private void adapterView() {
		// For each panel, the loading view is shown and its task started, then its title tap is
		// bound to a module through innerStartActivity; each started task's handleTable hides the
		// loading view again.
		drpkLump.showLoadingView(true);
		new MyAsyncTask(drpkObj, "getTable", "handleTable").execute();
		drpkLump.setOnTitleLayoutClickListener(new LumpView.OnTitleLayoutClickListener() {
			@Override
			public void onClick() {
				innerStartActivity("mk0306");
			}
		});

		bkbLump.showLoadingView(true);
		// The no-data text is hidden up front so only the loading view shows until handleTable
		// picks list or no-data.
		bkbLump.setNodataGONE();
		new MyAsyncTask(bkbObj, "getTable", "handleTable").execute();
		bkbLump.setOnTitleLayoutClickListener(new LumpView.OnTitleLayoutClickListener() {
			@Override
			public void onClick() {
				 innerStartActivity("mk0401");
			}
		});

		zyLump.showLoadingView(true);
		new MyAsyncTask(zyObj, "getTable", "handleTable").execute();
		zyLump.setOnTitleLayoutClickListener(new LumpView.OnTitleLayoutClickListener() {
			@Override
			public void onClick() {
				 innerStartActivity("mk0407");
			}
		});

		wlktLump.showLoadingView(true);
		new MyAsyncTask(obj_bjgg, "getTable", "handleTable").execute();
		wlktLump.setOnTitleLayoutClickListener(new LumpView.OnTitleLayoutClickListener() {
			@Override
			public void onClick() {
				innerStartActivity("mk0101");
			}
		});

		// The resource and micro-lecture tasks are both started here, before wkLump's loading view
		// is switched on; zyxzLump's title tap is bound after wkLump's.
		zyxzLump.showLoadingView(true);
		new MyAsyncTask(zyxzObj, "getTable", "handleTable").execute();
		new MyAsyncTask(wkObj, "getTable", "handleTable").execute();
		wkLump.showLoadingView(true);
		wkLump.setOnTitleLayoutClickListener(new LumpView.OnTitleLayoutClickListener() {
			@Override
			public void onClick() {
				innerStartActivity("mk0403");
			}
		});

		zyxzLump.setOnTitleLayoutClickListener(new LumpView.OnTitleLayoutClickListener() {
			@Override
			public void onClick() {
				 innerStartActivity("mk0405");
			}
		});
	}

	static final int FILE_CODE = 667;

}
