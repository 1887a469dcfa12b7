/*
 * Shows a list of sample homework rows, titled from the "bt" extra, that grows by pull-up loading.
 * onCreate wires the views. initApp then runs obj.getTable through MyAsyncTask to fill allList and
 * allList2, and obj.handleTable attaches a JrzyInfoAdapter when rows come back. After that, each
 * pull-up runs a GetDataTask, which appends seven more rows to allList until pageNum reaches
 * pageCount; pageNum, allList and adapter are shared by the first load and every pull-up. Every
 * touch also passes through dispatchTouchEvent to a GestureDetector, so a rightward fling closes
 * the screen.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.JrzyInfoAdapter;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业列表
 */
public class JrzyInfoActivity extends BaseActivity {
	private TextView title;
	private Button back;
	private PullToRefreshListView lvLst;
	private ListView mListView;
	/**
	 * allList holds the exercise rows from the first load, which pull-ups extend; allList2 holds
	 * the online-work rows, filled once and given to the adapter as its second list.
	 */
	private List<Map<String, Object>> allList;
	private List<Map<String, Object>> allList2;
	private JrzyInfoAdapter adapter;
	private GestureDetector gesture;
	private int pageCount=3;
	private int pageSize=9;
	/**
	 * Counts the pages loaded so far, starting at 1 for the first load; GetDataTask compares it
	 * with pageCount before adding another page.
	 */
	private int pageNum=1;
	/**
	 * Value of the "sj" extra, kept only to pass on to the adapter.
	 */
	private String sj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jrzyinfo);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		back = (Button) findViewById(R.id.back);
		lvLst = (PullToRefreshListView) findViewById(R.id.lv);
		
	}

	/**
	 * Must run after findViews, since it writes to title and lvLst; handleTable turns scroll
	 * loading on again only when rows exist.
	 */
	public void initApp() {
		allList = new ArrayList<Map<String, Object>>();
		allList2 = new ArrayList<Map<String, Object>>();

		// 接收上一个页面传来的数据
		Intent intent = getIntent();
		String bt = intent.getStringExtra("bt");
		 sj = intent.getStringExtra("sj");
		// A missing "bt" extra makes the title read "null作业", since string concatenation turns
		// null into "null".
		title.setText(bt+"作业");

		// 先关闭上拉加载、滚动加载和下拉刷新
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		mListView = lvLst.getRefreshableView();// 获取refreshableView
		setWaitMsg("正在获取数据,请稍候...");// 设置要显示的等待信息
		showDialog(DIALOG2_KEY);// 显示进度条
		// 加载数据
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
			// 上拉加载
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();// 上拉查询数据
			}

			// 下拉不做处理
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		// Built here, yet dispatchTouchEvent uses it, so onCreate must call BindListener before
		// any touch arrives.
		gesture = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						Log.i("aa", "onFling");
						// Vertical travel over 200 px is tested first, so a diagonal fling that
						// drops 250 px does not close the page; from x=100 to x=350 with 50 px
						// vertical travel, the rightward branch (250 > 200) calls finish(), while
						// a leftward fling only logs.
						if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
							return true;
						} else if (e2.getRawX() - e1.getRawX() > 200) {
							Log.i("aa", "滑动1");
							// 向右滑动关闭页面
							finish();
						} else if (e1.getRawX() - e2.getRawX() > 200) {
							Log.i("aa", "滑动2");
						}
						return true;
					}
				});
	}
	
	 @Override  
     public boolean onTouchEvent(MotionEvent event) {  
		 // Gets only events no view consumed; these go to the list view before the default
		 // handling.
		 mListView.onTouchEvent(event);
         return super.onTouchEvent(event);
     }  
	     
     @Override  
     public boolean dispatchTouchEvent(MotionEvent ev) {  
         // Every event reaches the gesture detector before normal dispatch, so a fling is seen
         // even when the list consumes the touch; the result of super is dropped and false is
         // returned in every case.
         gesture.onTouchEvent(ev);  
         super.dispatchTouchEvent(ev);  
         return false;
     } 
	 
	//读取数据到listview中
	private Object obj = new Object() {
		// Sleeps one second, then appends seven exercise rows to allList and five online rows to
		// allList2 and returns allList; an exception during the sleep skips both additions.
		public List<Map<String, Object>> getTable(String id) {
			try {
				Thread.currentThread().sleep(1000);// 设置线程沉睡1秒
				addSampleExercises();
				addSampleOnlineWork();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String jsonstr) {
			// Takes the outcome from p_result, not from jsonstr, and needs it to be a list of
			// maps; only a non-empty list creates the adapter that GetDataTask later notifies.
			List<Map<String, Object>> resultList = (List<Map<String, Object>>) p_result;
			if (resultList != null && resultList.size() > 0) {
				lvLst.setScrollLoadEnabled(true);
				adapter = new JrzyInfoAdapter(
						JrzyInfoActivity.this, resultList,allList2,sj);
				mListView.setAdapter(adapter);
			} else {
				Toast.makeText(JrzyInfoActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				// 已经没有数据存在那么就不让上拉加载了
				lvLst.setScrollLoadEnabled(false);
			}
		}
	};
	
	/**
	 * 刷新内容的 AsyncTask类
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<Map<String, Object>>> {

		/**
		 * Set in doInBackground and read in onPostExecute; each pull-up creates a new task, so the
		 * flag starts false every time.
		 */
		boolean hasMoreData = false;
		@Override
		protected List<Map<String, Object>> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// 未到最大页数时追加一页数据
			if (pageNum<pageCount) {
				// Pages run from 1 up to pageCount, so with pageCount 3 only two pull-ups add
				// data. Each adds the seven addSampleExercises() rows, for at most 21 rows in all.
				hasMoreData = true;
				pageNum++;
			} else {
				// From the third pull-up on pageNum is already 3, so this pass adds nothing and
				// reports no more data.
				hasMoreData = false;
			}
			return allList;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);
			// result is allList, which the first load filled, so this fails only if that load
			// added nothing.
			if (result != null && result.size() > 0) {
				if (hasMoreData) {// 还有数据
					// The page is added here, on the UI thread, since the adapter reads allList.
					addSampleExercises();
					adapter.notifyDataSetChanged();
				}
				lvLst.onPullUpRefreshComplete();// 上拉结束
				// 这句话作用是让上拉刷新完毕后继续显示“上拉加载”提示语，如果为false，则提示语消失
				lvLst.setHasMoreData(hasMoreData);

			} else {
				Toast.makeText(JrzyInfoActivity.this, "刷新失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//初始化假数据
	public void addSampleExercises() {
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("nr", "课本第5页练习题2");
		allList.add(map);
		map=new HashMap<String, Object>();
		map.put("nr", "课本第6页练习题3");
		allList.add(map);
		map=new HashMap<String, Object>();
		map.put("nr", "课本第7页练习题4");
		allList.add(map);
		map=new HashMap<String, Object>();
		map.put("nr", "基础训练第3页练习题2\n基础训练第3页练习题3");
		allList.add(map);
		map=new HashMap<String, Object>();
		map.put("nr", "基础训练第5页练习题6");
		allList.add(map);
		map=new HashMap<String, Object>();
		map.put("nr", "基础训练第6页练习题2");
		allList.add(map);
		map=new HashMap<String, Object>();
		map.put("nr", "基础训练第8页练习题1");
		allList.add(map);
	}
	
	//初始化假数据
		public void addSampleOnlineWork() {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("nr", "在线作业第一课（5题）");
			allList2.add(map);
			map=new HashMap<String, Object>();
			map.put("nr", "在线作业第二课（4题）");
			allList2.add(map);
			map=new HashMap<String, Object>();
			map.put("nr", "在线作业第三课（3题）");
			allList2.add(map);
			map=new HashMap<String, Object>();
			map.put("nr", "在线作业第四课（1题）");
			allList2.add(map);
			map=new HashMap<String, Object>();
			map.put("nr", "在线作业第二课（4题）");
			allList2.add(map);
		}
		
		
	
}
