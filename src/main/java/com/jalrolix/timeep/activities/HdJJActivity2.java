/*
 * Shows one reading activity passed in by the caller. Depending on the activity's status, it loads
 * whether the current user has joined and the first page of submitted works. Network work goes
 * through MyAsyncTask, which is given one of four anonymous helper objects plus the names of a
 * fetch method and a handler method. Each handler reads the fetch result back from p_result and
 * updates the views. The helpers share the activity's fields, mainly allList, adapter, flag and
 * cjhdFlag, so a later load replaces the list and button state left by an earlier one. Buttons
 * lead to joining, posting a work, liking a work, the full works list, a work's detail page and
 * the comment page.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.BjdshdAdapter;
import com.jalrolix.timeep.bean.ActivityInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.WritingInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * setWaitMsg, showDialog, DIALOG2_KEY and p_result are not declared in this class and are
 * inherited from BaseActivity.
 */
public class HdJJActivity2 extends BaseActivity {
	private int userId;
	private int activityId;
	private TextView title;// 标题
	private Button back, fbzp;// 返回按钮，发布作品按钮
	private TextView jj_name;// 活动标题
	private TextView bj_name;// 简介中的组织名字
	private TextView sj_tv, fbr_tv;// 简介中的时间,活动状态
	private LinearLayout jj_ll;// 简介栏
	private Button pl;// 评论按钮
	private TextView jj_nr_tv;// 简介的内容
	private Button cjhd_btn, more_btn;// 参加活动按钮，更多按钮
	private PhoneUserInfo userInfo;
	private MyApplication myapp;
	private ListView lv;
	private ScrollView sv;
	private LinearLayout zp_ll;
	private boolean cjhdFlag = false;// 点击“参加活动”按钮是否可以参加活动的标识
	private BjdshdAdapter adapter;
	private int pageCount = 0;
	/**
	 * pageNum never changes here, so only the first page of four works is requested; the more
	 * button opens another screen for the rest.
	 */
	private int pageSize = 4;
	private int pageNum = 1;
	private boolean flag = false;// 是否已参加活动,控制发布作品按钮显示与否和更多按钮中传入的值
	/**
	 * Starts as an empty list and is replaced by the fetch methods of obj and obj_getzp; each new
	 * adapter is built on whatever it holds at that moment.
	 */
	private List<WritingInfo> allList;
	private String str;// 点赞失败的提示信息
	/**
	 * Set by the like listener just before obj_laud runs; obj_laud reads wriId to send the request
	 * and zanPosition to find the row to update.
	 */
	private int wriId, zanPosition;// 点赞的作品id和位置
	private ActivityInfo info;
	private String titleStr, sjStr, jjnrStr,className;
	private int type;// 活动状态，1进行中，2未开始，3已结束
	/**
	 * Only obj's handler sets this, so onResume reloads works only for in-progress activities, and
	 * only after their first load has finished.
	 */
	private boolean isLoad = false;// 判断是不是第一次加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must be found before initApp writes into them, and listeners
		// are bound last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdjj2);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		back = (Button) findViewById(R.id.back);
		fbzp = (Button) findViewById(R.id.sc);
		jj_name = (TextView) findViewById(R.id.news_title);
		bj_name = (TextView) findViewById(R.id.fl_name);
		sj_tv = (TextView) findViewById(R.id.sj);
		fbr_tv = (TextView) findViewById(R.id.hptv);
		jj_ll = (LinearLayout) findViewById(R.id.lin_pl);
		pl = (Button) findViewById(R.id.pl);
		jj_nr_tv = (TextView) findViewById(R.id.jj_nr);
		more_btn = (Button) findViewById(R.id.more);
		lv = (ListView) findViewById(R.id.lv);
		cjhd_btn = (Button) findViewById(R.id.cjhd);
		sv = (ScrollView) findViewById(R.id.sv);
		zp_ll = (LinearLayout) findViewById(R.id.zp_ll);
	}

	public void initApp() {
		allList = new ArrayList<WritingInfo>();
		title.setText("读书活动详情");
		myapp = (MyApplication) getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		// Requires the application to hold class info with a non-null name; the name is forwarded
		// to several screens opened below.
		className = classInfo.getClassName().trim();
		userInfo = myapp.getUser_2();
		// The stored user id must be a numeric string, otherwise parseInt throws and the screen
		// fails to open.
		userId = Integer.parseInt(userInfo.getUserId());
		
		// The caller must put an ActivityInfo under the key "activityinfo", and its title, date
		// and content must be non-null because they are trimmed.
		info = (ActivityInfo) getIntent().getSerializableExtra("activityinfo");
		titleStr = info.getTitle().trim();
		sjStr = info.getPublishDate().trim();
	
		jjnrStr = info.getContent().trim();
		activityId = info.getId();
		type = info.getAct_status();

		jj_name.setText(titleStr);
		bj_name.setText(info.getOrganizationName());
		fbr_tv.setVisibility(View.VISIBLE);
		sj_tv.setText(sjStr);
		// The two full-width spaces indent the first line of the description.
		jj_nr_tv.setText("　　" + jjnrStr);
		// In progress: one task fetches both the join state and the works page, and its handler
		// decides which buttons to show.
		if (type == 1) {
			fbr_tv.setText("活动进行中");

			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG2_KEY);
			new MyAsyncTask(obj, "getTable", "handleTable")
					.execute();

		} else if (type == 2) {
			fbr_tv.setText("活动未开始");
			cjhd_btn.setVisibility(View.GONE);
			zp_ll.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams1.setMargins(15, 158, 15, 8);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			// The scroll view gets fill-parent size with zero margins.
			sv.setLayoutParams(layoutParams);
		} else if (type == 3) {
			fbr_tv.setText("活动已结束");
			cjhd_btn.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(15, 316, 15, 8);
			zp_ll.setLayoutParams(layoutParams);
			// The join state is not fetched for ended activities, so the more screen is told the
			// user has not joined.
			flag = false;
			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG2_KEY);
			new MyAsyncTask(obj_getzp,"getTable", "handleTable").execute();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("aa", "onResume onResume onResume");
		// onResume also runs right after onCreate, but isLoad is still false then, so the first
		// load is not doubled; later resumes, for example after posting a work, refresh the list.
		if(isLoad){
			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG2_KEY);
			new MyAsyncTask(obj_getzp,"getTable", "handleTable").execute();	
		}
	}
	/**
	 * Used once from initApp for in-progress activities; it reports the two requests separately so
	 * each can succeed or fail independently.
	 */
	private Object obj = new Object() {
		boolean joined = false,hasWorks=false;
		boolean joinStateLoaded = false,worksLoaded=false,anyLoaded=false;

		public Boolean getTable(String agrs) {
			// Both requests run one after the other inside the same fetch method, and the ids are
			// sent as strings.
			String json = RepositoryService.getXyzxDao().judgeActivityJoin(userId + "",activityId + "");
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "是否参加读书活动json=" + json);
			String json2=RepositoryService.getXyzxDao().getWritingList(activityId + "", pageNum,pageSize);
			json2 = StringUtil.removeAnyTypeStr(json2);
			Log.i("aa", "作品列表json2=" + json2);
			if (!TextUtils.isEmpty(json)) {
				joinStateLoaded = true;
				// Only the exact text "[true]" counts as joined; any other non-empty reply means
				// the state loaded and the user has not joined.
				if (json.equals("[true]")) {
					joined = true;
				} 
			}
			if(!TextUtils.isEmpty(json2)){
				//解析作品列表
				worksLoaded = true;
		        // The works JSON is the third "###"-separated segment, e.g. "a###b###[{...}]"
		        // yields "[{...}]".
		        json2=json2.split("###")[2];
		        // An empty third segment means the request worked but there are no works, so
		        // hasWorks stays false.
		        if(!TextUtils.isEmpty(json2)){
		        	hasWorks = true;
		        	allList=(List<WritingInfo>) Json2BeanUtils.Json2List(json2,"com.jalrolix.timeep.bean.WritingInfo");
		        }
			}
			// True if either request returned anything. The handler then checks joinStateLoaded and
			// worksLoaded separately, so one part can be shown while the other reports failure.
			anyLoaded=joinStateLoaded||worksLoaded;
			return anyLoaded;
		}

		public void handleTable(String agrs) {
			boolean result = (Boolean) p_result;
			if (result) {
				if (joinStateLoaded) {
					// For a joined user, the join button turns grey and inert (cjhdFlag false),
					// and the post button is shown at the right edge of its parent, vertically
					// centred, with an 8-pixel right margin.
					if (joined) {
						cjhdFlag = false;
						flag = true;
						cjhd_btn.setVisibility(View.VISIBLE);
						cjhd_btn.setBackgroundResource(R.drawable.graybutton);
						cjhd_btn.setText("已参加活动");
						fbzp.setVisibility(View.VISIBLE);
						fbzp.setText("发布作品");
						fbzp.setBackgroundResource(R.drawable.white_biankuang);
						fbzp.setTextColor(Color.WHITE);
						RelativeLayout.LayoutParams removeRule2 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						removeRule2.setMargins(0, 0, 8, 0);
						removeRule2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						removeRule2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
						fbzp.setLayoutParams(removeRule2);

					} else {
						// 满足条件时显示参加活动的按钮
						if (info.getOrigin() == 1
								|| (info.getOrigin() == 3 && userInfo.getOrgId() == info.getOrganizationId())
								|| (info.getOrigin() == 2 && userInfo.getRealClassId() == info.getRealClassId())) {
							cjhd_btn.setVisibility(View.VISIBLE);
							cjhd_btn.setBackgroundResource(R.drawable.bluebutton);
							fbzp.setVisibility(View.GONE);
							cjhd_btn.setText("参加活动");
							cjhdFlag = true;
							flag = false;
						} else {
							cjhd_btn.setVisibility(View.GONE);
						}

					}
				} else {
					Toast.makeText(HdJJActivity2.this, "获取参加活动状态失败", Toast.LENGTH_SHORT).show();
				}
				if(worksLoaded){//如果作品列表请求成功
					if(hasWorks){//如果作品列表内容不为空
						// Both no-works outcomes collapse the works panel and let the scroll view
						// take the full area.
						if (allList != null && allList.size() > 0) {
							zp_ll.setVisibility(View.VISIBLE);
							adapter = new BjdshdAdapter(HdJJActivity2.this,allList);
							// Clicking like on a row stores its position and work id for obj_laud
							// and starts that task.
							adapter.setOnZanClickedListener(new BjdshdAdapter.OnZanClickedListener() {
										@Override
										public void onZanClicked(int position,int wri_id) {
											zanPosition = position;
											wriId = wri_id;
											showDialog(DIALOG2_KEY);
											new MyAsyncTask(obj_laud,"getService","iniDate").execute();
										}
									});
							lv.setAdapter(adapter);
						} else {
							Toast.makeText(HdJJActivity2.this, "暂无作品", Toast.LENGTH_SHORT).show();
							zp_ll.setVisibility(View.GONE);
							RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.FILL_PARENT,
									RelativeLayout.LayoutParams.FILL_PARENT);
							layoutParams1.setMargins(15, 158, 15, 68);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT);
							layoutParams.setMargins(0, 0, 0, 0);
							sv.setLayoutParams(layoutParams);
						}
						
					}else{
						Toast.makeText(HdJJActivity2.this, "暂无作品", Toast.LENGTH_SHORT).show();
						zp_ll.setVisibility(View.GONE);
						RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.FILL_PARENT);
						layoutParams1.setMargins(15, 158, 15, 68);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						layoutParams.setMargins(0, 0, 0, 0);
						sv.setLayoutParams(layoutParams);
					}
				}else{
					Toast.makeText(HdJJActivity2.this, "获取作品列表失败", Toast.LENGTH_SHORT).show();
					zp_ll.setVisibility(View.GONE);
					RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT);
					layoutParams1.setMargins(15, 158, 15, 68);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					sv.setLayoutParams(layoutParams);
				}
			} else {
				Toast.makeText(HdJJActivity2.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			// Set even when loading failed, so the next resume retries the works list.
			isLoad = true;//判断是不是第一次加载
		}
	};
    //参加活动，成功后显示已参加和发布作品按钮
	private Object obj_cjhd=new Object(){
		boolean joined=false;

		public Boolean getTable(String agrs) {
			// Success only when the reply is exactly "[true]"; an empty or different reply leaves
			// joined false.
			String json = RepositoryService.getXyzxDao().joniActivity(userId + "",activityId + "");
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "参加活动结果json=" + json);
			if (!TextUtils.isEmpty(json)) {
				if (json.equals("[true]")) {
					joined = true;
				}
			}
			return joined;
		}

		public void handleTable(String agrs) {
			boolean result = (Boolean) p_result;
			// Puts the buttons in the same joined state that obj's handler sets, and updates flag
			// so the more screen sees the user as joined.
			if (result) {
				cjhd_btn.setVisibility(View.VISIBLE);
				cjhd_btn.setBackgroundResource(R.drawable.graybutton);
				cjhd_btn.setText("已参加活动");
				fbzp.setVisibility(View.VISIBLE);
				fbzp.setText("发布作品");
				fbzp.setBackgroundResource(R.drawable.white_biankuang);
				fbzp.setTextColor(Color.WHITE);
				RelativeLayout.LayoutParams removeRule2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				removeRule2.setMargins(0, 0, 8, 0);
				removeRule2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				removeRule2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				fbzp.setLayoutParams(removeRule2);
				cjhdFlag = false;
				flag = true;

			} else {
				// On failure the join button stays blue and active so the user can try again.
				cjhd_btn.setVisibility(View.VISIBLE);
				cjhd_btn.setBackgroundResource(R.drawable.bluebutton);
				cjhd_btn.setText("参加活动");
				fbzp.setVisibility(View.GONE);
				cjhdFlag = true;
				flag = false;
				Toast.makeText(HdJJActivity2.this, "参加活动失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Reloads just the works page; used for ended activities and on every resume after the first
	 * in-progress load.
	 */
	private Object obj_getzp=new Object(){
		boolean bl = false;

		public List<WritingInfo> getTable(String agrs) {
			String js = RepositoryService.getXyzxDao().getWritingList(activityId + "", pageNum,pageSize);
			js = StringUtil.removeAnyTypeStr(js);
			Log.i("aa", "作品列表jsonStr=" + js);
			if (!TextUtils.isEmpty(js)) {
				bl = true;
				// Uses the same "###" layout as obj: the list is the third segment.
				js = js.split("###")[2];
				if(!TextUtils.isEmpty(js)){
					allList=(List<WritingInfo>) Json2BeanUtils.Json2List(js,"com.jalrolix.timeep.bean.WritingInfo");

				}
			}else{
				bl = false;
			}
			// The shared allList is returned even when the reply is empty, so the list from an
			// earlier load is shown again rather than cleared.
			return allList;
		}

		public void handleTable(String agrs) {
			List<WritingInfo>list =(List<WritingInfo>) p_result;
			if (list != null && list.size() > 0) {
				zp_ll.setVisibility(View.VISIBLE);
				// The adapter is built from allList, which is the same list this handler received
				// as its result.
				adapter = new BjdshdAdapter(HdJJActivity2.this,allList);
				adapter.setOnZanClickedListener(new BjdshdAdapter.OnZanClickedListener() {
							@Override
							public void onZanClicked(int position,int wri_id) {
								zanPosition = position;
								wriId = wri_id;
								showDialog(DIALOG2_KEY);
								new MyAsyncTask(obj_laud,"getService","iniDate").execute();
							}
						});
				lv.setAdapter(adapter);
			} else {
				Toast.makeText(HdJJActivity2.this, "暂无作品", Toast.LENGTH_SHORT).show();
				zp_ll.setVisibility(View.GONE);
				// Both branches reset the scroll view to fill-parent size with zero margins.
				if(type == 3){
					RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT);
					layoutParams1.setMargins(15, 158, 15, 8);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					sv.setLayoutParams(layoutParams);
				}else{
					RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT);
					layoutParams1.setMargins(15, 158, 15, 68);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					sv.setLayoutParams(layoutParams);
				}
			}
		}
	};
	
	private Object obj_laud = new Object() {
		public boolean getService(String agrs) {
			// This local flag hides the activity's flag field, so a like never changes the joined
			// state.
			boolean flag = false;
			try {
				String isZan = RepositoryService.getXyzxDao().favourWriting(wriId,userId);
				isZan = StringUtil.removeAnyTypeStr(isZan);
				System.out.println("作业ID>>>>>>>>>>>>>>>>."+wriId);
				System.out.println("用户ID>>>>>>>>>>>>>>>>."+userId);
				System.out.println("投票返回>>>>>>>>>>>>>>>>."+ isZan);
				// "true" means the like was recorded; "false1" and "false2" set the message shown
				// by iniDate; any other reply leaves str as it was.
				if (isZan.toString().trim().equals("true")) {
					flag = true;
				} else if (isZan.toString().trim().equals("false1")) {
					str = "今天已赞过该作品!";
				} else if (isZan.toString().trim().equals("false2")) {
					str = "投票失败品!";
				}
			} catch (Exception e) {

				e.printStackTrace();
				// A request error is treated as a failed like with a network message.
				str = "点赞失败，请检查网络!";
			}
			return flag;
		}

		public void iniDate(String agrs) {
			boolean result = (Boolean) p_result;
			if (result) {
				// The count is raised by one locally instead of reloading the list. zanPosition must
				// still index the adapter's current list.
				int num = adapter.getList().get(zanPosition).getFavour();

				adapter.getList().get(zanPosition).setFavour(num + 1);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(HdJJActivity2.this, str, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}
		});
		// 参加活动
		cjhd_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing unless the user is eligible and has not joined yet, so the
				// grey "joined" button is inert.
				if (cjhdFlag) {
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_cjhd,
							"getTable", "handleTable").execute();

				}

			}
		});
		more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HdJJActivity2.this,
						BjdshdActivity.class);
				// activityId is sent as a string, together with the current joined flag.
				intent.putExtra("activityId", activityId + "");
				intent.putExtra("flag", flag);
				intent.putExtra("className", className);
				startActivity(intent);

			}
		});
		// 发布作品
		fbzp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HdJJActivity2.this,
						AddzpActivity.class);
				intent.putExtra("activityId", activityId + "");
				startActivity(intent);

			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// The row's item comes from the adapter; its id, title, date and URL must be
				// non-null because they are trimmed.
				WritingInfo writingInfo = (WritingInfo) lv.getItemAtPosition(arg2);
				String id = writingInfo.getWriId().trim();
				String bt = writingInfo.getWritingTitle().trim();
				String sj = writingInfo.getWri_launchdate().trim();
				String newsUrl = writingInfo.getWritingUrl().trim();
				Intent intent = new Intent(HdJJActivity2.this,
						ZpInfoActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("flag", "activity");
				intent.putExtra("newsUrl", newsUrl);
				intent.putExtra("bt", bt);
				intent.putExtra("sj", sj);
				intent.putExtra("ly", "读书活动");
				intent.putExtra("className", className);
				// Besides the row's data, the detail screen receives the fixed values "activity",
				// "读书活动" and "27".
				intent.putExtra("hp", "27");
				startActivity(intent);

			}
		});

		pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HdJJActivity2.this,
						PlHdActivity.class);
				// Unlike the other screens, this one receives activityId as an int, so the
				// receiver must read it with the matching type.
				intent.putExtra("activityId", activityId);
				intent.putExtra("bt", titleStr);
				intent.putExtra("className", className);
				intent.putExtra("sj", sjStr);

				startActivity(intent);

			}
		});
	}

	/**
	 * A null or empty string gives 0; any other string must be numeric or parseInt throws, e.g.
	 * "12" gives 12.
	 */
	public int strToInt(String str) {
		int num = 0;
		if (!TextUtils.isEmpty(str)) {
			num = Integer.parseInt(str);
		}
		return num;
	}

}
