/*
 * Shows teacher-side questions as rows, each rendering a CastQuestion's HTML content in a WebView
 * next to a checkbox that reflects its selected flag. Rows are recycled through a ViewHolder
 * stored as the view's tag. getList returns the same list passed to the constructor, so callers
 * can read the items' selection state.
 */
package com.jalrolix.timeep.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.CastQuestion;

import java.util.List;

/**
 * 新作业教师端Adapter
 */
public class NewZyTeacherAdapter extends BaseAdapter {
	public NewZyTeacherAdapter(Context context, List<CastQuestion> list) {
		super();
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater mInflater;
	private Context context;
	private List<CastQuestion> list;

	class ViewHolder {
		WebView newzy_questionView;
		CheckBox newzy_questionSelect;
	}
	
	public List<CastQuestion> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CastQuestion getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newzyteacher_item, parent, false);
			holder=new ViewHolder();
			holder.newzy_questionView=(WebView)convertView.findViewById(R.id.newzy_questionView);
			holder.newzy_questionSelect=(CheckBox)convertView.findViewById(R.id.newzy_questionSelect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CastQuestion mCastQuestion = list.get(position);
		// The HTML is loaded on every bind, because a recycled WebView still shows the previous
		// question until this call.
		holder.newzy_questionView.loadDataWithBaseURL(null, mCastQuestion.getContent(), "text/html", "UTF-8", null);
		// The checkbox only mirrors isSelected here; this adapter attaches no listener to it.
		holder.newzy_questionSelect.setChecked(mCastQuestion.isSelected());
		return convertView;
	}

}
