/*
 * Drives an expandable list whose groups are GroupInfo entries and whose child rows each hold a
 * four-column grid of circle users. Group and child counts come from list, but every child grid is
 * bound to cirList, a public field that starts empty. Clicks on any grid are handled here by
 * opening PersonalHomePageActivity for the tapped user. Group and child views are inflated anew on
 * every call, without reusing convertView.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.PersonalHomePageActivity;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.jalrolix.timeep.custom.view.MyGirdView;

import java.util.ArrayList;
import java.util.List;

public class MyCircleAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener{

	public List<GroupInfo> list;
	public Context context;
	private LayoutInflater inflater;
	
	/**
	 * Users shown in every child grid and looked up by onItemClick; the constructor creates it
	 * empty.
	 */
	public List<PhoneCircleUser> cirList;
	/**
	 * Replaced on every getChildView call, so it refers to the grid adapter of the most recently
	 * built child.
	 */
	public MyCircleChildAdapter adapter;
	
	private Intent intent;
	/**
	 * Row height for getTextView, passed to LayoutParams and so in pixels; PaddingLeft is the
	 * grid's left and right padding, also in pixels.
	 */
	public static final int ItemHeight = 60;
    public static final int PaddingLeft=20;
    
    private int myPaddingLeft = 0;
    private MyGirdView toolbarGrid;
	
	public MyCircleAdapter(Context context, List<GroupInfo> list) {
		
		this.context = context;
		this.list = list;
		
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		
		cirList = new ArrayList<PhoneCircleUser>();
		intent = new Intent();
		
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * groupPosition and childPosition are not read: each child row gets a new grid over the whole
	 * cirList, with this adapter as its click listener.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = inflater.inflate(R.layout.my_circle_view, null);
		toolbarGrid = (MyGirdView) view.findViewById(R.id.GridView_toolbar);
	
		toolbarGrid.setNumColumns(4);
		toolbarGrid.setGravity(Gravity.CENTER);
		toolbarGrid.setHorizontalSpacing(10);
		toolbarGrid.setPadding(PaddingLeft, 0, PaddingLeft, 0);
		
		adapter = new MyCircleChildAdapter(context, cirList);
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
		View vv = inflater.inflate(R.layout.mycirclechild_item,parent, false);
		
		ImageView img = null;
		TextView textView = null;

		textView = (TextView) vv.findViewById(R.id.send_letter_txt);
		img = (ImageView)vv.findViewById(R.id.img);
	
		String str = list.get(groupPosition).getGroupName().trim();
		textView.setText(str);
		
		// The arrow image follows the expanded state and is set on every call.
		if(isExpanded){
			img.setImageResource(R.drawable.view_down_selector);
		}else{
			img.setImageResource(R.drawable.view_selector);
		}
		
		//如果为朋友圈变色，否则为其他颜色
		if(textView.getText().toString().trim()
				.equals("朋友圈")){
			textView
			.setTextColor(Color.parseColor("#4681bd"));
		}else{
			textView
			.setTextColor(Color.parseColor("#ed7433"));
		}
		
		return vv;
	}
	
	@SuppressWarnings("deprecation")
	public static TextView getTextView(Context context) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ItemHeight);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return textView;
	}
	
	/**
	 * Ids are plain positions, so they are not stable across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * position indexes cirList directly, so the grid must show cirList in order. The user's id,
	 * true name and head-picture URL are trimmed and passed as the extras ID, name and picUrl.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(context, PersonalHomePageActivity.class);
		PhoneCircleUser circleUser = cirList.get(position);
		String idStr = circleUser.getId().trim();
		String name = circleUser.getTrueName().trim();
		String picUrl = circleUser.getHeadPicture().trim();
		intent.putExtra("name", name);
		intent.putExtra("picUrl", picUrl);
		intent.putExtra("ID", idStr);
		context.startActivity(intent);
	}
}
