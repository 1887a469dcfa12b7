/*
 * Builds icon-and-label cells for a bottom menu from two parallel arrays; the image array sets the
 * cell count, so the name array must be at least as long.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class BottomBarAdapter extends BaseAdapter {

	private String[] menuNameArray;
	private int[] imageResourceArray;
	private Context context;

	public BottomBarAdapter(String[] menuNameArray, int[] imageResourceArray,
			Context context) {
		this.imageResourceArray = imageResourceArray;
		this.menuNameArray = menuNameArray;
		this.context = context;
	}

	@Override
	public int getCount() {
		return imageResourceArray.length;
	}

	@Override
	public Object getItem(int arg0) {
		return imageResourceArray[arg0];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new cell on every call, with no parent and no reuse of convertView.
		View view = inflater.inflate(R.layout.bottombar, null);
		TextView textview = (TextView) view.findViewById(R.id.buttombarText);
		ImageView imageview = (ImageView) view.findViewById(R.id.buttombarImage);
		String name = menuNameArray[position];
		int pic = imageResourceArray[position];
		// An empty name hides the label, so the cell shows only its icon.
		if (!"".equals(name)) {
			textview.setText(name);

		} else {
			// 设置控件不可见
			textview.setVisibility(View.GONE);
		}
		imageview.setImageResource(pic);
		return view;
	}
}
