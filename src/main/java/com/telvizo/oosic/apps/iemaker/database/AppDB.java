package com.telvizo.oosic.apps.iemaker.database;

import java.io.ByteArrayOutputStream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvizo.oosic.apps.iemaker.Utils.CoursewareInfo;
import com.telvizo.oosic.apps.iemaker.Utils.ImportedFileInfo;

/** The iemaker tables (ImportedFiles, Coursewares). Queries answer a cursor on its first row, or null when no row matches. */
public class AppDB
{
	private static final String IMPORTED = "ImportedFiles";
	private static final String COURSEWARES = "Coursewares";

	private final DatabaseHelper mHelper;
	private SQLiteDatabase mDb;

	public AppDB(Context context)
	{
		mHelper = new DatabaseHelper(context);
	}

	private synchronized SQLiteDatabase db()
	{
		if (mDb == null || !mDb.isOpen())
		{
			mDb = mHelper.getWritableDatabase();
		}
		return mDb;
	}

	public void beginTransation()
	{
		db().beginTransaction();
	}

	public void endTransaction()
	{
		SQLiteDatabase d = db();
		if (d.inTransaction())
		{
			d.setTransactionSuccessful();
			d.endTransaction();
		}
	}

	private static Cursor first(Cursor c)
	{
		if (c != null && !c.moveToFirst())
		{
			c.close();
			return null;
		}
		return c;
	}

	public Cursor getAllImportedFiles()
	{
		return first(db().query(IMPORTED, null, null, null, null, null, "view_time DESC"));
	}

	public Cursor getAllCoursewareFiles()
	{
		return first(db().query(COURSEWARES, null, null, null, null, null, "view_time DESC"));
	}

	public Cursor queryFromImportedTable(String name)
	{
		return first(db().query(IMPORTED, null, "name=?", new String[] { name }, null, null, null));
	}

	public Cursor queryFromCoursewareTable(String name)
	{
		return first(db().query(COURSEWARES, null, "name=?", new String[] { name }, null, null, null));
	}

	public long insertToImportedTable(ImportedFileInfo info)
	{
		ContentValues v = new ContentValues();
		v.put("name", info.mName);
		v.put("page", info.mPageCount);
		v.put("view_time", info.mLastModifiedTime);
		v.put("reserved_integer_1", info.mPageType);
		v.put("reserved_text_1", info.mRawName);
		v.put("reserved_text_2", info.mToken);
		return db().insert(IMPORTED, null, v);
	}

	private static ContentValues coursewareValues(CoursewareInfo info)
	{
		ContentValues v = new ContentValues();
		v.put("name", info.mName);
		v.put("tag", info.mToken);
		v.put("duration", info.mDuration);
		v.put("view_time", info.mLastViewTime);
		v.put("reserved_integer_1", info.mIsbUpload ? 1 : 0);
		return v;
	}

	public long insertToCoursewareTable(CoursewareInfo info)
	{
		return db().insert(COURSEWARES, null, coursewareValues(info));
	}

	public boolean updateCoursewareTable(CoursewareInfo info)
	{
		return db().update(COURSEWARES, coursewareValues(info), "name=?", new String[] { info.mName }) > 0;
	}

	public boolean deleteFromImportedTable(String name)
	{
		return db().delete(IMPORTED, "name=?", new String[] { name }) > 0;
	}

	public boolean deleteFromCoursewareTable(String name)
	{
		return db().delete(COURSEWARES, "name=?", new String[] { name }) > 0;
	}

	public boolean updateFromCoursewareTable(String name, String newName)
	{
		ContentValues v = new ContentValues();
		v.put("name", newName);
		return db().update(COURSEWARES, v, "name=?", new String[] { name }) > 0;
	}

	public Bitmap queryImportedTableThumbByName(String name)
	{
		return thumb(IMPORTED, name);
	}

	public Bitmap queryCoursewareTableThumbByName(String name)
	{
		return thumb(COURSEWARES, name);
	}

	public boolean updateImportedTableThumbByPath(String name, Bitmap bmp)
	{
		return setThumb(IMPORTED, name, bmp);
	}

	public boolean updateCoursewareTableThumbByPath(String name, Bitmap bmp)
	{
		return setThumb(COURSEWARES, name, bmp);
	}

	private Bitmap thumb(String table, String name)
	{
		Cursor c = db().query(table, new String[] { "thumbnail" }, "name=?", new String[] { name }, null, null, null);
		try
		{
			if (c.moveToFirst() && !c.isNull(0))
			{
				byte[] b = c.getBlob(0);
				return BitmapFactory.decodeByteArray(b, 0, b.length);
			}
			return null;
		} finally
		{
			c.close();
		}
	}

	private boolean setThumb(String table, String name, Bitmap bmp)
	{
		if (bmp == null)
		{
			return false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		ContentValues v = new ContentValues();
		v.put("thumbnail", out.toByteArray());
		return db().update(table, v, "name=?", new String[] { name }) > 0;
	}
}
