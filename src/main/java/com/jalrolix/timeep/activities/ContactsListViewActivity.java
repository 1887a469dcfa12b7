/*
 * Lists the contacts of the current user's organization in a swipe list. Each row's two right-side
 * actions send an SMS or place a call to that contact. Loading runs through MyAsyncTask with obj
 * and the method names "getTable" and "handleTable". Because obj is typed as Object, those methods
 * can only be reached reflectively, so renaming them breaks loading. The initial load and each
 * search show the wait dialog and rerun the same fetch, using the current value of name.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.AddressInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.swiplist.adapter.SwipeAdapter;
import com.jalrolix.timeep.swiplist.widget.SwipeListView;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsListViewActivity extends BaseActivity{
	/**************************控件***************************/
	private SwipeListView mListView;
	private LinearLayout no_data;//没有数据
	private TextView nodata_tv;//没有数据描述
	/****************************数据**************************/
	private String name = "";//联系人名字
	private List<AddressInfo> allList;//数据源
	private SwipeAdapter mAdapter;// adapter
	private int orgId;
	private MyApplication myapp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jwzx_contacts_list_view);
		findViews();
		initApp();
	}
	/**
	 * 根据布局ID获得控件对象
	 */
	public void findViews() {
		mListView = (SwipeListView) findViewById(R.id.listview);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}
	/**
	 * 初始化程序
	 */
	public void initApp() {
		myapp = (MyApplication) getApplication();
		// Assumes getUser_2() returns a user; orgId is read once here and reused for every search.
		PhoneUserInfo userInfo = myapp.getUser_2();
		orgId = userInfo.getOrgId();
		allList = new ArrayList<AddressInfo>();
		nodata_tv.setText("暂无联系人");
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj,"getTable","handleTable").execute(new String[]{});
	}

	@Override
	public void onClickItem(View btn[]) {
		super.onClickItem(btn);
		// The array must hold the name field first and the search button second; otherwise these
		// casts throw ClassCastException.
		final EditText et = (EditText) btn[0];//姓名
		Button searchBtn = (Button) btn[1];//查询
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text replaces name before the fetch, so getTable searches with it.
				name = et.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj,"getTable","handleTable").execute(new String[]{});
			}
		});
	}

	/**
	 * 绑定监听器
	 */
	public void BindListener() {
		// Positions index allList. getTable replaces allList with each new result, so taps read
		// rows from the latest fetch.
		mAdapter.setOnRightItemClickListener(new SwipeAdapter.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				AddressInfo info = allList.get(position);
				String number = info.getPhoneNumber().trim();

				// 发短信
				Uri smsToUri = Uri.parse("smsto:" + number);
				Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", "hello");
				startActivity(mIntent);
			}
		});
		mAdapter.setOnRightItemClickListener1(new SwipeAdapter.onRightItemClickListener1() {
			@Override
			public void onRightItemClick1(View v, int position) {
				AddressInfo info = allList.get(position);
				String number = info.getPhoneNumber().trim();
				
				// 打电话
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + number));
				startActivity(intent);
			}
		});

	}
	private Object obj = new Object(){
		//获取数据
		public List<AddressInfo> getTable(String value){
			String allStr = RepositoryService.getJwzxDao().getContactsList(orgId+"", name, "", "", 1, 300);
			allStr = StringUtil.removeAnyTypeStr(allStr);
			if(!TextUtils.isEmpty(allStr)){
				String[] allStrs = allStr.split("###");
				// Only the part after the first "###" holds the JSON list. With fewer than two
				// parts, all is empty and getTable returns null, which handleTable shows as "no
				// contacts".
				String all = allStrs.length > 1 ? allStrs[1] : "";
				if(!TextUtils.isEmpty(all)){
					allList = (List<AddressInfo>) Json2BeanUtils.Json2List(all, "com.jalrolix.timeep.bean.AddressInfo");
					return allList;
				}
			}
			return null;
		}
		//处理数据
		public void handleTable(String value){
			List<AddressInfo> result = (List<AddressInfo>)p_result;
			if(result!=null && result.size()>0){
				no_data.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// 适配器
				mAdapter = new SwipeAdapter(ContactsListViewActivity.this, result, mListView.getRightViewWidth());
				mListView.setAdapter(mAdapter);
				// A new adapter is built for each non-empty result, so both click listeners must
				// be attached again each time.
				BindListener();
			}else{
				mListView.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
			}
		}
	};
}
