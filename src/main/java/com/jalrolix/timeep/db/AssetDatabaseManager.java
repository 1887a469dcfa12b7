/*
 * Gives each user a SQLite file in the app's databases folder, seeded from the bundled config.db
 * asset. getDatabase sets the path from the user id, then openDatabase opens the file and compares
 * its VERSION row to the requested version. If the stored version is lower, it deletes the file
 * and recurses so a fresh copy is made.
 */
package com.jalrolix.timeep.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 系统自带的公共内容库管理器
 */
public class AssetDatabaseManager {
	String filePath = "data/data/com.jalrolix.timeep/databases/";// 数据库文件所在目录
	String pathStr = "data/data/com.jalrolix.timeep/databases";
	SQLiteDatabase database = null;
	Cursor cursor = null;
	 
	// 获取数据库
	public SQLiteDatabase getDatabase(Context context,String userId,int version) {
		// Once a call has stored a user's path, filePath contains .db. Later calls on the same
		// instance therefore skip this branch and keep that file, whatever userId is passed.
		if (filePath.contains(".db")) {

		} else {
			// The app's databases folder, /data/data/com.jalrolix.timeep/databases on a device.
			File dbFile = context.getDatabasePath(userId + ".db");
			pathStr = dbFile.getParent();
			filePath = dbFile.getPath();
		}
		return openDatabase(context,version);
	}

	public SQLiteDatabase openDatabase(Context context,Integer version) {
		System.out.println("filePath:" + filePath);
		File jhPath = new File(filePath);// 获得数据库在建立时的路径
		if (jhPath.exists()) {
			// 若数据库存在
			database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
			cursor = database.rawQuery("select * from VERSION ", null);
			cursor.moveToFirst();
			// Only the first VERSION row is read. For example, with a stored 1 and a requested 2,
			// the file is dropped and recopied.
			if (cursor.getInt(cursor.getColumnIndex("version")) < version) {
				// 数据库版本较低需要更新数据库
				cursor.close();
				cursor = null;
				database.close();
				database = null;
				// 删除文件
				jhPath.delete();
				return openDatabase(context,version);
			} else {
				// 不需要更新直接使用
				cursor.close();
				cursor = null;
				return database;
			}
		} else {
			// 文件不存在
			// 创建databases目录
			File path = new File(pathStr);
			// mkdir also returns false when the folder already exists, so the failure message
			// alone does not stop the copy.
			boolean created = path.mkdir();
			if (created) {
				System.out.println("创建成功");
			} else {
				System.out.println("创建失败");
			}
			// assets目录中缓存的数据库文件，直接使用IO流拷贝到手机的内存中
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = context.getAssets().open("config.db");
				fos = new FileOutputStream(jhPath);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(fos);
				closeQuietly(is);
				return null;
			}
			return openDatabase(context,version);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
