/*
 * Works in two stages linked by the user's choice. upDateVersion fetches both version numbers off
 * the main thread and then offers a confirm dialog; its positive button calls download. download
 * shows a progress dialog, streams the file in a background task and hands the result to the
 * package installer. The activity serves the finishing check and starts the installer, while the
 * context serves dialogs, resources and files. pd is shared between download and its task
 * callbacks.
 */
package com.jalrolix.timeep.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Compares the installed version with the one on the update server and, when the server's is
 * newer and the user agrees, downloads the APK to the app's private files folder, where no other
 * app can replace it, and opens the installer.
 */
public class UpdateUtil {
	private Activity activity;
	private Context context;
	private String downUrl;
	private String checkUrl;
	private String apkName;
	private ProgressDialog pd;

	public UpdateUtil(Activity activity, Context context, String downUrl, String checkUrl, String apkName) {
		this.activity = activity;
		this.context = context;
		this.downUrl = downUrl;
		this.checkUrl = checkUrl;
		this.apkName = apkName;
	}

	public void upDateVersion() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				float networkVersion = 0f;
				float currentVersion = 0f;
				try {
					networkVersion = new Version(checkUrl).getVersion();
					// versionName is read as a float, so "1.5" works but "1.5.2" throws and no
					// update is offered.
					currentVersion = Float.parseFloat(context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionName);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, whether network, parsing or package lookup, means no dialog.
					return false;
				}
				// IfUpdate decides from the installed and server numbers whether to offer the
				// update.
				return new IfUpdate(currentVersion, networkVersion).judge();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Skips the dialog when the activity is closing, since the window it would attach
				// to is going away.
				if (result && !activity.isFinishing()) {
					new AlertDialog.Builder(context).setTitle("版本更新").setMessage("发现新版本，确定要更新吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
										Toast.makeText(context, "请检查您的SD卡", Toast.LENGTH_SHORT).show();
										return;
									}
									download();
								}
							}).setNegativeButton("取消", null).show();
				}
			}
		}.execute();
	}

	private void download() {
		pd = new ProgressDialog(context);
		pd.setTitle("正在下载，请稍后");
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(false);
		pd.show();
		new AsyncTask<Void, Integer, File>() {
			@Override
			protected File doInBackground(Void... params) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
					// getContentLength gives -1 when the server sends no length.
					pd.setMax(conn.getContentLength());
					is = conn.getInputStream();
					// An existing file of the same name is overwritten.
					File file = new File(context.getFilesDir(), apkName);
					fos = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int count = 0;
					int n;
					while ((n = is.read(buf)) != -1) {
						fos.write(buf, 0, n);
						count += n;
						// count is the running byte total, published after each chunk of up to
						// 8192 bytes.
						publishProgress(count);
					}
					fos.close();
					is.close();
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						// There the installer opens it by its path: other apps may read it, not replace it.
						file.setReadable(true, false);
					}
					return file;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					// Reached on the failure paths as well, where the closes in the try block were
					// skipped; errors while closing are ignored.
					try {
						if (fos != null) fos.close();
					} catch (Exception e) {
					}
					try {
						if (is != null) is.close();
					} catch (Exception e) {
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				pd.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute(File file) {
				// Dismissed before the result is checked, so the dialog never stays on screen.
				pd.dismiss();
				if (file == null) {
					Toast.makeText(context, "更新失败!", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// From Android N a content URI from FileProvider is used; its authority, package
				// name plus ".provider", must match a provider in the manifest. Older versions
				// take a file URI.
				intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
						: Uri.fromFile(file), "application/vnd.android.package-archive");
				// Lets the installer read the content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(intent);
			}
		}.execute();
	}
}
