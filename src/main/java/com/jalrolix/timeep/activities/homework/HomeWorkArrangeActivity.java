/*
 * Lets a user pick classes and students to receive a homework job, then submits that choice. Each
 * class from mApp.getClassInfoList() becomes a group in an ExpandableListView, and its single
 * child row is a grid of that class's students. Students are loaded when a collapsed group is
 * clicked, and only one group stays expanded at a time. Each group's selection is kept in
 * ExpandableAdapter.checkList as 0 (none), 1 (some) or 2 (all), and each student's mark is kept in
 * the ChildAdapter items. Submitting runs one MyAsyncTask that builds a class/student id string,
 * then a second one that sends it with jobId and submitTime.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.view.SelectButton;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkArrangeActivity extends BaseActivity
{
	private ExpandableListView listView;

	private ExpandableAdapter adapter;

	private List<GroupInfo> groupList;

	/**
	 * Read from the intent and passed to both the student query and the allotment call.
	 */
	private String jobId;

	private int classId;

	/**
	 * Group last clicked; iniDate reads it when the load returns, so results go into whichever
	 * group was clicked most recently.
	 */
	private int groupPosition;

	/**
	 * Read from the intent and sent unchanged to allotRealClassJob.
	 */
	private String submitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.homework_arrange);
		jobId = this.getIntent().getStringExtra("jobId");
		submitTime = this.getIntent().getStringExtra("submitTime");
		listView = (ExpandableListView) ViewHelper
				.getView(this, R.id.elv_arrange);
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		listView.setCacheColorHint(0);

		// 创建父列表项内容
		groupList = getGroupList();
		// 初始化适配器
		adapter = new ExpandableAdapter(this, groupList);
		// 把自定义的适配器给部件
		listView.setAdapter(adapter);

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// 设置只展开一个
				for (int i = 0; i < adapter.getGroupCount(); i++)
				{
					// Collapses every group but the one just expanded, so at most one is open.
					if (groupPosition != i)
					{
						listView.collapseGroup(i);
					}
				}
			}
		});

		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id)
			{
				HomeWorkArrangeActivity.this.groupPosition = groupPosition;
				// A collapsed group is not expanded here: returning true consumes the click, and
				// iniDate expands the group once its students arrive. For an expanded group,
				// returning false lets the list collapse it as usual.
				if (!listView.isGroupExpanded(groupPosition))
				{
					// Stored for getService, which reads it when building the student query.
					HomeWorkArrangeActivity.this.classId = groupList.get(groupPosition).getCircleId();
					showDialog(DIALOG2_KEY);
					// Hands obja and the method names getService and iniDate to MyAsyncTask.
					new MyAsyncTask(obja, "getService", "iniDate").execute();
					return true;
				}
				return false;
			}
		});
		ViewHelper.setOnClickListener(this, R.id.but_arrange,
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						//加载选中人员ID
						if (adapter == null)
						{
							Utility.showTip(HomeWorkArrangeActivity.this,
									"请选择发送人员!");
						} else
						{
							// Id collection may query the server for fully selected classes, so it
							// is also handed to MyAsyncTask, with handleTable as the follow-up.
							new MyAsyncTask(obj_getClassUserId, "getTable",
									"handleTable").execute();
						}
					}
				});
	}

	/**
	 * Builds one group per class, in the same order as mApp.getClassInfoList(). obj_getClassUserId
	 * depends on that order because it indexes the class list by group position. A null or empty
	 * class list yields no groups, and each group's student list starts empty.
	 */
	private List<GroupInfo> getGroupList()
	{
		List<GroupInfo> groupList = new ArrayList<GroupInfo>();
		List<RealClassInfo> classInfoList = mApp.getClassInfoList();
		if (classInfoList != null && classInfoList.size() > 0)
		{

			for (int i = 0; i < classInfoList.size(); i++)
			{
				GroupInfo groupInfo = new GroupInfo();
				groupInfo
						.setGroupName(classInfoList.get(i).getClassName().trim());
				groupInfo.setCircleId(classInfoList.get(i).getRealClassId());
				groupInfo.setList(new ArrayList<>());
				groupList.add(groupInfo);
			}
		} else
		{
			groupList = new ArrayList<GroupInfo>();
		}
		return groupList;
	}

	/**
	 * One student parsed from JSON. isChecked is local selection state that is never read from
	 * JSON. isAllot marks a student who already has the job, and such a student cannot be
	 * selected.
	 */
	public static class StudentAllot
	{
		public String userId;

		public String headPicture;

		public String trueName;

		public boolean isChecked;
		
		public boolean isAllot;

		/**
		 * Missing keys give empty strings through optString, and false for isAllot.
		 */
		public StudentAllot(JSONObject obj)
		{
			userId = obj.optString("userId");
			headPicture = obj.optString("headPicture");
			trueName = obj.optString("trueName");
			isAllot = obj.optBoolean("isAllot", false);
		}

		public static List<StudentAllot> json2List(JSONArray jsonArray)
		{
			List<StudentAllot> retList = new ArrayList<StudentAllot>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				StudentAllot pi = new StudentAllot(jsonArray.optJSONObject(i));
				retList.add(pi);
			}
			return retList;
		}
	}

	private class ExpandableAdapter extends BaseExpandableListAdapter implements
			AdapterView.OnItemClickListener
	{
		// 上下文对象
		private Context mContext;

		// 一个充气器对象
		private LayoutInflater inflater;

		// list类型的对象列表
		private List<GroupInfo> groupList;

		/**
		 * Selection state per group, indexed by group position: 0 none, 1 some, 2 all.
		 */
		public List<Integer> checkList = new ArrayList<Integer>();

		/**
		 * One ChildAdapter per group is created up front with an empty list, so both lists already
		 * match the group count before any load.
		 */
		private List<ChildAdapter> childAdapters = new ArrayList<HomeWorkArrangeActivity.ChildAdapter>();

		// 构造函数
		public ExpandableAdapter(Context context, List<GroupInfo> groupList)
		{
			this.mContext = context;
			inflater = LayoutInflater.from(mContext);
			this.groupList = groupList;
			for (int i = 0; i < groupList.size(); i++)
			{
				checkList.add(0);
				ChildAdapter stuAdapter = new ChildAdapter(mContext,
						new ArrayList<StudentAllot>());
				childAdapters.add(stuAdapter);
			}
		}

		// 返回所有的父列表项数目
		@Override
		public int getGroupCount()
		{
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			// Every group has exactly one child, the grid that holds all of that group's students.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition)
		{
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent)
		{
			View groupView = inflater.inflate(R.layout.send_letter_groupview,
					parent, false);
			TextView ClassText = (TextView) groupView
					.findViewById(R.id.send_letter_txt);
			SelectButton selectButton = (SelectButton) groupView
					.findViewById(R.id.send_letter_cb);
			ImageView imageView = (ImageView) groupView.findViewById(R.id.img);
			ClassText.setText(groupList.get(groupPosition).getGroupName()
					.trim());
			if (isExpanded)
			{
				imageView.setImageResource(R.drawable.view_down_selector);
			} else
			{
				imageView.setImageResource(R.drawable.view_selector);
			}
			// A group whose name equals this fixed label gets one text color; every other group
			// gets the other.
			if (ClassText.getText().toString().trim().equals("朋友圈"))
			{
				ClassText.setTextColor(Color.parseColor("#4681bd"));
			} else
			{
				ClassText.setTextColor(Color.parseColor("#ed7433"));
			}

			selectButton
					.setOnSelectedListener(new SelectButton.OnSelectedListener()
					{
						@Override
						public void OnClick(int oldState, int result)
						{
						}

						@Override
						public void OnSelectChange(int result)
						{
							// The SelectButton result becomes the group state. It is also pushed
							// to the group's ChildAdapter, so the next convert pass marks or
							// clears every student.
							checkList.set(groupPosition, result);
							ChildAdapter stuAdapter = childAdapters
									.get(groupPosition);
							if (stuAdapter != null)
							{
								stuAdapter.setParentState(result);
								stuAdapter.notifyDataSetChanged();
							}
						}
					});

			selectButton.setState(checkList.get(groupPosition));

			return groupView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent)
		{
			View childView = inflater.inflate(R.layout.my_circle_view, parent,
					false);
			GridView girdView = (GridView) childView
					.findViewById(R.id.GridView_toolbar);
			girdView.setNumColumns(5);
			girdView.setGravity(Gravity.CENTER);
			girdView.setHorizontalSpacing(10);
			girdView.setPadding(30, 0, 30, 0);
			// The tag stores the group position, so onItemClick can find the right adapter and
			// checkList entry.
			girdView.setTag(groupPosition);

			ChildAdapter stuAdapter = childAdapters.get(groupPosition);
			// Passes the current group state, which lets convert apply select-all or clear-all
			// when it draws the students.
			stuAdapter.setParentState(checkList.get(groupPosition));
			girdView.setAdapter(stuAdapter);
			girdView.setOnItemClickListener(this);

			return childView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			StudentAllot item = (StudentAllot) parent
					.getItemAtPosition(position);
			// Taps on students who already have the job are ignored.
			if (!item.isAllot)
			{
				final CheckBox cb = (CheckBox) view
						.findViewById(R.id.send_letter_child_cb);
				cb.toggle();
				final int groupPosition = (Integer) parent.getTag();
				ChildAdapter stuAdapter = childAdapters.get(groupPosition);
				item.isChecked = cb.isChecked();
				// 计算此朋友圈内学生的选择状态并设置
				int checkedCount = stuAdapter.getCheckedCount();
				int totalCount = stuAdapter.getNotAllotCount();
				// Example with 3 unallotted students: 2 checked gives 1, 3 checked gives 2, 0
				// checked gives 0. When no student is unallotted, 0 checked equals a total of 0,
				// so the state is 2.
				int state = (checkedCount == totalCount ? 2
						: ((checkedCount == 0) ? 0
								: 1)); // 3种状态
				checkList.set(groupPosition, state);
				// Redraws the headers with the new state. Because the state is 1 for a partial
				// pick, convert leaves the individual marks as tapped.
				notifyDataSetChanged();
			}
		}

	}

	private class ChildAdapter extends CommonAdapter<StudentAllot>
	{
		/**
		 * Copy of the group's checkList value, set before the grid is drawn.
		 */
		private int parentState = 0; // 默认按钮未选中状态

		public ChildAdapter(Context context, List<StudentAllot> datas)
		{
			super(context, datas, R.layout.send_letter_child_item);
		}

		@Override
		public void convert(ViewHolder helper, StudentAllot item)
		{
			helper.setText(R.id.send_letter_child_text, item.trueName.trim());
			ImageView img = (ImageView) helper.getView(R.id.send_letter_child_image);
			Picasso.with(mContext).load(TextUtils.isEmpty(item.headPicture.trim()) ? null : item.headPicture.trim()).resize(50, 50)
					.into(img);

			// State 2 checks every unallotted student and state 0 clears everyone. State 1 keeps
			// each item's own flag, so taps made in a partial selection survive a redraw.
			switch (parentState)
			{
			case 2:
				item.isChecked = !item.isAllot; // 全选时选中，全不选则不选中，半选不处理
				break;
			case 0:
				item.isChecked = false;
				break;
			default:
				break;
			}

			helper.setVisibility(R.id.send_letter_child_cb, View.VISIBLE);
			helper.setChecked(R.id.send_letter_child_cb, item.isChecked);
			helper.setVisibility(R.id.isAllot, View.GONE);
			
			// A student who already has the job shows the isAllot marker in place of the checkbox.
			if(item.isAllot){
				helper.setVisibility(R.id.send_letter_child_cb, View.GONE);
				helper.setVisibility(R.id.isAllot, View.VISIBLE);
			}
		}

		public void setParentState(Integer state)
		{
			parentState = state;
		}

		/**
		 * Paired with getNotAllotCount to work out the group's 0/1/2 state.
		 */
		public int getCheckedCount()
		{
			int count = 0;
			for (StudentAllot student : mDataList)
			{
				if (student.isChecked)
					count++;
			}
			return count;
		}
		
		public int getNotAllotCount(){
			int count = 0;
			for (StudentAllot student : mDataList)
			{
				if (!student.isAllot)
					count++;
			}
			return count;
		}

		/**
		 * Replaces the contents in place, so the adapter held in childAdapters and attached to the
		 * grid stays the same object.
		 */
		public void updateData(List<StudentAllot> studentInfo)
		{
			mDataList.clear();
			mDataList.addAll(studentInfo);
			this.notifyDataSetChanged();
		}

		public List<StudentAllot> getDataList()
		{
			return mDataList;
		}
	}

	private Object obja = new Object()
	{
		// Queries students for classId and jobId and cleans the reply with
		// StringUtil.removeAnyTypeStr. It returns the second "###"-separated segment, the JSON
		// array, or null when the reply is empty.
		public String getService(String arg)
		{
			System.out.println("班级ID>>>>>>>" + HomeWorkArrangeActivity.this.classId + "=" + jobId);
			String ret = RepositoryService.getLearningCenterDao()
					.getClassStudentsHomework(HomeWorkArrangeActivity.this.classId + "", jobId);
			ret = StringUtil.removeAnyTypeStr(ret);
			String json_array_str=null;
			if (!TextUtils.isEmpty(ret))
			{
				System.out.println("学生列表>>>>>>>"+ ret);
				json_array_str = ret.split("###")[1];
			}
			return json_array_str;
		}

		public void iniDate(String result)
		{
			// The value actually used comes from p_result, not from the parameter.
			result = (String) p_result;
			System.out.println("result  " + result);
			if (!TextUtils.isEmpty(result))
			{
				try {
					JSONArray jsonArray = new JSONArray(result);
					List<StudentAllot> GroupList = StudentAllot
							.json2List(jsonArray);

					ChildAdapter studentList=adapter.childAdapters.get(groupPosition);
					// Keeps earlier picks across a reload: a new unallotted student is checked if
					// an old entry with the same userId was checked. For example, if user a was
					// checked before and comes back unallotted, it stays checked.
					for (StudentAllot student : GroupList)
					{
						for (StudentAllot old : studentList.getDataList())
						{
							if (!student.isAllot && old.isChecked && old.userId.equals(student.userId))
							{
								student.isChecked = true;
							}
						}
					}
					studentList.updateData(GroupList);
					// Only the partial state is recomputed, because convert reapplies states 0 and
					// 2 by itself. After the reload, 0 restored picks gives 0, all unallotted
					// picked gives 2, and anything else stays 1.
					if (adapter.checkList.get(groupPosition) == 1)
					{
						int checkedCount = studentList.getCheckedCount();
						adapter.checkList.set(groupPosition, checkedCount == 0 ? 0
								: (checkedCount == studentList.getNotAllotCount() ? 2 : 1));
					}
					// The same students are mirrored into the GroupInfo list.
					groupList.get(groupPosition).list.clear();
					groupList.get(groupPosition).list.addAll(GroupList);
					// Expanding here fires onGroupExpand, which collapses the other groups.
					listView.expandGroup(groupPosition);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

		}
	};

	/**
	 * 发布作业
	 */
	private Object obj_arrange = new Object()
	{
		// Returns true only when the cleaned reply trims to "true"; any exception gives false.
		public boolean getTable(String classUserId)
		{
			try{
				String result = RepositoryService.getLearningCenterDao()
						.allotRealClassJob(jobId,submitTime,classUserId);
				result = StringUtil.removeAnyTypeStr(result);
				if(result.trim().equals("true")){
					return true;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}

		public void handleTable(String retStr)
		{
			// p_result holds the boolean returned by getTable.
			boolean iniArrange = (Boolean) p_result;
			if (iniArrange)
			{
				Utility.showTip(HomeWorkArrangeActivity.this, "作业分配成功!");
				HomeWorkArrangeActivity.this.finish();
			}else{
				Utility.showTip(HomeWorkArrangeActivity.this, "发送失败!");
			}
		}
	};

	/**
	 * 加载选中人员ID
	 */
	private Object obj_getClassUserId = new Object()
	{
		// Builds "classId/user,user" for each selected group and joins the groups with "&".
		// Example: class 12 partial with users a and b, and class 15 full with user c, gives
		// "12/a,b&15/c". Each group's trailing comma and the final "&" are cut off with substring.
		public String getTable(String userId)
		{
			String classUserId = "";
			for (int i = 0; i < adapter.checkList.size(); i++)
			{
				if (adapter.checkList.get(i) == 0)
				{
					continue;
				} else if (adapter.checkList.get(i) == 1)
				{
					List<StudentAllot> studentList = adapter.childAdapters
							.get(i).getDataList();
					//选中的学生
					String classUserIdGroup = mApp.getClassInfoList().get(i)
							.getRealClassId() + "/";
					for (StudentAllot student : studentList)
					{
						if (student.isChecked)
						{
							classUserIdGroup += student.userId + ",";
						}
					}

					classUserIdGroup = classUserIdGroup.substring(0,
							classUserIdGroup.length() - 1);
					classUserId += classUserIdGroup + "&";
				} else if (adapter.checkList.get(i) == 2)
				{
					//班级内所有学生
					String circleId = mApp.getClassInfoList().get(i)
							.getRealClassId() + "";
					// For a fully selected class, the student list is fetched again from
					// getJwzxDao() rather than taken from the grid. This means classes that were
					// never expanded are still included, while students who already have the job
					// are skipped.
					String result = StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao()
							.getClassStudentsList(circleId + "", "", 1, 5000));
					try {
						if (!TextUtils.isEmpty(result))
						{
							JSONArray jsonArray = new JSONArray(result.split("###")[1]);
							List<StudentAllot> studentAllotList = StudentAllot
									.json2List(jsonArray);
						
							//未分配的学生
							String classUserIdGroup = mApp.getClassInfoList().get(i)
									.getRealClassId() + "/";
							for (StudentAllot student : studentAllotList)
							{
								if (!student.isAllot)
								{
									classUserIdGroup += student.userId + ",";
								}
							}
							
							classUserIdGroup = classUserIdGroup.substring(0,
									classUserIdGroup.length() - 1);
							classUserId += classUserIdGroup + "&";
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}

			// 未选择任何人员时返回空串
			if (classUserId.length() == 0)
			{
				return classUserId;
			}
			// Drops the trailing "&" after the last group.
			return classUserId.substring(0, classUserId.length() - 1);
		}

		public void handleTable(String retStr)
		{
			String classUserId = (String) p_result;
			// With a non-empty id string, a wait dialog is shown and obj_arrange.getTable is run
			// with that string as its argument. Otherwise the user is asked to pick recipients.
			if (classUserId != null && classUserId.length()>0)
			{
				System.out.println("分配作业参数>>>"+ classUserId);
				setWaitMsg("正在分配作业,请稍候...");
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(obj_arrange, "getTable", classUserId,
						"handleTable", "").execute();
			} else
			{
				Utility.showTip(HomeWorkArrangeActivity.this, "请选择发送人员!");
			}
		}
	};

}
