/*
 * Shows each bookmark as one text row with its title, page number and creation time, reusing row
 * views when the list offers them.
 */
package com.veldero.reader.ui.adpater;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.reader.bo.Bookmark;

/** The bookmarks of the book being read: title, page and when it was set. */
public class BookmarksAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<Bookmark> marks = new ArrayList<Bookmark>();

	public BookmarksAdapter(Context context) {
		this.context = context;
	}

	public void setDataSet(ArrayList<Bookmark> marks) {
		// null is replaced by an empty list; otherwise the caller's list itself is kept, so later
		// changes to it show through.
		this.marks = marks == null ? new ArrayList<Bookmark>() : marks;
	}

	@Override
	public int getCount() {
		return marks.size();
	}

	@Override
	public Object getItem(int position) {
		return marks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		Bookmark m = marks.get(position);
		tv.setPadding(24, 16, 24, 16);
		// For example, title "Chapter 2" on page 15 with no time gives "Chapter 2  第15页  ",
		// because a missing time is shown as empty text instead of "null".
		tv.setText(m.getTitle() + "  第" + m.getPageno() + "页  " + (m.getCreate_datetime() == null ? "" : m.getCreate_datetime()));
		return tv;
	}
}
