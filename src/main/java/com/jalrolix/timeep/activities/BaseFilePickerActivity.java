/*
 * Lets a subclass pick a local file through the system chooser. startFilePicker runs the subclass
 * hook first, then launches ACTION_GET_CONTENT for any type. onActivityResult turns the returned
 * Uri into a filesystem path, hands it to onFiledSelected, then passes the size text, lowercased
 * extension and file name to getFileSize.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 选择本地文件的界面基类：startFilePicker() 打开系统的文件选择，选中后把文件的绝对路径交给
 * onFiledSelected，把大小、类型（扩展名）和文件名交给 getFileSize。
 */
public abstract class BaseFilePickerActivity extends BaseActivity {

	/**
	 * Ties the result in onActivityResult to this picker; results with any other request code are
	 * passed over.
	 */
	private static final int FILE_PICKER_CODE = 0x7e1;

	/** 让子类自己实现选择文件之前要干的事情 */
	abstract void beforeStartFilePicker();

	/** 子类获取选择的文件（绝对路径） */
	abstract void onFiledSelected(String path);

	/** 子类获取文件大小、类型和名称 */
	abstract void getFileSize(String size, String fileType, String name);

	protected void startFilePicker() {
		beforeStartFilePicker();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_PICKER_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != FILE_PICKER_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = getPath(data.getData());
		if (path == null) {
			return;
		}
		File file = new File(path);
		onFiledSelected(path);
		String name = file.getName();
		// The extension is what follows the last dot, lowercased: "Notes.PDF" gives "pdf", and a
		// name with no dot gives "".
		String type = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
		getFileSize(formatSize(file.length()), type, name);
	}

	private String getPath(Uri uri) {
		// file URIs carry the path directly, and other URIs are queried for the DATA column. Null
		// comes back when there is no cursor, no row, or the query throws, and onActivityResult
		// then stops.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Has no GB step, unlike FileUtils.getFileSize: 1536 gives "1.50KB", and 3 GiB gives
	 * "3072.00MB".
	 */
	private static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		}
		return df.format(size / (1024.0 * 1024.0)) + "MB";
	}
}
