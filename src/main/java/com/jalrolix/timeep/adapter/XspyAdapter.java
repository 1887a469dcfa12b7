/*
 * Binds `StudentComment` records to rows showing title, indented content, commenter name and
 * subject. The comment time is cut to a date and split into a year label plus month-day. A divider
 * line is shown only under the final row.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentComment;

import java.util.List;

public class XspyAdapter extends BaseAdapter {
	public Context context;
	public List<StudentComment> list;
	public LayoutInflater mInflater;

	public XspyAdapter(Context context, List<StudentComment> list) {
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if ((null == convertView) && (0 == 0)) {
			v = this.mInflater.inflate(R.layout.xspy_item, parent,false);

			holder = new ViewHolder();
			holder.title = ((TextView) v.findViewById(R.id.title));
			holder.yl = ((TextView) v.findViewById(R.id.yl));
			holder.sj_year = ((TextView) v.findViewById(R.id.date_mon));
			holder.sj_day = ((TextView) v.findViewById(R.id.date_day));
			holder.ckpy = ((TextView) v.findViewById(R.id.ckpy));
			holder.v = v.findViewById(R.id.v_line);
			holder.name=(TextView) v.findViewById(R.id.xspy_name);
			holder.sub=(TextView) v.findViewById(R.id.xspy_sub);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		StudentComment comment = this.list.get(position);
		// Each getter result is trimmed, so every one of these fields must be non-null.
		String btValue = comment.getCommentTitle().trim();
		String nrValue = comment.getCommentContent().trim();
		String sjValue = comment.getCommentTime().trim();
		String strName=comment.getCommentUserName().trim();
		String strSub=comment.getSubjectName().trim();
		comment.getCommentYear();
		// Keeps the first 10 characters, turning "yyyy-MM-dd HH:mm" into "yyyy-MM-dd". The
		// substrings below then need at least 5 characters.
		if ((sjValue != null) && (sjValue.length() >= 10)) {
			sjValue = sjValue.substring(0, 10);
		}
		holder.title.setText(btValue);
		// Two ideographic spaces act as a first-line indent for the content text.
		holder.yl.setText("　　" + nrValue);
		String year=sjValue.substring(0, 4);
		String day=sjValue.substring(5);
		holder.sj_year.setText(year+"年");
		holder.sj_day.setText(day);
		holder.name.setText(strName);
		holder.sub.setText(strSub);
		// Both branches set visibility because views are recycled. Otherwise a view that once
		// showed the last row would keep its divider at another position.
		if (position == this.list.size() - 1) {
			holder.v.setVisibility(View.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}
		return v;
	}

	class ViewHolder {
		TextView title;
		TextView yl;
		TextView sj_year;
		TextView sj_day;
		TextView ckpy;
		View v;
		TextView name;
		TextView sub;
	}
}
