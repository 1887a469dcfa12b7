/*
 * An expandable list over JrzyGroup: the groups are the list entries, and each group's children
 * come from its getList(). Group rows show the name and switch the arrow drawable with the
 * expanded state. Child rows show each item's title with the ckda view hidden. Views are inflated
 * only when no convertView is given.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.JrzyGroup;

import java.util.List;

/**
 * A day's homework by kind: each group's name (with an open / closed arrow) and under it the titles
 * of its homework.
 */
public class JrzyKqInfoAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<JrzyGroup> list;

	public JrzyKqInfoAdapter(Context context, List<JrzyGroup> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// getList() must not be null for any group, because the child count and every child lookup
		// go through it.
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and repeat across groups; hasStableIds reports false, so the
		// list does not rely on them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jrzykqinfo_item_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.group_name)).setText(list.get(groupPosition).getGroupName());
		((ImageView) convertView.findViewById(R.id.img))
				.setImageResource(isExpanded ? R.drawable.view_down_selector : R.drawable.view_selector);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jrzykqinfo_item_child, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title))
				.setText(list.get(groupPosition).getList().get(childPosition).getTitle());
		// This is set on every bind, so a recycled child row keeps ckda hidden as well.
		convertView.findViewById(R.id.ckda).setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children accept clicks, so an OnChildClickListener set on the list receives them.
		return true;
	}
}
