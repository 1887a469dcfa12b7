/*
 * Backs an expandable list of homework. Each group is a HomeWorkListInfo shown as its subject
 * followed by its assign time, and its children are the HomeWorkInfo entries from getWorkInfos,
 * titled with a prefix chosen by category. Both row kinds are inflated fresh on every call without
 * reusing convertView, and the count methods treat a null list as empty.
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
import com.jalrolix.timeep.bean.HomeWorkInfo;
import com.jalrolix.timeep.bean.HomeWorkListInfo;

import java.util.ArrayList;

public class TodayHomeWorkAdapter extends BaseExpandableListAdapter {
    private ArrayList<HomeWorkListInfo> workListInfos;
    private Context context;
    private LayoutInflater inflater;

    public TodayHomeWorkAdapter(Context context, ArrayList<HomeWorkListInfo> workListInfos) {
        this.context = context;
        this.workListInfos = workListInfos;
        this.inflater = LayoutInflater.from(context);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.jrzykqinfo_item_child, parent, false);
        TextView child_name = (TextView) rowView.findViewById(R.id.title);
        TextView ckda = (TextView) rowView.findViewById(R.id.ckda);
        // Elements are cast to HomeWorkInfo, so getWorkInfos must hold only that type.
        String titleStr = ((HomeWorkInfo) workListInfos.get(groupPosition).getWorkInfos().get(childPosition)).getTitle().trim();
        int type = ((HomeWorkInfo) workListInfos.get(groupPosition).getWorkInfos().get(childPosition)).getClassCategory();
        // Category 2 gets the online homework prefix and 3 the after-class homework prefix; any
        // other category leaves the title at the layout's default text.
        if (type == 2) {
            child_name.setText("[在线作业]" + titleStr);
        } else if (type == 3) {
            child_name.setText("[课后作业]" + titleStr);
        }
        ckda.setText("作业详情");
        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // A null or empty work list counts as zero children, so such a group expands to nothing.
        if (workListInfos.get(groupPosition).getWorkInfos() != null && workListInfos.get(groupPosition).getWorkInfos().size() > 0)
            size = workListInfos.get(groupPosition).getWorkInfos().size();
        return size;
    }

    public HomeWorkListInfo getGroup(int groupPosition) {
        return workListInfos.get(groupPosition);
    }

    public int getGroupCount() {
        // A null group list yields zero groups instead of throwing.
        int size = 0;
        if (workListInfos != null && workListInfos.size() > 0)
            size = workListInfos.size();
        return size;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Passing a null parent inflates the group row without layout parameters from the list.
        View rowView = inflater.inflate(R.layout.jrzykqinfo_item_group, null);
        TextView group_name = (TextView) rowView.findViewById(R.id.group_name);
        ImageView img = (ImageView) rowView.findViewById(R.id.img);
        // Subject and assign time are joined with no separator; getSubject must not return null
        // because trim is called on it.
        String groupName = workListInfos.get(groupPosition).getSubject().trim()
                + workListInfos.get(groupPosition).getAssignTime();
        group_name.setText(groupName);
        // The arrow icon follows the expanded state and is set again on every inflate.
        if (isExpanded) {
            img.setImageResource(R.drawable.view_down_selector);
        } else {
            img.setImageResource(R.drawable.view_selector);
        }
        return rowView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
