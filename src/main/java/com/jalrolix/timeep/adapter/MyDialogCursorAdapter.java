/*
 * Shows rows of the root cursor in a dialog list using the leftmenudialog_item layout, each row
 * with a text from the cursor's name column and a checkbox. A second cursor of selected rows is
 * kept alongside the root one.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * 左侧修改菜单Adapter
 */
public class MyDialogCursorAdapter extends CursorAdapter {

	private LayoutInflater mInflater;
	private Cursor selectedCursor;

	/**
	 * rootCursor drives the rows through CursorAdapter, while selectedCursor is only stored.
	 */
	public MyDialogCursorAdapter(Context context, Cursor rootCursor, Cursor selectedCursor) {
		super(context, rootCursor);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedCursor = selectedCursor;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView text = (TextView) view.findViewById(R.id.item_tv);
		text.setText(cursor.getString(cursor.getColumnIndex("name")));

		CheckBox box = (CheckBox) view.findViewById(R.id.item_cb);
		selectedCursor.getExtras();

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.leftmenudialog_item, parent, false);
	}

}
