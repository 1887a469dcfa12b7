/*
 * Lists the user's lesson-prep packages page by page, with keyword search, pull-down reload and
 * pull-up paging. onCreate reads the user id, class id and role. The role picks the row layout and
 * which loader object queries the server. loadPackageListAction sets currentPage, clears the list
 * for page 1, and starts a task on one of the two loaders. In each loader, getTable parses a page
 * and updates totalPage, and handleTable appends the rows or rolls currentPage back. Tapping a row
 * opens BkbDetailActivity, and the discuss button opens DiscussActivity, both with the package id.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.BkbListInfo;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BkbListActivity extends BaseActivity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
	/**
	 * Backs the adapter. handleTable appends to it, and any page-1 load clears it.
	 */
	private List<BkbListInfo> dataList=new ArrayList<BkbListInfo>();
    /**
     * Sent with every query from both loaders. Only the search button changes it.
     */
    private String searchKey="";
    private EditText editText;
    private int currentPage=1;//当前页数
    private int pageSize=10;//每页多少行
    /**
     * Overwritten from "pageCount" in getTable. Until the first response it is 1, so pull-up does
     * not request a second page.
     */
    private int totalPage=1;//总页数

    private String userId;
    private String realClassId;
    private String userType;

    private int type=1;//1:教师、教研；2：家长
	private View emptyView;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bkb_list);

        // Both ids are later parsed with Integer.parseInt in the teacher query, so they must hold
        // plain numbers.
        userId=mApp.getUser_2().getUserId().trim();
        realClassId=String.valueOf(mApp.getClassInfo().getRealClassId());
        userType=String.valueOf(mApp.getUser_2().getUserType());
        if(mApp.getUser_2().getUserType()==5){
            //家长
            type=2;
            
        }else{
            //教师，教研

            type=1;
        }
		refreshListView = (PullToRefreshListView) ViewHelper.getView(this, R.id.my_bkb_listview);
		listView = refreshListView.getRefreshableView();

		listView.setEmptyView(findViewById(R.id.no_data));
		editText=(EditText)ViewHelper.getView(this,R.id.search_tv);
		// The adapter must exist before loadPackageListAction, which calls
		// adapter.notifyDataSetChanged when loading page 1.
		initEvent();
		initAdapter();
		loadPackageListAction(1,true);

	}

	private void initEvent() {
		ViewHelper.setOnClickListener(this, R.id.search_iv, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// searchKey is updated before the check. So an empty entry shows only the tip, yet
				// its empty key is used on the next pull-down or pull-up load.
				searchKey=editText.getText().toString();

				if(!TextUtils.isEmpty(searchKey)) {
					loadPackageListAction(1, true);
				}else{
					Utility.showTip(BkbListActivity.this,"请输入关键字");
				}
			}
		});
	}

	private void initAdapter() {
		// Teachers (type 1) get item_bkb rows; parents get item_bkb_p.
		int normal=0;
		if(type==1){
			normal= R.layout.item_bkb;
			
		}else{

			normal= R.layout.item_bkb_p;
		}
		adapter=new CommonAdapter<BkbListInfo>(BkbListActivity.this,dataList,normal){
			@Override
			public void convert(ViewHolder viewHolder, final BkbListInfo item) {



				// Expects at least three "-" parts, shown as year and "part2.part3". Fewer parts
				// throw ArrayIndexOutOfBoundsException.
				String[] times=item.getCreateTime().split("-");
				viewHolder.setText(R.id.bkb_year,times[0]);
				viewHolder.setText(R.id.bkb_time, times[1] + "." + times[2]);
				viewHolder.setText(R.id.bkb_name, item.getPackageName());

				StringBuffer desc=new StringBuffer("教材：");
				// A version year of "0" is left out, so the text goes straight to the version
				// name.
				if(!"0".equals(item.getVersionYear())){
					desc.append(item.getVersionYear());
				}
				desc.append(item.getVersionName() + ".").append(item.getSectionName() + ".").append(item.getSubjectName() + ".").append(item.getGradeName());

				// Only the term's first character is shown, in brackets. An empty term adds
				// nothing.
				if(item.getTermName().length()>=1) {
					desc.append("(" + item.getTermName().substring(0, 1) + ")");
				}
				desc.append("    ").append(item.getUnitName());
				viewHolder.setText(R.id.bkb_desc, desc.toString());
				String share="未分享";
				if(item.getSchoolShareStatus() == 1 && item.getMarketShareStatus() == 1){//两个都已经分享
					share="已分享";
				}else if(item.getMarketShareStatus() == 1){//只分享到了资源市场
					share="已分享至资源市场";
				}else if(item.getSchoolShareStatus()==1){//只分享到了校本库
					share="已分享至校本库";
				}
				viewHolder.setText(R.id.bkb_share, share);
				// Source "0" shows the share label; any other source shows the flag instead.
				if(item.getSrc().equals("0")){
					viewHolder.setVisibility(R.id.bkb_flag, View.GONE);
					viewHolder.setVisibility(R.id.bkb_share, View.VISIBLE);
				}else{
					viewHolder.setVisibility(R.id.bkb_flag, View.VISIBLE);
					viewHolder.setVisibility(R.id.bkb_share, View.GONE);
				}
				// Market-shared packages have the title set above replaced with the name plus the
				// price in small grey text.
				if(item.getMarketShareStatus()==1){
					viewHolder.setText(R.id.bkb_name, Html.fromHtml(item.getPackageName() + "\t<font color='#333333'><small>(定价:" + item.getPrice() + "元)</small></font>"));
				}
				viewHolder.setOnClickListener(R.id.bkb_discuss, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(BkbListActivity.this,DiscussActivity.class);
						intent.putExtra("packageId", item.getPackageId());
						startActivity(intent);
					}
				});
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BkbListInfo item=dataList.get(position);
				Intent intent = new Intent(BkbListActivity.this, BkbDetailActivity.class);
				intent.putExtra("packageId", item.getPackageId());
				startActivity(intent);
			}
		});
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		// Pull-down reloads page 1 without the wait dialog. Pull-up asks for the next page only
		// while currentPage < totalPage; otherwise it just ends the indicator.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPackageListAction(1,false);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (currentPage<totalPage) {
					loadPackageListAction(currentPage+1,false);
				}else{
					refreshListView.onPullUpRefreshComplete();
				}
			}
		});

	}
	/**
	 * currentPage is set before the task starts because getTable reads it to build the query. Page
	 * 1 first empties the list so the results replace the old rows rather than being added to
	 * them.
	 */
	private void loadPackageListAction(int page,boolean isShow){

		currentPage=page;
		if(currentPage==1){
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		if(isShow){
			setWaitMsg("正在获取备课包...");
			showDialog(DIALOG1_KEY);
		}
		if(this.type==1){
			new MyAsyncTask(loadPackageList, "getTable", "handleTable").execute();
		}else{
			new MyAsyncTask(loadParentPackageList, "getTable", "handleTable").execute();
		}

	}

	/**
	 * Teacher query, paged by currentPage and pageSize.
	 */
	private Object loadPackageList = new Object() {
		public List<BkbListInfo> getTable(String param) {
			Log.d("PARAMS",userId+"="+userType+"="+realClassId+"="+searchKey+"="+currentPage+"="+pageSize);
			String temp = RepositoryService.getLearningCenterDao().getPrePackagePage(Integer.parseInt(userId),userType,Integer.parseInt(realClassId), searchKey,"","", currentPage, pageSize);
			String result = StringUtil.removeAnyTypeStr(temp);
			Log.d("JSON", result);
			try {
				JSONObject object=new JSONObject(result);
				// optInt without a default gives 0 when "code" is missing, so such a response is
				// treated as success here.
				int code=object.optInt("code");
				if(code==0){
					JSONObject data=object.optJSONObject("data");
					totalPage=data.optInt("pageCount");
					List<BkbListInfo> list=BkbListInfo.json2List(data.getJSONArray("item"));
					Log.d("result", list.toString());
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returned on a non-zero code or a JSONException; handleTable treats it like an empty
			// page.
			return null;
		}
		// Ends both refresh indicators, then appends the page. Paging stops once currentPage >=
		// totalPage, for example on page 3 of 3. An empty or failed page steps currentPage back so
		// the next pull-up asks for the same page again: if page 3 fails, currentPage becomes 2,
		// and the next pull-up asks for 3.
		public void handleTable(String param) {
			List<BkbListInfo> result = (List<BkbListInfo>) p_result;

			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();

			if(null!=result&&result.size()>0){
				dataList.addAll(result);
				adapter.notifyDataSetChanged();
				setLastUpdateTime();
				if (currentPage>=totalPage){
					refreshListView.setHasMoreData(false);
				}else{
					refreshListView.setHasMoreData(true);
				}
			}else{
				if(currentPage>1){
					currentPage--;
				}
				adapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * Parent query. It passes the user's org id and a numeric user type, and reads "item" with
	 * optJSONArray, so a missing array goes to json2List as null instead of throwing.
	 */
	private Object loadParentPackageList = new Object() {
		public List<BkbListInfo> getTable(String param) {
			Log.d("PARAMS",userId+"="+userType+"="+realClassId+"="+searchKey+"="+currentPage+"="+pageSize);
			String temp = RepositoryService.getLearningCenterDao().qryChildrenPrePackagePage(Integer.parseInt(userId), mApp.getUser_2().getOrgId()+"", Integer.parseInt(userType), searchKey, currentPage, pageSize);

			String result = StringUtil.removeAnyTypeStr(temp);
			Log.d("JSON", result);
			try {
				JSONObject jsonObject=new JSONObject(result);
				int code=jsonObject.optInt("code");
				if(code==0){
					JSONObject data=jsonObject.optJSONObject("data");
					totalPage=data.optInt("pageCount");

					return BkbListInfo.json2List(data.optJSONArray("item"));
					
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		// Same paging and rollback rules as the teacher loader's handleTable.
		public void handleTable(String param) {
			List<BkbListInfo> result = (List<BkbListInfo>) p_result;

			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			
			if(null!=result&&result.size()>0){
				dataList.addAll(result);
				adapter.notifyDataSetChanged();
				setLastUpdateTime();
				if (currentPage>=totalPage){
					refreshListView.setHasMoreData(false);
				}else{
					refreshListView.setHasMoreData(true);
				}
			}else{
				if(currentPage>1){
					currentPage--;
				}
				adapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * Labels the refresh header with the month, day, hour and minute of the last load that
	 * returned rows.
	 */
	private void setLastUpdateTime() {
		final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		long time = System.currentTimeMillis();
		String text = "";
		if (0L != time) {
			text = sdf.format(new Date(time));
		}
		refreshListView.setLastUpdatedLabel(text);
	}

}
