package com.telvizo.oosic.apps.iemaker.widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.jalrolix.timeep.R;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.Utils.ImportedFileInfo;
import com.telvizo.oosic.apps.iemaker.pdf.PDFImport;

/**
 * Imports a PDF or a picture into the imported folder (one pdf_page_N.jpg per page, a thumbnail
 * and the .mcv index). Given a path it imports that file; given the screen size it first lists the
 * PDFs and pictures under the storage root to pick one.
 */
public class ImportDialog {

	public interface OnImportFinishedListener {
		void onImportFinished(ImportedFileInfo info);
	}

	private final Context mContext;
	private final OnImportFinishedListener mListener;

	public ImportDialog(Context context, int width, int height, OnImportFinishedListener listener) {
		mContext = context;
		mListener = listener;
		final List<File> files = new ArrayList<File>();
		find(new File(Utils.ROOT), files, 0);
		Collections.sort(files);
		if (files.size() == 0) {
			Utils.ShowConfirmDialog(context, context.getString(R.string.empty_alert), null);
			return;
		}
		String[] names = new String[files.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = files.get(i).getName();
		}
		new AlertDialog.Builder(context).setTitle(R.string.select_file)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						importFile(files.get(which).getAbsolutePath());
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	public ImportDialog(Context context, OnImportFinishedListener listener, String path) {
		mContext = context;
		mListener = listener;
		importFile(path);
	}

	private static boolean importable(String name) {
		String n = name.toLowerCase(Locale.getDefault());
		return n.endsWith(".pdf") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
	}

	private static void find(File dir, List<File> out, int depth) {
		File[] list = dir.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].isDirectory() && depth < 3 && !list[i].getName().startsWith(".")
					&& !list[i].getAbsolutePath().startsWith(new File(Utils.APP_FOLDER).getAbsolutePath())) {
				find(list[i], out, depth + 1);
			} else if (list[i].isFile() && importable(list[i].getName())) {
				out.add(list[i]);
			}
		}
	}

	private void importFile(String path) {
		if (path == null || !new File(path).exists() || !importable(path)) {
			Utils.ShowConfirmDialog(mContext, mContext.getString(R.string.video_import_fail), null);
			return;
		}
		final ProgressDialog progress = Utils.showProgressDlg(mContext, null);
		Handler done = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progress.dismiss();
				if (msg.obj instanceof ImportedFileInfo) {
					mListener.onImportFinished((ImportedFileInfo) msg.obj);
				} else {
					Utils.ShowConfirmDialog(mContext, mContext.getString(R.string.video_import_fail), null);
				}
			}
		};
		if (path.toLowerCase(Locale.getDefault()).endsWith(".pdf")) {
			PDFImport.PDFImportRun((Activity) mContext, path, progress, done);
		} else {
			done.sendMessage(done.obtainMessage(0, importPicture(path)));
		}
	}

	/** A picture becomes a one-page imported file. */
	private ImportedFileInfo importPicture(String path) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			return null;
		}
		String folderName = Utils.getFileTitleByPath(path, Utils.IMPORTED_FOLDER, null);
		String folderPath = Utils.IMPORTED_FOLDER + folderName + File.separator;
		Utils.createLocalDiskPath(folderPath);
		Utils.writeToCacheJPEG(bmp, folderPath + Utils.PDF_PAGE_NAME + 1 + ".jpg");
		int h = Math.max(1, Math.min(bmp.getHeight(), 240));
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() * h / bmp.getHeight()), h, false);
		Utils.writeToCacheJPEG(thumb, folderPath + "thumbnail.jpg", 90);
		ImportedFileInfo info = new ImportedFileInfo(folderName, 0, 1, new Date().getTime(), 0, new File(path).getName());
		info.mWidth = bmp.getWidth();
		info.mHeight = bmp.getHeight();
		Utils.makeFodderIndexFile(mContext, folderPath, info);
		return info;
	}
}
