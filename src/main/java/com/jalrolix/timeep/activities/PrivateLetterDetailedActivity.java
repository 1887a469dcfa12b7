/*
 * Shows a private-message conversation between two users, loading it a page at a time from the
 * private-letter service and sending replies. onCreate reads both ids and the recipient name from
 * the intent. initApp then resets paging and starts a first load whose argument order depends on
 * whether the logged-in user is the dispatcher; that choice is kept in bool and reused by sends
 * and by pull-down paging. MyAsyncTask runs a task object by the names of its fetch and result
 * methods, while GetDataTask prepends older pages to allList. allList, pageNum, pageCount and str
 * are shared between the UI thread and these tasks.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PrivateLetterDetailedAdapter;
import com.jalrolix.timeep.bean.MessageSendInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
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
 * 私信对话界面
 * */
@SuppressLint("SimpleDateFormat")
public class PrivateLetterDetailedActivity extends BaseActivity implements
		View.OnClickListener {
	private Intent intent;
	// 发送者id
	private String dispatcherId;

	// 接收者id
	private String recipientId;
	// 接收者姓名
	private String name;

	private Button btnBack, btnSend;

	private TextView txtTitle;
	private EditText editText;
	private PullToRefreshListView lvLst;
	private ListView listView;
	private PrivateLetterDetailedAdapter adapter;
	private List<MessageSendInfo> allList;
	private MyApplication myapp;
	private String userId;
	/**
	 * True when the logged-in user is not the dispatcher: dispatcherId then goes first in page
	 * queries and sends, otherwise recipientId goes first.
	 */
	private boolean bool;
	/**
	 * Pattern month-day hour:minute, used only for the list's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * pageNum is the newest page already loaded (1 = newest), pageCount comes from the first "###"
	 * field of each response, and pageSize is the number of messages asked for per page.
	 */
	private int pageCount = 0;
	private int pageSize = 4;
	private int pageNum = 1;
	/**
	 * Records whether the last pull-down fetch got a non-empty response; onPostExecute uses it to
	 * choose between refreshing the list and the no-new-messages toast.
	 */
	private boolean isSec = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.private_letter_detailed);
		intent = this.getIntent();
		// A missing extra gives 0, so the id becomes the string "0" rather than null.
		dispatcherId = intToStr(intent.getIntExtra("dispatcherId", 0));
		System.out.println("取到的发送者ID" + dispatcherId);
		recipientId = intToStr(intent.getIntExtra("recipientId", 0));
		name = intent.getStringExtra("recipientName");
		// Order matters: findView must set lvLst and the buttons before initApp uses them, and
		// initApp sets listView, which BindListener needs.
		findView();
		initApp();
		BindListener();
	}

	private void findView() {
		btnBack = (Button) findViewById(R.id.back);
		txtTitle = (TextView) findViewById(R.id.top_title);
		editText = (EditText) findViewById(R.id.private_detailed_edtxt);
		lvLst = (PullToRefreshListView) findViewById(R.id.private_detailed_listview);
		btnSend = (Button) findViewById(R.id.send);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 初始化设置
	 * */
	private void initApp() {
		txtTitle.setText("与" + name + "私信");
		btnSend.setText("发送");
		// initApp runs again after every successful send, so the list is cleared here. pageNum and
		// pageCount are reset too, so the reload asks for the newest page.
		allList = new ArrayList<MessageSendInfo>();
		pageNum = 1;
		pageCount = 0;
		// All pull modes start off; pull-down is switched on by handleTable only after a non-empty
		// first page arrives.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		myapp = (MyApplication) getApplication();
		PhoneUserInfo p_u_2 = myapp.getUser_2();
		userId = p_u_2.getUserId();
		// If the logged-in user is the dispatcher, the outgoing task queries with recipientId
		// first; otherwise the incoming task queries with dispatcherId first.
		if(dispatcherId.toString().trim().equals(userId)){
			bool = false;
		  	setWaitMsg("正在发送,请稍候...");
	        this.showDialog(DIALOG2_KEY);
		  	// MyAsyncTask gets the task object plus the names of its background and result
		  	// methods; the result method reads the background value through p_result.
		  	new MyAsyncTask(sessionTaskOutgoing, "getTable", "handleTable").execute();
		}else {
			bool = true;
		  	setWaitMsg("正在发送,请稍候...");
	        this.showDialog(DIALOG2_KEY);
		  	new MyAsyncTask(sessionTaskIncoming, "getTable", "handleTable").execute();
		}
	}

	private void BindListener() {
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down loads the next older page; pull-up is switched off in initApp and not
				// turned back on here, so its handler is empty.
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of a formatted epoch.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * String转换int类型
	 * */
	public int strToInt(String str) {
		int i = 0;
		// Empty or null text gives 0; non-numeric text throws NumberFormatException, which the
		// fetch methods catch.
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	/**
	 * int转换成string类型
	 * */
	public String intToStr(int i) {
		return String.valueOf(i);
	}

	/**
	 * Trimmed reply text, set by onClick just before a send task starts and read by that task's
	 * getService.
	 */
	private String str;
	private Object sessionTaskIncoming = new Object() {
		public List<MessageSendInfo> getTable(String p) {
			try {
				// The response splits on "###" into total pages, total messages and the JSON page;
				// "3###12###[...]" gives pageCount 3. Fewer than three parts throws, the catch
				// below handles it, and the empty list set by initApp is returned.
				String res = StringUtil.removeAnyTypeStr(RepositoryService
						.getPrivateLetterDao().getMessageSeesionPage(
								dispatcherId,
								recipientId, pageNum, pageSize));
				System.out.println("发送者ID>>>>>>>>>>"+ dispatcherId);
				System.out.println("接收者ID>>>>>>>>>>"+ recipientId);
				System.out.println("私信对话进入时获取数据>>>>>>>>>>"+ res);
				if (!TextUtils.isEmpty(res)) {
					String[] resList = res.split("###");
					String page = resList[0];// 总页数
					String pageAll = resList[1];// 总信息数
					String data = resList[2];// 分页后的数据
					pageCount = strToInt(page);
					if (!TextUtils.isEmpty(data)) {
						allList = (List<MessageSendInfo>) Json2BeanUtils
								.Json2List(
										data,
										"com.jalrolix.timeep.bean.MessageSendInfo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning the shared allList lets GetDataTask later prepend older pages to the same
			// list object handed to handleTable.
			return allList;
		}

		public void handleTable(String p) {
			List<MessageSendInfo> LIST = (List<MessageSendInfo>) p_result;
			if (LIST != null && LIST.size() > 0) {
				// Pull-down is enabled only once a first page exists, so older pages can then be
				// requested.
				lvLst.setPullRefreshEnabled(true);
				adapter = new PrivateLetterDetailedAdapter(
						PrivateLetterDetailedActivity.this, LIST);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// An empty or failed load keeps paging off; it also stops the pull-down handler
				// from being reached.
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
				Toast.makeText(PrivateLetterDetailedActivity.this, "数据获取失败!", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	
	private Object sessionTaskOutgoing = new Object() {
		public List<MessageSendInfo> getTable(String p) {
			try {
				// Same as the incoming task but with recipientId as the first query argument, used
				// when the logged-in user is the dispatcher.
				String res = StringUtil.removeAnyTypeStr(RepositoryService
						.getPrivateLetterDao().getMessageSeesionPage(
								recipientId,
								dispatcherId, pageNum, pageSize));
				System.out.println("发送者ID>>>>>>>>>>"+ dispatcherId);
				System.out.println("接收者ID>>>>>>>>>>"+ recipientId);
				System.out.println("私信对话进入时获取数据>>>>>>>>>>"+ res);
				if (!TextUtils.isEmpty(res)) {
					String[] resList = res.split("###");
					String page = resList[0];// 总页数
					String pageAll = resList[1];// 总信息数
					String data = resList[2];// 分页后的数据
					pageCount = strToInt(page);
					if (!TextUtils.isEmpty(data)) {
						allList = (List<MessageSendInfo>) Json2BeanUtils
								.Json2List(
										data,
										"com.jalrolix.timeep.bean.MessageSendInfo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		public void handleTable(String p) {
			List<MessageSendInfo> LIST = (List<MessageSendInfo>) p_result;
			if (LIST != null && LIST.size() > 0) {
				lvLst.setPullRefreshEnabled(true);
				adapter = new PrivateLetterDetailedAdapter(
						PrivateLetterDetailedActivity.this, LIST);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
				Toast.makeText(PrivateLetterDetailedActivity.this, "数据获取失败!", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * 接口发送数据对象task(是发送者)
	 * */
	private Object sendByDispatcherTask = new Object() {
		// The send counts as done only when the trimmed response is exactly "true"; an exception
		// leaves the result false.
		public boolean getService(String p) {
			boolean bool = false;
			try {
				String res = StringUtil.removeAnyTypeStr(RepositoryService
						.getPrivateLetterDao().sentMessage(
								dispatcherId,
								userId, str));
				System.out.println("第一个参数" + dispatcherId);
				System.out.println("第二个参数" + userId);
				System.out.println("内容" + str);
				if (res.trim().equals("true")) {
					bool = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bool;
		}

		public void iniDate(String p) {
			boolean bool = (Boolean) p_result;
			if (bool) {
				// initApp reloads from page 1 and resets paging, so after a send the list is
				// rebuilt from a fresh newest page.
				initApp();
				editText.setText("");
				Toast.makeText(PrivateLetterDetailedActivity.this, "私信发送成功!",
						Toast.LENGTH_SHORT).show();
			} else {
				
				Toast.makeText(PrivateLetterDetailedActivity.this, "发送失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 接口发送数据对象task(是接收者)
	 * */
	private Object sendByRecipientTask = new Object() {
		public boolean getService(String p) {
			boolean bool = false;
			try {
				// Same as the dispatcher task but sends recipientId as the first argument; chosen
				// when bool is false.
				String res = StringUtil.removeAnyTypeStr(RepositoryService
						.getPrivateLetterDao().sentMessage(
								recipientId,
								userId, str));
				System.out.println("第一个参数" + recipientId);
				System.out.println("第二个参数" + userId);
				System.out.println("内容" + str);
				if (res.trim().equals("true")) {
					bool = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bool;
		}

		public void iniDate(String p) {
			boolean bool = (Boolean) p_result;
			if (bool) {
				initApp();
				editText.setText("");
				Toast.makeText(PrivateLetterDetailedActivity.this, "私信发送成功!",
						Toast.LENGTH_SHORT).show();
			} else {
				
				Toast.makeText(PrivateLetterDetailedActivity.this, "发送失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send:
			// Trimming first means whitespace-only input counts as empty and is refused with a
			// toast.
			str = editText.getText().toString().trim();
			if (!TextUtils.isEmpty(str)) {
				// bool picks the send task so the first argument follows the same order the first
				// load used.
				if (bool) {
					setWaitMsg("正在发送,请稍候...");
			        this.showDialog(DIALOG2_KEY);
					new MyAsyncTask(sendByDispatcherTask, "getService",
							"iniDate").execute();
				} else {
					setWaitMsg("正在发送,请稍候...");
			        this.showDialog(DIALOG2_KEY);
					new MyAsyncTask(sendByRecipientTask, "getService",
							"iniDate").execute();
				}

			} else {
				Toast.makeText(this, "恢复内容不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	public void addToList(List<MessageSendInfo> LIST,
			List<MessageSendInfo> list) {
		// Walking the new page backwards and inserting each item at index 0 keeps its order ahead
		// of the old items: LIST [c, d] with list [a, b] becomes [b, c, d], then [a, b, c, d].
		for (int i = list.size() - 1; i >= 0; i--) {
			MessageSendInfo mInfo = list.get(i);
			LIST.add(0, mInfo);
		}
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<MessageSendInfo>> {
		/**
		 * hasMoreData belongs to this task run; olderList stays null unless the fetched page
		 * parsed to a non-empty list.
		 */
		boolean hasMoreData = false;
		private List<MessageSendInfo> olderList;

		@Override
		protected List<MessageSendInfo> doInBackground(Void... params) {
			// Fetches only while older pages remain: pageNum 1 and pageCount 3 requests page 2,
			// while pageNum 3 requests nothing and leaves hasMoreData false.
			if (pageNum < pageCount) {
				hasMoreData = true;
				pageNum++;
				try {
				String res = StringUtil.removeAnyTypeStr(RepositoryService
						.getPrivateLetterDao().getMessageSeesionPage(
								 bool ? dispatcherId : recipientId,
								 bool ? recipientId : dispatcherId, pageNum, pageSize));
				System.out.println("私信对话下拉加载>>>>>>>>>>"
						+ res);
				if(!TextUtils.isEmpty(res)){
					isSec = true;
					String[] resList = res.split("###");
					String page = resList[0];// 总页数
					String data = resList[2];// 分页后的数据
					pageCount = strToInt(page);
					if (!TextUtils.isEmpty(data)) {
						List<MessageSendInfo> mlist = (List<MessageSendInfo>) Json2BeanUtils
								.Json2List(data,
										"com.jalrolix.timeep.bean.MessageSendInfo");
						if (mlist != null && mlist.size() > 0) {
							// The page is added to allList in onPostExecute, where the existing
							// adapter is refreshed and no new one is built.
							olderList = mlist;
						}
					}
				}else {
					isSec = false;
					// An empty response or an exception rolls pageNum back, so the next pull asks
					// for the same page again.
					pageNum--;
				}
				} catch (Exception e) {
					e.printStackTrace();
					isSec = false;
					pageNum--;
				}

			} else {
				hasMoreData = false;

			}
			// allList is returned unchanged here; older messages are merged on the UI thread in
			// onPostExecute.
			return allList;
		}

		@Override
		protected void onPostExecute(List<MessageSendInfo> result) {
			super.onPostExecute(result);
			// An empty allList means no first page was loaded, so the no-more-messages toast shows
			// instead.
			if (result != null && result.size() > 0) {
				if (hasMoreData) {
					if (isSec) {
						if (olderList != null) {
							addToList(allList, olderList);
						}
						adapter.notifyDataSetChanged();
						setLastUpdateTime();
					}else {
						Toast.makeText(PrivateLetterDetailedActivity.this, "暂无新的对话",
								Toast.LENGTH_SHORT).show();
					}

				}
				// Pull-down stays enabled and the refresh indicator is closed whether or not a
				// page was added.
				lvLst.setPullRefreshEnabled(true);
				lvLst.onPullDownRefreshComplete();
			} else {
				Toast.makeText(PrivateLetterDetailedActivity.this, "没有更多私信内容",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
