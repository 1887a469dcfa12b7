/*
 * Records a lecture session as one MP3 audio file plus a timeline of events: page turns,
 * whiteboard switches, pen strokes, laser pointer and zoom. Each event is a RecordItem holding a
 * JSON payload and a time measured as now - mStart - mPauseTimeTotal. record() creates a fresh
 * record folder and Writer, starts audio and logs the opening page, while pause() and resume()
 * toggle state and add up paused time. stop() closes the last track and item, then saves in two
 * parallel halves. Page copies run on a thread pool counted by mThreadCount and are watched by a
 * handler-posted poller, while WriteFileTask writes the file and updates the courseware database.
 * Each half checks the other's flag, so the progress dialog is dismissed once both are done.
 */
package com.telvizo.oosic.apps.iemaker.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.GridActivity;
import com.telvizo.oosic.apps.iemaker.SlideActivity;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordItem;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordTrackItem;
import com.telvizo.oosic.apps.iemaker.record.xml.Writer;
import com.uraroji.garage.android.lame.Mp3Recorder;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recorder {

	/**
	 * Status codes returned by getRecorderStatus(), derived from the mStartRecording and
	 * mIsRecording flags.
	 */
	public static final int RECORDER_STOP = 0;
	public static final int RECORDER_RECORDING = 1;
	public static final int RECORDER_PAUSE = 2;

	public interface OnSaveCompleteListener {
		public void saveComplete(String path);
	}

	/**
	 * When true, pause() stops audio without stamping mPauseTime.
	 */
	boolean ISTEMP = false;

	private Context mContext = null;
	private Handler mHandler = null;

	private OnSaveCompleteListener saveCompleteListener;

	private Writer mWriter = null;

	/**
	 * True from record() until stop(), including while paused; together with mIsRecording it tells
	 * the three states apart.
	 */
	private boolean mStartRecording = false;

	/**
	 * True only while actively capturing; pause() clears it but leaves mStartRecording set.
	 */
	private boolean mIsRecording = false;

	private String mPdfName = null;
	private String mRecordName = null;
	private String mRecordPath = null;
	/**
	 * Event timeline in order; each item's mEndTime is filled in by the next item added or by
	 * stop().
	 */
	private ArrayList<RecordItem> mRecords = new ArrayList<RecordItem>();
	/**
	 * One entry per audio file started; mBeginRecordIndex marks the first mRecords index belonging
	 * to that file.
	 */
	private ArrayList<RecordTrackItem> mRecordTracks = new ArrayList<RecordTrackItem>();

	private String mCurrentAudioName = null;
	private ExecutorService mExecutorService = null;

	/**
	 * Source path of the last page logged, used to skip a repeated page event for the same page.
	 */
	private String mLastPageImagePath = null;

	/**
	 * Copy jobs submitted but not yet finished; runInThread increments it and each job decrements
	 * it, both under the Recorder monitor.
	 */
	private int mThreadCount = 0;
	/**
	 * Set by the poller once no copy job is pending; WriteFileTask reads it to decide who
	 * dismisses the dialog.
	 */
	private boolean mbThreadFinished = false;
	/**
	 * Set at the end of WriteFileTask.doInBackground; the poller reads it to decide who dismisses
	 * the dialog.
	 */
	private boolean mWriteFinished = false;

	/**
	 * Example of event time: start at 10,000 ms, 2,000 ms paused in total, event at 15,000 ms
	 * gives a time of 3,000 ms.
	 */
	private long mStart = 0;
	private long mPauseTimeTotal = 0;
	/**
	 * Wall-clock time of the latest pause, consumed by resume() or stop() to extend
	 * mPauseTimeTotal.
	 */
	private long mPauseTime = 0;
	public ProgressDialog mProgressDialog = null;
	/**
	 * Set by stop(); when true, finishing the save calls onBackPressed and switches the grid
	 * screen to courseware.
	 */
	public boolean bExitAftStop = false;

	// Polls until all copy jobs are done, then finishes the save if the file write is done too
	private Runnable mThreadCheckRunnable = new Runnable() {

		@Override
		public void run() {
			// Re-posts itself every 500 ms while copies are still pending.
			if (mThreadCount > 0) {
				mHandler.postDelayed(mThreadCheckRunnable, 500);
			} else {
				mbThreadFinished = true;
				// Shutting down and nulling the pool means the next record() or resume() builds a
				// new one.
				mExecutorService.shutdown();
				mExecutorService = null;

				// Dismisses here only if the write already finished; otherwise
				// WriteFileTask.onPostExecute does it.
				if (mWriteFinished && mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					Utils.cleanupFolder(Utils.QRCODE_IMAGE_FOLDER);
					if (bExitAftStop) {
						((Activity) mContext).onBackPressed();
						switchtoCoursewareAtStop();
					}
				}
			}

		}
	};

	/**
	 * Set through parentSetOriginMatrixAndRect; its offset and scale are pushed into PageInfo
	 * before each page event.
	 */
	private Matrix mParentOriginMatrix = new Matrix();
	public RectF mParentRect = new RectF();

	private Mp3Recorder mp3Recorder;
	private File mRecAudioFile;

	/**
	 * The context is later cast to Activity and to SlideActivity, so it must be a SlideActivity;
	 * the handler runs the copy poller.
	 */
	public Recorder(Context c, String pdf_name, Handler h) {
		mContext = c;
		mHandler = h;
		mPdfName = pdf_name;
	}


	/**
	 * Starts a new session: picks a fresh folder name under RECORD_FOLDER, resets the lists,
	 * starts audio, then logs the first page or whiteboard with PAGE_BEGIN.
	 */
	public void record(SlideActivity.PageInfo pageInfo, String headImage,
			String pdf_page, final boolean isWhiteBoard) {
		// A second call while a session is started or running is ignored.
		if (mStartRecording || mIsRecording) {
			return;
		}

		mRecordName = Utils.getFileTitleByPath(mPdfName, Utils.RECORD_FOLDER,
				null);
		// The path ends with a separator so "Audio/", "Pdf/" and file names can be appended
		// directly.
		mRecordPath = Utils.RECORD_FOLDER + mRecordName + File.separator;

		mWriter = new Writer(mContext, mRecordPath, mRecordName);

		// The lists are replaced rather than cleared, so lists handed out earlier by the getters
		// keep the previous session's data.
		mRecords = new ArrayList<RecordItem>();
		mRecordTracks = new ArrayList<RecordTrackItem>();

		mStartRecording = true;
		mIsRecording = true;
		if (mExecutorService == null) {
			mExecutorService = Executors.newFixedThreadPool(3);
		}
		initRecordFolders();

		// Nulling mp3Recorder makes startAudioRecording create a new file and track instead of
		// restarting the old recorder; clearing mLastPageImagePath lets the first page log even if
		// it matches the last session.
		mp3Recorder = null;
		mLastPageImagePath = null;
		startAudioRecording();

		// mStart is stamped after audio starts, and every event time is measured from it.
		mPauseTimeTotal = 0;
		mStart = System.currentTimeMillis();
		if (isWhiteBoard) {

			turnToWhiteboard(pageInfo, pdf_page, RecorderUtils.PAGE_BEGIN);

		} else {

			// A PDF page is logged only with a non-null path, whereas a whiteboard accepts a null
			// page.
			if (pdf_page != null) {

				turnToPdfPage(pageInfo, pdf_page, RecorderUtils.PAGE_BEGIN);

			}

		}

	}


	/**
	 * Continues after pause(): restarts the existing MP3 recorder, folds the paused span into
	 * mPauseTimeTotal, and logs a page event only if the shown page changed during the pause.
	 */
	public void resume(SlideActivity.PageInfo pageInfo, String pdf_page,
			boolean doc_is_white_board, boolean is_the_same_while_board_when_pause) {
		mStartRecording = true;
		mIsRecording = true;
		if (mExecutorService == null) {
			mExecutorService = Executors.newFixedThreadPool(3);
		}

		initRecordFolders();

		startAudioRecording();

		// Example: paused at 20,000 ms and resumed at 23,000 ms adds 3,000 ms, so later event
		// times ignore that gap.
		mPauseTimeTotal += System.currentTimeMillis() - mPauseTime;

		if (!is_the_same_while_board_when_pause) {
			if (doc_is_white_board) {
				turnToWhiteboard(pageInfo, pdf_page, RecorderUtils.PAGE_BEGIN);
			} else {

				if (pdf_page != null) {

					turnToPdfPage(pageInfo, pdf_page, RecorderUtils.PAGE_BEGIN);

				}

			}
		}

	}

	/**
	 * Pauses audio and marks not recording; mPauseTime is stamped only when ISTEMP is false and
	 * capture was active.
	 */
	public void pause() {

		if (ISTEMP) {

			if (mIsRecording) {
				mp3Recorder.pause();

			}
			mIsRecording = false;

		} else {

			if (mIsRecording) {

				mp3Recorder.pause();

				mPauseTime = System.currentTimeMillis();
			}
			mIsRecording = false;
		}
	}

	/**
	 * Stores the listener that WriteFileTask.onPostExecute calls once the save finishes.
	 */
	public void stop(boolean isExitAftStop, OnSaveCompleteListener listener) {

		saveCompleteListener = listener;

		stop(isExitAftStop);
	}

	/**
	 * Ends the session and saves: writes a thumbnail, closes the last track and item at the
	 * recorded length, shows a progress dialog, then starts the copy poller and the file write.
	 */
	public void stop(boolean isExitAftStop) {
		bExitAftStop = isExitAftStop;

		if (mStartRecording) {
			// Stopping while paused closes the open pause span, so the duration excludes it.
			if (!mIsRecording) {
				mPauseTimeTotal += System.currentTimeMillis() - mPauseTime;
			}
			Mp3Recorder.stop();
		}
		
		Log.e("======fuck=====", "stop===mRecordPath: "+mRecordPath);

		// Writes thumbnail.jpg into the record folder from the SlideActivity's current thumbnail
		// bitmap, then recycles the bitmap.
		new Thread() {
			public void run() {
				Bitmap bitmap = ((SlideActivity) mContext)
						.creatThumbnailBitmap();
				Utils.creatThumbnail(bitmap, mRecordPath + "thumbnail.jpg",
						true);
				if (null != bitmap)
					bitmap.recycle();
			};
		}.run();

		mStartRecording = false;
		mIsRecording = false;

		// Recorded length without pauses. Example: start at 0, stop at 60,000 ms with 5,000 ms
		// paused gives 55,000 ms.
		long duration = System.currentTimeMillis() - mStart - mPauseTimeTotal;
		if (mRecordTracks != null && mRecordTracks.size() > 0) {
			// Only the last track gets its duration set here.
			RecordTrackItem item = mRecordTracks.get(mRecordTracks.size() - 1);
			item.mDuration = duration;
		}

		if (mRecords != null && mRecords.size() > 0) {
			RecordItem item = mRecords.get(mRecords.size() - 1);
			item.mEndTime = duration;
		}

		Log.e("======mRecords=======", "stop: " + mRecords.toString());

		// The dialog is created only if none is showing and the activity is not finishing.
		if (mProgressDialog == null && !((Activity) mContext).isFinishing()) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMax(100);
			mProgressDialog.setMessage("Saving");
			mProgressDialog.setCancelable(false);

			mProgressDialog.show();
		}
		// Both flags are reset before the poller and the write task start, so neither side
		// dismisses early.
		mbThreadFinished = false;
		mWriteFinished = false;
		mHandler.post(mThreadCheckRunnable);

		// With no tracks nothing is written: the dialog closes at once and the save listener is
		// never called.
		if (mRecordTracks != null && mRecordTracks.size() > 0) {
			new WriteFileTask(mStart, duration).execute();
		} else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				Utils.cleanupFolder(Utils.QRCODE_IMAGE_FOLDER);
			}
			if (bExitAftStop) {
				((Activity) mContext).onBackPressed();

				switchtoCoursewareAtStop();

			}
		}

	}

	/**
	 * Fetches the grid activity from the application and, if it exists, switches it to the
	 * courseware view.
	 */
	private void switchtoCoursewareAtStop() {
		MyApplication myApplication = (MyApplication)
				((Activity) mContext).getApplication();
		GridActivity gridActivity = myApplication.getGridActivityInstances();
		if(gridActivity != null) {
			gridActivity.switchtoCourseware();
		}
	}

	/**
	 * Background half of the save: writes the record through Writer, then inserts or updates the
	 * courseware row keyed by the record name; onPostExecute finishes the UI side on the main
	 * thread.
	 */
	private class WriteFileTask extends AsyncTask<Void, Void, Void> {
		long mStartTime;
		long mDuration;

		public WriteFileTask(long startTime, long duration) {
			mStartTime = startTime;
			mDuration = duration;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Writer receives the live lists and the session start and duration.
			mWriter.write(mRecordName, mRecords, mRecordTracks, mStartTime,
					mDuration);

			// database
			Utils.CoursewareInfo info = new Utils.CoursewareInfo(
					((MyApplication) ((Activity) mContext).getApplication())
							.getUserToken(true), mRecordName, mDuration,
					System.currentTimeMillis(), false);

			MyApplication application = ((MyApplication) ((Activity) mContext)
					.getApplication());
			AppDB appDatabase = application.getDatabase();
			if (appDatabase != null) {
				// Upsert: an existing row with this name is updated, otherwise a new row is
				// inserted; the cursor is closed either way.
				Cursor c = appDatabase.queryFromCoursewareTable(mRecordName);
				if (c != null && c.getCount() > 0) {
					boolean rtn = appDatabase.updateCoursewareTable(info);
					Utils.outLog("writeFileTask", "update db " + mRecordName
							+ " " + rtn);
				} else {
					appDatabase.insertToCoursewareTable(info);
					Utils.outLog("writeFileTask", "insert db " + mRecordName);
				}

				if (c != null) {
					c.close();
				}
			}

			// Set on the background thread and read by the poller on the handler thread.
			mWriteFinished = true;
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Dismisses only if the copies are also done; otherwise the poller dismisses when the
			// count reaches zero.
			if (mbThreadFinished && mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				Utils.cleanupFolder(Utils.QRCODE_IMAGE_FOLDER);

				System.out.println("*********bExitAftStop********"
						+ bExitAftStop);
				if (bExitAftStop) {
					((Activity) mContext).onBackPressed();
					switchtoCoursewareAtStop();

				}

			}
			// Called whether or not the dialog was dismissed here; it passes mRecordName, the
			// folder title, not the full path.
			if (saveCompleteListener != null) {
				saveCompleteListener.saveComplete(mRecordName);
			}
		}
	}

	/**
	 * Started and recording gives RECORDING, started but not recording gives PAUSE, and anything
	 * else gives STOP.
	 */
	public int getRecorderStatus() {
		int rtn = RECORDER_STOP;
		if (mStartRecording && mIsRecording) {
			rtn = RECORDER_RECORDING;
		} else if (mStartRecording && !mIsRecording) {
			rtn = RECORDER_PAUSE;
		}
		return rtn;
	}

	public String getRecordPath() {
		return mRecordPath;
	}

	/**
	 * Returns the live list, so callers see entries added later.
	 */
	public ArrayList<RecordTrackItem> getRecordTracks() {
		return mRecordTracks;
	}

	public ArrayList<RecordItem> getRecords() {
		return mRecords;
	}

	/**
	 * Creates the record folder with Audio/ and Pdf/ inside, where audio and page copies go;
	 * called on both record and resume.
	 */
	private void initRecordFolders() {
		Utils.createLocalDiskPath(mRecordPath);
		Utils.createLocalDiskPath(mRecordPath + "Audio/");
		Utils.createLocalDiskPath(mRecordPath + "Pdf/");
	}

	private void createHeadImage(final String srcPath) {
		final File dstFile = new File(mRecordPath, "thumbnail.jpg");
		if (dstFile.exists()) {
			dstFile.delete();
		}

		runInThread(new Runnable() {
			@Override
			public void run() {
				File src = new File(srcPath);
				Utils.copyFile(src, dstFile);

				synchronized (Recorder.this) {
					--mThreadCount;
				}
			}
		});
	}

	/**
	 * On resume an existing recorder is restarted and no new track is added; otherwise a new .mp3
	 * under Audio/ is started and registered as a track.
	 */
	private void startAudioRecording() {

		if (mp3Recorder != null) {

			mp3Recorder.reStart();
			return;

		}

		mCurrentAudioName = Utils.getFileTitleByPath("audio", mRecordPath,
				".mp3");
		if (!mCurrentAudioName.endsWith(".mp3")) {
			mCurrentAudioName += ".mp3";
		}
		// The name is relative to the record folder and is stamped into every RecordItem as
		// mTrackName.
		mCurrentAudioName = "Audio/" + mCurrentAudioName;
		mRecAudioFile = new File(mRecordPath + mCurrentAudioName);

		mp3Recorder = Mp3Recorder.instance(mRecAudioFile.getAbsolutePath(),
				8000);
		mp3Recorder.start();

		RecordTrackItem track = new RecordTrackItem();
		track.mTitle = mCurrentAudioName;
		// The track begins at the current event count, so events logged after this belong to it.
		track.mBeginRecordIndex = mRecords.size();

		Log.e("RecordTrackItem", "startAudioRecording: " + track.toString());
		mRecordTracks.add(track);
	}

	private MediaRecorder.OnErrorListener recordErr = new MediaRecorder.OnErrorListener() {

		@Override
		public void onError(MediaRecorder mr, int what, int extra) {

		}
	};

	/**
	 * Logs a "pdfpage" event unless the page path matches the last one: updates pageInfo's offset
	 * and scale from the parent, stores the page name, direction, position, scale, size and id as
	 * JSON, then copies the page image.
	 */
	public void turnToPdfPage(SlideActivity.PageInfo pageInfo, String pdf_page, int flag) {
		if (mLastPageImagePath != null && mLastPageImagePath.equals(pdf_page)) {
			return;
		}

		pageInfo.setScale(mParentRect.left, mParentRect.top,
				Utils.getScale(mParentOriginMatrix));

		mLastPageImagePath = pdf_page;

		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;
		String page_name = Utils.getFileNameFromPath(pdf_page);

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		// The "Pdf/" prefix makes the name a path inside the record folder, used both in the JSON
		// and as the copy target.
		if (!TextUtils.isEmpty(page_name)) {
			page_name = "Pdf/" + page_name;
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "pdfpage");
			obj.put("pagename", page_name);
			obj.put("direction", flag);

			// page position, scale and size
			obj.put("x", pageInfo.getX());
			obj.put("y", pageInfo.getY());
			obj.put("scale", pageInfo.getScale());
			obj.put("screen_width", pageInfo.getPageWidth());
			obj.put("screen_height", pageInfo.getPageHeight());
			obj.put("pageid", pageInfo.getId());

			item.mJSONString = obj.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		addToRecordsList(item);

		copyPageToCache(pdf_page, page_name);

	}

	/**
	 * Like turnToPdfPage but tagged "whiteboard"; a null page is never treated as a repeat, and
	 * nothing is copied for it.
	 */
	public void turnToWhiteboard(SlideActivity.PageInfo pageInfo, String pdf_page, int flag) {
		if (pdf_page != null && mLastPageImagePath != null
				&& mLastPageImagePath.equals(pdf_page)) {
			return;
		}

		pageInfo.setScale(mParentRect.left, mParentRect.top,
				Utils.getScale(mParentOriginMatrix));

		mLastPageImagePath = pdf_page;

		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;
		String page_name = null;
		if (pdf_page != null) {
			page_name = Utils.getFileNameFromPath(pdf_page);
		}

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		if (!TextUtils.isEmpty(page_name)) {
			page_name = "Pdf/" + page_name;
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "whiteboard");
			obj.put("pagename", page_name);
			obj.put("direction", flag);

			// page position, scale and size
			obj.put("x", pageInfo.getX());
			obj.put("y", pageInfo.getY());
			obj.put("scale", pageInfo.getScale());
			obj.put("screen_width", pageInfo.getPageWidth());
			obj.put("screen_height", pageInfo.getPageHeight());
			obj.put("pageid", pageInfo.getId());

			item.mJSONString = obj.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		addToRecordsList(item);

		copyPageToCache(pdf_page, page_name);
	}

	/**
	 * Logs a "startpen" event with pen colour, width and index.
	 */
	public void startPen(float width, int color, int penIndex, float currentScare) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		// ARGB -> RGBA
		int rgb = color & 0xFFFFFF;
		int alpha = (color >> 24) & 0xFF;
		long rgbL = rgb;
		long a = alpha;
		long penColor = (rgbL << 8) | a;

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "startpen");
			obj.put("pencolor", penColor);
			obj.put("penwidth", width);
			obj.put("penindex", penIndex);

			item.mJSONString = obj.toString();

			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs one stroke point as a single-element array under "freepen"; each point is its own
	 * timeline item.
	 */
	public void freePen(float relativeX, float relativeY) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "freepen");

			JSONArray jsonArray = new JSONArray();

			JSONObject sObj = new JSONObject();
			sObj.put("relativex", relativeX);
			sObj.put("relativey", relativeY);

			jsonArray.put(sObj);

			obj.put("freepen", jsonArray);

			item.mJSONString = obj.toString();
			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The end point is stored under the same "freepen" key as stroke points, told apart only by
	 * sortid "endpen".
	 */
	public void endPen(float relativeX, float relativeY) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		JSONObject obj = new JSONObject();

		try {
			obj.put("sortid", "endpen");

			JSONArray jsonArr = new JSONArray();

			JSONObject sObj = new JSONObject();
			sObj.put("relativex", relativeX);
			sObj.put("relativey", relativeY);

			jsonArr.put(sObj);

			obj.put("freepen", jsonArr);

			item.mJSONString = obj.toString();
			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a laser-pointer point, with "show" set to "no" when the laser is being removed.
	 */
	public void laserInfo(float relativeX, float relativeY, boolean bDelete) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "laser");
			JSONArray jsonArray = new JSONArray();

			JSONObject sObj = new JSONObject();
			sObj.put("relativex", relativeX);
			sObj.put("relativey", relativeY);

			jsonArray.put(sObj);

			obj.put("laser", jsonArray);

			if (bDelete) {
				obj.put("show", "no");
			} else {
				obj.put("show", "yes");
			}

			item.mJSONString = obj.toString();
			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a "penclear" event holding only its sortid.
	 */
	public void pathClean(int penIndex) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "penclear");

			item.mJSONString = obj.toString();

			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs whether the pen layer with this index is shown, as "yes" or "no".
	 */
	public void pathShowOrNot(int penIndex, boolean bShow) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "penshow");

			obj.put("penindex", penIndex);
			if (bShow) {
				obj.put("penshow", "yes");
			} else {
				obj.put("penshow", "no");
			}

			item.mJSONString = obj.toString();

			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a zoom factor and its focus point, stored under "scalepoint".
	 */
	public void pageZoom(float handScale, float relativeX, float relativeY) {
		long now = System.currentTimeMillis();
		long time = now - mStart - mPauseTimeTotal;

		RecordItem item = new RecordItem();
		item.mTrackName = mCurrentAudioName;
		item.mStartTime = time;

		JSONObject obj = new JSONObject();
		try {
			obj.put("sortid", "handscale");
			obj.put("handscale", handScale);

			JSONArray jsonArray = new JSONArray();

			JSONObject sObj = new JSONObject();
			sObj.put("relativex", relativeX);
			sObj.put("relativey", relativeY);

			jsonArray.put(sObj);

			obj.put("scalepoint", jsonArray);

			item.mJSONString = obj.toString();

			addToRecordsList(item);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the previous item at the new item's start, so the items form back-to-back intervals;
	 * stop() closes the last one.
	 */
	private void addToRecordsList(RecordItem item) {
		if (mRecords.size() > 0) {
			RecordItem lastItem = mRecords.get(mRecords.size() - 1);
			lastItem.mEndTime = item.mStartTime;
		}

		mRecords.add(item);
	}

	/**
	 * Copies a page image into the record folder on the pool; it is skipped when the source is
	 * missing or the copy already exists, so a revisited page is copied once.
	 */
	private void copyPageToCache(final String srcPath, final String fileName) {
		if (srcPath == null || !new File(srcPath).exists()) {
			return;
		}

		final String cachePath = mRecordPath + fileName;
		File cacheFile = new File(cachePath);
		if (cacheFile.exists()) {
			return;
		}

		runInThread(new Runnable() {

			@Override
			public void run() {
				File src = new File(srcPath);
				File dst = new File(cachePath);

				Utils.copyFile(src, dst);

				synchronized (Recorder.this) {
					--mThreadCount;
				}
			}
		});
	}

	/**
	 * The count is raised before submitting, so the poller never reads zero while a job is queued;
	 * the pool must already exist from record() or resume().
	 */
	private void runInThread(Runnable r) {
		if (r != null) {
			synchronized (this) {
				++mThreadCount;
			}
			mExecutorService.submit(r);
		}
	}

	public Mp3Recorder getMp3Recorder() {
		return mp3Recorder;
	}

	/**
	 * Keeps the matrix reference as given but copies the rect's values into mParentRect.
	 */
	public void parentSetOriginMatrixAndRect(Matrix origin, RectF rect) {
		mParentOriginMatrix = origin;
		mParentRect.set(rect);
	}

	/**
	 * Exposes the time base so recording-relative times can be computed the same way outside this
	 * class.
	 */
	public long getmStart() {
		return mStart;
	}

	public long getmPauseTimeTotal() {
		return mPauseTimeTotal;
	}


}
