/*
 * Lists chapters as plain text rows, each showing the title and page number, and reuses a row view
 * when the list offers one.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;

/** The table of contents of the book being read: a chapter per row with its page. */
public class BookCatalogAdapter extends BaseAdapter {
	private final Context context;
	private BookChapter[] chapters = new BookChapter[0];

	public BookCatalogAdapter(Context context) {
		this.context = context;
	}

	public void setDataSet(BookChapter[] chapters, Book book) {
		// A null array becomes an empty one, so getCount returns 0 instead of throwing.
		this.chapters = chapters == null ? new BookChapter[0] : chapters;
	}

	@Override
	public int getCount() {
		return chapters.length;
	}

	@Override
	public Object getItem(int position) {
		return chapters[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setPadding(24, 16, 24, 16);
		tv.setText(chapters[position].getTitle() + "    " + chapters[position].getPagenumber());
		return tv;
	}
}
