/*
 * Manages a grid of imported documents with two tabs: local folders listed from the database, and
 * a remote "air" list fetched with the user token. The same adapter serves both tabs and reads
 * mGridType on every call, so changing the field and notifying the adapter redraws the other list.
 * New local entries come from an import dialog, a gallery pick, the camera, or a zip downloaded on
 * a background thread that reports to MyHandler. A remote file can also be downloaded page by page
 * into the imported folder. Every path that adds an entry updates the database, mImportedList and
 * the adapter together.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.Utils.AirFileInfo;
import com.telvizo.oosic.apps.iemaker.Utils.DialogConfirmCallback;
import com.telvizo.oosic.apps.iemaker.Utils.ImportedFileInfo;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory.IHttpReqestHandler;
import com.telvizo.oosic.apps.iemaker.net.NewsResultAsyncTask;
import com.telvizo.oosic.apps.iemaker.net.UserApis;
import com.telvizo.oosic.apps.iemaker.net.data.UserResults.AirFileDetail;
import com.telvizo.oosic.apps.iemaker.net.data.UserResults.FileBrowseInfo;
import com.telvizo.oosic.apps.iemaker.net.data.UserResults.FileBrowseList;
import com.telvizo.oosic.apps.iemaker.widget.ImportDialog;
import com.telvizo.oosic.apps.iemaker.widget.ItemListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen activity. Several async tasks and a raw thread write back into its fields, so those
 * fields are only touched again on the UI thread through onPostExecute, onProgressUpdate or
 * MyHandler.
 */
public class ImportedGrid extends Activity {
	public ImportedGrid activity;
	ProgressDialog mProgressDialogHorizontal;
	ProgressDialog mProgressDialogSpinner;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult branches on them.
	 * IMPORT_DELETE is used for the detail screen, and a RESULT_OK from it means the opened file
	 * should be deleted.
	 */
	private final static int REQUEST_IMAGE_PATH = 1;
	private final static int CAMERA_PATH = 2;
	public final static int QRCODE_PATH = 3;
	public final static int IMPORT_DELETE = 4;
	private Context mContext = null;
	private MyApplication mApp = null;
	private View mRoot = null;
	/**
	 * A quarter of the screen height, computed in onCreate; for example 1920 px gives 1920 >> 2 =
	 * 480 px. Used as the cell height and as the decode height for thumbnails.
	 */
	private int mThumbHeight = 0;
	private GridView mGrid = null;
	private TextView mLocal = null;
	private TextView mAir = null;
	private View mLocalAngle = null;
	private View mAirAngle = null;
	/**
	 * Backing list for the LOCAL tab. The adapter shows it shifted by one cell, because cell 0 is
	 * the import tile.
	 */
	private ArrayList<ImportedFileInfo> mImportedList = new ArrayList<ImportedFileInfo>();
	/**
	 * Backing list for the AIR tab. It is emptied and its bitmaps recycled in onPause, so the next
	 * AIR tab click fetches the list again.
	 */
	private ArrayList<AirFileInfo> mAirList = new ArrayList<AirFileInfo>();
	private ImportedListAdapter mAdapter = null;
	private AppDB mDB = null;
	/**
	 * Delete mode flag. While it is set, local cells show a delete button and a click asks to
	 * delete instead of opening the file.
	 */
	private boolean mIsDelete = false;
	/**
	 * Set by the first back press and cleared by a delayed runnable 2000 ms later. A second press
	 * inside that window finishes the activity.
	 */
	private boolean mIsExit = false;
	private Toast mExitToast = null;
	/**
	 * The running thumbnail loader, if any. It is cancelled before a new one starts and in
	 * onDestroy, and it clears this field itself when it completes.
	 */
	private LoadBitmapTask mLoadBitmapTask = null;
	private String mToken = null;
	private enum GRID_TYPE {
		LOCAL, AIR
	}

	private GRID_TYPE mGridType = GRID_TYPE.LOCAL;
	private static final int MSG_PROGRESS_UPDATE = 1;
	private static final int MSG_QRCODE_OK = 0;
	private static final int MSG_QRCODE_ERR = 2;
	/**
	 * Grid position of the last opened local file, so that an IMPORT_DELETE result can find it
	 * again as mImportedList.get(posMark - 1).
	 */
	private int posMark = 0;

	/**
	 * Shared callback for every ImportDialog this screen opens: the import menu, gallery, camera
	 * and downloaded zip. It stores the new entry, keeps the list sorted and refreshes the grid.
	 */
	private ImportDialog.OnImportFinishedListener mImportFinishListener = new ImportDialog.OnImportFinishedListener() {
		@Override
		public void onImportFinished(ImportedFileInfo info) {
			AppDB db = mApp.getDatabase();
			if (db != null) {
				db.insertToImportedTable(info);
			}
			if (mImportedList != null) {
				mImportedList.add(info);
				Collections.sort(mImportedList);
			}

			mAdapter.notifyDataSetChanged();
			Utils.outLog("mImportFinishListener", "mImportedList size="
					+ mImportedList.size());
		}
	};
	/**
	 * Output file for the camera intent. It is saved in the instance state so the fallback in
	 * onActivityResult still finds it if the activity is recreated while the camera runs.
	 */
	String mCameraImagePath = null;
	private MyHandler myHandler;

