/*
 * Shows one lesson-preparation package passed in the "prePackageInfo" intent extra, together with
 * its paged list of steps and its comment count. onCreate binds views, fills the header from the
 * package and starts one MyAsyncTask on obj, named by its getTable and handleTable methods;
 * handleTable reads p_result and builds the adapter over allList. Scrolling to the end then runs
 * GetDataTask, which fetches the next page and appends it to the same allList, so no page loads
 * before obj has set pageCount and created the adapter. onResume starts a second MyAsyncTask on
 * obj2 that refreshes only the comment count shown on the pl button.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.WlbkInfoAdapter;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.bean.PrePackageStep;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WlbkInfoActivity extends BaseActivity{
	private Button back,pl;
	private TextView title,bb,xd,nj,xk,xq,zj,packName;
	private List<PrePackageStep> allList;
	private PrePackageInfo prePackageInfo;private String createTime,teacherName,tureName,txtTitle;
	private GestureDetector gesture;
	private PullToRefreshListView plv;
	private WlbkInfoAdapter adapter;
	private ListView mListView;
	/**
	 * pageNum starts at 1 because obj loads page 1. pageCount comes from the server and limits how
	 * far GetDataTask may advance. allCount is the comment total shown on the pl button.
	 */
	private int pageCount=0,pageSize=20,pageNum=1,allCount,packageId;
	private String versionName,sectionName,gradeName,subjectName,termName,unitName,packageName,sDay,eDay;
	/**
	 * Set by GetDataTask: true when its last page request returned text. onPostExecute uses it to
	 * choose between refreshing the list and showing a toast.
	 */
	private boolean isSec=false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wlbkinfo);
		this.findViews();
		this.initApp();
		this.BindListener();
	}
	
	public void findViews(){
		title=(TextView)this.findViewById(R.id.top_title);
		back=(Button)this.findViewById(R.id.back);
		plv=(PullToRefreshListView)this.findViewById(R.id.lv);
		
		bb=(TextView)this.findViewById(R.id.bb);
		xd=(TextView)this.findViewById(R.id.xd);
		nj=(TextView)this.findViewById(R.id.nj);
		xk=(TextView)this.findViewById(R.id.xk);
		xq=(TextView)this.findViewById(R.id.xq);
		zj=(TextView)this.findViewById(R.id.zj);
		pl=(Button)this.findViewById(R.id.pl);
		packName=(TextView)this.findViewById(R.id.wlbkinfo_title);
	}
	
	
	public void initApp(){
		title.setText("网络备课");
		// The extra must be present and every field read below must be non-null, or the trim()
		// calls throw a NullPointerException before any view is filled.
		prePackageInfo=(PrePackageInfo) getIntent().getSerializableExtra("prePackageInfo");
    	packageId=prePackageInfo.getPackageId();
    	versionName=prePackageInfo.getVersionName().trim();
    	sectionName=prePackageInfo.getSectionName().trim();
    	gradeName=prePackageInfo.getGradeName().trim();
    	subjectName=prePackageInfo.getSubjectName().trim();
    	termName=prePackageInfo.getTermName().trim();
    	unitName=prePackageInfo.getUnitName().trim();
    	tureName=prePackageInfo.getTrueName().trim();
    	packageName=prePackageInfo.getPackageName().trim();
    	
    	createTime=prePackageInfo.getCreateTime().trim();
    	teacherName=prePackageInfo.getTrueName().trim();
    	txtTitle=prePackageInfo.getPackageName().trim();

		bb.setText(versionName);
		xd.setText(sectionName);
		nj.setText(gradeName);
		xk.setText(subjectName);
		xq.setText(termName);
		zj.setText(unitName);
		
		packName.setText(txtTitle);
		allList=new ArrayList<PrePackageStep>();
		// All three loading modes start disabled; obj.handleTable turns scroll loading on once the
		// first page of steps has arrived.
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView=plv.getRefreshableView();
		// A fully transparent divider (colour 0) one pixel high leaves a thin gap between rows.
		mListView.setDivider(new ColorDrawable(0));
		mListView.setDividerHeight(1);
		
		
		this.setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// On first launch onResume runs right after onCreate, so the comment count is requested by
		// both obj and obj2.
		new MyAsyncTask(obj2, "getTable", "handleTable").execute();
	}

	public void BindListener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				finish();
			}
		});
		
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		
		// A fling with more than 200 px of vertical travel is ignored. A left-to-right swipe of
		// more than 200 px closes the screen. Every branch returns true.
		gesture=new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
		            return true;
		        }
		        if (e2.getRawX() - e1.getRawX() > 200) {
		            finish();
		            return true;
		        }
		        else if (e1.getRawX() - e2.getRawX() > 200) {
		            return true;
		        }
				return true;
			}
		});
		
		pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(WlbkInfoActivity.this,WlbkPlActivity.class);
				intent.putExtra("packageId", packageId);
				intent.putExtra("bt", packageName);
				intent.putExtra("sj", createTime);
				intent.putExtra("ly", teacherName);
				// The pl button passes the package id plus its name, creation time and author name
				// under the short keys the comment screen reads.
				intent.putExtra("hp", "256");
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity are forwarded to the list as well.
		mListView.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the gesture detector before normal dispatch, so the swipe-to-close
		// works even over the list. The method always returns false, whatever dispatch returned.
		gesture.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return false;
	}

	
	/**
	 * Loads one further page of steps. New rows are kept in newSteps while the task runs and only
	 * go into allList in onPostExecute.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<PrePackageStep>> {
		boolean hasMoreData=false;
		List<PrePackageStep> newSteps=new ArrayList<PrePackageStep>();
			@Override
			protected List<PrePackageStep> doInBackground(Void... params) {
				// Example: with pageCount 3 and pageNum 2, pageNum becomes 3 and page 3 is
				// requested; on the next scroll 3 < 3 fails, so hasMoreData is false and nothing
				// is fetched.
				if(pageNum < pageCount){
					hasMoreData=true;
					pageNum += 1;
					String json=StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getPreparationFilePage(""+packageId, "", "1", sDay, eDay, pageNum, pageSize));
					Log.i("aa", "加载网络备课步骤json="	+ json);
					if (!TextUtils.isEmpty(json)) {
						isSec=true;
						// The response is "pageCount###other###json". A limit of -1 keeps trailing
						// empty pieces, so "3######" still yields three parts with an empty
						// jsons[2].
						String[] jsons = json.split("###", -1);
						String pageCountStr=jsons[0];String s=jsons[1];String jsonStr=jsons[2];
						pageCount=strToInt(pageCountStr);
						Log.i("aa", "加载网络备课步骤总页数 pageCount="	+ pageCount);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<PrePackageStep>	mList=(List<PrePackageStep>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageStep");
							 if(mList!=null&&mList.size()>0){
								 for(PrePackageStep prePackageStep:mList){
									 // Steps are collected here and appended to allList, the list
									 // the adapter wraps, in onPostExecute on the UI thread.
									 newSteps.add(prePackageStep);
								 }
							 }
						}
					} else {
						isSec=false;
						// Rolls pageNum back so the same page is requested again on the next
						// scroll.
						pageNum -= 1;
					}
				}else{
					hasMoreData=false;
				}
				// Returns the whole accumulated list rather than newSteps, so onPostExecute's size
				// check tests whether any steps exist at all.
				return allList;
			}
			
			@Override
			protected void onPostExecute(List<PrePackageStep> result) {
				super.onPostExecute(result);
				allList.addAll(newSteps);
				// Steps are appended first, so the emptiness check also counts the rows that were
				// just added.
				if(result!=null&&result.size()>0){
					if(hasMoreData){
						if(isSec){
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(WlbkInfoActivity.this, "费劲力气，没有获取到新的消息", Toast.LENGTH_SHORT).show();
						}
					}
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}else{
					plv.onPullUpRefreshComplete();
					Toast.makeText(WlbkInfoActivity.this, "加载失败",Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}
	
	private Object obj = new Object() {
		boolean boo=false;boolean	boo1=false;boolean boo2=false;
		
		public Boolean getTable(String param) {
			// Fetches page pageNum of the steps and the first comment page in one call; either
			// response alone is enough for boo to become true.
			String json=StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getPreparationFilePage(""+packageId, "", "1", sDay, eDay, pageNum, pageSize));
			Log.i("aa", "课前备课步骤："+json);
			String json2=StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getPackageReview(""+packageId, sDay, 1, 1));
			Log.i("aa", "课前备课步骤评论：="+json2);
			if (!TextUtils.isEmpty(json)) {
				boo1=true;
				String[] jsons = json.split("###", -1);
				String pageCountStr=jsons[0];
				String s=jsons[1];
				String jsonStr=jsons[2];
				pageCount=strToInt(pageCountStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					// allList is replaced by the parsed list, and the adapter created in
					// handleTable wraps this list, which GetDataTask later appends to. If jsonStr
					// is empty, allList stays the empty list made in initApp.
					allList=(List<PrePackageStep>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageStep");
				}
			} 
			if (!TextUtils.isEmpty(json2)) {
				boo2=true;
				// Without a limit, trailing empty parts are dropped; index 1 holds the total
				// comment count.
				String[] jsonss = json2.split("###");
				String s=jsonss[0];
				String pageAllStr=jsonss[1];
				allCount=strToInt(pageAllStr);
			} 
			boo=boo1|boo2;
			return boo;
		}

		public void handleTable(String param) {
			boolean result=(Boolean)p_result;
			if(result){
				// The adapter is created only when the step request returned text. Otherwise it
				// stays null and scroll loading stays off.
				if(boo1){
					plv.setScrollLoadEnabled(true);
					adapter=new WlbkInfoAdapter(WlbkInfoActivity.this,allList,getParent(),tureName);
					mListView.setAdapter(adapter);
				}else{
					plv.setScrollLoadEnabled(false);
					Toast.makeText(WlbkInfoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				if(boo2){
					pl.setText("评论("+allCount+")");
				}else{
					pl.setText("评论");
				}
				
			}
			else{
				Toast.makeText(WlbkInfoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Object obj2 = new Object() {
		boolean boo=false;
		
		public Integer getTable(String param) {
			// Re-reads only the comment count. It returns allCount, but handleTable decides the
			// label from boo alone.
			String json2=StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getPackageReview(""+packageId, sDay, 1, 1));
			Log.i("aa", "课前备课步骤评论：="+json2);
			if (!TextUtils.isEmpty(json2)) {
				boo=true;
				String[] jsonss = json2.split("###");
				String s=jsonss[0];
				String pageAllStr=jsonss[1];
				allCount=strToInt(pageAllStr);
			} 
			
			return allCount;
		}

		public void handleTable(String param) {
			int result=(Integer)p_result;
			if(boo){
				pl.setText("评论("+allCount+")");
			}else{
				pl.setText("评论");
			}
		}
	};
	
	/**
	 * 字符转为整型
	 */
	public int strToInt(String pageCountStr) {
		// Null or empty text gives 0, and "12" gives 12. Text that is not a whole number makes
		// parseInt throw a NumberFormatException.
		int page = 0;
		if (!TextUtils.isEmpty(pageCountStr)) {
			page = Integer.parseInt(pageCountStr);
		}
		return page;
	}
	
}
