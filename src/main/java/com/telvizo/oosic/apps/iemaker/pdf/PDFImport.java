/*
 * Imports a PDF as a folder of page JPEGs. PDFImportRun starts a PdfAsyncLoader whose worker opens
 * the file and posts MSG_FILE_INIT to a Handler. That Handler asks for a password when the file is
 * locked, reports failure on other errors, and otherwise runs the conversion on a new thread.
 * coverToImportedFolder writes each page, a first-page thumbnail and an index file while advancing
 * the progress dialog. It reads the static total and asyncLoader set here, so it only works after
 * a MSG_FILE_INIT that carried a positive page count.
 */
package com.telvizo.oosic.apps.iemaker.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.Utils;

import java.io.File;
import java.util.Date;

public class PDFImport {
	public static final int MSG_FILE_INIT = 100;

	public static final int MSG_PAGE_UPDATE = 200;
	public static final int MSG_PAGE_PART = 201;

	public static final int IMPORT_PAGE_SIZE_WIDTH = 1024;
	public static final int IMPORT_PAGE_SIZE_HEIGHT = 768;

	private static final int DEFAULT_THUMB_HEIGHT = 240;
	private static final String TAG = "PDF";
	private static int position = 1;
	private static int total = 1;
	private static PdfAsyncLoader asyncLoader;

	public static void PDFImportRun(final Activity activity, final String path,
			final ProgressDialog progress, final Handler dHandler) {
		// The no-argument Handler binds to the Looper of the thread calling PDFImportRun, so that
		// thread must have one; the dialogs below are built on it.
		asyncLoader = new PdfAsyncLoader(activity, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_FILE_INIT: {
					total = msg.arg1;
					int result = msg.arg2;
					// A locked file arrives as arg1 0 and arg2 RESULT_ERROR_PWD. Confirming queues
					// the password on the worker, which reopens the file and sends a fresh
					// MSG_FILE_INIT, so a wrong password brings the dialog back.
					if (total == 0 && result == XPdfPdfRender.RESULT_ERROR_PWD) {
						new AlertDialog.Builder(activity).setIcon(
								android.R.drawable.ic_dialog_alert).setTitle(
								R.string.pdf_alert_pass).setView(
								activity.getLayoutInflater().inflate(
										R.layout.telvizo_pdf_password, null))
								.setPositiveButton(R.string.confirm,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												EditText pd = (EditText) (((AlertDialog) dialog)
														.findViewById(R.id.pdf_password));
												asyncLoader
														.setPassword(pd
																.getText()
																.toString());
											}
										})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Cancelling only closes the dialogs; dHandler gets
												// no message on this path.
												dialog.dismiss();
												if (progress != null) {
													progress.dismiss();
												}
											}
										}).show().setCancelable(false);

					} else if (total == 0
							&& result == XPdfPdfRender.RESULT_ERROR_OTHER) {
						dHandler.sendEmptyMessage(0);
					} else {
						// The pages are rendered and written on a thread of their own, so the
						// Handler's (UI) thread stays free and the progress redraws; dHandler
						// gets the result.
						new Thread() {
							@Override
							public void run() {
								// A file that opened with zero pages also lands here, and
								// coverToImportedFolder then returns null because total is 0.
								Utils.ImportedFileInfo info = coverToImportedFolder(activity,
										path, progress);
								Message dmsg = new Message();
								dmsg.what = 0;
								dmsg.obj = info;
								dHandler.sendMessage(dmsg);
							}
						}.start();
					}
					break;
				}
				default:
					break;
				}
			}
		});
		asyncLoader.parseBook(path, 0, position);
	}

	public static Utils.ImportedFileInfo coverToImportedFolder(Context context,
			String path, ProgressDialog progress) {
		if (asyncLoader == null || total <= 0) {
			return null;
		}

		String folderName = Utils.getFileTitleByPath(path, Utils.IMPORTED_FOLDER, null);
		String folderPath = Utils.IMPORTED_FOLDER + folderName + File.separator;
		// The folder is created before any page is rendered, so it remains even if the probe page
		// below fails.
		Utils.createLocalDiskPath(folderPath);
		File folder = new File(folderPath);
		if (folder.exists()) {
			Utils.outLog("coverToImportedFolder", "create folder ok");
		}

		// Page 1 is rendered once as a probe; if it fails, nothing is written and null is
		// returned.
		Bitmap bmp = asyncLoader.loadPdfPage(1);
		File fodder = new File(path);
		Utils.ImportedFileInfo info = new Utils.ImportedFileInfo(folderName, 0, total, new Date().getTime(), 0, fodder.getName());
		if (bmp == null) {
			info = null;
		} else {
			if (progress != null) {
				progress.setMax(total);
			}
			// Pages run from 1 to total; a page that fails to render is skipped but still advances
			// the progress.
			for (int i = 1; i <= total; i++) {
				bmp = asyncLoader.loadPdfPage(i);
				if (bmp != null) {
					int w, h;
					String jpgpath = folderPath + "pdf_page_" + i + ".jpg";
					Utils.writeToCacheJPEG(bmp, jpgpath);
					if (i == 1) {
						// Thumbnail height is a quarter of the screen height, raised to at least
						// 240 or else capped at the page height. For example, 1920 gives 480, and
						// a 1024x1449 page then yields a 339x480 thumbnail (1024*480/1449).
						h = MyApplication.getHPixels() >> 2;
						if (h < DEFAULT_THUMB_HEIGHT) {
							h = DEFAULT_THUMB_HEIGHT;
						} else if (h > bmp.getHeight()) {
							h = bmp.getHeight();
						}
						w = bmp.getWidth() * h / bmp.getHeight();
						Bitmap thumb = Bitmap.createScaledBitmap(bmp, w, h,
								false);
						Utils.writeToCacheJPEG(thumb, folderPath + "thumbnail.jpg", 90);
						thumb.recycle();
					}
					bmp.recycle();
				}
				if (progress != null) {
					progress.setProgress(i);
				}
			}
			Utils.makeFodderIndexFile(context, folderPath, info);

		}
		return info;
	}
}
