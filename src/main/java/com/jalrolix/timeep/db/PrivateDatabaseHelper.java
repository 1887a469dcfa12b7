/*
 * SQLiteOpenHelper whose onCreate runs the table SQL stored on the instance, so setDb_table_create
 * must be called before the database is first opened.
 */
package com.jalrolix.timeep.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PrivateDatabaseHelper extends SQLiteOpenHelper {

	private String db_table_create = "", db_name = "";

	private int db_version = 1;

	public PrivateDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(db_table_create);
	}

	/**
	 * Left empty, so raising the version passed to the constructor leaves existing tables as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public String getDb_table_create() {
		return db_table_create;
	}

	public void setDb_table_create(String db_table_create) {
		this.db_table_create = db_table_create;
	}

	public String getDb_name() {
		return db_name;
	}

	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}
}
