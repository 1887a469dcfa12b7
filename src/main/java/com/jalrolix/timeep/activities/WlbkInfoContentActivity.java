/*
 * Shows one lesson step, whose title, publisher, time and text come from intent extras, and lists
 * the step's attachments fetched by stepId. obj loads the attachments on start, adds the file
 * extension to each name and builds the adapter, whose check list records which rows are ticked.
 * The download button copies the ticked row positions into listItemID and runs obj_down, which
 * saves each chosen attachment under WebConfig.SD_RES and counts the successes. A horizontal swipe
 * closes the screen as in the package view.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.WlbkInfoContentAdapter;
import com.jalrolix.timeep.bean.PrePackageResInfo;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.ResDownLoad;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.util.ArrayList;
import java.util.List;

public class WlbkInfoContentActivity extends BaseActivity{
	private Button back,	xz;
	private TextView title,news_title,fl_name,sj_tv,nr;
	private String title_str,fbr_str,sj_str,nr_str,bt,sj,yl;
	private LinearLayout fj;
	private TextView fj_name_size;
	 private ListView fj_lv;
	 private GestureDetector gesture;
	 private List<PrePackageResInfo> allList;
	 private WlbkInfoContentAdapter adapter;
	 /**
	  * fjsize is the number of attachments shown in the header. stepId defaults to 0 when the
	  * extra is missing.
	  */
	 private int fjsize,stepId;
	 private List<Integer> listItemID = new ArrayList<Integer>();
	 /**
	  * count holds the number of files saved in the latest download run and is reset to 0 at the
	  * start of each run.
	  */
	 public int count = 0;public int DownLoadStatus =1;  public boolean isStop = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wlbkinfocontent);
		this.findViews();
		this.initApp();
		this.BindListener();
	}
	
	public void findViews(){
		back=(Button)this.findViewById(R.id.back);
		title=(TextView)this.findViewById(R.id.top_title);
		news_title=(TextView)this.findViewById(R.id.news_title);
		fl_name=(TextView)this.findViewById(R.id.fl_name);
		sj_tv=(TextView)this.findViewById(R.id.sj);
		nr=(TextView)this.findViewById(R.id.nr);
		fj=(LinearLayout)this.findViewById(R.id.fj);
		fj_name_size=(TextView)this.findViewById(R.id.fj_namesize);
		xz=(Button)this.findViewById(R.id.xz);
		fj_lv=(ListView)findViewById(R.id.fj_listview);
	}
	
	public void initApp(){
		title.setText("备课详情");
		allList=new ArrayList<PrePackageResInfo>();
		
		Intent intent=getIntent();
		title_str=intent.getStringExtra("title");
		fbr_str=intent.getStringExtra("fbr");
		sj_str=intent.getStringExtra("sj");
		nr_str=intent.getStringExtra("nr");
		stepId=intent.getIntExtra("stepId", 0);
		
		
		news_title.setText(title_str);
		fl_name.setText(fbr_str);
		sj_tv.setText(sj_str);
		// Two full-width spaces indent the first line of the body text.
		nr.setText("　　"+nr_str);
		
		setWaitMsg("正在获取数据,请稍候...");		
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	 public void BindListener(){
	    	back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {	
					finish();
				}
			});
	    	
	    	xz.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A download needs mounted external storage. adapter is null until obj has
					// found at least one attachment, so with no attachments this also reports that
					// nothing is selected.
					if(isHaveSDCard()){
						listItemID.clear();
						if(adapter!=null){
							int length = adapter.check.size();
							// Positions are collected in list order and are later resolved through
							// fj_lv, so they must match the adapter's rows.
							for(int i=0;i<length;i++){
								if(adapter.check.get(i)){
									listItemID.add(i) ;		
								}
							}
							if(listItemID.size() > 0){
								setWaitMsg("正在获取数据,请稍候...");		
								showDialog(DIALOG2_KEY);							
								new MyAsyncTask(obj_down, "getTable", "handleTable").execute();
							}
							else{
								Toast.makeText(WlbkInfoContentActivity.this, "未选中文件", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(WlbkInfoContentActivity.this, "未选中文件", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(WlbkInfoContentActivity.this, "请检查SD卡", Toast.LENGTH_SHORT).show();
					}
				}
	    	});
	    	
	    	// 手势事件
			gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
				 @Override
				    public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX,float velocityY){
				        if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
				            return true;
				        }
				        if (e2.getRawX() - e1.getRawX() > 200) {//从左向右滑动
				            finish();
				            return true;
				        }
				        else if (e1.getRawX() - e2.getRawX() > 200) {//从右向左滑动
				            //不做任何处理
				            return true;
				        }
				        return true;
				    }
			});
		}
	 
	 public boolean onTouchEvent(MotionEvent event) {		
			return super.onTouchEvent(event);
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			gesture.onTouchEvent(ev);	
			super.dispatchTouchEvent(ev);
			return false;
		}
		
		 /**
		  * True only when the external storage state equals MEDIA_MOUNTED.
		  */
		 private boolean isHaveSDCard() {  
		        if (android.os.Environment.getExternalStorageState().equals(  
		        	android.os.Environment.MEDIA_MOUNTED)) {
		            return true;
		        } else
		            return false;
		    }
		 
		 private Object obj_down=new Object(){
	  	    	public Integer getTable(String obj){
	  	    		count = 0;
	  	    		for(int j = 0;j<listItemID.size();j++){
		  				int position = listItemID.get(j);
		  				// Each stored position is turned back into its attachment through the
		  				// ListView.
		  				PrePackageResInfo resInfo = (PrePackageResInfo)fj_lv.getItemAtPosition(position);
		  				String ff=resInfo.getResourceName().trim();
		  				String  path=resInfo.getResourceURL().trim();
		  				
		  				Log.v("aa", "path="+path);
							 // The file name is whatever follows the last '/', so
							 // "res/unit1/a.doc" gives "a.doc". A URL without '/' gives
							 // lastIndexOf -1, so the whole path is used.
							 String mPath = path.substring(path.lastIndexOf("/") + 1, path.length());
							 int result=0;
							try {
								result = ResDownLoad.resDownLoad2(WebConfig.SD_RES, mPath, path);
								// Only a return value of 1 counts as a success. A thrown exception
								// is printed and that file is skipped, so the loop still tries the
								// remaining files.
								if (result == 1) {
									count++;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
	  	    		}
		  			return	count;
	  			}
				public void handleTable(String obj){
					int result = (Integer)p_result;
					// A non-zero count means at least one file was saved; the toast shows that
					// number.
					if(result!=0){
						 Toast.makeText(WlbkInfoContentActivity.this, "共成功下载了"+ count +"文件", Toast.LENGTH_SHORT).show();	
						 adapter.notifyDataSetChanged(); 
					}else{
						Toast.makeText(WlbkInfoContentActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					}
				}
		 };
	
		 private Object obj = new Object() {
		    	public List<PrePackageResInfo> getTable(String param) {
		    		String json=StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getStepListByStepId(""+stepId));
		    		Log.i("aa", "备课包附件json="+json+"stepId="+stepId);
		    		 if (!TextUtils.isEmpty(json)) {
		    			 // When the response is empty, allList stays the empty list created in
		    			 // initApp.
		    			 allList=(List<PrePackageResInfo>)Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.PrePackageResInfo");
		    		 }
		    		
					return allList;
				}
				public void handleTable(String param) {
					List<PrePackageResInfo> result=(List<PrePackageResInfo>)p_result;
					if(result!=null&&result.size()>0){
						for(int i=0;i<result.size();i++){
         					 // The extension is the text after the last '.', so "x/lesson.v2.ppt"
         					 // splits into three pieces and "ppt" is added, turning the name
         					 // "Intro" into "Intro.ppt". A URL with no '.' appends the whole URL.
         					 int length = result.get(i).getResourceURL().split("\\.").length;
         					String hzStr = result.get(i).getResourceURL().split("\\.")[length-1];
         					result.get(i).setResourceName(result.get(i).getResourceName()+"."+hzStr);
         				 }
         				fj.setVisibility(View.VISIBLE);
         				fjsize=result.size();
         				fj_name_size.setText("附件("+fjsize+")：");	
         				// The adapter is built over allList, not over result, while the extension
         				// renaming above was applied to the entries in result.
         				adapter=new WlbkInfoContentAdapter(WlbkInfoContentActivity.this, allList);
         		     	fj_lv.setAdapter(adapter);
					}else{
						fj.setVisibility(View.GONE);
					}
				}
			};
	
	
}
