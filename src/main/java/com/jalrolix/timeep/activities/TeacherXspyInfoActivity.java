/*
 * Shows the comment list for one student, whose StudentInfo arrives in the launching intent. Each
 * onResume shows a wait dialog and loads page 1 in the background through the anonymous obj's
 * getTable, then shows the rows or a no-data panel in handleTable. Later pull-down and pull-up
 * gestures run GetDataTask. It shares allList, pageNum, pageCount, mIsStart and isSec with the
 * first load, and either replaces the adapter or appends the next page to it. Tapping a row opens
 * CkpyActivity with that comment's fields, and the add button opens AddPyActivity for the same
 * student.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.XspyAdapter;
import com.jalrolix.timeep.bean.StudentComment;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 教务中心--学生评语
 */
public class TeacherXspyInfoActivity extends BaseActivity {


	private PullToRefreshListView plv;

	private Button back;

	private TextView title;
	private LinearLayout add;

	// 实现下拉刷新
	private ListView mListView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Chooses the GetDataTask branch: true reloads page 1, false fetches the page after pageNum.
	 */
	private boolean mIsStart = true; // 是否是刷新
	/**
	 * Taken from the first "###" field of each response; strToInt turns an empty field into 0.
	 */
	private int pageCount = 0;//总页数
	private int pageSize = 9;//每页显示条数
	private int pageNum = 1;//当前页数
	private List<StudentComment> allList;//保存所有的评语列表，用于分页显示
	private String btValue = "";// 标题
	private XspyAdapter adapter;
	/**
	 * Set by GetDataTask: true only when its last request returned a non-empty response.
	 */
	private boolean isSec = false; // 是否请求到数据
	private LinearLayout no_data;
	private TextView nodata_tv;

	private LinearLayout add_father;

	private String sDay; // 查询条件：开始日期
	private String eDay; // 查询条件：结束日期

	private String childId; // 学生id
	private String stuName; // 学生姓名

