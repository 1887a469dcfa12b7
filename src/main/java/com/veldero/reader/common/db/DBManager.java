/*
 * Keeps bookmarks in one SQLite table behind a lazily built single instance. addBookmark writes
 * the rows, and they are read back, ordered by page, either by book id or by md5. The database is
 * opened with the application-wide context, so the instance can be reached from any screen.
 */
package com.veldero.reader.common.db;

import java.util.ArrayList;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrolix.timeep.App;
import com.veldero.reader.bo.Bookmark;

/** The reader's bookmarks: of shelf books by book id, of local files by their md5. */
public class DBManager {
	private static DBManager sInstance;
	private final SQLiteOpenHelper helper;

	private DBManager() {
		helper = new SQLiteOpenHelper(App.CONTEXT, "veldero_reader.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE bookmark (bookid INTEGER, md5 TEXT, bookmarkid INTEGER, title TEXT,"
						+ " pageno INTEGER, create_datetime TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Synchronized so that two threads asking at the same time still share one instance and one
	 * open helper.
	 */
	public static synchronized DBManager Instance() {
		if (sInstance == null) {
			sInstance = new DBManager();
		}
		return sInstance;
	}

	public void addBookmark(Bookmark mark, String md5) {
		ContentValues v = new ContentValues();
		v.put("bookid", mark.getBookid());
		v.put("md5", md5);
		v.put("title", mark.getTitle());
		v.put("pageno", mark.getPageno());
		v.put("create_datetime", mark.getCreate_datetime());
		helper.getWritableDatabase().insert("bookmark", null, v);
	}

	public ArrayList<Bookmark> getBookmarks(long bookid) {
		return query("bookid=?", String.valueOf(bookid));
	}

	public ArrayList<Bookmark> getLocalBookmarks(String md5) {
		return query("md5=?", md5);
	}

	private ArrayList<Bookmark> query(String where, String arg) {
		ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		// Rows come back in ascending page order, and an unknown id or md5 gives an empty list.
		// Only bookid, title, pageno and create_datetime are copied into each Bookmark.
		Cursor c = helper.getReadableDatabase().query("bookmark", null, where, new String[] { arg }, null, null, "pageno");
		while (c.moveToNext()) {
			Bookmark m = new Bookmark();
			m.setBookid(c.getLong(c.getColumnIndex("bookid")));
			m.setTitle(c.getString(c.getColumnIndex("title")));
			m.setPageno(c.getInt(c.getColumnIndex("pageno")));
			m.setCreate_datetime(c.getString(c.getColumnIndex("create_datetime")));
			list.add(m);
		}
		c.close();
		return list;
	}
}
