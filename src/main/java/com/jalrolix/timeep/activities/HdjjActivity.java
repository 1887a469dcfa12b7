/*
 * Shows one reading activity passed in through the "activityinfo" intent extra, along with the
 * current class name, and sets a single action button from the activity's status. Status 1 starts
 * a background check of whether the user has joined, status 2 hides the button, and status 3 shows
 * it as "查看作品". Two anonymous task objects make the server call in getTable and update the button
 * in handleTable. Each ends by setting the two boolean fields that the click listener reads to
 * choose between opening BjdshdActivity and sending a join request.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ActivityInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;

/*
 * 活动介绍
 */
public class HdjjActivity extends BaseActivity
{
	private Button back, cjhd_btn;
	private TextView title, news_title, bj_tv, sj_tv, jjnr_tv;
	private MyApplication myapp;
	private String className, titleStr, jjnrStr;
	private int userId, activityId, type;
	/**
	 * flag is forwarded to BjdshdActivity as its "flag" extra and becomes true only after the
	 * server confirms the user joined; cjhdFlag picks the button's action, true opening
	 * BjdshdActivity and false sending a join request.
	 */
	private boolean flag = false, cjhdFlag = false;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdjj);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews()
	{
		back = (Button)this.findViewById(R.id.back);
		title = (TextView)this.findViewById(R.id.top_title);
		news_title = (TextView)this.findViewById(R.id.news_title);
		bj_tv = (TextView)this.findViewById(R.id.fl_name);
		sj_tv = (TextView)this.findViewById(R.id.sj);
		cjhd_btn = (Button)this.findViewById(R.id.cjhd);
		jjnr_tv = (TextView)this.findViewById(R.id.jj_nr);
	}

	public void initApp()
	{
		myapp = (MyApplication)getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		className = classInfo.getClassName().trim();
		// Throws NumberFormatException if the stored user id is not a decimal integer.
		userId = Integer.parseInt(myapp.getUser_2().getUserId());
		title.setText("读书活动详情");
		// The extra must be present and hold an ActivityInfo with non-null title and content,
		// since both are trimmed without checks.
		ActivityInfo activityInfo = (ActivityInfo)getIntent().getSerializableExtra("activityinfo");
		titleStr = activityInfo.getTitle().trim();
		jjnrStr = activityInfo.getContent().trim();
		type = activityInfo.getAct_status();
		activityId = activityInfo.getId();
		news_title.setText(titleStr);
		jjnr_tv.setText("　　" + jjnrStr);
		bj_tv.setText(className);
		// Any status other than 1, 2 or 3 leaves the button as the layout sets it and both flags
		// false, so a click sends a join request.
		if (type == 1)
		{
			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG2_KEY);
			MyAsyncTask task = new MyAsyncTask(obj, "getTable", "handleTable");
			task.execute();
		}
		else if (type == 2)
		{
			cjhd_btn.setVisibility(View.GONE);
			flag = false;
			cjhdFlag = false;
		}
		else if (type == 3)
		{
			cjhd_btn.setVisibility(View.VISIBLE);
			// Opens BjdshdActivity on click, but with flag false because membership is not checked
			// for this status.
			cjhd_btn.setText("查看作品");
			flag = false;
			cjhdFlag = true;
		}
	}

	public void BindListener()
	{
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		cjhd_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (cjhdFlag)
				{
					Intent intent = new Intent(HdjjActivity.this, BjdshdActivity.class);
					// activityId is sent as a string, so 42 becomes "42".
					intent.putExtra("activityId", activityId + "");
					intent.putExtra("flag", flag);
					startActivity(intent);
				}
				else
				{
					setWaitMsg("正在获取数据,请稍候...");
					showDialog(DIALOG2_KEY);
					// Uses the same method names as obj but targets obj_cjhd, so the join request
					// runs instead of the status check.
					MyAsyncTask task = new MyAsyncTask(obj_cjhd, "getTable", "handleTable");
					task.execute();
				}
			}
		});
	}
	
	private Object obj = new Object()
	{
		// Starts false and is only ever set to true, so a later call on the same object still
		// returns true.
		boolean isJoined = false;
		// set when the server returned any answer at all
		boolean flag = false;

		public Boolean getTable(String type)
		{
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().judgeActivityJoin(userId + "", activityId + ""));
			Log.i("aa", "是否参加读书活动json=" + json);
			if (!TextUtils.isEmpty(json)){
				flag = true;
				// Only the exact text "[true]" counts as joined; any other non-empty reply, such
				// as "[false]", leaves isJoined false while flag still becomes true.
				if (json.equals("[true]"))
				{
					isJoined = true;
				}
			}
			
			return isJoined;
		}

		public void handleTable(String type)
		{
			// Unboxes p_result as the Boolean type that getTable returns.
			boolean result = (Boolean)p_result;
			// When the server sent nothing, the button keeps its previous state and only a failure
			// toast appears.
			if (flag)
			{
				if (result)
				{
					cjhd_btn.setVisibility(View.VISIBLE);
					cjhd_btn.setText("查看和发布作品");
					// Qualified with HdjjActivity.this because this object's own flag field
					// shadows the activity's.
					HdjjActivity.this.flag = true;
					cjhdFlag = true;
				}
				else
				{
					cjhd_btn.setVisibility(View.VISIBLE);
					cjhd_btn.setText("参加活动");
					HdjjActivity.this.flag = false;
					cjhdFlag = false;
				}
			}
			else
			{
				Toast.makeText(HdjjActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Object obj_cjhd = new Object()
	{
		boolean isJoined = false;

		public Boolean getTable(String type)
		{
			// Unlike obj, an empty reply is not told apart from a refusal; both end in the failure
			// branch below.
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().joniActivity(userId + "", activityId + ""));
			Log.i("aa", "参加活动结果json=" + json);
			if (!TextUtils.isEmpty(json))
			{
				if (json.equals("[true]"))
				{
					isJoined = true;
				}
			}
			
			return isJoined;
		}

		public void handleTable(String type)
		{
			boolean result = (Boolean)p_result;
			if (result)
			{
				cjhd_btn.setVisibility(View.VISIBLE);
				cjhd_btn.setText("查看和发布作品");
				// This object has no flag field of its own, so flag here is the activity's field
				// and is set true once joined.
				flag = true;
				cjhdFlag = true;
			}
			else
			{
				cjhd_btn.setVisibility(View.VISIBLE);
				cjhd_btn.setText("参加活动");
				flag = false;
				cjhdFlag = false;
				Toast.makeText(HdjjActivity.this, "参加活动失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
