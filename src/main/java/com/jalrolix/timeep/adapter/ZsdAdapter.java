/*
 * Lists knowledge points by name, appending a tab and a black circle to leaf entries (isLeaf equal
 * to 1). Rows reuse their ViewHolder from the view tag. Each bind resets the rl_zsd background to
 * zsd_item_background.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.KnowledgePointInfo;

import java.util.List;

public class ZsdAdapter extends BaseAdapter {
	public Context context;
	public List<KnowledgePointInfo> list;
	public LayoutInflater mInflater;

	public ZsdAdapter(Context context, List<KnowledgePointInfo> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cover, ViewGroup parent) {
		View view = cover;
		ViewHolder holder = null;
		// The entry is read before the row is prepared, so an out-of-range position throws before
		// any inflate.
		KnowledgePointInfo knowledge = list.get(position);
		if (null == cover && null == cover) {
			view = mInflater.inflate(R.layout.zsd_list_item, parent, false);
			holder = new ViewHolder();
			holder.eduNameTxt = (TextView) view.findViewById(R.id.eduNameTxt);
			holder.background = (View) view.findViewById(R.id.rl_zsd);
			view.setTag(holder);
		} else {
			view = cover;
			holder = (ViewHolder) view.getTag();
		}

		String eduName = knowledge.getEduName().trim();
		// 叶子节点后加圆点标记
		if(knowledge.getIsLeaf()==1) {
			// For example, "Fractions" becomes "Fractions\t●".
			eduName=eduName+"\t\u25CF";
		}
		holder.eduNameTxt.setText(eduName);
		// Setting the drawable on every bind, not only at inflate, gives recycled rows the same
		// background as new ones.
		holder.background
				.setBackgroundResource(R.drawable.zsd_item_background);

		return view;

	}

	/**
	 * Holds the name TextView and the rl_zsd container, found once per inflated row.
	 */
	class ViewHolder {
		TextView eduNameTxt;
		View background;

	}

}
