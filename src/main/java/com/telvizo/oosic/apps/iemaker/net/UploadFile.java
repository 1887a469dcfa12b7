package com.telvizo.oosic.apps.iemaker.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Uploads a packed courseware. The handler gets 6666 (arg1 = size in KB), 7777 (arg1 = KB sent),
 * then 8888 (obj = the server's answer), 9999 (failed) or 5555 (stopped by close()); obj of the
 * last two is the courseware name.
 */
public class UploadFile {
	/** the question fields a courseware made for a question carries up (quesid, bankid, status, cate) */
	public static Map<String, String> mUploadInfo = null;
	public static boolean mIsUploaded = false;
	/** the courseware list position the upload was started from */
	public static int mPosition = 0;

	private static volatile boolean sClosed = false;

	public static boolean uploadFile(String zipName, String newName, final Handler handler, Map<String, String> params,
			String folder, String url, Context context) {
		sClosed = false;
		File file = new File(folder, zipName);
		String name = zipName.endsWith(".zip") ? zipName.substring(0, zipName.length() - 4) : zipName;
		Map<String, String> fields = new HashMap<String, String>();
		if (params != null) {
			fields.putAll(params);
		}
		if (mUploadInfo != null) {
			fields.putAll(mUploadInfo);
		}
		fields.put("name", newName == null ? name : newName);
		handler.sendMessage(handler.obtainMessage(6666, (int) (file.length() / 1024) + 1, 0));
		String answer = file.exists() ? BaseApi.postFile(url, file, fields, new BaseApi.Progress() {
			@Override
			public boolean sent(long bytes) {
				handler.sendMessage(handler.obtainMessage(7777, (int) (bytes / 1024), 0));
				return !sClosed;
			}
		}) : null;
		Message msg;
		if (sClosed) {
			msg = handler.obtainMessage(5555, name);
		} else if (answer == null) {
			msg = handler.obtainMessage(9999, name);
		} else {
			msg = handler.obtainMessage(8888, answer);
		}
		handler.sendMessage(msg);
		return answer != null && !sClosed;
	}

	public static void close() {
		sClosed = true;
	}
}
