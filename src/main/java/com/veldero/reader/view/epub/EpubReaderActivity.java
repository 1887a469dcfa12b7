package com.veldero.reader.view.epub;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veldero.reader.bo.BookChapter;

/**
 * Reads an epub book (book type 4137). The running reader is {@link #activity}, which the catalog
 * asks for the chapters and tells the chapter to go to.
 */
public class EpubReaderActivity extends Activity {
	public static EpubReaderActivity activity;

	private final List<BookChapter> chapters = new ArrayList<BookChapter>();
	private TextView page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		page = new TextView(this);
		setContentView(page);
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

	public void showChangePage(BookChapter chapter) {
		page.setText(chapter.getTitle());
	}
}
