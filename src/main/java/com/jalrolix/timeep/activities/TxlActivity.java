/*
 * Shows the contacts of the user's organization in a list, with buttons on each row to send a text
 * message or place a call. The obj handler runs the contacts request and its result handler.
 * initApp starts the first load, onResumTwo reloads, and the search button passed in through
 * onClickItem sets the name filter and reloads. The static txl holds the latest created instance
 * so that other screens can reach it.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.TxlAdapter;
import com.jalrolix.timeep.bean.AddressInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TxlActivity extends BaseActivity {
	private ListView mListView;
	private TxlAdapter mAdapter;
	private MyApplication myapp;
	private LinearLayout no_data;
	private TextView nodata_tv;
	private List<AddressInfo> allList;
	/**
	 * Name filter sent with each request; empty until a search sets it.
	 */
	private String name="";
	private int orgId;
	/**
	 * Set by a call-button click and read by that dialog's confirm handler.
	 */
	private String number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txl);
		txl = this;
		findViews();
		initApp();
	}

	/** 当前的通讯录界面（添加联系人后通知刷新） */
	public static TxlActivity txl;

	@Override
	public void onResumTwo() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute(new String[0]);
	}

	public void findViews() {
		
		mListView = (ListView) findViewById(R.id.listview);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv=(TextView)findViewById(R.id.nodata_tv);
	}
	
	public void initApp() {
		
		myapp=(MyApplication) this.getApplication();
		PhoneUserInfo ua=myapp.getUser_2();
		orgId=ua.getOrgId();
		allList=new ArrayList<AddressInfo>();
		nodata_tv.setText("暂无联系人");
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute(new String[0]);
	}
	
	private Object obj=new Object(){

		public List<AddressInfo> getTable(String p_par) {
			
			// Requests page 1 with up to 300 contacts for the org, filtered by name.
			String s=RepositoryService.getJwzxDao().getContactsList((orgId+""), name, "", "", 1, 300);
			s=StringUtil.removeAnyTypeStr(s);
			Log.d("aa", "通讯录>>"+s);
			if(!TextUtils.isEmpty(s)){
				// The response carries more than one part separated by "###". The contacts JSON is
				// the part after the first separator.
				String str[]=s.split("###");
				String contactsJson=str[1];
				if(!TextUtils.isEmpty(contactsJson)){
					// allList is replaced by the same list the adapter gets, so the row positions
					// in BindListener index the displayed contacts.
					allList=(List<AddressInfo>) Json2BeanUtils.Json2List(contactsJson,
							"com.jalrolix.timeep.bean.AddressInfo");
					return allList;
				}
			}
			return null;
		}

		public void handleTable(String p_par) {

			// A null result or an empty list shows the "暂无联系人" layout.
			List<AddressInfo> mlist=(List<AddressInfo>) p_result;
			if(mlist!=null&&mlist.size()>0){
				no_data.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAdapter=new TxlAdapter(TxlActivity.this,mlist);
				mListView.setAdapter(mAdapter);
				// Run after each new adapter is built, because the click listeners are set on the
				// adapter object.
				BindListener();
			}else{
				mListView.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
			}
			
		}
	};
	
	@Override
	public void onClickItem(View[] btn) {

		super.onClickItem(btn);
		// btn[0] must be the search text field and btn[1] the button that starts the search.
		final EditText et=(EditText)btn[0];
		View searchBtn=btn[1];
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				name=et.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj, "getTable", "handleTable").execute(new String[0]);
				
			}
		});
	}
			
	
	/**
	 * 绑定组件监听器
	 */
	public void BindListener(){
		mAdapter.setOnRightItemClickListener(new TxlAdapter.onRightItemClickListener() {
			
			@Override
			public void onRightItemClick(View v, int position) {
				AddressInfo info=allList.get(position);
				String number=info.getPhoneNumber().trim();
				// 直接调用发短信的页面
				Uri smsToUri = Uri.parse("smsto:"+number);  
	            //短信收件人地址  
		        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
		        //短信内容  
		        mIntent.putExtra("sms_body", "");
		        startActivity(mIntent);
			}
		});
		
		mAdapter.setOnRightItemClickListener1(new TxlAdapter.onRightItemClickListener1() {
			
			@Override
			public void onRightItemClick1(View v, int position) {
				AddressInfo info=allList.get(position);
				// Kept in a field so the confirm button reads it later. Each new call-button click
				// overwrites it.
				number=info.getPhoneNumber().trim();
				String name=info.getTimeUserName().trim();
				new AlertDialog.Builder(TxlActivity.this.getParent()).setTitle("提示").setMessage("确定拨打 "+name+" 电话?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						//直接拨打电话号码
						 Intent intent  =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
					     startActivity(intent);
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						
					}
				}).show();
			}
		});
	}
	

}
