/*
 * Creates and upgrades the local SQLite store iemaker.db, which holds two tables, ImportedFiles
 * and Coursewares, each with a name, tag, view time, thumbnail blob and spare reserved columns.
 */
package com.telvizo.oosic.apps.iemaker.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final String TAG = DatabaseHelper.class.getSimpleName();

	DatabaseHelper(Context context)
	{
		// Version 1 is passed here; a higher number makes SQLiteOpenHelper call onUpgrade on the
		// next open.
		super(context, "iemaker.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE ImportedFiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
				+ "tag TEXT,page INTEGER,view_time INTEGER,thumbnail"
				+ " blob,reserved_text_1 TEXT,reserved_text_2 TEXT,reserved_text_3 TEXT,"
				+ "reserved_integer_1 INTEGER,reserved_integer_2 INTEGER,reserved_integer_3 INTEGER);");
		db.execSQL("CREATE TABLE Coursewares (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
				+ "tag TEXT,duration INTEGER,view_time INTEGER,"
				+ "thumbnail blob,reserved_text_1 TEXT,reserved_text_2 TEXT,"
				+ "reserved_integer_1 INTEGER,reserved_integer_2 INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrades migrate no rows: both tables are dropped with their data and rebuilt from
		// onCreate's schema.
		db.execSQL("DROP TABLE IF EXISTS ImportedFiles");
		db.execSQL("DROP TABLE IF EXISTS Coursewares");
		onCreate(db);
	}
}