	private LinearLayout ll;
	private StudentInfo stuInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jwzx_stucomment2);
		// Views must be found first, because initApp writes to plv and title, and BindListener
		// needs the mListView that initApp sets.
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		plv = (PullToRefreshListView) findViewById(R.id.lv);
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		add=(LinearLayout) findViewById(R.id.add);
		add_father=(LinearLayout) findViewById(R.id.add_father);
		ll = (LinearLayout) findViewById(R.id.ll);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}

	public void initApp() {
		// The "stuInfo" extra is required; without it the getTrueName call below fails.
		stuInfo=(StudentInfo) getIntent().getSerializableExtra("stuInfo");
		stuName = stuInfo.getTrueName().trim();
		title.setText(stuName+"同学评语");
		childId = stuInfo.getUserId().trim();
		allList = new ArrayList<StudentComment>();
		// 设置模式
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		
		mListView.setDivider(new ColorDrawable(0)); //去除ListView的分割线
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from AddPyActivity reloads page 1 and shows a newly
		// added comment.
		getData();
	}

	// 获取数据
	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();

	}

	// getTable/handleTable 由 MyAsyncTask 按名称调用
	private Object obj = new Object() {
		public List<StudentComment> getTable(String name) {
			// Clears the title filter, so the first load and later refreshes request every title.
			btValue = "";
			String json = RepositoryService.getJwzxDao().getCommentPage(childId,btValue,sDay,eDay,1,pageSize) ;
			json=StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "学生评语json="+json);
			// On an empty response allList keeps its previous contents, which is an empty list on
			// the first load.
			if (!TextUtils.isEmpty(json)) {
				pageNum = 1;
				// Splits on "###" with no limit, so trailing empty fields are dropped; the page
				// count comes from the first field and the comment JSON array from the third.
				String[] jsons=json.split("###");
				String pageCountStr=jsons[0];
				String s1=jsons[1];
				String jsonStr=jsons[2];
				pageCount=strToInt(pageCountStr);
				Log.i("aa", "学生评语总页数 pageCount="+pageCount);
				
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<StudentComment>) Json2BeanUtils.Json2List(
							jsonStr, StudentComment.class.getName());
				}
			}
			return allList;
		}

		public void handleTable(String name) {
			List<StudentComment> result = (List<StudentComment>) p_result;
			// With no rows the list is hidden and the pull gestures stay off, so paging cannot
			// start without a first page.
			if (result != null && result.size() > 0) {				
				plv.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				// The adapter wraps the returned list, which is allList itself, so later in-place
				// appends to allList show up after notifyDataSetChanged.
				adapter = new XspyAdapter(TeacherXspyInfoActivity.this,result);
				mListView.setAdapter(adapter);
				// 设置更新时间
				setLastUpdateTime();
			} else {
				plv.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
			}
		}
	};

	public void BindListener() {
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Each gesture turns off the opposite one while its task runs; onPostExecute turns
				// it back on.
				plv.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				plv.setPullRefreshEnabled(false);
				new GetDataTask().execute();

			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The item comes from the ListView rather than allList, so the position is
				// resolved by the ListView itself.
				StudentComment comment = (StudentComment)mListView.getItemAtPosition(arg2);
				
				Intent intent = new Intent(TeacherXspyInfoActivity.this,
						CkpyActivity.class);
				String btValue = comment.getCommentTitle().trim();
				String nrValue = comment.getCommentContent().trim();
				String sjValue = comment.getCommentTime().trim();
				String xkValue = comment.getSubjectName().trim();
				String fbr = comment.getCommentUserName().trim();
				// CkpyActivity reads these short keys: bt, sj, nr, xk, fbr and name.
				intent.putExtra("bt", btValue); // 标题
				intent.putExtra("sj", sjValue); // 时间
				intent.putExtra("nr", nrValue); // 内容
				intent.putExtra("xk", xkValue); // 学科
				intent.putExtra("fbr", fbr); // 发布人
				intent.putExtra("name", stuName); // 学生名
				startActivity(intent);

			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		add_father.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeacherXspyInfoActivity.this, AddPyActivity.class);
				intent.putExtra("stuName", stuName);
				intent.putExtra("childId", childId);
				startActivity(intent);
			}
		});
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<StudentComment>> {

		boolean hasMoreData = false;
		List<StudentComment> newItems = new ArrayList<StudentComment>();

		@Override
		protected List<StudentComment> doInBackground(Void... params) {
			if (mIsStart) {
				// 下拉刷新，页码从1开始加载
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = RepositoryService.getJwzxDao().getCommentPage(childId,btValue,sDay,eDay,1,pageSize) ;
				json=StringUtil.removeAnyTypeStr(json);
				Log.i("aa", "刷新学生评语json="+json);
				if (!TextUtils.isEmpty(json)) {
					pageNum = 1;
					isSec = true;
					// The -1 limit keeps trailing empty fields, so a response ending in "###"
					// still yields a third, empty element.
					String[] jsons=json.split("###", -1);
					String pageCountStr=jsons[0];
					String s=jsons[1];
					String jsonStr=jsons[2];
					pageCount=strToInt(pageCountStr);
					Log.i("aa", "刷新班学生评语页数 pageCount="+pageCount);
					hasMoreData = 1 < pageCount;
					
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<StudentComment>) Json2BeanUtils.Json2List(
								jsonStr, StudentComment.class.getName());
					}
				} else {
					isSec = false;
				}
			} else {
				// 上拉加载更多
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					
					String json = RepositoryService.getJwzxDao().getCommentPage(childId,btValue,sDay,eDay,pageNum,pageSize) ;
					json=StringUtil.removeAnyTypeStr(json);
					Log.i("aa", "加载学生评语json="+json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons=json.split("###", -1);
						String pageCountStr=jsons[0];
						String s=jsons[1];
						String jsonStr=jsons[2];
						pageCount=strToInt(pageCountStr);
						Log.i("aa", "加载学生评语总页数 pageCount="+pageCount);
						
						if (!TextUtils.isEmpty(jsonStr)) {
							List<StudentComment> mList = (List<StudentComment>) Json2BeanUtils.Json2List(
									jsonStr, StudentComment.class.getName());
							if (mList != null && mList.size() > 0) {
								for (StudentComment studentComment : mList) {
									// Collected here; appended on the UI thread to the list
									// the adapter already holds.
									newItems.add(studentComment);
								}
							}
						}
					} else {
						// Rolls back the earlier increment, so the next pull asks for the same
						// page again.
						pageNum--;
						isSec = false;
					}
				} else {
					hasMoreData = false;
				}
			}

			// Returns the whole allList rather than the new page, so the check in onPostExecute
			// tests whether any rows exist at all.
			return allList;
		}

		@Override
		protected void onPostExecute(List<StudentComment> result) {
			super.onPostExecute(result);
			// When allList is empty, both branches end up at the failure toast and re-enable both
			// gestures.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						adapter = new XspyAdapter(TeacherXspyInfoActivity.this,allList);
						mListView.setAdapter(adapter);
						// 设置更新时间
						setLastUpdateTime();
					} else {
						Toast.makeText(TeacherXspyInfoActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					plv.setScrollLoadEnabled(true);
					plv.setHasMoreData(hasMoreData);
					// Both completion calls run whichever gesture started the task, so the header
					// and footer are always reset.
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
				} else {
					// When hasMoreData is false the last page was already shown, so nothing is
					// appended and no message appears.
					if (hasMoreData) {
						if (isSec) {
							// No new adapter is needed because allList is appended in place.
							allList.addAll(newItems);
							adapter.notifyDataSetChanged();
							// 设置更新时间
							setLastUpdateTime();

						} else {
							Toast.makeText(TeacherXspyInfoActivity.this, "费劲力气，没有获取到新的消息",
									Toast.LENGTH_SHORT).show();
						}
					}
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(TeacherXspyInfoActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				plv.onPullDownRefreshComplete();
				plv.onPullUpRefreshComplete();
			}
		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time yields an empty label instead of a formatted epoch.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	// 字符串转int
	public int strToInt(String str) {
		int i = 0;
		// Null or empty input gives 0; non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}
}
