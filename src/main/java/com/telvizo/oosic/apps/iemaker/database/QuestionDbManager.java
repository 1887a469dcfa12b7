/*
 * Gives read access to a prebuilt question database that ships as a raw resource and is copied
 * into the app's data directory the first time it is opened. The constructor sets the static path
 * fields, and openDatabase must run before any query, because every query method reads the shared
 * database field. Each query turns cursor rows into maps keyed by the KEY_* and HAS_CHILD
 * constants. Banks hold categories, and categories hold knowledge points that nest through
 * ParentId; the knowledge queries first translate their key through getCateMap and bind the result
 * as CategoryId.
 */
package com.telvizo.oosic.apps.iemaker.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.jalrolix.timeep.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDbManager
{
	public static final String KEY_ID = "Id";
	public static final String KEY_TITLE = "Title";
	/**
	 * Key whose value is HAS_CHILD_TRUE ("T") or HAS_CHILD_FAIL ("F"), telling a caller whether
	 * the row can be opened a level deeper.
	 */
	public static final String HAS_CHILD = "HasChild";
	public static final String HAS_CHILD_TRUE = "T";
	public static final String HAS_CHILD_FAIL = "F";
	public static final String KEY_NUM = "Num";
	/**
	 * Static and overwritten by every constructor call, so all instances share the last computed
	 * path.
	 */
	public static String DB_PATH;
	public static String DB_FILE;
	public static String DB_NAME = "question.db";
	private Context mContext;
	private SQLiteDatabase database;
	private static final int BUFFER_SIZE = 2048;

	public QuestionDbManager(Context context)
	{
		mContext = context;
		// The path is "/data", then the absolute data directory path, the package name and a
		// trailing separator; DB_FILE appends question.db to it.
		DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + mContext.getPackageName() + File.separator;
		DB_FILE = DB_PATH + DB_NAME;
	}

	public void openDatabase()
	{
		// Any handle still open is closed first, so calling this again replaces the connection
		// rather than leaving the old one open.
		closeDatebase();
		database = openDateBase();
	}

	/**
	 * Copies the bundled question database out of the raw resources on first use, then opens it.
	 */
	private SQLiteDatabase openDateBase()
	{
		File file = new File(DB_FILE);
		// The copy runs only when the file is missing, so an existing file is opened as it is and
		// never refreshed from the resource.
		if (!file.exists())
		{
			file = new File(DB_PATH);
			if (!file.exists())
			{
				file.mkdirs();
			}
			InputStream is = mContext.getResources().openRawResource(R.raw.question);
			try
			{
				FileOutputStream fos = new FileOutputStream(DB_FILE);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// Copies in chunks of up to BUFFER_SIZE bytes until read returns -1 at the end of
				// the resource.
				while ((count = is.read(buffer)) > 0)
				{
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// The partial file is deleted so the next open attempts the copy again. Meanwhile
				// an empty in-memory database is returned, and queries against it throw because
				// its tables do not exist.
				new File(DB_FILE).delete();
				return SQLiteDatabase.create(null);
			}
		}
		return SQLiteDatabase.openOrCreateDatabase(DB_FILE, null);
	}

	/**
	 * Returns all question banks.
	 */
	public List<Map<String, String>> getMainBank()
	{
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// Every bank is marked as having children without checking, because banks always lead on
		// to their categories.
		Cursor cr = database.rawQuery("SELECT " + KEY_ID + "," + KEY_TITLE + " FROM bank_Bank", null);
		for (int i = 0; i < cr.getCount(); i++)
		{
			cr.moveToPosition(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put(KEY_ID, cr.getString(cr.getColumnIndex(KEY_ID)));
			map.put(KEY_TITLE, cr.getString(cr.getColumnIndex(KEY_TITLE)));
			map.put(HAS_CHILD, HAS_CHILD_TRUE);
			result.add(map);
		}
		cr.close();
		return result;
	}

	/**
	 * Returns the categories of the given bank.
	 */
	public List<Map<String, String>> getCate(String id)
	{
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// The bank id is bound as a parameter instead of being joined into the SQL text.
		Cursor cr = database.rawQuery("SELECT " + KEY_ID + "," + KEY_TITLE + " FROM bank_Category where BankId=?", new String[] { id });
		for (int i = 0; i < cr.getCount(); i++)
		{
			cr.moveToPosition(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put(KEY_ID, cr.getString(cr.getColumnIndex(KEY_ID)));
			map.put(KEY_TITLE, cr.getString(cr.getColumnIndex(KEY_TITLE)));
			map.put(HAS_CHILD, HAS_CHILD_TRUE);
			result.add(map);
		}
		cr.close();
		return result;
	}

	/**
	 * Returns the top-level knowledge points of the given category.
	 */
	public List<Map<String, String>> getKnowledgeByCate(String id)
	{
		// The incoming id is a key such as "3", and it is replaced by the CategoryId value the map
		// holds for it before binding.
		Map<String, String> CateMap = getCateMap();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// tb1 selects the top-level points (ParentId 0) of the category. tb2 counts, for each
		// ParentId, the rows in the same category. The LEFT JOIN keeps points that have no
		// children, and for those Num is NULL.
		Cursor cr = database
				.rawQuery(
						"SELECT tb1.*,tb2.Num Num FROM(SELECT Id,Title FROM bank_Knowledge WHERE ParentId = 0 AND CategoryId = ?) tb1 LEFT JOIN (SELECT count(ParentId) Num,ParentId FROM bank_Knowledge WHERE CategoryId = ? GROUP BY ParentId) tb2 ON tb1.Id = tb2.ParentId",
						new String[] { CateMap.get(id), CateMap.get(id) });
		for (int i = 0; i < cr.getCount(); i++)
		{
			cr.moveToPosition(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put(KEY_ID, cr.getString(cr.getColumnIndex(KEY_ID)));
			map.put(KEY_TITLE, cr.getString(cr.getColumnIndex(KEY_TITLE)));
			// For example, a point with three child rows gets Num 3 and "T". A point with no
			// children gets a NULL Num and "F", and so does one whose Num reads "0".
			if (cr.isNull(cr.getColumnIndex(KEY_NUM)))
			{
				map.put(HAS_CHILD, HAS_CHILD_FAIL);
			}
			else if ("0".equalsIgnoreCase(cr.getString(cr.getColumnIndex(KEY_NUM))))
			{
				map.put(HAS_CHILD, HAS_CHILD_FAIL);
			}
			else
			{
				map.put(HAS_CHILD, HAS_CHILD_TRUE);
			}
			result.add(map);
		}
		cr.close();
		return result;
	}

	/**
	 * Returns the child knowledge points of the given parent within the given category.
	 */
	public List<Map<String, String>> getKnowledge(String parId, String bankId)
	{
		// bankId is looked up in the same key map as getKnowledgeByCate's id, and parId selects
		// the level below that parent. The child flag follows the same NULL/"0"/other rule as
		// getKnowledgeByCate.
		Map<String, String> CateMap = getCateMap();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Cursor cr = database
				.rawQuery(
						"SELECT tb1.*,tb2.Num Num FROM(SELECT Id,Title FROM bank_Knowledge WHERE ParentId = ? AND CategoryId = ?) tb1 LEFT JOIN (SELECT count(ParentId) Num,ParentId FROM bank_Knowledge WHERE CategoryId = ? GROUP BY ParentId) tb2 ON tb1.Id = tb2.ParentId",
						new String[] { parId, CateMap.get(bankId), CateMap.get(bankId) });
		for (int i = 0; i < cr.getCount(); i++)
		{
			cr.moveToPosition(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put(KEY_ID, cr.getString(cr.getColumnIndex(KEY_ID)));
			map.put(KEY_TITLE, cr.getString(cr.getColumnIndex(KEY_TITLE)));
			if (cr.isNull(cr.getColumnIndex(KEY_NUM)))
			{
				map.put(HAS_CHILD, HAS_CHILD_FAIL);
			}
			else if ("0".equalsIgnoreCase(cr.getString(cr.getColumnIndex(KEY_NUM))))
			{
				map.put(HAS_CHILD, HAS_CHILD_FAIL);
			}
			else
			{
				map.put(HAS_CHILD, HAS_CHILD_TRUE);
			}
			result.add(map);
		}
		cr.close();
		return result;
	}

	public String getImportedGridDetailName(String bankid)
	{
		String name = "";

		Cursor cr = database.rawQuery("SELECT Title FROM bank_Bank WHERE Id=?", new String[] { bankid });
		// The title is returned only when exactly one row matches; with no match the result is the
		// empty string.
		if (cr.getCount() == 1)
		{
			cr.moveToPosition(0);
			name = cr.getString(cr.getColumnIndex("Title"));
		}

		cr.close();
		return name;
	}

	public void closeDatebase()
	{
		// Safe to call before openDatabase or twice, because it checks for null and for an open
		// handle.
		if (database != null && database.isOpen())
		{
			database.close();
		}
	}

	/**
	 * Builds a fixed table from the keys "1" to "18" to CategoryId values. A key outside that set
	 * gives null, so it must be one of those strings.
	 */
	private Map<String, String> getCateMap()
	{
		Map<String, String> CateMap = new HashMap<String, String>();
		CateMap.put("1", "1");
		CateMap.put("2", "59");
		CateMap.put("3", "96");
		CateMap.put("4", "196");
		CateMap.put("5", "292");
		CateMap.put("6", "835");
		CateMap.put("7", "957");
		CateMap.put("8", "1074");
		CateMap.put("9", "1243");
		CateMap.put("10", "1316");
		CateMap.put("11", "1372");
		CateMap.put("12", "1570");
		CateMap.put("13", "589");
		CateMap.put("14", "1669");
		CateMap.put("15", "1767");
		CateMap.put("16", "1852");
		CateMap.put("17", "1962");
		CateMap.put("18", "2145");
		return CateMap;
	}
}
