/*
 * Shows a list of comments under a campus news item, with a button that opens a reply dialog.
 * onCreate finds the views, reads four intent extras and shows a wait dialog. It then starts
 * MyAsyncTask with obj and the method names getTable and handleTable; handleTable builds the
 * PlAdapter from the list that getTable returned. Pulling up runs GetDataTask, which counts pages
 * up to pageCount and appends another batch of rows while more remain. Every touch also passes
 * through a GestureDetector, so a long rightward fling closes the screen.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PlAdapter;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XwPlActivity extends BaseActivity {
	
	private Button back;
	private TextView title;
	private Button pl;
	private PullToRefreshListView lvLst;
	private PlAdapter adapter;
	private ListView mListView;
	private String bt;
	private String sj;
	private String ly;
	private String hp;
	private GestureDetector gesture;
	private List<Map<String,Object>> allList;
	
	/**
	 * Paging state: pageNum starts at 1 and GetDataTask may raise it to pageCount, so at most two
	 * extra batches load after the first.
	 */
	private int pageCount=3;
	private int pageSize=9;
	private int pageNum=1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xwpl);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		title=(TextView) findViewById(R.id.top_title);
		back=(Button) findViewById(R.id.back);
		lvLst=(PullToRefreshListView) findViewById(R.id.lv);
		pl=(Button) findViewById(R.id.sc);
	}

	public void initApp() {
		title.setText("校园新闻");
		pl.setVisibility(View.VISIBLE);
		allList=new ArrayList<Map<String,Object>>();
		// All loading starts disabled; handleTable turns scroll loading on only after it has built
		// the adapter.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		mListView = lvLst.getRefreshableView();
		// The four extras bt, sj, ly and hp are passed unchanged to PlAdapter; any that is missing
		// arrives as null.
		final Intent intent=getIntent();
		bt=intent.getStringExtra("bt");
		sj=intent.getStringExtra("sj");
		ly=intent.getStringExtra("ly");
		hp=intent.getStringExtra("hp");
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
				
			}
			
		});
		gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {//给手势识别器注册监听器，实现SimpleOnGestureListener接口方法就可以简单实现了  
					
				//OnFling(快速划动事件)滑动时回调，e1、e2分别为滑动的起点和终点，velocityX、velocityY为水平和竖直方向上每秒移动的像素值
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
			            float velocityX, float velocityY) {
			        // Example: a fling from (100, 500) to (350, 540) has a vertical gap of 40, so
			        // the first test fails and the rightward gain of 250 > 200 closes the screen;
			        // any vertical gap over 200 blocks both horizontal cases.
			        Log.i("aa", "onFling");
			        // 下面是获得滑动的坐标,其中e1和e2分别是滑动的开始和结束点的MotionEvent对象，包含了触点的一些信息。通过getRawX()和getRawY()获得触点的x，y值
			        if (Math.abs(e1.getRawY() - e2.getRawY()) > 200)
			        {
			            // 当上下滑动距离差>200像素，就禁止左右滑动防止不小心又切换了界面
			 
			        }else if(e2.getRawX() - e1.getRawX() > 200) {
			            // 向右滑动距离大于200像素时关闭当前界面
			 
			            Log.i("aa", "滑动1");
			           	finish();
			        }else if (e1.getRawX() - e2.getRawX() > 200){
			            // 向左滑动距离大于200像素时只记录日志
			 
			            Log.i("aa", "滑动2");
			        }
			        // The result is discarded, because dispatchTouchEvent ignores what
			        // gesture.onTouchEvent returns.
			        return true; 
			    }
		 });
		
		pl.setOnClickListener(new View.OnClickListener() {
			// A new dialog is created on every click and replaces this field, so the cancel button
			// always dismisses the most recent one.
			private AlertDialog dialog;

			@Override
			public void onClick(View v) {
				AlertDialog.Builder bulider = new AlertDialog.Builder(XwPlActivity.this);
				dialog = bulider.create();
				// Gravity is set on the window before show(), which anchors the dialog to the
				// bottom of the screen.
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				View dialogView = View.inflate(XwPlActivity.this, R.layout.hf, null);
				final Button qx = (Button) dialogView.findViewById(R.id.qx);
				qx.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				final EditText text=(EditText) dialogView.findViewById(R.id.et);

				// Zero spacing lets the inflated layout fill the dialog edge to edge.
				dialog.setView(dialogView, 0, 0, 0, 0);
				dialog.show();
			}
		});
	}
	
	 @Override
	    public boolean onTouchEvent(MotionEvent event){
			// 调用ListView的触屏监听函数，实现划屏的判断
	        mListView.onTouchEvent(event);
	        return super.onTouchEvent(event);
	    }
	    
	    /**
	     * The gesture detector sees each event first, then normal dispatch runs; the method
	     * returns false whatever either of them does.
	     */
	    @Override
	    public boolean dispatchTouchEvent(MotionEvent ev){
	        gesture.onTouchEvent(ev);//把触屏事件交给手势识别器
	        super.dispatchTouchEvent(ev);
	        return false;
	    }
	
	/**
	 * Appends nine rows to allList on each call, each a map with name (xm), text (pl), time (sj)
	 * and an avatar Bitmap (tx) loaded from drawables.
	 */
	public void test() {
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("xm", "王爷");
		map.put("pl", "学习心动真心事好东西");
		map.put("sj", "2014-04-02");
		Bitmap bitmap1 = BitmapUtils.readBitmap(this, R.drawable.tx1);
		map.put("tx", bitmap1);
		allList.add(map);
		
		Map<String,Object> map1=new HashMap<String,Object>();
		map1.put("xm", "想你的夜");
		map1.put("pl", "你给我一场戏 你看着我入迷 被你从心里剥落的感情 痛得不知怎么舍去 不要这场记忆 不要问我结局 心底的酸楚和脸上的笑容 早就合而为一 迟迟不能相信这感觉 象自己和自己分离 而信誓旦旦的爱情在哪里 我一言难尽忍不住伤心 衡量不出爱与不爱这之间的距离 你说你的心不再温热如昔 从哪里开始从哪里失去 隐隐约约中明白你的决定 不敢勉强你只好为难自己 我为难我自己");
		map1.put("sj", "2014-04-02");
		Bitmap bitmap2 = BitmapUtils.readBitmap(this, R.drawable.tx2);
		map1.put("tx", bitmap2);
		allList.add(map1);
		
		Map<String,Object> map2=new HashMap<String,Object>();
		map2.put("xm", "学习先锋");
		map2.put("pl", "学习对于学生那是天职");
		map2.put("sj", "2014-04-02");
		Bitmap bitmap3 = BitmapUtils.readBitmap(this, R.drawable.tx3);
		map2.put("tx", bitmap3);
		allList.add(map2);
		
		Map<String,Object> map3=new HashMap<String,Object>();
		map3.put("xm", "小达");
		map3.put("pl", "明天要交作业了喽");
		map3.put("sj", "2014-04-02");
		Bitmap bitmap4 = BitmapUtils.readBitmap(this, R.drawable.tx4);
		map3.put("tx", bitmap4);
		allList.add(map3);
		
		Map<String,Object> map4=new HashMap<String,Object>();
		map4.put("xm", "小明");
		map4.put("pl", "背着书包笑，花儿在歌唱，我唱……");
		map4.put("sj", "2014-04-02");
		Bitmap bitmap5 = BitmapUtils.readBitmap(this, R.drawable.tx5);
		map4.put("tx", bitmap5);
		allList.add(map4);
		
		Map<String,Object> map5=new HashMap<String,Object>();
		map5.put("xm", "小鸟");
		map5.put("pl", "我是一只快乐的小鸟");
		map5.put("sj", "2014-04-02");
		Bitmap bitmap6 = BitmapUtils.readBitmap(this, R.drawable.tx6);
		map5.put("tx", bitmap6);
		allList.add(map5);
		
		Map<String,Object> map6=new HashMap<String,Object>();
		map6.put("xm", "小红");
		map6.put("pl", "落红不是无情物，化作春泥更护花");
		map6.put("sj", "2014-04-02");
		Bitmap bitmap7 = BitmapUtils.readBitmap(this, R.drawable.tx7);
		map6.put("tx", bitmap7);
		allList.add(map6);
		
		Map<String,Object> map7=new HashMap<String,Object>();
		map7.put("xm", "小沈");
		map7.put("pl", "没什么大不了，好好学习天天向上");
		map7.put("sj", "2014-04-02");
		Bitmap bitmap8 = BitmapUtils.readBitmap(this, R.drawable.tx8);
		map7.put("tx", bitmap8);
		allList.add(map7);
		
		Map<String,Object> map8=new HashMap<String,Object>();
		map8.put("xm", "小李");
		map8.put("pl", "我是小李，你是谁");
		map8.put("sj", "2014-04-02");
		Bitmap bitmap9 = BitmapUtils.readBitmap(this, R.drawable.tx9);
		map8.put("tx", bitmap9);
		allList.add(map8);
		
		
		
	}
	
	/**
	 * Anonymous object whose public methods are named by string to MyAsyncTask: getTable produces
	 * the list and handleTable consumes it.
	 */
	private Object obj = new Object() {
		public List<Map<String,Object>> getTable(String params){
			try {
				// After a one-second pause the first nine rows are added; any exception is only
				// printed, and allList is returned either way.
				Thread.sleep(1000);
				test();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}
		@SuppressWarnings("unchecked")
		public void handleTable(String params) {

			// The result is read from p_result, which is cast to the list type that getTable
			// returns.
			List<Map<String,Object>> list = (List<Map<String,Object>>) p_result;
			// A null or empty list leaves scroll loading off and shows a toast instead of an
			// adapter.
			if (list != null && list.size() > 0) {
				lvLst.setScrollLoadEnabled(true);
				adapter = new PlAdapter(XwPlActivity.this, list,bt,sj,ly,hp);
				mListView.setAdapter(adapter);
			}else {
				lvLst.setScrollLoadEnabled(false);
				Toast.makeText(XwPlActivity.this, "很尴尬，没有取到你的宝贝", Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	
	private class GetDataTask extends
	AsyncTask<Void, Void, List<Map<String, Object>>> {
/**
 * This flag is set in doInBackground and read in onPostExecute, so each task instance carries its
 * own answer.
 */
boolean hasMoreData = false;

@Override
protected List<Map<String, Object>> doInBackground(Void... params) {
	try {
		Thread.sleep(1000);
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	// With pageCount 3: the first pull-up raises pageNum from 1 to 2 and the second from 2 to 3,
	// both with more data; the third finds 3 < 3 false. The total is therefore 9 + 18 = 27 rows.
	if (pageNum < pageCount) {
		hasMoreData = true;
		pageNum++;
	} else
		hasMoreData = false;
	
	return allList;
}

@Override
protected void onPostExecute(List<Map<String, Object>> result) {
	super.onPostExecute(result);
	// The result is allList itself, so it is non-empty once the first nine rows exist; otherwise a
	// refresh-failed toast is shown and the pull-up is never marked complete.
	if (result != null && result.size() > 0) 
	{
		if (hasMoreData) {
			// The rows are appended here, on the UI thread, since the adapter reads allList.
			test();
			adapter.notifyDataSetChanged();
		}
		// Completing the pull-up before setting hasMoreData lets the footer switch to its
		// no-more-data state once the last page has loaded.
		lvLst.onPullUpRefreshComplete();
		lvLst.setHasMoreData(hasMoreData);
	} else {
		Toast.makeText(XwPlActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
	}
}
}
}