	/**
	 * Wires views, builds the LOCAL grid (which creates mAdapter) and prepares the two progress
	 * dialogs and the handler. The temp folder is wiped only on a fresh start, so a restored
	 * instance keeps a pending camera photo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_grid_imported);

		mContext = this;
		mApp = (MyApplication) ((Activity) mContext).getApplication();
		mRoot = findViewById(R.id.root);
		mThumbHeight = MyApplication.getHPixels() >> 2;
		mDB = ((MyApplication) getApplication()).getDatabase();
		mToken = ((MyApplication) getApplication()).getUserToken(false);
		findViews();
		switchToLocal();
		mProgressDialogHorizontal = new ProgressDialog(this);
		initProgressDialogHorizontal();

		mProgressDialogSpinner = new ProgressDialog(this);
		initProgressDialogSpinner();
		myHandler = new MyHandler(this);

		if (savedInstanceState == null) {
			clearTemp();
		} else {
			mCameraImagePath = savedInstanceState.getString("cameraImagePath");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraImagePath", mCameraImagePath);
	}

	/**
	 * Deletes the temp folder if it exists, then recreates it empty, so the camera has somewhere
	 * to write.
	 */
	private void clearTemp() {
		File file = new File(Utils.TEMP_FOLDER);
		if (file.exists()) {
			Utils.deleteDirectory(Utils.TEMP_FOLDER);
		}
		file.mkdirs();
	}

