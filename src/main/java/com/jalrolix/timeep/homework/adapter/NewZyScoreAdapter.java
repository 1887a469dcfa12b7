/*
 * Binds OnlineJobScoreInfo items to rows that show a student's name and whether that student's
 * work has been reviewed. Rows are recycled through a ViewHolder kept in the view's tag. The list
 * is held by reference rather than copied.
 */
package com.jalrolix.timeep.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.OnlineJobScoreInfo;

import java.util.List;

/**
 * 作业得分列表Adapter
 */
public class NewZyScoreAdapter extends BaseAdapter {

	public NewZyScoreAdapter(Context context, List<OnlineJobScoreInfo> list) {
		super();
		mContext = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater mInflater;
	private Context mContext;
	private List<OnlineJobScoreInfo> list;

	public class ViewHolder {
		TextView studentNameTxt;
		TextView stateTxt;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineJobScoreInfo jobInfo = list.get(position);

		ViewHolder holder = null;

		// Inflation and view lookup happen only for a fresh row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newzyscorelist_item,
					parent, false);
			holder = new ViewHolder();
			holder.studentNameTxt = (TextView) convertView
					.findViewById(R.id.studentNameTxt);
			holder.stateTxt = (TextView) convertView
					.findViewById(R.id.stateTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String studentName = jobInfo.getStudentName();
		// status为1时已批阅，否则未批阅
		String state = "";
		// Any status other than 1, including 0 or a negative value, counts as not reviewed.
		if (jobInfo.getStatus() == 1) {
			state = "已批阅";
		} else {
			state = "未批阅";
		}

		// Both views are written on every call, so a reused row drops the previous student's text.
		holder.studentNameTxt.setText(studentName);
		holder.stateTxt.setText(state);
		return convertView;
	}

}
