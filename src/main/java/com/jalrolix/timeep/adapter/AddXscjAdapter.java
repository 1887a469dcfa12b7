/*
 * Shows one row per StudentScoreInfo with the student's trimmed name and an editable score. The
 * edited text is written back into that StudentScoreInfo whenever the score field gains or loses
 * focus, so the list passed in is updated in place.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.bean.StudentScoreInfo;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.List;

/**
 * 设置学生成绩的adapter
 * 
 *
 */
public class AddXscjAdapter extends BaseAdapter {
	public Context context;
	public List<StudentScoreInfo> list;
	private StudentInfo studentInfo;

	private LayoutInflater mInflater;

	public AddXscjAdapter(Context context, List<StudentScoreInfo> allList) {
		this.context = context;
		this.list = allList;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are cached in a ViewHolder tag, so recycled rows skip the view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.addxscj_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.student_name);
			holder.cj = (EditText) convertView.findViewById(R.id.cj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final StudentScoreInfo studentScoreInfo = list.get(position);
		String nameStr = studentScoreInfo.getStudentName().trim();
		// The score goes through StringUtil.removeNull before it is shown.
		String cjStr = StringUtil.removeNull(studentScoreInfo.getStudentScore());
		holder.name.setText(nameStr);
		holder.cj.setText(cjStr);
		// The listener is replaced on each bind, so a recycled field saves into the item of the
		// row it now shows.
		holder.cj.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

					studentScoreInfo.setStudentScore(((TextView)v).getText().toString());
				}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		EditText cj;
	}
}