	/**
	 * Redraws the grid on return, because cached thumbnails or entries may have changed while
	 * another screen was in front.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		mAdapter.notifyDataSetChanged();
	};

	private void initProgressDialogHorizontal() {
		mProgressDialogHorizontal.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialogHorizontal.setMessage(getResources().getString(R.string.progressdialog_msg));
		mProgressDialogHorizontal.setIndeterminate(false);
		mProgressDialogHorizontal.setCancelable(false);
	}

	private void initProgressDialogSpinner() {
		mProgressDialogSpinner.setCancelable(false);
		mProgressDialogSpinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialogSpinner.setIndeterminate(true);
		mProgressDialogSpinner.setMessage(mContext.getResources().getString(
				R.string.wait));
	}

	public void showMProgressDialogSpinner() {
		mProgressDialogSpinner.show();
	}

	public void closeMProgressDialogSpinner() {
		mProgressDialogSpinner.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLoadBitmapTask != null) {
			mLoadBitmapTask.cancel(true);
			mLoadBitmapTask = null;
		}
	}

	/**
	 * Frees the remote thumbnails whenever the screen leaves the foreground. A LoadBitmapTask
	 * still running keeps its own copy of the items.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		clearAirList();
	}

	/**
	 * Back first leaves delete mode, then needs two presses within two seconds to exit; the first
	 * press only shows a toast.
	 */
	@Override
	public void onBackPressed() {
		if (mIsDelete) {
			mIsDelete = false;
			mAdapter.notifyDataSetChanged();
		} else if (mIsExit) {
			if (mExitToast != null) {
				mExitToast.cancel();
			}
			super.onBackPressed();
		} else {
			mIsExit = true;
			mExitToast = Toast.makeText(this, R.string.exit_msg,
					Toast.LENGTH_SHORT);
			mExitToast.show();
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mIsExit = false;
					if (mExitToast != null) {
						mExitToast.cancel();
					}
				}
			}, 2000);
		}
	}

	private void findViews() {
		mGrid = (GridView) findViewById(R.id.grid);
		mLocal = (TextView) findViewById(R.id.local);
		mAir = (TextView) findViewById(R.id.air);
		mLocalAngle = findViewById(R.id.local_angle);
		mAirAngle = findViewById(R.id.air_angle);

		mLocal.setTextColor(getResources().getColor(R.color.holo_blue));
		mLocalAngle.setVisibility(View.VISIBLE);
		mAir.setTextColor(Color.WHITE);
		mAirAngle.setVisibility(View.INVISIBLE);

		// The AIR tab needs a token. mToken is read once in onCreate, so signing in elsewhere is
		// not seen until the activity is recreated.
		mLocal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToLocal();
			}
		});
		mAir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = mToken;
				if (token == null) {
					Utils.ShowNotLoginDialog(ImportedGrid.this);
				} else {
					switchToAir(token);
				}
			}
		});
	}

	/**
	 * Rebuilds the local list from the database only when it is empty. Otherwise it just redraws,
	 * because the adapter switches lists on mGridType.
	 */
	private void switchToLocal() {
		mGridType = GRID_TYPE.LOCAL;
		if (mImportedList == null || mImportedList.size() <= 0) {
			setupLocalGrid();
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mLocalAngle.setVisibility(View.VISIBLE);
		mAirAngle.setVisibility(View.INVISIBLE);
	}

	/**
	 * Fetches the remote list only when it is empty, for example after onPause cleared it.
	 * Otherwise it just redraws the cached entries.
	 */
	private void switchToAir(String token) {
		mGridType = GRID_TYPE.AIR;
		if (mAirList == null || mAirList.size() <= 0) {
			setupAirdGrid(token);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mLocalAngle.setVisibility(View.INVISIBLE);
		mAirAngle.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads all imported rows inside a database transaction. Rows whose folder is gone or whose
	 * name is empty are deleted. Only rows whose parsed file token matches the current user token
	 * are kept, so with no token the list stays empty. Afterwards a fresh adapter is set on the
	 * grid.
	 */
	private void setupLocalGrid() {
		mGridType = GRID_TYPE.LOCAL;
		mDB.beginTransation();
		Cursor c = mDB.getAllImportedFiles();
		if (c != null) {
			if (c.getCount() > 0) {
				if (mImportedList != null) {
					mImportedList.clear();
				} else {
					mImportedList = new ArrayList<ImportedFileInfo>();
				}
				// The do/while reads the current row before advancing, so it expects the cursor
				// from getAllImportedFiles to already sit on its first row.
				do {
					String name = c.getString(c.getColumnIndex("name"));
					int pageCount = c.getInt(c.getColumnIndex("page"));
					long lastModifiedTime = c.getLong(c
							.getColumnIndex("view_time"));
					int pageType = c.getInt(c
							.getColumnIndex("reserved_integer_1"));
					String raw = c.getString(c
							.getColumnIndex("reserved_text_1"));
					if (new File(Utils.IMPORTED_FOLDER, name).exists()
							&& (!"".equalsIgnoreCase(name))) {
						ImportedFileInfo info = new ImportedFileInfo(name, 0,
								pageCount, lastModifiedTime, pageType, raw);
						// only list files imported by the current user
						String token = ((MyApplication) getApplication())
								.getUserToken(true);
						if (token == null) {
							token = "";
						}
						ImportedFileInfo fileInfo = Utils
								.parseImportedFile(Utils.IMPORTED_FOLDER + name);
						// Token match ignores case. An empty token, or a file that cannot be
						// parsed, keeps the entry off the grid but leaves its database row in
						// place.
						if (!"".equalsIgnoreCase(token) && (fileInfo != null)
								&& token.equalsIgnoreCase(fileInfo.mToken)) {
							mImportedList.add(info);
						}
					} else {
						// Drops the stale row so the next load no longer sees a folder that was
						// removed from disk.
						mDB.deleteFromImportedTable(name);
					}
				} while (c.moveToNext());
				Collections.sort(mImportedList);
			}
			c.close();
		}
		mDB.endTransaction();
		mAdapter = new ImportedListAdapter();
		mGrid.setAdapter(mAdapter);
	}

	/**
	 * Starts the remote list fetch. The grid is only switched over once the result arrives in
	 * LoadTask.onPostExecute.
	 */
	private void setupAirdGrid(String token_str) {
		final String token = token_str;
		new LoadTask(this).execute(token);
	}

	/**
	 * Fetches the remote file list off the UI thread. On success it refills mAirList, installs a
	 * fresh adapter for the AIR tab and starts the thumbnail loader.
	 */
	private class LoadTask extends
			NewsResultAsyncTask<String, Void, FileBrowseList> {
		public LoadTask(Context context) {
			super(context);
		}

		@Override
		protected FileBrowseList doInBackground(String... params) {
			String token = params[0];
			return token == null ? null : UserApis
					.getFileList(getApplicationContext(), token);
		}

		@Override
		public void onPostExecute(FileBrowseList result) {
			super.onPostExecute(result);

			// On failure nothing changes, but switchToAir has already marked the AIR tab as
			// selected.
			if (result.isSuccess()) {
				List<FileBrowseInfo> list = result.getFileList();
				if (list != null && mAirList != null) {
					clearAirList();
					for (int i = 0; i < list.size(); i++) {
						mAirList.add(new AirFileInfo(list.get(i)));
					}
				}
				mGridType = GRID_TYPE.AIR;
				mAdapter = new ImportedListAdapter();
				mGrid.setAdapter(mAdapter);

				// Cancels a previous loader first, so only one thread fills thumbnails for the
				// current list.
				if (mLoadBitmapTask != null) {
					mLoadBitmapTask.cancel(true);
				}
				mLoadBitmapTask = new LoadBitmapTask();
				mLoadBitmapTask.execute();
			}
		}
	}

	/**
	 * Downloads missing remote thumbnails one at a time and asks for a redraw after each one that
	 * loads. The bitmap is written onto the shared AirFileInfo objects, so the adapter sees it as
	 * soon as it is notified.
	 */
	private class LoadBitmapTask extends AsyncTask<Void, Void, Void> {
		// The loop works on its own copy: the UI thread clears mAirList and recycles its
		// thumbnails on pause and on reload while the loop runs.
		private final ArrayList<AirFileInfo> mItems = new ArrayList<AirFileInfo>(mAirList);

		@Override
		protected Void doInBackground(Void... params) {
			for (int i = 0; i < mItems.size(); i++) {
				AirFileInfo data = mItems.get(i);
				// Skips items that already have a live bitmap; recycled ones are fetched again.
				if (data.mThumb == null || data.mThumb.isRecycled()) {
					data.mThumb = Utils.getBitmapFromUrl(
							data.mInfo.getThumbUrl(), mThumbHeight);
					if (data.mThumb != null) {
						publishProgress();
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mAdapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			mLoadBitmapTask = null;
			super.onPostExecute(result);
		}
	}

	/**
	 * Recycles every live thumbnail before clearing, so the bitmaps are released at once rather
	 * than left to the garbage collector.
	 */
	private void clearAirList() {
		if (mAirList != null && mAirList.size() > 0) {
			for (int i = 0; i < mAirList.size(); i++) {
				if (mAirList.get(i).mThumb != null
						&& !mAirList.get(i).mThumb.isRecycled()) {
					mAirList.get(i).mThumb.recycle();
					mAirList.get(i).mThumb = null;
				}
			}
			mAirList.clear();
		}
	}

	/**
	 * Asks the user to confirm before copying the remote file at this AIR grid position into local
	 * storage.
	 */
	private void ShowLoadAirFileDialog(final int position) {
		final AirFileInfo info = mAirList.get(position);
		final String msg = getString(R.string.load_msg,
				info.mInfo.getFileTitle());
		new AlertDialog.Builder(this)
				.setMessage(msg)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								loadFileToLocal(info.mInfo.getFileTitle(),
										info.mInfo.getFileId());
							}
						}).setNegativeButton(R.string.cancel, null)
				.setCancelable(false).show();
	}

	/**
	 * Derives the local folder name from the remote title and downloads into it. If a folder with
	 * that name already exists, it asks, then retries with a title from Utils.getFileTitleByPath.
	 * The retry repeats the same existence check.
	 */
	private void loadFileToLocal(final String filename, final String file_id) {
		if (filename == null || file_id == null) {
			Utils.ShowConfirmDialog(
					this,
					this.getString(R.string.air_file_error),
					null);
			return;
		}
		String name = filename;
		// Strips the last extension only when the dot is not the first character: "report.pdf"
		// gives index 6 and "report", while "archive" (-1) and ".hidden" (0) stay unchanged.
		int index = filename.lastIndexOf('.');
		if (index > 0 && index < filename.length()) {
			name = filename.substring(0, index);
		}
		if (new File(Utils.IMPORTED_FOLDER + name).exists()) {
			new AlertDialog.Builder(this)
					.setMessage(
							getString(R.string.air_file_exist,
									name))
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String name =
											Utils.getFileTitleByPath(filename, Utils.IMPORTED_FOLDER, null);
									loadFileToLocal(name, file_id);
								}
							}).setNegativeButton(R.string.cancel, null).show();
		} else {
			// Runs the download with two parameters: the target folder path, then the remote file
			// id.
			String import_path = Utils.IMPORTED_FOLDER + name;
			new LoadFileToLocalTask(this).execute(import_path, file_id);
		}
	}

	/**
	 * Downloads every page image of one remote file into its folder, reporting page numbers as
	 * progress. When it finishes it registers the folder as a local import and tells the user
	 * whether all pages arrived.
	 */
	private class LoadFileToLocalTask extends
			NewsResultAsyncTask<String, Integer, AirFileDetail> {

		String mLoadPath = null;
		String mName = null;
		int mTotalPage = 0;

		public LoadFileToLocalTask(Context context) {
			super(context);
		}

		@Override
		protected AirFileDetail doInBackground(String... params) {
			mLoadPath = params[0];
			String file_id = params[1];
			AirFileDetail file_info = UserApis.getFileById(ImportedGrid.this,
					mToken, file_id);
			// Page files are named pdf_page_1.jpg, pdf_page_2.jpg and so on, using 1-based
			// positions. Entries with a null or empty URL are skipped, but the numbering still
			// keeps their slot.
			if (file_info != null && file_info.isSuccess()) {
				List<String> pages = file_info.getPagesUrl();
				mName = file_info.getFileTitle();
				if (pages != null && pages.size() > 0) {
					File folder = new File(mLoadPath);
					if (folder.exists()) {
						folder.delete();
					} else {
						folder.mkdirs();
					}
					// A trailing separator is added so the page names below can be appended
					// directly.
					if (!mLoadPath.endsWith(File.separator)) {
						mLoadPath = mLoadPath + File.separator;
					}

					mTotalPage = pages.size();
					for (int i = 0; i < pages.size(); i++) {
						if (pages.get(i) != null && !pages.get(i).equals("")) {
							String output_filepath = mLoadPath + "pdf_page_"
									+ (i + 1) + ".jpg";
							String path = UserApis.getFile(ImportedGrid.this,
									pages.get(i), output_filepath);
							Utils.outLog("LoadFileToLocalTask", "load path="
									+ path);
							publishProgress(i + 1);
						}
					}
				}
			}
			return file_info;
		}

		/**
		 * Writes "<loading text><current>/<total>" into the task's dialog, for example page 3 of
		 * 10 becomes "...3/10". File.separator serves as the slash.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int current = values[0];
			if (mDlg != null) {
				StringBuilder sb = new StringBuilder(
						getString(R.string.loading, mName));
				sb.append(current).append(File.separator).append(mTotalPage);
				mDlg.setMessage(sb);
			}
		}

		/**
		 * Registers the folder only when it exists and holds at least one file. The entry uses the
		 * folder name as both name and raw value and the current time as its timestamp.
		 */
		@Override
		public void onPostExecute(AirFileDetail result) {
			super.onPostExecute(result);
			if (result != null && result.isSuccess()) {
				List<String> pages = result.getPagesUrl();
				File outFolder = new File(mLoadPath);
				if (outFolder.exists() && pages != null
						&& outFolder.list().length > 0) {
					// File drops the trailing separator, so ".../report/" gives the name "report".
					String name = new File(mLoadPath).getName();
					ImportedFileInfo info = new ImportedFileInfo(name, 0,
							pages.size(), System.currentTimeMillis(), 0, name);
					AppDB db = mApp.getDatabase();
					if (db != null) {
						db.insertToImportedTable(info);
					}
					if (mImportedList != null) {
						mImportedList.add(info);
						Collections.sort(mImportedList);
					}
					mAdapter.notifyDataSetChanged();
					// Compares the number of files on disk with the number of page URLs. With 10
					// URLs but 9 files written, the load_pause message is shown instead of
					// success.
					if (outFolder.list().length == pages.size()) {
						Utils.ShowConfirmDialog(ImportedGrid.this, ImportedGrid.this
								.getString(R.string.load_airfile_success,
										result.getFileTitle()),
								new DialogConfirmCallback() {
									@Override
									public void onConfirm(DialogInterface dialog) {
										switchToLocal();
									}
								});
					} else {
						Utils.ShowConfirmDialog(ImportedGrid.this, ImportedGrid.this
								.getString(R.string.load_pause,
										result.getFileTitle()),
								new DialogConfirmCallback() {
									@Override
									public void onConfirm(DialogInterface dialog) {
										switchToLocal();
									}
								});
					}
					return;
				}
			}
			// Reached when the request failed or nothing was written. Confirming the dialog
			// removes whatever folder was created.
			Utils.ShowConfirmDialog(ImportedGrid.this, ImportedGrid.this
					.getString(R.string.load_error,
							result != null ? result.getFileTitle() : ""),
					new DialogConfirmCallback() {
						@Override
						public void onConfirm(DialogInterface dialog) {
							File outFolder = new File(mLoadPath);
							if (outFolder.exists()) {
								Utils.deleteDirectory(mLoadPath);
							}
						}
					});
		}
	}

	/**
	 * One adapter for both tabs. Every method checks mGridType, so a type switch plus
	 * notifyDataSetChanged is enough to change what the grid shows.
	 */
	private class ImportedListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// LOCAL adds one leading cell for the import tile; three imported files give four
			// cells.
			return mGridType.equals(GRID_TYPE.LOCAL) ? mImportedList.size() + 1
					: mAirList.size();
		}

		@Override
		public Object getItem(int position) {
			// Position 0 on LOCAL has no item (null); LOCAL position p maps to mImportedList index
			// p - 1, while AIR positions map directly.
			return mGridType.equals(GRID_TYPE.LOCAL) ? position == 0 ? null
					: mImportedList.get(position - 1) : mAirList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			return mGridType.equals(GRID_TYPE.LOCAL) ? getViewInLocalList(
					position, convertView, parent) : getViewInAirList(position,
					convertView, parent);
		}
	}

	/**
	 * Inflates a fresh cell on every call rather than reusing convertView. Cell 0 is styled as the
	 * import tile and the others as file cells.
	 */
	private View getViewInLocalList(final int position, View convertView,
			ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.telvizo_imported_item, null);
		View hold = view.findViewById(R.id.IconViewBody);
		ViewGroup.LayoutParams lp = hold.getLayoutParams();
		if ( lp != null ) {
			lp.height = mThumbHeight;
			hold.setLayoutParams(lp);
		}
		ImageView thumb = (ImageView) view.findViewById(R.id.thumb_img);
		TextView name = (TextView) view.findViewById(R.id.name);
		View delView = view.findViewById(R.id.del_btn);
		if (mIsDelete && position != 0) {
			delView.setVisibility(View.VISIBLE);
		} else {
			delView.setVisibility(View.GONE);
		}
		// Padding is 25 dp on three sides, while the bottom multiplies 60 by the density cast to
		// int; at density 2.0 that gives 50 px sides and a 120 px bottom.
		if (position == 0) {
			float density = getResources().getDisplayMetrics().density;
			int padding = (int) (25 * density);
			view.setBackgroundResource(R.drawable.telvizo_imported_bg);
			thumb.setImageResource(R.drawable.telvizo_import_new);
			thumb.setPadding(padding, padding, padding, (int) density * 60);
			thumb.setBackgroundResource(R.drawable.transparent_background);
			name.setText(R.string.import_title);
			name.setTextSize(16);
			name.setTextColor(Color.WHITE);
			name.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		} else {
			ImportedFileInfo info = mImportedList.get(position - 1);
			if (info != null) {
				// Thumbnail lookup order: the bitmap cached in the database, then thumbnail.jpg,
				// then pdf_page_1.jpg. A freshly decoded file is written back to the database so
				// later binds skip the disk.
				Bitmap bmp = mDB.queryImportedTableThumbByName(info.mName);
				if (bmp == null) {
					String thumbPath = Utils.IMPORTED_FOLDER + info.mName
							+ File.separator + "thumbnail.jpg";
					if (!new File(thumbPath).exists()) {
						thumbPath = Utils.IMPORTED_FOLDER + info.mName
								+ File.separator + "pdf_page_1.jpg";
					}
					bmp = Utils.loadBitmap(thumbPath, 0, mThumbHeight, 0);
					if (bmp != null) {
						mDB.updateImportedTableThumbByPath(info.mName, bmp);
						thumb.setImageBitmap(bmp);
					} else {
						// A blank 400x300 bitmap keeps the cell's shape when no thumbnail could be
						// found or decoded.
						Bitmap cover = Bitmap.createBitmap(400, 300,
								Config.RGB_565);
						thumb.setImageBitmap(cover);
					}
				} else {
					thumb.setImageBitmap(bmp);
				}
				name.setText(info.mName);
			} else {
				Bitmap cover = Bitmap.createBitmap(400, 300, Config.RGB_565);
				thumb.setImageBitmap(cover);
				name.setText(" ");
			}
			name.setTextColor(Color.WHITE);
			name.setTextSize(14);
			name.setBackgroundColor(getResources().getColor(
					R.color.translucent_black));
			name.setGravity(Gravity.CENTER);
		}

		// The import tile needs a non-empty token before the import menu opens.
		if (position == 0) {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String token = mToken;
					if (token == null || "".equalsIgnoreCase(token)) {
						Utils.ShowNotLoginDialog(ImportedGrid.this);
					} else {
						showItemDialog();
					}
				}
			});
		} else {
			final int pos = position;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mIsDelete) {
						showDeleteAlertDialog(mImportedList.get(pos - 1));
					} else {
						Intent intent = new Intent(ImportedGrid.this,
								ImportedGridDetail.class);
						intent.putExtra("load_file_name",
								mImportedList.get(pos - 1).mName);
						startActivityForResult(intent, IMPORT_DELETE);
						// Remembers which cell was opened so onActivityResult can act on it.
						posMark = position;
					}
				}
			});
		}
		return view;
	}

	/**
	 * Reuses convertView, so every style and the delete button are reset on each bind to undo what
	 * the cell showed before. The thumbnail is only set when a live bitmap exists.
	 */
	private View getViewInAirList(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.telvizo_imported_item, null);
			View hold = convertView.findViewById(R.id.IconViewBody);
			LayoutParams lp = hold.getLayoutParams();
			if ( lp != null ) {			
				lp.height = mThumbHeight;
				hold.setLayoutParams(lp);
			}
		}
		ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb_img);
		thumb.setBackgroundResource(R.drawable.telvizo_imported_bg1);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setTextColor(Color.BLACK);
		name.setTextSize(12);
		name.setBackgroundResource(R.drawable.telvizo_imported_bg2);
		name.setGravity(Gravity.TOP | Gravity.LEFT);
		convertView.findViewById(R.id.del_btn).setVisibility(View.GONE);
		AirFileInfo info = mAirList.get(position);
		if (info != null) {
			name.setText(info.mInfo.getFileTitle());
			if (info.mThumb != null && !info.mThumb.isRecycled()) {
				thumb.setImageBitmap(info.mThumb);
			}
		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowLoadAirFileDialog(position);
			}
		});
		return convertView;
	}

	/**
	 * Maps the import menu entries by position: local import dialog, network list, download
	 * import, gallery pick, camera, and a message for entry 5. Returning true reports the click as
	 * handled.
	 */
	private class DialogItemClickListener implements ItemListDialog.ItemClickListener {
		@Override
		public boolean onItemClick(final Dialog dialog, int position) {
			switch (position) {
				case 0:
					new ImportDialog(mContext, MyApplication.getWPixels(),
							MyApplication.getHPixels(),
							mImportFinishListener);
					break;
				case 1:
					HttpReqestFactory factory = new HttpReqestFactory(ImportedGrid.this);
					IHttpReqestHandler handler = factory.createHttpReqHandler();
					if (handler != null) {
						handler.importNetList();
					}
					break;
				case 2:
					HttpReqestFactory factory1 = new HttpReqestFactory(ImportedGrid.this);
					IHttpReqestHandler handler1 = factory1.createHttpReqHandler();
					if (handler1 != null) {
						handler1.downloadImport();
					}
					break;
				case 3:
					Intent i_image = new Intent();
					i_image.setType("image/*");
					i_image.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(i_image, REQUEST_IMAGE_PATH);
					break;
				case 4:
					long dateTaken = System.currentTimeMillis();
					String name = Long.toString(dateTaken) + ".jpg";
					mCameraImagePath = Utils.TEMP_FOLDER + name;
					Intent i_camera = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					i_camera.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? FileProvider.getUriForFile(mContext, getPackageName() + ".provider", new File(mCameraImagePath))
							: Uri.fromFile(new File(mCameraImagePath)));
					startActivityForResult(i_camera, CAMERA_PATH);
					break;
				case 5:
					Utils.ShowConfirmDialog(ImportedGrid.this, ImportedGrid.this
							.getString(R.string.video_import_fail), null);
					break;

				default:
					break;
			}
			return true;
		}
	}

	private void showItemDialog() {
		ItemListDialog dialog = new ItemListDialog(
				this, R.array.import_item_process_array,
				getResources().getDisplayMetrics().densityDpi);
		dialog.setItemClickListener(new DialogItemClickListener());
		dialog.show();
	}

	/**
	 * Only RESULT_OK is handled. Each branch turns its result into a file path or URL and passes
	 * it to the right import path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultData) {

		String path = null;
		String[] proj = null;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == IMPORT_DELETE) {
				deleteImportedFile(mImportedList.get(posMark - 1));
				return;
			}

			// Resolves the picked Uri to a file path by querying its DATA column. If that returns
			// no row, it searches the external images table for a DATA value matching the Uri's
			// path.
			if (requestCode == REQUEST_IMAGE_PATH) {
				Uri uri = resultData.getData();
				proj = new String[] { MediaStore.Images.Media.DATA };
				Cursor cursor = null;
				if (uri != null && proj != null) {
					cursor = getContentResolver().query(uri, proj, null, null,
							null);

					if (cursor != null && cursor.getCount() > 0) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						path = cursor.getString(column_index);
						cursor.close();
					} else {
						proj = new String[] { MediaStore.Images.Media.DATA };
						String selection = MediaStore.Images.Media.DATA
								+ " like ?";
						String[] selectionArgs = { uri.getPath() };
						String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
						cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								proj, selection, selectionArgs, sortOrder);

						if (cursor != null && cursor.getCount() > 0) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							path = cursor.getString(column_index);
							cursor.close();
						}
					}

					if (path != null) {
						new ImportDialog(mContext, mImportFinishListener, path);
					}
				}
			} else if (requestCode == CAMERA_PATH) {
				path = null;
				if (resultData != null) {
					Uri uri = resultData.getData();
					if (uri != null) {
						Cursor cursor = getContentResolver().query(uri, null,
								null, null, null);
						if (cursor != null) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							path = cursor.getString(column_index);
							cursor.close();
						}
					}
				}
				// Camera apps given EXTRA_OUTPUT often return no data, so the path chosen before
				// launch is used when that file exists.
				if (path == null && new File(mCameraImagePath).exists()) {
					path = mCameraImagePath;
				}
				if (path != null) {
					new ImportDialog(mContext, mImportFinishListener, path);
				}
			} else if (requestCode == QRCODE_PATH) {
				// The scanned text is only accepted when it contains both the "cate=" and
				// "quesid=" parameters.
				String result = resultData.getStringExtra("zxingUri");
				if (result.contains("cate=") && result.contains("quesid=")) {
					mProgressDialogHorizontal.show();
					mProgressDialogHorizontal.setProgress(0);
					downloadImport(result);
				} else {
					Utils.ShowConfirmDialog(
							this,
							this.getString(R.string.import_qrcode_type_err),
							null);
				}
			}
		}
	}

	/**
	 * Public entry point used from outside this screen; it shows the progress dialog and starts
	 * the same download as a scanned code.
	 */
	public void downloadImportNetList(String result) {
		System.out.println("******image result is " + result);
		mProgressDialogHorizontal.show();
		mProgressDialogHorizontal.setProgress(0);
		downloadImport(result);
	}

	/**
	 * 下载文件，成功则导入
	 * 
	 * @param result
	 */
	private void downloadImport(final String result) {
		// Empties the download folder first, then downloads on a plain thread. Progress, success
		// and failure all reach MyHandler as messages.
		Utils.cleanupFolder(Utils.DOWNLOAD_IMPORT_FILE_FOLDER);
		new Thread() {
			public void run() {
				URL picUrl;
				InputStream in = null;
				FileOutputStream out = null;
				URLConnection conn;
				String Saves = "";
				// The greedy ".*\?" removes everything up to the last '?', so
				// "a/b?cate=1&quesid=2&title=My%20Doc" leaves three pairs. The title decodes to
				// "My Doc" and the zip becomes "My Doc.zip"; with no title the name is just
				// ".zip".
				String[] tempArr = result.replaceAll(".*\\?", "").split("&");
				for (int i = 0; i < tempArr.length; i++) {
					String[] kvArr = tempArr[i].split("=");
					if ("title".equalsIgnoreCase(kvArr[0])) {
						try {
							Saves = URLDecoder.decode(kvArr[1], "utf-8");
						} catch (UnsupportedEncodingException e1) {

							Saves = "pdf_download";
							e1.printStackTrace();
						}
						break;
					}
				}
				String writeFile = Utils.DOWNLOAD_IMPORT_FILE_FOLDER
						+ Saves + ".zip";
				try {
					// Rejects a title that would place the zip outside the download folder, for
					// example one containing "../". The IOException takes the same error path as a
					// failed download.
					if (!isInsideFolder(new File(Utils.DOWNLOAD_IMPORT_FILE_FOLDER),
							new File(writeFile))) {
						throw new IOException("invalid file name: " + Saves);
					}

					picUrl = new URL(result);
					conn = picUrl.openConnection();
					in = conn.getInputStream();
					out = new FileOutputStream(writeFile);
					int maxSize = conn.getContentLength();
					int readedSize = 0;
					int len;
					byte[] read = new byte[1024];
					while ((len = in.read(read)) != -1) {
						out.write(read, 0, len);
						out.flush();
						readedSize += len;
						Message msg = new Message();
						msg.what = MSG_PROGRESS_UPDATE;
						// Percentage of the reported content length, sent after each chunk of up
						// to 1024 bytes; 512 of 2048 bytes gives 25.
						msg.arg1 = (int) (readedSize * 100.0 / maxSize);
						myHandler.sendMessage(msg);

					}
					// The message carries the original URL, and the handler passes that to
					// ImportDialog.
					Message msg = new Message();
					msg.what = MSG_QRCODE_OK;
					msg.obj = result;
					myHandler.sendMessage(msg);

				} catch (IOException e1) {
					Message msg = new Message();
					msg.what = MSG_QRCODE_ERR;
					myHandler.sendMessage(msg);
					e1.printStackTrace();
				} finally {
					try {
						if (in != null) {
							in.close();
						}
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			};
		}.start();

	}

	/**
	 * Canonicalizes both paths, then walks up the target's parents looking for the base. A target
	 * that resolves to "/d/x.zip" under base "/d" passes, while "/d/../x.zip" resolves to "/x.zip"
	 * and fails.
	 */
	private static boolean isInsideFolder(File base, File target)
			throws IOException {
		File dir = base.getCanonicalFile();
		for (File f = target.getCanonicalFile().getParentFile(); f != null; f = f
				.getParentFile()) {
			if (f.equals(dir)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Created in onCreate, so its messages run on the main thread. It holds the activity weakly,
	 * so a pending download does not keep the activity in memory.
	 */
	static class MyHandler extends Handler {
		WeakReference<ImportedGrid> reference;
		public MyHandler(ImportedGrid activity){
			reference = new WeakReference<ImportedGrid>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ImportedGrid activity=reference.get();
			super.handleMessage(msg);
			// The download thread can outlive the screen.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case MSG_PROGRESS_UPDATE:
				int progress = msg.arg1;
				activity.mProgressDialogHorizontal.setProgress(progress);
				break;
			case MSG_QRCODE_OK:
				String result=msg.obj.toString();
				activity.mProgressDialogHorizontal.cancel();
				new ImportDialog(activity, activity.mImportFinishListener, result);
				break;
			case MSG_QRCODE_ERR:
				activity.mProgressDialogHorizontal.cancel();
				Toast.makeText(activity, R.string.toast_upload_fail,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
	}

	public MyHandler getMyHandler() {
		return myHandler;
	}

	/**
	 * Asks for confirmation before deleting an imported entry chosen in delete mode.
	 */
	private void showDeleteAlertDialog(final ImportedFileInfo info) {
		final String msg = getResources().getString(R.string.delete_msg,
				info.mName);
		new AlertDialog.Builder(this)
				.setMessage(msg)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteImportedFile(info);
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Removes the folder from disk, the entry from the list and its row from the database, then
	 * redraws. Delete mode ends once no entries remain.
	 */
	private void deleteImportedFile(ImportedFileInfo info) {
		if (info != null) {
			File file = new File(Utils.IMPORTED_FOLDER, info.mName);
			if (file.exists()) {
				Utils.deleteDirectory(Utils.IMPORTED_FOLDER + info.mName);
			}

			mImportedList.remove(info);
			mDB.deleteFromImportedTable(info.mName);
			mAdapter.notifyDataSetChanged();

			if (mImportedList.size() <= 0) {
				mIsDelete = false;
			}
		}
	}
	
}
