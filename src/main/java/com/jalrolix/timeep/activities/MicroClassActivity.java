/*
 * Shows a paged, searchable list of micro classes for the signed-in user, with pull-down refresh
 * and pull-up loading of further pages. Every load goes through loadMicroClassData, which resets
 * or advances currentPage and starts an async task on one of two request objects chosen by type.
 * Their handleTable methods append results to the shared list, record totalPage and step the page
 * back on failure. searchKey, filterType and currentPage are read by the request when it runs, so
 * they must be set before a load starts. The static activity field lets other screens call
 * refreshData on the live instance.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.MicroClassInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroClassActivity extends BaseActivity{
	private List<MicroClassInfo> list = new ArrayList<MicroClassInfo>();
	private BaseAdapter adapter;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private String searchKey = "";
	/**
	 * currentPage is the last page requested, counting from 1; totalPage comes from the server's
	 * pageCount and stays 0 until the first successful response, so pull-up loads nothing before
	 * then.
	 */
	private int currentPage = 1;
	private int totalPage ;
	private View emptyView;
	private EditText searchEditText;
	private int pageSize=10;
	private RadioGroup radioGroup;
	/**
	 * type picks the request: 1 uses obj_loadData, and 2 uses obj_loadData_parent and hides each
	 * row's share area; filterType 1 or 2 follows the chapter or knowledge radio button and is
	 * sent with either request.
	 */
	private int type=1;
	private int filterType=1;
	
	private PhoneUserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_microclass_list);
		activity = this;
		userInfo = mApp.getUser_2();
		// User type 5 is the only value switched to type 2; every other user type stays on 1.
		if(userInfo.getUserType()==5){
			type=2;
		}else {
			type=1;
		}
		refreshListView = (PullToRefreshListView)findViewById(R.id.micro_class_listview);
		listView = refreshListView.getRefreshableView();
		emptyView = this.findViewById(R.id.no_data);
		searchEditText = (EditText)this.findViewById(R.id.edit_search);
		listView.setEmptyView(emptyView);
		listView.setDivider(new ColorDrawable(0xffd0d0d0));
		listView.setDividerHeight(2);
		
		adapter = new CommonAdapter<MicroClassInfo>(this, list, R.layout.item_micro_class) {
            @Override
            public void convert(ViewHolder helper, MicroClassInfo item)
            {
            	final MicroClassInfo info = item;
            	String title = info.getMicroClassName();
            	// A market-shared item gets its price appended as small HTML-styled text, which is
            	// why the title goes through Html.fromHtml.
            	if(info.getMarketShareStatus()==1){
            		title +="\t<font color='#333333'><small>(定价:"+info.getPrice()+"元)</small></font>";
            	}
                helper.setText(R.id.micro_name, Html.fromHtml(title));
                String summary = "";
                // classType 1 describes a textbook position (publisher, subject, grade, term,
                // chapter); any other value describes a knowledge point.
                if (info.getClassType() == 1) {
				    summary = "教材:"+info.getPublisher()+" "+info.getSubject()+" "+info.getGrade()+" "+info.getTerm()+" "+info.getChapter();
				} else {
					summary = "知识点:"+info.getSectionName() + " " + info.getSubject() +" "+ info.getKnowledge();
				}
                helper.setText(R.id.micro_summary, summary);
                String share = "未分享";
                // Both flags at 1 give the combined label, one flag alone names its destination,
                // and neither keeps the not-shared default; the combined case must be tested first
                // because each single-flag branch would also match it.
                if (info.getSchoolShareStatus()==1&&info.getMarketShareStatus()==1) {
                	share = "已分享";
				}else if(info.getMarketShareStatus()==1){
					share = "已分享至资源市场";
				}else if(info.getSchoolShareStatus()==1){
					share = "已分享至校本库";
				}
                helper.setText(R.id.micro_share, share);
                // src "0" shows the share label and hides the flag icon, and any other src does
                // the reverse, so exactly one of the two is visible per row.
                if (info.getSrc().equals("0")) {
					helper.setVisibility(R.id.micro_flag, View.GONE);
					helper.setVisibility(R.id.micro_share, View.VISIBLE);
				}else{
					helper.setVisibility(R.id.micro_flag, View.VISIBLE);
					helper.setVisibility(R.id.micro_share, View.GONE);
				}
                // type is only assigned in onCreate, so hiding the share area without an opposite
                // branch still treats every row alike.
                if (type==2) {
                	helper.setVisibility(R.id.ll_share, View.GONE);
				}
                helper.setOnClickListener(R.id.class_discuss, new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(MicroClassActivity.this,MicroDiscussActivity.class);
						// The discuss screen receives the id as a String extra, unlike the int
						// extra sent by an item click.
						intent.putExtra("classId", (""+info.getMicroClassId()));
						startActivity(intent);
					}
				});
            }
            
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MicroClassActivity.this, MicroClassViewActivity.class);
				// MicroClassViewActivity reads classId with getIntExtra, so this extra must stay
				// an int; position indexes list directly because the adapter is built on that same
				// list.
				intent.putExtra("classId", list.get(position).getMicroClassId());
				startActivity(intent);
			}
        });
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from page 1 without the wait dialog; loadMicroClassData
				// empties the list first.
				loadMicroClassData(1,false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page only while one remains, e.g. with totalPage 3 it
				// loads pages 2 and 3, then does nothing.
				if (currentPage < totalPage) {
					loadMicroClassData(currentPage+1,false);
				}
			}
		});
		
		ImageView searchBtn = (ImageView)findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The search key is captured only on click, so text typed but not submitted is
				// ignored by later pull refreshes.
				searchKey = searchEditText.getText().toString();
				loadMicroClassData(1,true);
			}
		});
		radioGroup = (RadioGroup)findViewById(R.id.filter_radiogp);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				switch (checkedId) {
				case R.id.chapter_radiobtn:
					filterType = 1;
					break;
				case R.id.knowledge_radiobtn:
					filterType = 2;
					break;
				// An unknown id leaves filterType unchanged but still reloads page 1.
				default:
					break;
				}
				loadMicroClassData(1, true);
			}
		});
		// Checking the layout's first radio button sets the starting filter before the first load.
		RadioButton radioButton = (RadioButton)radioGroup.getChildAt(0);
		radioButton.setChecked(true);
		loadMicroClassData(1,true);
	}
	/** 当前的微课列表界面（新增微课后由 AddMicroClassActivity 通知刷新） */
	public static MicroClassActivity activity;

	/**
	 * Reloads page 1 with the wait dialog, keeping the current search key and filter.
	 */
	public void refreshData() {
		loadMicroClassData(1, true);
	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if it still points at this instance, so destroying
		// an older screen does not drop a newer one that replaced it.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	private void loadMicroClassData(int page,boolean showDialog){
		if (showDialog) {
			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG1_KEY);
		}
		// Page 1 starts a fresh result set, so the list is emptied before the request, while later
		// pages append; currentPage is set before the task runs because getTable reads it.
		if(page==1){
			list.clear();
		}
		currentPage = page;
		if (type==1) {
			 new BaseActivity.MyAsyncTask(obj_loadData, "getTable", "handleTable").execute();
		}else {
			 new BaseActivity.MyAsyncTask(obj_loadData_parent, "getTable", "handleTable").execute();
		}
	}
	/**
	 * Request and response pair for type 1, passed to the task by the method names getTable and
	 * handleTable.
	 */
	private Object obj_loadData = new Object(){
		public String getTable(String para) {
			String json = null;
			try {
				Log.d("param>>",userInfo.getUserId()+"="+userInfo.getUserType()+"=="+searchKey+"="+currentPage+"="+pageSize);
				// Any exception, including a non-numeric user id in parseInt, is caught and leaves
				// the return value null.
				json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getMicroClassListPage(
						Integer.parseInt(userInfo.getUserId()), userInfo.getUserType(), searchKey, filterType, currentPage, pageSize));
				Log.i("微课数据>>>>>>>>>>", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
		public void handleTable(String para) {
			boolean loaded = false;
			// Both refresh indicators are completed first, whatever the outcome and whichever
			// gesture started the load.
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			if (p_result != null) {
				try {
					JSONObject result = new JSONObject(String.valueOf(p_result));
					int code = result.optInt("code");
					if(code==0) {
						//统计分页返回的信息
						JSONObject data = result.optJSONObject("data");
						totalPage = data.optInt("pageCount");
						JSONArray item = data.optJSONArray("item");
						list.addAll(MicroClassInfo.json2List(item));
						adapter.notifyDataSetChanged();
						loaded = true;
						// Example: pageCount 3 at currentPage 2 keeps more data on; at page 3 it
						// turns off.
						if (currentPage < totalPage) {
							refreshListView.setHasMoreData(true);
						}else{
							refreshListView.setHasMoreData(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A failed or non-zero-code load on a page above 1 steps currentPage back, e.g. a
			// failure on page 4 leaves 3, so the next pull-up requests page 4 again.
			if (!loaded && currentPage > 1) {
				currentPage--;
			}
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Type 2 counterpart that queries the market list with the user's org id; its handleTable
	 * repeats obj_loadData's parsing, so a change to one needs the same change in the other.
	 */
	private Object obj_loadData_parent = new Object(){
		public String getTable(String para) {
			String json = null;
			try {
				Log.d("param>>",userInfo.getUserId()+"="+userInfo.getOrgId()+"="+mApp.getClassInfo().getRealClassId()+"="+searchKey+"="+currentPage+"="+pageSize);
				json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().qryMarketMicroclass(Integer.parseInt(userInfo.getUserId()), String.valueOf(userInfo.getOrgId()), mApp.getUser_2().getUserType(), filterType, searchKey, currentPage, pageSize));
				Log.i("微课数据P>>>>>>>>>>", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
		public void handleTable(String para) {
			boolean loaded = false;
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			if (p_result != null) {
				try {
					JSONObject result = new JSONObject(String.valueOf(p_result));
					int code = result.optInt("code");
					if(code==0) {
						//统计分页返回的信息
						JSONObject data = result.optJSONObject("data");
						totalPage = data.optInt("pageCount");
						JSONArray item = data.optJSONArray("item");
						list.addAll(MicroClassInfo.json2List(item));
						adapter.notifyDataSetChanged();
						loaded = true;
						if (currentPage < totalPage) {
							refreshListView.setHasMoreData(true);
						}else{
							refreshListView.setHasMoreData(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (!loaded && currentPage > 1) {
				currentPage--;
			}
			adapter.notifyDataSetChanged();
		}
	};
}
