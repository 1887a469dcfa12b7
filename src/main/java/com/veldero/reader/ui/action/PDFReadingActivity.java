package com.veldero.reader.ui.action;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veldero.reader.bo.BookChapter;

/**
 * Reads a PDF book (book type 0). The running reader is {@link #activity}: the catalog asks it for
 * the chapters, sends it to a page, or closes it to go back to the shelf.
 */
public class PDFReadingActivity extends Activity {
	public static PDFReadingActivity activity;

	private final List<BookChapter> chapters = new ArrayList<BookChapter>();
	private TextView page;
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		page = new TextView(this);
		setContentView(page);
		showChangePage(pageNumber);
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	public List<BookChapter> getAllChapterList() {
		return chapters;
	}

	public void showChangePage(int pageNumber) {
		this.pageNumber = pageNumber;
		page.setText("第" + pageNumber + "页");
	}

	public void finishMe() {
		finish();
	}
}
