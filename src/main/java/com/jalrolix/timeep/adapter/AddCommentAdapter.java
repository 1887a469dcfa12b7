/*
 * Drives a two-level list in which each group row has a tri-state select button and each expanded
 * child row holds a five-column grid of students with checkboxes. Per-group state lives in two
 * parallel lists indexed by group position: Blist keeps each group's button state and childList
 * keeps a map of the ticked user ids. The grid's AddCommentChildAdapter gets the focused group's
 * map by reference, so grid ticks and group button changes edit the same map. Grid taps update
 * that map and report all, partial or no selection through AllCheckListener, which must be set
 * before the first tap.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.view.MyGirdView;
import com.jalrolix.timeep.custom.view.SelectButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddCommentAdapter extends BaseExpandableListAdapter implements
		AdapterView.OnItemClickListener {
	public Context context;

	private LayoutInflater inflater;
	public List<GroupInfo> list;
	public List<StudentInfo> cirList;
	private SelectButton checkBox;
	private TextView textView;
	public AddCommentChildAdapter adapter;
	/**
	 * One map per group, keyed by user id; a key exists only while that student is ticked, so the
	 * map size equals the tick count.
	 */
	private List<HashMap<String, Boolean>> childList = new ArrayList<HashMap<String, Boolean>>();
	private HashMap<String, Boolean> childMap;

	/**
	 * Group whose students the grid shows and edits, defaulting to 0; getChildView, group button
	 * clicks and grid taps all read it, so callers set it through setFocusPosition before the
	 * child row is built.
	 */
	private int focusPosition;

	/**
	 * Group button state per group, starting at 0 for every group; the child adapter treats 0 as
	 * clear all and 2 as tick all.
	 */
	public List<Integer> Blist;

	private AllCheckListener refreshParentUIListener;
	private MyGirdView toolbarGrid;
	private LinearLayout ly;

	public AddCommentAdapter(Context context, List<GroupInfo> list) {

		this.context = context;
		this.list = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cirList = new ArrayList<>();

		this.Blist = new ArrayList<Integer>();
		// Adds one state and one fresh map per group present now, so Blist, childList and list
		// share indexes; groups added to list later get no entries here.
		for (int i = 0; i < list.size(); i++) {
			this.Blist.add(0);
			this.childMap = new HashMap<String, Boolean>();
			this.childList.add(childMap);
			this.childMap = null;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Builds a new row, grid and child adapter on every call instead of reusing convertView;
		// the adapter and toolbarGrid fields then refer to the latest grid, which onItemClick and
		// group clicks both rely on.
		View view = inflater.inflate(R.layout.my_circle_view, null);
		toolbarGrid = (MyGirdView) view.findViewById(R.id.GridView_toolbar);
		toolbarGrid.setNumColumns(5);
		toolbarGrid.setGravity(Gravity.CENTER);
		toolbarGrid.setHorizontalSpacing(10);
		toolbarGrid.setPadding(30, 0, 30, 0);
		// The grid is filled from cirList, not from the group's own child list, and it takes the
		// check map and state of the focused group whatever groupPosition is.
		adapter = new AddCommentChildAdapter(context, cirList);
		adapter.setCheckMap(getChildList().get(getFocusPosition()));
		adapter.setParentState(Blist.get(getFocusPosition()));
		toolbarGrid.setAdapter(adapter);
		toolbarGrid.setOnItemClickListener(this);

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Each call points the textView and checkBox fields at the newest group row.
		View view = inflater.inflate(R.layout.send_letter_groupview, null);
		textView = (TextView) view.findViewById(R.id.send_letter_txt);
		checkBox = (SelectButton) view.findViewById(R.id.send_letter_cb);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		textView.setText(list.get(groupPosition).getGroupName().trim());
		if (isExpanded) {
			img.setImageResource(R.drawable.view_down_selector);
		} else {
			img.setImageResource(R.drawable.view_selector);
		}

		// A group whose trimmed name matches one fixed label gets one text colour, and every other
		// group gets another.
		if (textView.getText().toString().trim().equals("朋友圈")) {
			textView.setTextColor(Color.parseColor("#4681bd"));
		} else {
			textView.setTextColor(Color.parseColor("#ed7433"));
		}

		checkBox.setOnSelectedListener(new SelectButton.OnSelectedListener() {

			@Override
			public void OnClick(int oldState, int newState) {
				// Stores the new state, then, if the clicked group is the one shown in the grid,
				// hands the grid its map and state again and redraws, so the child adapter clears
				// or fills the map while binding rows.
				Blist.set(groupPosition, newState);
				if (groupPosition == focusPosition && adapter != null) {
					adapter.setCheckMap(getChildList().get(getFocusPosition()));
					adapter.setParentState(Blist.get(getFocusPosition()));
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void OnSelectChange(int newState) {
				Blist.set(groupPosition, newState);
			}

		});

		// Restores the stored state on every rebuild, since rows are inflated fresh and would
		// otherwise lose it.
		checkBox.setState(Blist.get(groupPosition));

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the tapped student from the latest grid and toggles the checkbox inside the tapped
		// cell directly.
		StudentInfo user = (StudentInfo) toolbarGrid.getItemAtPosition(position);

		final CheckBox cb = (CheckBox) view
				.findViewById(R.id.send_letter_child_cb);
		cb.toggle();
		if (cb.isChecked()) {

			childList.get(focusPosition).put(user.getUserId(), true);
			// Compares the tick count with the grid size: with 5 students and 4 ticked, ticking
			// the fifth makes the size 5, equal to getCount() 5, and reports all chosen; any
			// smaller count reports partial.
			if (childList.get(focusPosition).size() == adapter.getCount()) {
				refreshParentUIListener.allChooseRefreshUI(focusPosition);
			} else {
				refreshParentUIListener.partChooseRefreshUI(focusPosition);
			}
		} else {

			childList.get(focusPosition).remove(user.getUserId());
			// Unticking the last ticked student empties the map and reports all cancelled;
			// otherwise the group stays partial.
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
	 * A replacement list keeps its index match with Blist and list only if it holds one map per
	 * group.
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

	public interface AllCheckListener {
		public void allChooseRefreshUI(int groupPosition);// 全部选中

		public void allCancelRefreshUI(int groupPosition);// 全部取消

		public void partChooseRefreshUI(int groupPosition);// 部分选中

		public void textClickRefreshUI(int groupPosition);
	};

}
