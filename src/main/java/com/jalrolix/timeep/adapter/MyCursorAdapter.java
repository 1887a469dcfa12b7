/*
 * Shows left-menu rows from a Cursor: newView inflates leftmenu_list_item, and bindView puts the
 * row's name column into its text view. The cursor must have a name column and, as any
 * CursorAdapter needs, an _id column.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * 左侧菜单CursorAdapter
 */
public class MyCursorAdapter extends CursorAdapter {

	private LayoutInflater mInflater;

	public MyCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Called for both new and recycled views, so the text is overwritten each time.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView text = (TextView) view.findViewById(R.id.modeuleNameTxt);
		text.setText(cursor.getString(cursor.getColumnIndex("name")));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.leftmenu_list_item, parent, false);
	}

}
