package com.veldero.reader.ui.action;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The cloud library's book shelf, opened from the main screen's mk05 tab with the user's id.
 * (Written by the old-core part so the main screen can open it; the reader part fills in the
 * shelf.) bookshelf_type 0 is the school's shelf.
 */
public class BookShelfActivity extends Activity {
	public static int bookshelf_type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("云图书馆");
		setContentView(title);
	}
}
