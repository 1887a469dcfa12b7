/*
 * Stores search-history keywords in a local SQLite table, one row per keyword and integer type. A
 * single shared instance wraps DBHelper, which creates the SEARCH_HISTORY table when the database
 * file is first made. insertHistoryKey consults findHistoryKeyByKey first, so each keyword and
 * type pair is stored once. The type-based methods list or clear one category.
 */
package com.jalrolix.timeep.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrolix.timeep.bean.HistorySearchKey;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	private DBHelper helper;

	private static DBManager instance = null;

	private DBManager(Context context) {
		helper = new DBHelper(context);
	}

	/**
	 * The first caller's Context is kept for the life of the instance; later calls ignore their
	 * argument.
	 */
	public static DBManager getInstance(Context context) {
		if (instance == null)
			instance = new DBManager(context);
		return instance;
	}

	// 插入任何一个历史记录
	public long insertHistoryKey(HistorySearchKey key) {
		// Stays -1 when the pair already exists. Otherwise it takes the result of
		// SQLiteDatabase.insert: the new row id, or -1 on error.
		long result = -1;
		SQLiteDatabase sd = helper.getWritableDatabase();
		// 首先先检查本地数据库是否存在该历史记录
		if (findHistoryKeyByKey(key.search_key,key.type)) {
			ContentValues cv = new ContentValues();
			cv.put("search_key", key.search_key);
			cv.put("type", key.type);
			result = sd.insert("SEARCH_HISTORY", null, cv);
		}
		return result;
	}

	// 根据key查找本地数据库，不存在相同的历史记录时返回true
	public boolean findHistoryKeyByKey(String key,int type) {
		boolean resule = true;
		SQLiteDatabase sd = helper.getReadableDatabase();
		Cursor cursor = sd.query("SEARCH_HISTORY",
				new String[] { "search_key" },
				"search_key = ? and type = ?",
				new String[] { String.valueOf(key),String.valueOf(type) }, null, null, null);
		if (cursor.moveToFirst()) {
			resule = false;
		}
		cursor.close();
		return resule;
	}

	// 根据type查找历史记录列表
	public List<HistorySearchKey> findHistoryListByType(int type) {
		SQLiteDatabase sd = helper.getReadableDatabase();
		// Only search_key is read, so the returned objects carry no type, and no ordering is
		// requested.
		Cursor cursor = sd.query("SEARCH_HISTORY",
				new String[] { "search_key" },
				"type = ?",
				new String[] { String.valueOf(type) }, null, null, null);
		List<HistorySearchKey> listHistorySearchKey = new ArrayList<HistorySearchKey>();
		while(cursor.moveToNext()){
			HistorySearchKey mHistorySearchKey = new HistorySearchKey();
			mHistorySearchKey.search_key = cursor.getString(cursor.getColumnIndex("search_key"));
			listHistorySearchKey.add(mHistorySearchKey);
		}
		cursor.close();
		return listHistorySearchKey;
	}
	
	//根据type删除所有的历史记录
	public void deleteAllHistoryByType(int type){
		SQLiteDatabase sd = helper.getWritableDatabase();
		sd.delete("SEARCH_HISTORY", "type=?", new String[]{String.valueOf(type)});
	}

	class DBHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "timeep.db";
		private static final int VERSION = 1;

		public DBHelper(Context context) {
			// With version 1 and an empty onUpgrade, the schema is built only by onCreate, which
			// runs once per new database file.
			super(context, DB_NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 创建历史记录表
			String sql = "CREATE TABLE SEARCH_HISTORY ("
					+ "id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,"
					+ "search_key CHAR,"
					+ "type integer);";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
