/*
 * Opens or creates the user's private database, named from the user id plus .db in the app's
 * databases folder. This is the same file name AssetDatabaseManager uses. The class also creates
 * the CONFIG module table and checks whether a table exists.
 */
package com.jalrolix.timeep.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PrivateDatabaseManager {
	
	private SQLiteDatabase db = null;
	private Context ctx = null;
	private String dbName = null;
	
	private final String CREATE_LEFTMODULE_SQL = "CREATE TABLE CONFIG (" +
			"_id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"id varchar NOT NULL," +
			"name varchar NOT NULL," +
			"moduleway varchar NOT NULL," +
			"level integer NOT NULL," +
			"pid varchar NOT NULL)";
	
	public PrivateDatabaseManager(Context context, String userId) {
		ctx = context;
		dbName = userId + ".db";
		db = ctx.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}
	
	/**
	 * <b>功能描述：</b> 获取已打开的私有数据库
	 * @see SQLiteDatabase
	 */
	public SQLiteDatabase OpenPrivateDatabase() {
		return db;
	}
	
	/**
	 * <b>功能描述：</b> 创建分配模块配置表
	 */
	public void createLeftModuleTable() {
		// Plain CREATE TABLE fails with an SQLException if CONFIG already exists, so check
		// tableExist("CONFIG") first.
		db.execSQL(CREATE_LEFTMODULE_SQL);
	}
	
	/**
	 * <b>功能描述：</b> 判断指定表是否存在
	 */
	public boolean tableExist(String tableName) {
        boolean result = false;
        if(tableName == null) {
        	return false;
        }
        Cursor cursor = null;
        try {
            // Counts sqlite_master rows of type table with the trimmed name. For " CONFIG " after
            // createLeftModuleTable, the count is 1 and the result is true.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[] { tableName.trim() });
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count > 0){
                    result = true;
                }
            }
        } catch (Exception e) {
            // 查询失败时视为表不存在
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
