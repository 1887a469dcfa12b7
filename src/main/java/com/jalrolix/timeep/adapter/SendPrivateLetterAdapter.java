/*
 * Backs an expandable list for choosing letter recipients: each group row has a SelectButton whose
 * int state is kept in Blist, and each child row builds a five-column grid of the users in
 * cirList. The grid always reflects the group at focusPosition, taking that group's map of checked
 * user IDs from childList and its state from Blist. Clicking a grid cell updates that map and
 * reports through AllCheckListener whether all, some or none are checked. Clicking a group button
 * pushes the new state into the current grid.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.jalrolix.timeep.custom.view.MyGirdView;
import com.jalrolix.timeep.custom.view.SelectButton;
import com.jalrolix.timeep.custom.view.SelectButton.OnSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发送类别当作数据的适配器
 * 
 * 
 */
public class SendPrivateLetterAdapter extends BaseExpandableListAdapter
		implements OnItemClickListener {
	public Context context;
	private LayoutInflater inflater;
	private TextView textView;
	private SelectButton checkBox;
	private MyGirdView toolbarGrid;
	public List<GroupInfo> list;
	/**
	 * Users shown in every child grid; it starts empty here and callers fill it through this
	 * public field.
	 */
	public List<PhoneCircleUser> cirList;
	private LinearLayout ly;
	/**
	 * Grid adapter from the most recent getChildView call; group clicks refresh only this one.
	 */
	public SendLetterChildAdapter adapter;
	/**
	 * Group whose selection the grid shows and edits; callers set it through setFocusPosition.
	 */
	private int focusPosition;
	/**
	 * One map per group, keyed by user ID, holding only checked users; onItemClick compares its
	 * size with the grid count to pick a callback.
	 */
	private List<HashMap<String, Boolean>> childList = new ArrayList<HashMap<String, Boolean>>();
	private HashMap<String, Boolean> childMap;
	/**
	 * SelectButton state per group, indexed by group position.
	 */
	public List<Integer> Blist ;
	/**
	 * Receives the all, part or none result of grid clicks; it must be set before any grid cell is
	 * clicked, since onItemClick calls it without a null check.
	 */
	private AllCheckListener refreshParentUIListener;

	/**
	 * Callbacks a parent screen implements to redraw the group control for the given group
	 * position.
	 */
	public interface AllCheckListener {
		void allChooseRefreshUI(int position);

		void allCancelRefreshUI(int position);
		
		void partChooseRefreshUI(int position);
		
		void textClickRefreshUI(int position);
	}
	
	/**
	 * 构造方法
	 */
	public SendPrivateLetterAdapter(Context context, List<GroupInfo> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cirList = new ArrayList<PhoneCircleUser>();
		Blist = new ArrayList<Integer>();
		
		// Sizes Blist and childList once, with one zero state and one empty map per group, so
		// group positions index both lists.
		for (int i = 0; i < list.size(); i++) {
			Blist.add(0);
			childMap = new HashMap<String, Boolean>();
			childList.add(childMap);
			// childMap only serves as a temporary; each map lives on inside childList.
			childMap = null;
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so toolbarGrid and
		// adapter always point at the newest grid.
		convertView = inflater.inflate(R.layout.my_circle_view, null);
		toolbarGrid = (MyGirdView) convertView.findViewById(R.id.GridView_toolbar);
		toolbarGrid.setNumColumns(5); // 设置每行列数
		toolbarGrid.setGravity(Gravity.CENTER); // 位置居中
		toolbarGrid.setHorizontalSpacing(10); // 水平间隔
		toolbarGrid.setPadding(30, 0, 30, 0);
		adapter = new SendLetterChildAdapter(context, cirList);
		// 这里是父视图点击变换子视图的核心
		adapter.setCheckMap((HashMap<String, Boolean>) getChildList().get(getFocusPosition()));
		adapter.setParentState(Blist.get(getFocusPosition()));
		toolbarGrid.setAdapter(adapter);
		// Cell clicks come back to this adapter's onItemClick.
		toolbarGrid.setOnItemClickListener(this);
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public int getGroupCount() {
		return list.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.send_letter_groupview, null);
		textView = (TextView) convertView.findViewById(R.id.send_letter_txt);
		checkBox = (SelectButton) convertView.findViewById(R.id.send_letter_cb);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		String groupName = list.get(groupPosition).getGroupName().trim();
		textView.setText(groupName);
		if (isExpanded) {
			img.setImageResource(R.drawable.view_down_selector);
		} else {
			img.setImageResource(R.drawable.view_selector);
		}
		// The group named 朋友圈 gets a blue title; every other group gets orange.
		if (textView.getText().toString().trim().equals("朋友圈")) {
			textView.setTextColor(Color.parseColor("#4681bd"));
		} else {
			textView.setTextColor(Color.parseColor("#ed7433"));
		}
		checkBox.setOnSelectedListener(new OnSelectedListener() {
			
			public void OnSelectChange(int state) {
				// Keeps Blist in step with state changes the button reports.
				Blist.set(groupPosition, state);
			}
			
			public void OnClick(int oldState,int state) {

				Blist.set(groupPosition, state);
				// 这里是子视图依靠父视图的点击变换自身的核心
				if(groupPosition == focusPosition){
					if(adapter!=null){
						adapter.setCheckMap((HashMap<String, Boolean>) getChildList().get(getFocusPosition()));
						adapter.setParentState(Blist.get(getFocusPosition()));
						adapter.notifyDataSetChanged();
					}
				}
				
			}
		});
		
		// Restores the stored state, because the row view is rebuilt from scratch each time.
		checkBox.setState(Blist.get(groupPosition));
		
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Reads the user from the most recently built grid rather than from adapterView.
		PhoneCircleUser user = (PhoneCircleUser) toolbarGrid.getItemAtPosition(position);
		CheckBox cb = (CheckBox) view.findViewById(R.id.send_letter_child_cb);
		cb.toggle();

		if (cb.isChecked()) {
			// Example: with 5 users in the grid and 4 already checked, checking the fifth makes
			// the map size 5, equal to adapter.getCount(), so allChooseRefreshUI fires; with only
			// 3 checked it would be partChooseRefreshUI.
			childList.get(focusPosition).put(user.getId(), true);
			if (childList.get(focusPosition).size() == adapter.getCount()) {
				refreshParentUIListener.allChooseRefreshUI(focusPosition);
			} else {
				refreshParentUIListener.partChooseRefreshUI(focusPosition);
			}
		} else {
			// Removing the last checked ID leaves an empty map, which reports allCancelRefreshUI;
			// any remainder reports partChooseRefreshUI.
			childList.get(focusPosition).remove(user.getId());
			if (childList.get(focusPosition).size() == 0) {
				refreshParentUIListener.allCancelRefreshUI(focusPosition);
			} else {
				refreshParentUIListener.partChooseRefreshUI(focusPosition);
			}
		}
	}

	public int getFocusPosition() {
		return focusPosition;
	}

	public void setFocusPosition(int focusPosition) {
		this.focusPosition = focusPosition;
	}

	public List<HashMap<String, Boolean>> getChildList() {
		return childList;
	}

	/**
	 * Replaces all per-group maps at once; the new list needs one map per group position.
	 */
	public void setChildList(List<HashMap<String, Boolean>> childList) {
		this.childList = childList;
	}

	public AllCheckListener getRefreshParentUIListener() {
		return refreshParentUIListener;
	}

	public void setRefreshParentUIListener(
			AllCheckListener refreshParentUIListener) {
		this.refreshParentUIListener = refreshParentUIListener;
	}
	
	
}
